/*
 * Mutable snapshot of one transcription order. Every field has a public getter and setter, so a
 * screen can patch the object in place, and every holder of the same instance sees the change. It
 * implements Serializable, so it can be put into an Android Bundle or Intent extra. No
 * serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing or
 * retyping a field changes that id, and an instance serialized before the change then fails to
 * deserialize.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

/** A transcription order with its result: the transcript as JSON paragraphs (content_new), flat sentences (content_detail) and plain text (content_edit). */
public class VoiceTextOrderDetailBean implements Serializable {
    /**
     * The first nine fields repeat VoiceTextOrderListBean's by name and type. The two classes
     * share no type, though, so building one from a list row means copying field by field.
     */
    private String voice_text_order_id;
    private String voice_cloud_id;
    private String voice_file_name;
    private long voice_size;
    private int voice_time;
    private String voice_format;
    /**
     * Held as text, unlike VoiceCloudBean's long create_time, so sorting or date arithmetic needs
     * the string parsed first.
     */
    private String create_datetime;
    private int status;
    private int is_deduct_texttime;
    private int voice_from;
    /**
     * An int here but a String in VoiceCloudBean.
     */
    private int voice_rate;
    private String voice_url_true;
    private int is_role;
    /**
     * The three transcript forms are separate fields, and setting one does not update the others.
     * Code that edits the transcript must set each form it later reads.
     */
    private String third_voicetext_content_new;
    private String third_voicetext_content_detail;
    private String third_voicetext_content_edit;
    private String ai_latest_task_code;
    /**
     * The latest AI task's code and status are independent fields. The status stays 0 when the
     * answer lacks it.
     */
    private int ai_latest_task_status;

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
     * Accepts any int. Nothing here checks that the status is a code the backend uses.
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

    public int getVoice_from() {
        return voice_from;
    }

    public void setVoice_from(int voice_from) {
        this.voice_from = voice_from;
    }

    public int getVoice_rate() {
        return voice_rate;
    }

    public void setVoice_rate(int voice_rate) {
        this.voice_rate = voice_rate;
    }

    public String getVoice_url_true() {
        return voice_url_true;
    }

    public void setVoice_url_true(String voice_url_true) {
        this.voice_url_true = voice_url_true;
    }

    public int getIs_role() {
        return is_role;
    }

    public void setIs_role(int is_role) {
        this.is_role = is_role;
    }

    public String getThird_voicetext_content_new() {
        return third_voicetext_content_new;
    }

    public void setThird_voicetext_content_new(String third_voicetext_content_new) {
        this.third_voicetext_content_new = third_voicetext_content_new;
    }

    public String getThird_voicetext_content_detail() {
        return third_voicetext_content_detail;
    }

    public void setThird_voicetext_content_detail(String third_voicetext_content_detail) {
        this.third_voicetext_content_detail = third_voicetext_content_detail;
    }

    public String getThird_voicetext_content_edit() {
        return third_voicetext_content_edit;
    }

    public void setThird_voicetext_content_edit(String third_voicetext_content_edit) {
        this.third_voicetext_content_edit = third_voicetext_content_edit;
    }

    public String getAi_latest_task_code() {
        return ai_latest_task_code;
    }

    public void setAi_latest_task_code(String ai_latest_task_code) {
        this.ai_latest_task_code = ai_latest_task_code;
    }

    public int getAi_latest_task_status() {
        return ai_latest_task_status;
    }

    public void setAi_latest_task_status(int ai_latest_task_status) {
        this.ai_latest_task_status = ai_latest_task_status;
    }
}
