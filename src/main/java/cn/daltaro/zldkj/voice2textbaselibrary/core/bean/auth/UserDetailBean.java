package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth;

/**
 * The signed-in user's account state, as login and user detail return it. The fields are the
 * user-data keys that UserManager and the screens read (times in seconds, flags 0/1).
 */
public class UserDetailBean {
    private long user_id;
    private String token;
    private String nickname;
    private String avatar;
    private int is_all_lift_vip;
    private long vip_end_time;
    private int is_all_lift_svip;
    private long svip_end_time;
    private int is_no_ad;
    private long memory_use;
    private long memory_total;
    private long surplus_time;

    public long getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_all_lift_vip() {
        return is_all_lift_vip;
    }

    public long getVip_end_time() {
        return vip_end_time;
    }

    public int getIs_all_lift_svip() {
        return is_all_lift_svip;
    }

    public long getSvip_end_time() {
        return svip_end_time;
    }

    public int getIs_no_ad() {
        return is_no_ad;
    }

    public long getMemory_use() {
        return memory_use;
    }

    public long getMemory_total() {
        return memory_total;
    }

    public long getSurplus_time() {
        return surplus_time;
    }
}
