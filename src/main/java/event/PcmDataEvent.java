package event;

/** Raw 16-bit PCM of the latest microphone buffer. */
public class PcmDataEvent {
    private final byte[] data;

    public PcmDataEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
