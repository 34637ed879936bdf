/*
 * Builds FFmpeg edit commands for the split screen and runs each through make. A split piece or a
 * saved result gets a new file via AudioFiles.newFile and is listed under a name. A delete instead
 * writes an unlisted intermediate file in the output folder and hands its path to onDeleteResult,
 * so the screen keeps the chain of steps.
 */
package presenter;

import java.util.function.Consumer;

import contract.AudioEditContract;
import service.ServicePresenter;
import util.ActivityRouter;
import util.CurrencyFormat;
import util.PathUtils;
import util.ToastUtil;
import utils.AudioCommands;

/**
 * SplitFileActivity's jobs (milliseconds): a piece of a split as a new listed file; delete start,
 * end or middle into intermediate files the screen can undo; save the result as a new listed file.
 */
public class SplitFilePresenter extends ServicePresenter<AudioEditContract.EditView> {

    /**
     * done runs only on success; any failure becomes a toast, and the view hears nothing.
     */
    private void make(String[] command, String target, Consumer<String> done) {
        addSubscribe(AudioFiles.run(command, target).subscribe(done::accept, e -> ToastUtil.show(e.getMessage())));
    }

    /**
     * A new id plus the source's own extension, so repeated deletes never overwrite one another.
     */
    private static String step(String source) {
        return PathUtils.getOutputDir() + ActivityRouter.newId() + "." + CurrencyFormat.getExtension(source);
    }

    /**
     * ranges are start/end pairs in milliseconds of the audio to keep.
     */
    private static String[] keep(String source, String target, long... ranges) {
        return AudioCommands.edit(source, target, ranges, 1f, 1f, 0, 0);
    }

    public void splitAudio(String path, int startMs, int endMs, String name) {
        String target = AudioFiles.newFile(path);
        make(keep(path, target, startMs, endMs), target, out -> {
            AudioFiles.addToLibrary(out, name);
            if (view != null) view.onSplitSuccess();
        });
    }

    /**
     * Keeps endMs..totalMs; with 3000 and 60000, seconds 3 to 60 remain.
     */
    public void deleteStart(String path, int endMs, int totalMs) {
        String target = step(path);
        make(keep(path, target, endMs, totalMs), target, out -> {
            if (view != null) view.onDeleteResult(out);
        });
    }

    /**
     * Keeps 0..startMs, dropping everything after startMs.
     */
    public void deleteEnd(String path, int startMs) {
        String target = step(path);
        make(keep(path, target, 0, startMs), target, out -> {
            if (view != null) view.onDeleteResult(out);
        });
    }

    /**
     * Two kept ranges; with 10000, 20000 and 60000, seconds 0–10 and 20–60 remain.
     */
    public void deleteMiddle(String path, int startMs, int endMs, int totalMs) {
        String target = step(path);
        make(keep(path, target, 0, startMs, endMs, totalMs), target, out -> {
            if (view != null) view.onDeleteResult(out);
        });
    }

    /** The edited file becomes a new listed file; the original stays. */
    public void saveAudio(String path, String name) {
        String target = AudioFiles.newFile(path);
        make(AudioCommands.convert(path, target), target, out -> {
            AudioFiles.addToLibrary(out, name);
            if (view != null) view.onSaveSuccess();
        });
    }
}
