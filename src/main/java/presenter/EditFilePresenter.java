/*
 * Runs the editor's FFmpeg jobs without a loading dialog. Each job's success goes to its own view
 * callback, and every failure goes to onEditFailed with the message AudioFiles.run raised. The
 * three deletes write unlisted files into the output folder under a fresh id. cutFile and saveFile
 * write into the save folder and add a list row.
 */
package presenter;

import java.util.function.Consumer;

import contract.EditFileContract;
import service.ServicePresenter;
import util.ActivityRouter;
import util.CurrencyFormat;
import util.PathUtils;
import utils.AudioCommands;

/**
 * The scrolling waveform editor's jobs (milliseconds): keep the selection as a new listed file;
 * delete front, back or middle into intermediate files the screen can undo; save the result as a
 * new listed file.
 */
public class EditFilePresenter extends ServicePresenter<EditFileContract.View> {

    /**
     * done runs on the main thread without a view check, so each success lambda passed in checks
     * view itself.
     */
    private void make(String[] command, String target, Consumer<String> done) {
        addSubscribe(AudioFiles.run(command, target).subscribe(done::accept, e -> {
            if (view != null) view.onEditFailed(e.getMessage());
        }));
    }

    private static String step(String source) {
        return PathUtils.getOutputDir() + ActivityRouter.newId() + "." + CurrencyFormat.getExtension(source);
    }

    /**
     * Varargs ranges are start/end pairs to keep, with volume 1, speed 1 and no fades.
     */
    private static String[] keep(String source, String target, long... ranges) {
        return AudioCommands.edit(source, target, ranges, 1f, 1f, 0, 0);
    }

    public void cutFile(String path, int startMs, int endMs, String name) {
        String target = AudioFiles.newFile(path);
        make(keep(path, target, startMs, endMs), target, out -> {
            AudioFiles.addToLibrary(out, name);
            if (view != null) view.onCutSuccess();
        });
    }

    /**
     * maxMs is the end of the file, so the kept part is endMs up to maxMs.
     */
    public void deleteFront(String path, int endMs, int maxMs) {
        String target = step(path);
        make(keep(path, target, endMs, maxMs), target, out -> {
            if (view != null) view.onDeleteFrontSuccess(out);
        });
    }

    public void deleteBack(String path, int startMs) {
        String target = step(path);
        make(keep(path, target, 0, startMs), target, out -> {
            if (view != null) view.onDeleteBackSuccess(out);
        });
    }

    /**
     * For example, startMs 5000, endMs 8000 and maxMs 30000 keep 0-5000 and 8000-30000, joined.
     */
    public void deleteMiddle(String path, int startMs, int endMs, int maxMs) {
        String target = step(path);
        make(keep(path, target, 0, startMs, endMs, maxMs), target, out -> {
            if (view != null) view.onDeleteMiddleSuccess(out);
        });
    }

    /** The edited file becomes a new listed file; the original stays. */
    public void saveFile(String path, String name) {
        // The target is built once and used both in the command and as the file AudioFiles.run
        // checks for.
        String target = AudioFiles.newFile(path);
        make(AudioCommands.convert(path, target), target, out -> {
            AudioFiles.addToLibrary(out, name);
            if (view != null) view.onSaveSuccess();
        });
    }
}
