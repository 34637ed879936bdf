/*
 * Models a finished transcript in four parts: paragraphs in text, speakers in role, marked
 * sentences in mark and display flags in setting. Each paragraph repeats its speaker's id, name
 * and colour. Text and Role are linked only by equal speakerId values, so a rename must touch the
 * Role and every matching Text. All times are strings, not numbers. Every type is Serializable and
 * every field has a setter, so the whole tree can be edited in place.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;
import java.util.List;

/** A finished transcript (the order's third_voicetext_content_new JSON): paragraphs, speakers, marks and display settings. */
public class OrderRealTimeTextNewBean implements Serializable {
    private List<Text> text;
    private List<Role> role;
    private List<Mark> mark;
    private Setting setting;
    /** One paragraph of one speaker: its sentences, their translation and the sentence list. */
    public static class Text implements Serializable {
        /**
         * This holds the whole paragraph's text. Nothing keeps it equal to the joined detail
         * sentences, so editing one leaves the other unchanged.
         */
        private String sentences;
        /**
         * This holds the translation of the paragraph and is null until one is set.
         */
        private String sentences_tra;
        private List<Detail> detail;
        /**
         * These are milliseconds held as text, so "1500" means 1.5 s. Compared as strings, "900"
         * sorts after "1500", so parse them to long before comparing or sorting.
         */
        private String startTime;
        private String endTime;
        /**
         * This links the paragraph to the Role with the same speakerId. It reads 0 when the key is
         * absent, the same as a real speaker 0.
         */
        private int speakerId;
        private String speakerName;
        /**
         * This is a colour kept as a string in whatever form the data gives; this class does not
         * check it.
         */
        private String bgColor;
        /** One sentence with its start and end in milliseconds (as text). */
        public static class Detail implements Serializable {
            private String sentences;
            private String startTime;
            private String endTime;


            public String getSentences() {
                return sentences;
            }

            public void setSentences(String sentences) {
                this.sentences = sentences;
            }


            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }


            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

        }

        public String getSentences() {
            return sentences;
        }

        public void setSentences(String sentences) {
            this.sentences = sentences;
        }


        public String getSentences_tra() {
            return sentences_tra;
        }

        public void setSentences_tra(String sentences_tra) {
            this.sentences_tra = sentences_tra;
        }


        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }


        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }


        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }


        public int getSpeakerId() {
            return speakerId;
        }

        public void setSpeakerId(int speakerId) {
            this.speakerId = speakerId;
        }


        public String getSpeakerName() {
            return speakerName;
        }

        public void setSpeakerName(String speakerName) {
            this.speakerName = speakerName;
        }


        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

    }
    /** A speaker and the colour of their name. */
    public static class Role implements Serializable {
        private int speakerId;
        private String speakerName;
        private String bgColor;


        public int getSpeakerId() {
            return speakerId;
        }

        public void setSpeakerId(int speakerId) {
            this.speakerId = speakerId;
        }


        public String getSpeakerName() {
            return speakerName;
        }

        public void setSpeakerName(String speakerName) {
            this.speakerName = speakerName;
        }


        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

    }
    /** A marked sentence (times in ms as text) and when it was marked. */
    public static class Mark implements Serializable {
        private String startTime;
        private String endTime;
        /**
         * Unlike MarkTimeBean's Long fields, these times are strings, so moving values between the
         * two needs Long.parseLong and String.valueOf.
         */
        private String click_time;


        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }


        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }


        public String getClick_time() {
            return click_time;
        }

        public void setClick_time(String click_time) {
            this.click_time = click_time;
        }

    }
    /** Whether the transcript shows speaker names and time codes. */
    public static class Setting implements Serializable {
        /**
         * The getters are named isIsShowSpeaker and isIsShowTime because the fields already start
         * with "is". Renaming a field changes its accessor names as well.
         */
        private boolean isShowSpeaker;
        private boolean isShowTime;


        public boolean isIsShowSpeaker() {
            return isShowSpeaker;
        }

        public void setIsShowSpeaker(boolean isShowSpeaker) {
            this.isShowSpeaker = isShowSpeaker;
        }


        public boolean isIsShowTime() {
            return isShowTime;
        }

        public void setIsShowTime(boolean isShowTime) {
            this.isShowTime = isShowTime;
        }

    }

    /**
     * This returns the stored list itself, not a copy, so changes made through it change this
     * object.
     */
    public List<Text> getText() {
        return text;
    }

    public void setText(List<Text> text) {
        this.text = text;
    }


    public List<Role> getRole() {
        return role;
    }

    public void setRole(List<Role> role) {
        this.role = role;
    }


    public List<Mark> getMark() {
        return mark;
    }

    public void setMark(List<Mark> mark) {
        this.mark = mark;
    }


    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

}
