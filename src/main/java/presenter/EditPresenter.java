/*
 * Each public edit call turns its selection into pairs of kept milliseconds and passes them to one
 * routine. That routine runs FFmpeg with progress reporting, writes a new file into the save
 * folder and adds it to the list. Progress is measured against the length the output will have
 * after the speed change. convertFormat writes to a path the caller chooses and adds no list row.
 * cancelCut drops every running job and stops FFmpeg.
 */
package presenter;

import contract.EditFileContract;
import ffmpeg.FFmpegCmd;
import service.ServicePresenter;
import utils.AudioCommands;

/**
 * The waveform editor's jobs: keep or delete a part (milliseconds) with volume (1 = as is),
 * speed (0.5-2) and fades (seconds), as a new file of the list; convert a file the editor cannot
 * read to MP3.
 */
public class EditPresenter extends ServicePresenter<EditFileContract.EditView> {

    /**
     * keptMs sums each pair, and the loop bound skips a trailing unpaired value. The output length
     * is keptMs / speed. For example, {0,10000,20000,60000} keeps 50000 ms; at speed 2 the output
     * is 25000 ms, so FFmpeg reaching 12500 ms reports 50%.
     */
    private void edit(String source, long[] ranges, String name, float volume, float speed, int fadeIn, int fadeOut) {
        long keptMs = 0;
        for (int i = 0; i + 1 < ranges.length; i += 2) keptMs += ranges[i + 1] - ranges[i];
        String target = AudioFiles.newFile(source);
        if (view != null) {
            view.onCutStart();
            // The progress view is shown at 0 before FFmpeg sends its first statistics.
            view.onCutProgress(0, "正在剪辑：" + name);
        }
        addSubscribe(AudioFiles.run(AudioCommands.edit(source, target, ranges, volume, speed, fadeIn, fadeOut), target,
                (long) (keptMs / speed), percent -> {
                    if (view != null) view.onCutProgress(percent, "正在剪辑：" + name);
                }).subscribe(path -> {
            AudioFiles.addToLibrary(path, name);
            if (view != null) {
                view.dismissCutProgress();
                view.onCutSuccess();
            }
        }, e -> {
            if (view != null) {
                view.dismissCutProgress();
                view.onCutError(e.getMessage());
            }
        }));
    }

    /** Keeps startMs-endMs. */
    public void cutAudio(String source, int startMs, int endMs, String name, float volume, float speed, int fadeIn, int fadeOut) {
        edit(source, new long[]{startMs, endMs}, name, volume, speed, fadeIn, fadeOut);
    }

    /** Deletes 0-endMs. */
    public void deleteHead(String source, int endMs, int totalMs, String name, float volume, float speed, int fadeIn, int fadeOut) {
        edit(source, new long[]{endMs, totalMs}, name, volume, speed, fadeIn, fadeOut);
    }

    /** Deletes startMs to the end. */
    public void deleteTail(String source, int startMs, String name, float volume, float speed, int fadeIn, int fadeOut) {
        edit(source, new long[]{0, startMs}, name, volume, speed, fadeIn, fadeOut);
    }

    /** Deletes startMs-endMs and joins what is left. */
    public void deleteMiddle(String source, int startMs, int endMs, int totalMs, String name, float volume, float speed, int fadeIn, int fadeOut) {
        edit(source, new long[]{0, startMs, endMs, totalMs}, name, volume, speed, fadeIn, fadeOut);
    }

    /**
     * No length or progress callback is passed, so AudioFiles.run clears the statistics callback
     * for this job.
     */
    public void convertFormat(String source, String targetMp3, String name) {
        if (view != null) view.onConvertStart();
        addSubscribe(AudioFiles.run(AudioCommands.convert(source, targetMp3), targetMp3).subscribe(path -> {
            if (view != null) view.onFormatConverted(path);
        }, e -> {
            if (view != null) view.onConvertError(e.getMessage());
        }));
    }

    public void cancelCut() {
        // Clearing disposes every subscription this presenter holds, so no success or error
        // callback reaches the view. doFinally then clears the FFmpeg statistics callback. After
        // that, FFmpegCmd.cancel stops the running command.
        disposables.clear();
        FFmpegCmd.cancel();
    }
}
