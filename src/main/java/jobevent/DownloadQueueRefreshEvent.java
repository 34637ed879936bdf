package jobevent;

/** The download queue changed: its lists reload. */
public class DownloadQueueRefreshEvent {
}
