package event;

/** A folder was picked in the folder list of the file tab. */
public class FolderSelectedEvent {
    public final long folderId;
    public final String folderName;

    public FolderSelectedEvent(long folderId, String folderName) {
        this.folderId = folderId;
        this.folderName = folderName;
    }
}
