/*
 * Carries the share targets for one transcript: a web page link, the title, subtitle, link and
 * message of a private share, and a mini-program path with its account name. It and its nested
 * type implement Serializable, so the whole object graph can pass through Java serialization.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

/** The backend's share link of a transcript: web page, private link texts and the WeChat mini-program. */
public class AudioShareUrlBean implements Serializable {
    private String webpage_url;
    private String private_title;
    private String private_sub_title;
    private String private_url;
    private String private_share_str;
    private WechatMiniapp wechat_miniapp;

    /**
     * This must stay Serializable while it is a field of the outer class, or serializing the outer
     * object throws NotSerializableException.
     */
    public static class WechatMiniapp implements Serializable {
        private String path;
        private String user_name;

        public String getPath() {
            return path;
        }

        public String getUser_name() {
            return user_name;
        }
    }

    public String getWebpage_url() {
        return webpage_url;
    }

    public String getPrivate_title() {
        return private_title;
    }

    public String getPrivate_sub_title() {
        return private_sub_title;
    }

    public String getPrivate_url() {
        return private_url;
    }

    public String getPrivate_share_str() {
        return private_share_str;
    }

    public WechatMiniapp getWechat_miniapp() {
        return wechat_miniapp;
    }
}
