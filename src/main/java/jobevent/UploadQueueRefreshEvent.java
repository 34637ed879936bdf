package jobevent;

/** The upload queue changed: its lists reload. */
public class UploadQueueRefreshEvent {
}
