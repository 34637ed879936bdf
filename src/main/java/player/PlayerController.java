/*
 * Each play(path) throws away any earlier MediaPlayer, prepares a new one at once and starts it,
 * with the seek bar sized to the file's length in ms. While it plays, a tick on the main looper
 * copies the position into the seek bar and the label every 500 ms. pause and release both cancel
 * the tick, and release also frees the MediaPlayer and hides the expanded row. togglePlayPause
 * does nothing until play has succeeded.
 */
package player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import cn.zenravio.audio.recording.R;
import util.TimeUtils;

/**
 * The preview player of one file row: plays the file with its own MediaPlayer, shows the expanded
 * row (seek bar, position and length) while it plays, and the play / stop icon.
 */
public class PlayerController {
    private final ImageView playPause;
    private final SeekBar seekBar;
    private final TextView position;
    private final TextView total;
    private final LinearLayout expanded;
    private final LinearLayout collapsed;
    /**
     * Bound to the main looper, so the tick touches the views on the UI thread whichever thread
     * created the controller.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // After release the player is null, so a tick still queued ends here without posting
            // itself again.
            if (player == null) return;
            seekBar.setProgress(player.getCurrentPosition());
            position.setText(TimeUtils.formatTime(player.getCurrentPosition()));
            handler.postDelayed(this, 500);
        }
    };

    public PlayerController(Context context, ImageView playPause, SeekBar seekBar, TextView position, TextView total,
                            LinearLayout expanded, LinearLayout collapsed) {
        this.playPause = playPause;
        this.seekBar = seekBar;
        this.position = position;
        this.total = total;
        this.expanded = expanded;
        this.collapsed = collapsed;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The tick's own setProgress calls come with fromUser false, so only a drag seeks;
                // otherwise every tick would seek the player back to where it already is.
                if (fromUser && player != null) player.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void play(String path) {
        // Frees the last file's player and cancels its tick before the new one is made, so only
        // one MediaPlayer per row exists at a time.
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare loads the file synchronously and blocks the calling thread until it is
            // ready.
            player.prepare();
        } catch (IOException | RuntimeException e) {
            // A file that can't be opened leaves the row collapsed with the play icon and no
            // player, so later toggles do nothing.
            release();
            return;
        }
        // At the end pause cancels the tick and resets the icon, but the player is kept, so a
        // later toggle starts it again from the beginning.
        player.setOnCompletionListener(mp -> pause());
        // Max and progress are both in ms, so a seek bar value can go straight to seekTo.
        seekBar.setMax(player.getDuration());
        total.setText(TimeUtils.formatTime(player.getDuration()));
        expanded.setVisibility(View.VISIBLE);
        if (collapsed != null) collapsed.setVisibility(View.VISIBLE);
        start();
    }

    private void start() {
        player.start();
        playPause.setImageResource(R.mipmap.ic_file_stop);
        handler.post(tick);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void togglePlayPause() {
        if (player == null) return;
        if (player.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    public void pause() {
        handler.removeCallbacks(tick);
        if (player != null && player.isPlaying()) player.pause();
        playPause.setImageResource(R.mipmap.ic_file_play);
    }

    public void release() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        playPause.setImageResource(R.mipmap.ic_file_play);
        // Only the expanded row is hidden here; the collapsed row keeps the visibility that play
        // gave it.
        expanded.setVisibility(View.GONE);
    }
}
