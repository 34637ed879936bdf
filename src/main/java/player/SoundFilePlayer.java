/*
 * The SoundFile's samples are copied once into an array and streamed as mono 16-bit PCM into an
 * AudioTrack by a worker thread, a tenth of a second per write. position counts samples: seekTo
 * sets it under positionLock, and the writer moves it forward only if no seek came in during its
 * write. start and pause are synchronized with each other, and a new start waits for the old
 * writer to end. Only release frees the track.
 */
package player;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.nio.ShortBuffer;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;

/** Plays the PCM of a decoded SoundFile through an AudioTrack, from any position. */
public class SoundFilePlayer {
    public interface OnCompletionListener {
        void onCompletion();
    }

    private final short[] pcm;
    private final int sampleRate;
    private final AudioTrack track;
    /**
     * In samples, not ms: at 44100 Hz, sample 66150 is 1500 ms.
     */
    private volatile int position; // samples
    private final Object positionLock = new Object();
    private volatile boolean playing;
    private Thread thread;
    private OnCompletionListener completionListener;

    public SoundFilePlayer(SoundFile file) {
        ShortBuffer samples = file.getSamples();
        pcm = new short[samples.remaining()];
        samples.get(pcm);
        sampleRate = file.getSampleRate();
        int min = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(sampleRate)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setBufferSizeInBytes(Math.max(min, sampleRate / 5 * 2)).build();
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void start() {
        if (playing) return;
        Thread old = thread;
        track.play();
        // Waiting for the previous writer means two threads never write at once. The wait is
        // skipped when start runs on that writer itself, for example from the completion listener,
        // because a thread can't join itself.
        if (old != null && old != Thread.currentThread()) {
            try {
                old.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        playing = true;
        thread = new Thread(() -> {
            int chunk = sampleRate / 10;
            while (playing && position < pcm.length) {
                int p = position;
                int n = Math.min(chunk, pcm.length - p);
                // In streaming mode a blocking write waits for room in the buffer, and this paces
                // the loop to the speed of playback.
                track.write(pcm, p, n);
                synchronized (positionLock) {
                    // If seekTo changed position during the write, the seek is kept and the writer
                    // goes on from the new place.
                    if (position == p) position = p + n;
                }
            }
            // The listener is called only when the end is reached while still playing, not after a
            // pause, and it runs on the writer thread.
            if (playing && position >= pcm.length) {
                playing = false;
                if (completionListener != null) completionListener.onCompletion();
            }
        });
        thread.start();
    }

    public synchronized void pause() {
        playing = false;
        track.pause();
    }

    public void stop() {
        pause();
        track.flush();
    }

    public void release() {
        stop();
        track.release();
    }

    public void seekTo(int ms) {
        synchronized (positionLock) {
            // The product is worked out in long and clamped to the data: 3,000,000 ms at 44100 Hz
            // would overflow an int.
            position = (int) Math.max(0, Math.min(pcm.length, (long) ms * sampleRate / 1000));
        }
    }

    public int getCurrentPosition() {
        return (int) ((long) position * 1000 / sampleRate);
    }
}
