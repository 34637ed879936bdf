/*
 * Getter-only holder of one answer. Nothing here checks expiry or links the three credential
 * strings, so callers must use accesskey, accesskeysecret and securitytoken as one set.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

/** Temporary object-storage credentials, where to put the object, and the user's transcription time left. */
public class GetStsAccountBean {
    private String accesskey;
    private String accesskeysecret;
    private String securitytoken;
    private String endpoint;
    private String bucketname;
    private String file_dir;
    /**
     * This value is an int here, while UserDetailBean and AddUserAppNumBean keep the remaining
     * time as a long surplus_time.
     */
    private int voicetext_time_surplus;

    public String getAccesskey() {
        return accesskey;
    }

    public String getAccesskeysecret() {
        return accesskeysecret;
    }

    public String getSecuritytoken() {
        return securitytoken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketname() {
        return bucketname;
    }

    public String getFile_dir() {
        return file_dir;
    }

    public int getVoicetext_time_surplus() {
        return voicetext_time_surplus;
    }
}
