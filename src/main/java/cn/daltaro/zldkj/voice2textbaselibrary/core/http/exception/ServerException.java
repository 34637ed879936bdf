package cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception;

/** A backend answer whose status is not 1: the message is the server's msg, the code its status. */
public class ServerException extends RuntimeException {
    private final int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
