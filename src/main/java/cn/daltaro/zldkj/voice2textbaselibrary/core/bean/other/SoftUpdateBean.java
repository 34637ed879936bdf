package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** Update check: status 2/3/4 means a newer version (4 = forced), remark is its note. */
public class SoftUpdateBean {
    private int status;
    private String remark;

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
