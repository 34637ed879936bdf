package cn.daltaro.zldkj.zldadlibrary.db.bean;

/** Grade-2 rule of a slot: reset period (seconds), and per network the maximum and the share. */
public class AdRuleGrade2Bean {
    private long reset_time;
    private PlatformBean platform;

    public long getReset_time() {
        return reset_time;
    }

    public PlatformBean getPlatform() {
        return platform;
    }

    public static class PlatformBean {
        private NetworkBean ylh;
        private NetworkBean csj;

        public NetworkBean getYlh() {
            return ylh;
        }

        public NetworkBean getCsj() {
            return csj;
        }
    }

    public static class NetworkBean {
        private int max_num;
        private int rate;

        public int getMax_num() {
            return max_num;
        }

        public int getRate() {
            return rate;
        }
    }
}
