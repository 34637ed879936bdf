package contract;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;

/**
 * Live transcription screens (presenter presenter.RealTimePresenter): the recognizer credentials,
 * the recorder's PCM, seconds and state, and the language lists reach the screen here. The
 * screens implement the callbacks they use; the others do nothing.
 */
public interface AsrContract {
    interface View extends IView {
        /** Credentials for the chosen language's recognizer arrived. */
        default void onYtInfoLoaded(YtInfoBean ytInfo) {
        }

        default void onYtInfo(YtInfoBean ytInfo, int platform) {
        }

        /** The backend refused the credentials (code -99: free time used up). */
        default void showYtInfoError(int code, String message) {
        }

        default void onLanguageList(LanguageListBean data) {
        }

        default void onSupportLanguages(List<SupportLanguageBean> list) {
        }

        /** RecordService's state: 1 recording, 2 paused, 3 resumed, 4 stopping, 5 cancelled, 6 saved. */
        default void onStateChanged(int state) {
        }

        /** Elapsed whole seconds of the recording. */
        default void onRecordTimeChanged(int seconds) {
            showTimerEvent(seconds);
        }

        /** 16 kHz mono 16-bit PCM of the microphone. */
        default void onAudioData(byte[] data) {
        }

        default void onProgress(int progress) {
        }

        default void onTtsToken(TtsTokenBean ttsTokenBean, int type) {
        }

        default void onNodeDetail(NodeDetail detail) {
        }

        /** Steps of a live recording the screens take (started, paused, stopped, finished, service stopped). */
        default void onRecordingStart() {
        }

        default void onPauseRecording() {
        }

        default void onRecordStopped() {
        }

        default void stopAndFinish() {
        }

        default void stopRecordService() {
        }

        /** The login state changed. */
        default void updateViewsForLogin() {
        }

        /** Floating subtitles were asked for without the draw-over-other-apps permission. */
        default void onOverlayPermissionDenied() {
        }

        /** The newer live screen's names: the language list, its own timer's seconds, ... */
        default void onLanguageListLoaded(LanguageListBean data) {
            onLanguageList(data);
        }

        default void onYtInfoLoaded(YtInfoBean ytInfo, int from) {
        }

        default void onYtInfo(YtInfoBean ytInfo) {
        }

        default void showTimerEvent(int seconds) {
        }

        /** The start button's request went through: the recording starts or goes on. */
        default void refreshRecordState() {
        }

        default void saveAndFinish() {
        }

        default void updateProgress(int progress) {
        }

        /** Callbacks of a speech engine (start, volume, audio, end, error) for screens that show them. */
        default void onAsrStart() {
        }

        default void onVolumeChanged(int volume) {
        }

        default void onAudioChunk(byte[] pcm) {
        }

        default void onTtsAudioChunk(byte[] data) {
        }

        default void onAsrComplete() {
        }

        default void onAsrCancel() {
        }

        default void onAsrStop() {
        }

        default void onRecognizeError(int code, String message) {
        }
    }

    interface Listener extends View {
    }

    interface AsrView extends View {
    }

    /** The translating live screen's names for the same callbacks. */
    interface ViewCallback extends View {
        void showYtInfo(YtInfoBean ytInfo);

        @Override
        default void onYtInfoLoaded(YtInfoBean ytInfo) {
            showYtInfo(ytInfo);
        }

        void showTimerEvent(int seconds);

        @Override
        default void onRecordTimeChanged(int seconds) {
            showTimerEvent(seconds);
        }

        void showSupportLanguages(List<SupportLanguageBean> list);

        @Override
        default void onSupportLanguages(List<SupportLanguageBean> list) {
            showSupportLanguages(list);
        }

        void stopRecordingAndExit();

        @Override
        default void stopAndFinish() {
            stopRecordingAndExit();
        }

        void onLoginStateChanged();

        @Override
        default void updateViewsForLogin() {
            onLoginStateChanged();
        }

        /** The start button's request went through: the recording starts from the idle state. */
        @Override
        default void onRecordingStart() {
            onStateChanged(0);
        }

        void showEnableDialog();

        @Override
        default void onOverlayPermissionDenied() {
            showEnableDialog();
        }

        void onRetryConnect();

        void onSessionStarted();

        void onSessionProgress(int value);

        void onRecordData(byte[] data);

        void onSessionFinished();

        void onSessionPaused();

        void onPlaybackData(byte[] data);

        void onSessionResumed();

        void onSessionStatus(int status);
    }
}
