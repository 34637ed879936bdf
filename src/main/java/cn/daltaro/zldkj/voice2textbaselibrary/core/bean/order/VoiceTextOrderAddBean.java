package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

/** Answer of an order request: the new transcription order's id. */
public class VoiceTextOrderAddBean {
    private String voice_text_order_id;

    public String getVoice_text_order_id() {
        return voice_text_order_id;
    }
}
