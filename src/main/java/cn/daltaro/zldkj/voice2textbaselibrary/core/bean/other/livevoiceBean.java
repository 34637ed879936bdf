package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** The live-voice server switch (livevoice_platform_config): time limits per engine platform. */
public class livevoiceBean {
    /** Limits of the three engine platforms: yt (1), hs (2), tx (3). */
    public static class PlatformConfig {
        private Limits yt;
        private Limits hs;
        private Limits tx;

        public Limits getYt() {
            return yt;
        }

        public Limits getHs() {
            return hs;
        }

        public Limits getTx() {
            return tx;
        }
    }

    /** Seconds: a member's longest recording, a non-member's per recording and over all recordings. */
    public static class Limits {
        private int vip_live_sigle_maxtime;
        private int notvip_live_sigle_maxtime;
        private int notvip_live_life_maxtime;

        public int getVip_live_sigle_maxtime() {
            return vip_live_sigle_maxtime;
        }

        public int getNotvip_live_sigle_maxtime() {
            return notvip_live_sigle_maxtime;
        }

        public int getNotvip_live_life_maxtime() {
            return notvip_live_life_maxtime;
        }
    }
}
