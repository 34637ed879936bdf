package callback;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;

/** What MusicPlayerService reports to the screens registered with it (on the main thread). */
public interface PlayerCallback {
    default void onPlayQueueLoaded(Long playQueueId) {
    }

    default void onPlayQueueAudioChanged(PlayQueueAudioBean audio) {
    }

    default void onPlayStateChanged(boolean prepared, boolean playing) {
    }

    /** 1 = nothing to play (queue gone), 2 = the current audio changed its title. */
    default void onPlaybackStatusChanged(int playbackState) {
    }

    default void onPlayPositionChanged(int position) {
    }

    default void onPlayQueueCleared() {
    }

    default void onPlayModeChanged() {
    }

    /** Tag is the speed times 100 as three digits, e.g. "075". */
    default void onSpeedChanged(String playSpeedTag) {
    }

    default void onActivityClose(String activityName) {
    }

    /** Milliseconds. */
    default void updateProgress(long currentPosition, long duration) {
    }
}
