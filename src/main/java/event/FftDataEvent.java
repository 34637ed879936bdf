package event;

/** FFT magnitudes of the latest microphone buffer (for the spectrum view). */
public class FftDataEvent {
    private final byte[] data;

    public FftDataEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
