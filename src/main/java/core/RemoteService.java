package core;

import android.os.Binder;
import android.os.IBinder;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;

/**
 * The player service's interface, as handed to the screens bound to it. The service runs in the
 * app's process, so the binder itself is the interface (no IPC proxy).
 */
public interface RemoteService {
    void playAt(int position, List<PlayQueueAudioBean> queue, long queueId);

    /** Plays the queue's entry at position. */
    void play(int position);

    /** Takes the entry at position out of the queue (the next one plays if it was playing). */
    void remove(int position);

    void playOrPause();

    void pause();

    void stop();

    void playNext();

    void playPrevious();

    void seekTo(int ms);

    void setSpeed(float speed);

    boolean isPlaying();

    boolean isFocused();

    void requestFocus();

    void abandonFocus();

    int getCurrentPosition();

    int getDuration();

    int getAudioSessionId();

    List<PlayQueueAudioBean> getPlayQueue();

    PlayQueueAudioBean getCurrentAudio();

    void updateTitle(Long recordId, String title);

    abstract class RemoteServiceStub extends Binder implements RemoteService {
        public static RemoteService asInterface(IBinder binder) {
            return binder instanceof RemoteService ? (RemoteService) binder : null;
        }
    }
}
