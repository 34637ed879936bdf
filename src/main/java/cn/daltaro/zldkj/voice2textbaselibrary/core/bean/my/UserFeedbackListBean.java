/*
 * One feedback entry plus two flags that a list can toggle. Only those two flags have setters, so
 * the backend fields cannot change after parsing.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my;

/** One feedback of the user: the question, the reply (status 2 = replied), times in seconds. */
public class UserFeedbackListBean {
    private String content;
    private String mobile;
    private String reply;
    private int status;
    private long create_time;
    private long update_time;
    /**
     * transient keeps both flags out of Java serialization and out of JSON parsers that honour the
     * modifier, so a freshly parsed entry starts with both flags false.
     */
    private transient boolean expansionQ;
    private transient boolean expansionA;

    public String getContent() {
        return content;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReply() {
        return reply;
    }

    public int getStatus() {
        return status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public boolean isExpansionQ() {
        return expansionQ;
    }

    public void setExpansionQ(boolean expansionQ) {
        this.expansionQ = expansionQ;
    }

    public boolean isExpansionA() {
        return expansionA;
    }

    public void setExpansionA(boolean expansionA) {
        this.expansionA = expansionA;
    }
}
