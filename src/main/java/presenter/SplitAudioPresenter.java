/*
 * Cuts one piece of a source file into a fresh target with an FFmpeg edit command and shows
 * progress on the view while it runs. On success the piece is listed under outName and the view
 * moves on to its next split step. cancelSplit stops both the subscription and the running
 * command.
 */
package presenter;

import contract.SplitAudioContract;
import ffmpeg.FFmpegCmd;
import service.ServicePresenter;
import utils.AudioCommands;

/** Writes one piece of a file (start to end, milliseconds) into the file list under a name. */
public class SplitAudioPresenter extends ServicePresenter<SplitAudioContract.View> {

    public void splitAudio(String source, int startMs, int endMs, String outName) {
        String target = AudioFiles.newFile(source);
        if (view != null) view.showProcessing("正在分割：" + outName, null, 0);
        // The piece's length, endMs - startMs (10000 for 5000..15000), is passed with the percent
        // callback that redraws the dialog.
        addSubscribe(AudioFiles.run(AudioCommands.edit(source, target, new long[]{startMs, endMs}, 1f, 1f, 0, 0), target,
                endMs - startMs, percent -> {
                    if (view != null) view.showProcessing("正在分割：" + outName, null, percent);
                }).subscribe(path -> {
            AudioFiles.addToLibrary(path, outName);
            if (view != null) {
                view.dismissProcessing();
                view.onNextSplitStep();
            }
        }, e -> {
            if (view != null) {
                view.dismissProcessing();
                view.onError(-1, e.getMessage());
            }
        }));
    }

    public void cancelSplit() {
        // Clearing first drops the callbacks, so nothing reaches the view; FFmpegCmd.cancel then
        // stops the command itself.
        disposables.clear();
        FFmpegCmd.cancel();
    }
}
