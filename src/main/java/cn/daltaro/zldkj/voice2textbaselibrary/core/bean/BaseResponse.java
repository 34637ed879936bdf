package cn.daltaro.zldkj.voice2textbaselibrary.core.bean;

/** Envelope of every backend answer: status 1 is success, data holds the payload. */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
