package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** The backend's language lists (live, live translation, offline); its parts are added by their users. */
public class LanguageListBean {
    private java.util.List<OnlyTranslate> only_translate;

    /** Translation targets by category. */
    public java.util.List<OnlyTranslate> getOnly_translate() {
        return only_translate;
    }

    /** A category of translation target languages. */
    public static class OnlyTranslate {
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

        /** One target language: its code, name and flag; select marks the current choice. */
        public static class LanguageSelfCodeList {
            private String language_self_code;
            private String language_name;
            private String national_flag_url;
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
            private int engine_platform;
            private int engine_is_support_speakerdiarization;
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
}
