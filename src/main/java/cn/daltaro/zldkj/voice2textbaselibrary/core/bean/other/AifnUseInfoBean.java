package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** AI uses: free uses in all, free uses left, and VIP uses left this month. */
public class AifnUseInfoBean {
    private int free_max_use_num;
    private int free_enable_use_num;
    private int vip_enable_use_num;

    public int getFree_max_use_num() {
        return free_max_use_num;
    }


    public int getFree_enable_use_num() {
        return free_enable_use_num;
    }


    public int getVip_enable_use_num() {
        return vip_enable_use_num;
    }

}
