package event;

import android.content.Context;

/** A module list asks to share a file (type 2: the audio file itself). */
public class ShareFileEvent {
    public final Context context;
    public final int type;
    public final String path;
    public final String title;
    public final String source;

    public ShareFileEvent(Context context, int type, String path, String title, String source) {
        this.context = context;
        this.type = type;
        this.path = path;
        this.title = title;
        this.source = source;
    }
}
