/*
 * Plays one file at a time through a single MediaPlayer and remembers its path, so calling play
 * again with the playing path stops it; completion, failure and release all clear both the player
 * and the path.
 */
package widget;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

import java.io.IOException;

/** Preview of an audio file in the storage browser: a tap plays it, a second tap on it stops it. */
public class AudioPlayer {
    private final Activity activity;
    private MediaPlayer player;
    private String playingPath;

    public AudioPlayer(Activity activity) {
        this.activity = activity;
    }

    public void play(String name, String path, String unused) {
        // Read before release, because release clears playingPath.
        boolean same = path.equals(playingPath);
        release();
        if (same) return;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> release());
            player.prepare();
            player.start();
            // Set only after start succeeds, so isPlaying stays false for a file that could not
            // play.
            playingPath = path;
            Toast.makeText(activity, "正在播放：" + name, Toast.LENGTH_SHORT).show();
        } catch (IOException | RuntimeException e) {
            release();
            Toast.makeText(activity, "无法播放此文件", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isPlaying(String path) {
        return path != null && path.equals(playingPath);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingPath = null;
    }
}
