package cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception;

/** A failure of the app's own processing (not of the server), with an optional code. */
public class LocalDisposeException extends RuntimeException {
    private final int code;

    public LocalDisposeException(String message) {
        this(message, 0);
    }

    public LocalDisposeException(String message, int code) {
        super(message);
        this.code = code;
    }
}
