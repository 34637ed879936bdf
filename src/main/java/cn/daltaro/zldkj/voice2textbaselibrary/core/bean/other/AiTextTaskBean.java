package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** A new AI text task: its code, status (1/2 running, 3 done, 4 failed) and the seconds to wait before asking again. */
public class AiTextTaskBean {
    private String task_code;
    private int task_status;
    private int refresh_time;

    public String getTask_code() {
        return task_code;
    }


    public int getTask_status() {
        return task_status;
    }


    public int getRefresh_time() {
        return refresh_time;
    }

}
