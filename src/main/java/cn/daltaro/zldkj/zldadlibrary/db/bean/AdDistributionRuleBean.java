/*
 * Holds the ad rules of each slot plus the channel string on which app downloads are closed. Every
 * slot type extends SlotBean, so each slot carries a grade1 and a grade2 rule, and only the splash
 * slot adds fields of its own. No constructor or setter assigns any field, so every getter returns
 * null or 0 until the object is filled from outside the class.
 */
package cn.daltaro.zldkj.zldadlibrary.db.bean;

/** The ad rules of every slot as the server hands them out. */
public class AdDistributionRuleBean {
    private SplashBean splash;
    private InsertBean insert;
    private VideoBean video;
    private InformationFlowBean information_flow;
    /**
     * video_flow and video_full share the FullScreenVideoFlowBean type, so both slots carry the
     * same shape of rule.
     */
    private FullScreenVideoFlowBean video_flow;
    private FullScreenVideoFlowBean video_full;
    private BannerBean banner;
    private String ad_downloadapk_close;

    public SplashBean getSplash() {
        return splash;
    }

    public InsertBean getInsert() {
        return insert;
    }

    public VideoBean getVideo() {
        return video;
    }

    public InformationFlowBean getInformation_flow() {
        return information_flow;
    }

    public FullScreenVideoFlowBean getVideo_flow() {
        return video_flow;
    }

    public FullScreenVideoFlowBean getVideo_full() {
        return video_full;
    }

    public BannerBean getBanner() {
        return banner;
    }

    /** The channels (";"-separated) on which ads may not download apps. */
    public String getAd_downloadapk_close() {
        return ad_downloadapk_close;
    }

    /** A slot's two rule grades. */
    public static class SlotBean {
        private AdRuleGrade1Bean grade1;
        private AdRuleGrade2Bean grade2;

        public AdRuleGrade1Bean getGrade1() {
            return grade1;
        }

        public AdRuleGrade2Bean getGrade2() {
            return grade2;
        }
    }

    public static class SplashBean extends SlotBean {
        /**
         * These ints default to 0 when they are not filled.
         */
        private int splash_button_type;
        private int jump_button_fail_rate;
        private int jump_button_position;

        public int getSplash_button_type() {
            return splash_button_type;
        }

        public int getJump_button_fail_rate() {
            return jump_button_fail_rate;
        }

        public int getJump_button_position() {
            return jump_button_position;
        }
    }

    /**
     * The slot subclasses below add nothing to SlotBean; they only give each slot field a type of
     * its own.
     */
    public static class InsertBean extends SlotBean {
    }

    public static class VideoBean extends SlotBean {
    }

    public static class InformationFlowBean extends SlotBean {
    }

    public static class FullScreenVideoFlowBean extends SlotBean {
    }

    public static class BannerBean extends SlotBean {
    }
}
