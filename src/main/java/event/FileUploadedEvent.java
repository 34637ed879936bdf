package event;

/** A recording reached the cloud under this server file id. */
public class FileUploadedEvent {
    public final Long audioId;
    public final String serverFileId;

    public FileUploadedEvent(Long audioId, String serverFileId) {
        this.audioId = audioId;
        this.serverFileId = serverFileId;
    }
}
