/*
 * One row of the order list, mutable through public setters. It is Serializable, so a row can be
 * put into a Bundle or Intent extra. No serialVersionUID is declared, so changing any field
 * changes the derived id, and rows serialized before the change stop deserializing.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

/** One row of the user's transcription orders (status 0 waiting, 1-3 transcribing, 4 done, 5 failed). */
public class VoiceTextOrderListBean implements Serializable {
    /**
     * The order id is a String, not a number, so compare ids with equals, not ==.
     */
    private String voice_text_order_id;
    private String voice_cloud_id;
    private String voice_file_name;
    private long voice_size;
    private int voice_time;
    private String voice_format;
    private String create_datetime;
    private int status;
    private int is_deduct_texttime;
    /**
     * is_refund exists only here and not in VoiceTextOrderDetailBean, so copying a row into a
     * detail drops it.
     */
    private int is_refund;

    public String getVoice_text_order_id() {
        return voice_text_order_id;
    }

    public void setVoice_text_order_id(String voice_text_order_id) {
        this.voice_text_order_id = voice_text_order_id;
    }

    public String getVoice_cloud_id() {
        return voice_cloud_id;
    }

    public void setVoice_cloud_id(String voice_cloud_id) {
        this.voice_cloud_id = voice_cloud_id;
    }

    public String getVoice_file_name() {
        return voice_file_name;
    }

    public void setVoice_file_name(String voice_file_name) {
        this.voice_file_name = voice_file_name;
    }

    public long getVoice_size() {
        return voice_size;
    }

    public void setVoice_size(long voice_size) {
        this.voice_size = voice_size;
    }

    public int getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(int voice_time) {
        this.voice_time = voice_time;
    }

    public String getVoice_format() {
        return voice_format;
    }

    public void setVoice_format(String voice_format) {
        this.voice_format = voice_format;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int. Nothing here keeps the value inside the 0-5 codes of the class comment.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_deduct_texttime() {
        return is_deduct_texttime;
    }

    public void setIs_deduct_texttime(int is_deduct_texttime) {
        this.is_deduct_texttime = is_deduct_texttime;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(int is_refund) {
        this.is_refund = is_refund;
    }
}
