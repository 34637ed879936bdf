package cn.daltaro.zldkj.zldadlibrary.db.bean;

import java.util.List;

/** Grade-1 rule of a slot: reset period (seconds) and the minimum per network ("ylh_min=N", "csj_min=N") in order. */
public class AdRuleGrade1Bean {
    private long reset_time;
    private List<String> platform;

    public long getReset_time() {
        return reset_time;
    }

    public List<String> getPlatform() {
        return platform;
    }
}
