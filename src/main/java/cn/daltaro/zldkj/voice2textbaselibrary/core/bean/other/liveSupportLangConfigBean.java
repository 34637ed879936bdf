/*
 * Wraps the live-language list in two objects, live_support_lang and then value, so reaching any
 * language needs two null checks first. Each Value holds its flags as strings, its limits as int
 * seconds, a select flag and a platform_ext with one settings object per platform. Every field has
 * a setter, so entries can be changed in place.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.util.List;

/**
 * The backend's live-recognition language config: each language with its engine platform
 * ("yt" or "hs"), that platform's connection settings, the VIP-only flag and the free/VIP time
 * limits in seconds.
 */
public class liveSupportLangConfigBean {
    /**
     * This is null when absent, and getLive_support_lang().getValue() then throws
     * NullPointerException unless it is checked first.
     */
    private LiveSupportLang live_support_lang;

    public LiveSupportLang getLive_support_lang() {
        return live_support_lang;
    }

    public void setLive_support_lang(LiveSupportLang live_support_lang) {
        this.live_support_lang = live_support_lang;
    }

    public static class LiveSupportLang {
        private List<Value> value;

        public List<Value> getValue() {
            return value;
        }

        public void setValue(List<Value> value) {
            this.value = value;
        }

        public static class Value {
            private String name;
            /**
             * This is a string key for the language. Nothing here makes it unique within the list.
             */
            private String code_id_sole;
            /**
             * This picks which of platform_ext's hs and yt holds this language's settings. The
             * other object may be null.
             */
            private String platform;
            /**
             * Flags such as onoff and is_only_vip_use are strings, not ints. "on".equals(value)
             * copes with a null value, but value.equals("on") throws.
             */
            private String onoff;
            private String is_only_vip_use;
            private String fn_live_speak;
            /**
             * These three limits are whole seconds, so 300 means five minutes. Each reads 0 when
             * its key is absent, so an unset limit looks the same as a limit of zero.
             */
            private int vip_live_sigle_maxtime;
            private int notvip_live_sigle_maxtime;
            private int notvip_live_life_maxtime;
            /**
             * This starts false unless the data sets it. setSelect on one entry leaves every other
             * entry as it was.
             */
            private boolean select;
            /**
             * This is null when the data has no platform_ext, and the hs and yt objects inside it
             * can each be null too.
             */
            private PlatformExt platform_ext;
            private String fn_live_translate;
            private String icon;
            private String list_name;

            /** "on": translating from/to this language is for VIP users only. */
            public String getFn_live_translate() {
                return fn_live_translate;
            }

            public void setFn_live_translate(String fn_live_translate) {
                this.fn_live_translate = fn_live_translate;
            }

            /** The flag image shown beside the language. */
            public String getIcon() {
                return icon;
            }

            /** The name shown in the language list. */
            public String getList_name() {
                return list_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            public String getCode_id_sole() {
                return code_id_sole;
            }

            public void setCode_id_sole(String code_id_sole) {
                this.code_id_sole = code_id_sole;
            }


            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }


            public String getOnoff() {
                return onoff;
            }

            public void setOnoff(String onoff) {
                this.onoff = onoff;
            }


            public String getIs_only_vip_use() {
                return is_only_vip_use;
            }

            public void setIs_only_vip_use(String is_only_vip_use) {
                this.is_only_vip_use = is_only_vip_use;
            }


            public String getFn_live_speak() {
                return fn_live_speak;
            }

            public void setFn_live_speak(String fn_live_speak) {
                this.fn_live_speak = fn_live_speak;
            }


            public int getVip_live_sigle_maxtime() {
                return vip_live_sigle_maxtime;
            }

            public void setVip_live_sigle_maxtime(int vip_live_sigle_maxtime) {
                this.vip_live_sigle_maxtime = vip_live_sigle_maxtime;
            }


            public int getNotvip_live_sigle_maxtime() {
                return notvip_live_sigle_maxtime;
            }

            public void setNotvip_live_sigle_maxtime(int notvip_live_sigle_maxtime) {
                this.notvip_live_sigle_maxtime = notvip_live_sigle_maxtime;
            }


            public int getNotvip_live_life_maxtime() {
                return notvip_live_life_maxtime;
            }

            public void setNotvip_live_life_maxtime(int notvip_live_life_maxtime) {
                this.notvip_live_life_maxtime = notvip_live_life_maxtime;
            }


            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }


            public PlatformExt getPlatform_ext() {
                return platform_ext;
            }

            public void setPlatform_ext(PlatformExt platform_ext) {
                this.platform_ext = platform_ext;
            }

            /**
             * This holds one settings object per platform, so a language can carry settings for
             * both platforms at once.
             */
            public static class PlatformExt {
                private Hs hs;
                private Yt yt;

                public Hs getHs() {
                    return hs;
                }

                public void setHs(Hs hs) {
                    this.hs = hs;
                }


                public Yt getYt() {
                    return yt;
                }

                public void setYt(Yt yt) {
                    this.yt = yt;
                }

                public static class Hs {
                    /**
                     * The hs settings are three plain strings: address, uri and code. This class
                     * neither joins nor checks them.
                     */
                    private String address;
                    private String uri;
                    private String code;

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }


                    public String getUri() {
                        return uri;
                    }

                    public void setUri(String uri) {
                        this.uri = uri;
                    }


                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                }
                public static class Yt {
                    /**
                     * Unlike Hs, the yt settings have only a host and a code, with no uri field.
                     */
                    private String host;
                    private String code;

                    public String getHost() {
                        return host;
                    }

                    public void setHost(String host) {
                        this.host = host;
                    }


                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                }
            }
        }
    }
}
