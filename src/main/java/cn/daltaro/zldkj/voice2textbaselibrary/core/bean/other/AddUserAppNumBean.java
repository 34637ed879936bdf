package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** Answer to the rating reward: the user's remaining transcription time after the reward. */
public class AddUserAppNumBean {
    private long surplus_time;

    public long getSurplus_time() {
        return surplus_time;
    }
}
