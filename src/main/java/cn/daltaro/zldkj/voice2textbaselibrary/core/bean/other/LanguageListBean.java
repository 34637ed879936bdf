/*
 * Holds four separate language lists from one response: translation targets, transcription
 * languages grouped by engine, live recognition languages and live translation pairs. Each list
 * groups its entries under named categories. Each category's entries use its own nested
 * LanguageSelfCodeList type, and the four types differ. The select and colorSelect flags on
 * translation targets and live translation entries are the only mutable state. A live translation
 * entry reuses OnlyLive's entry type for its recognition side, so both places read the same
 * fields. Any list is null when its key is absent, which callers must tell apart from an empty
 * list.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** The backend's language lists (live, live translation, offline); its parts are added by their users. */
public class LanguageListBean {
    /**
     * This stays null when the response has no such key, so check it before iterating.
     */
    private java.util.List<OnlyTranslate> only_translate;

    /** Translation targets by category. */
    public java.util.List<OnlyTranslate> getOnly_translate() {
        return only_translate;
    }

    /** A category of translation target languages. */
    public static class OnlyTranslate {
        private String cate_name;
        /**
         * This is a plain int flag, so it reads 0 both for an ordinary category and when the key
         * is missing.
         */
        private int cate_is_often;
        /**
         * These entries are OnlyTranslate's own LanguageSelfCodeList, not the same-named classes
         * of the other categories. References must name the outer class to get the right one.
         */
        private java.util.List<LanguageSelfCodeList> language_self_code_list;

        public String getCate_name() {
            return cate_name;
        }

        /** 1: the "often used" category. */
        public int getCate_is_often() {
            return cate_is_often;
        }

        public java.util.List<LanguageSelfCodeList> getLanguage_self_code_list() {
            return language_self_code_list;
        }

        /** One target language: its code, name and flag; select marks the current choice. */
        public static class LanguageSelfCodeList {
            private String language_self_code;
            private String language_name;
            private String national_flag_url;
            /**
             * select and colorSelect are kept apart: setting one never changes the other, so
             * moving a choice means clearing each flag on the old entry.
             */
            private boolean select;
            private boolean colorSelect;

            public String getLanguage_self_code() {
                return language_self_code;
            }

            public String getLanguage_name() {
                return language_name;
            }

            public String getNational_flag_url() {
                return national_flag_url;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /** The language shown highlighted (the current choice) in the picker. */
            public boolean isColorSelect() {
                return colorSelect;
            }

            public void setColorSelect(boolean colorSelect) {
                this.colorSelect = colorSelect;
            }
        }
    }

    /**
     * Each group here is one engine, and each entry also carries its own engine_platform value.
     */
    private java.util.List<OnlyOffline> only_offline;

    /** Transcription (order) languages by engine. */
    public java.util.List<OnlyOffline> getOnly_offline() {
        return only_offline;
    }

    /** One engine's transcription languages. */
    public static class OnlyOffline {
        private String cate_name;
        private java.util.List<LanguageSelfCodeList> language_self_code_list;

        public String getCate_name() {
            return cate_name;
        }

        public java.util.List<LanguageSelfCodeList> getLanguage_self_code_list() {
            return language_self_code_list;
        }

        /** A language: its code and name, its engine and the engine's speaker separation. */
        public static class LanguageSelfCodeList {
            private String language_self_code;
            private String language_name;
            /**
             * This is an int code for the engine whose values this class does not define. It is 0
             * when absent.
             */
            private int engine_platform;
            /**
             * This and the automatic-separation flag are ints, not booleans, so 0 appears both
             * when the engine lacks the feature and when the key is missing.
             */
            private int engine_is_support_speakerdiarization;
            /**
             * This is a speaker count as sent, 0 when absent. Nothing here checks it against the
             * support flag above.
             */
            private int engine_speaker_diarization_count;
            private int engine_is_support_auto_speakerdiarization;

            public String getLanguage_self_code() {
                return language_self_code;
            }

            public String getLanguage_name() {
                return language_name;
            }

            public int getEngine_platform() {
                return engine_platform;
            }

            public int getEngine_is_support_speakerdiarization() {
                return engine_is_support_speakerdiarization;
            }

            public int getEngine_speaker_diarization_count() {
                return engine_speaker_diarization_count;
            }

            public int getEngine_is_support_auto_speakerdiarization() {
                return engine_is_support_auto_speakerdiarization;
            }
        }
    }

    /**
     * only_live and live_translate are separate lists. A language in both appears as two unrelated
     * objects that share no state.
     */
    private java.util.List<OnlyLive> only_live;
    private java.util.List<LiveTranslate> live_translate;

    /** Live recognition languages by category. */
    public java.util.List<OnlyLive> getOnly_live() {
        return only_live;
    }

    /** Live recognition-with-translation languages by category. */
    public java.util.List<LiveTranslate> getLive_translate() {
        return live_translate;
    }

    /** A category of live recognition languages. */
    public static class OnlyLive {
        private String cate_name;
        /**
         * This reads like the other categories' cate_is_often, with 0 for both an ordinary
         * category and a missing key.
         */
        private int cate_is_often;
        private java.util.List<LanguageSelfCodeList> language_self_code_list;

        public String getCate_name() {
            return cate_name;
        }

        public int getCate_is_often() {
            return cate_is_often;
        }

        public java.util.List<LanguageSelfCodeList> getLanguage_self_code_list() {
            return language_self_code_list;
        }

        /** A live language: its code, name and the engine platform (1 yt, 2 hs, 3 tx) that serves it. */
        public static class LanguageSelfCodeList {
            private String language_self_code;
            private String language_name;
            /**
             * Translate-mode entries reuse this type as live_lang, so their engine number is
             * reached through getLive_lang().getEngine_platform().
             */
            private int engine_platform;

            public String getLanguage_self_code() {
                return language_self_code;
            }

            public String getLanguage_name() {
                return language_name;
            }

            public int getEngine_platform() {
                return engine_platform;
            }
        }
    }

    /** A category of live translation pairs. */
    public static class LiveTranslate {
        private String cate_name;
        private int cate_is_often;
        private java.util.List<LanguageSelfCodeList> language_self_code_list;

        public String getCate_name() {
            return cate_name;
        }

        /** 1: the "often used" category. */
        public int getCate_is_often() {
            return cate_is_often;
        }

        public java.util.List<LanguageSelfCodeList> getLanguage_self_code_list() {
            return language_self_code_list;
        }

        /** One language of the translate mode: its recognition side (live_lang) and its translation side (translate_lang). */
        public static class LanguageSelfCodeList {
            /**
             * The pair's own code is held apart from the codes inside translate_lang and
             * live_lang. Nothing in this class keeps the three in step.
             */
            private String language_self_code;
            /**
             * This is null when the entry has no translation side. Check it before reaching
             * extconf, since getTranslate_lang().getExtconf() would throw.
             */
            private TranslateLang translate_lang;
            private OnlyLive.LanguageSelfCodeList live_lang;
            private boolean select;
            private boolean colorSelect;

            public String getLanguage_self_code() {
                return language_self_code;
            }

            public TranslateLang getTranslate_lang() {
                return translate_lang;
            }

            public OnlyLive.LanguageSelfCodeList getLive_lang() {
                return live_lang;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isColorSelect() {
                return colorSelect;
            }

            public void setColorSelect(boolean colorSelect) {
                this.colorSelect = colorSelect;
            }

            /** The translation side: code, name, flag and the floating window's preset slots. */
            public static class TranslateLang {
                private String language_self_code;
                private String language_name;
                private String national_flag_url;
                /**
                 * Three levels lead to the slot numbers: extconf, then select_lang, then discern
                 * and translate. Any level can be null, and a missing select_lang leaves both
                 * slots unreadable.
                 */
                private Extconf extconf;

                public String getLanguage_self_code() {
                    return language_self_code;
                }

                public String getLanguage_name() {
                    return language_name;
                }

                public String getNational_flag_url() {
                    return national_flag_url;
                }

                public Extconf getExtconf() {
                    return extconf;
                }

                public static class Extconf {
                    private SelectLang select_lang;

                    public SelectLang getSelect_lang() {
                        return select_lang;
                    }

                    /** discern 1/2: first/second recognition slot; translate 1/2: first/second target slot. */
                    public static class SelectLang {
                        /**
                         * These read 0 when a key is absent, which is neither of the two slot
                         * values.
                         */
                        private int discern;
                        private int translate;

                        public int getDiscern() {
                            return discern;
                        }

                        public int getTranslate() {
                            return translate;
                        }
                    }
                }
            }
        }
    }
}
