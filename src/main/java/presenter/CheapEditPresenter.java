/*
 * Runs FFmpeg jobs that keep given millisecond ranges of a source file, with a loading dialog
 * shown around each job. cut and save write into the save folder and add a row to the file list.
 * The three deletes write an unlisted file into the output folder and hand its path to a different
 * view callback each. Every callback checks view for null because a job can finish after the
 * screen has detached.
 */
package presenter;

import java.util.function.Consumer;

import contract.CheapEditContract;
import service.ServicePresenter;
import util.ActivityRouter;
import util.CurrencyFormat;
import util.PathUtils;
import utils.AudioCommands;

/**
 * Long-file editing (milliseconds): keeping a selection as a new listed file, deleting front,
 * back or middle into intermediate files the screen can undo, and saving the result.
 */
public class CheapEditPresenter extends ServicePresenter<CheapEditContract.EditView> {

    /**
     * ranges are start/end pairs of the parts to keep, at volume 1, speed 1 and with no fades. A
     * non-zero FFmpeg exit or a missing output file reaches the error branch as an IOException,
     * and its message is shown as a toast.
     */
    private void make(String source, long[] ranges, String target, Consumer<String> done) {
        if (view != null) view.showLoadingDialog();
        addSubscribe(AudioFiles.run(AudioCommands.edit(source, target, ranges, 1f, 1f, 0, 0), target).subscribe(path -> {
            if (view != null) view.dismissLoadingDialog();
            done.accept(path);
        }, e -> {
            if (view != null) {
                view.dismissLoadingDialog();
                view.showToastAsync(e.getMessage());
            }
        }));
    }

    /**
     * The intermediate file is named with the raw new id, where AudioFiles.newFile encodes it. It
     * lands in the output folder and never gets a list row.
     */
    private static String step(String source) {
        return PathUtils.getOutputDir() + ActivityRouter.newId() + "." + CurrencyFormat.getExtension(source);
    }

    public void cut(String path, int startMs, int endMs, String name) {
        make(path, new long[]{startMs, endMs}, AudioFiles.newFile(path), out -> {
            AudioFiles.addToLibrary(out, name);
            if (view != null) view.onCutSuccess();
        });
    }

    /**
     * Keeps endMs up to durationMs. For example, a 60000 ms file with endMs 15000 keeps
     * 15000-60000.
     */
    public void deleteFront(String path, int endMs, int durationMs) {
        make(path, new long[]{endMs, durationMs}, step(path), out -> {
            if (view != null) view.onFileSaved(out);
        });
    }

    /**
     * Keeping 0 to startMs needs no file length.
     */
    public void deleteBack(String path, int startMs) {
        make(path, new long[]{0, startMs}, step(path), out -> {
            if (view != null) view.onFileSwitched(out);
        });
    }

    /**
     * Two kept pairs are joined. For example, startMs 10000, endMs 20000 and durationMs 60000 give
     * 0-10000 followed by 20000-60000.
     */
    public void deleteMiddle(String path, int startMs, int endMs, int durationMs) {
        make(path, new long[]{0, startMs, endMs, durationMs}, step(path), out -> {
            if (view != null) view.onFileChanged(out);
        });
    }

    /** The edited file becomes a new listed file; the original stays. */
    public void save(String path, String name) {
        if (view != null) view.showLoadingDialog();
        String target = AudioFiles.newFile(path);
        // addToLibrary runs in the success callback on the main thread, before the dialog is
        // dismissed. Its database row and duration probe therefore finish before the screen moves
        // to the file list.
        addSubscribe(AudioFiles.run(AudioCommands.convert(path, target), target).subscribe(out -> {
            AudioFiles.addToLibrary(out, name);
            if (view != null) {
                view.dismissLoadingDialog();
                view.goToFileList();
            }
        }, e -> {
            if (view != null) {
                view.dismissLoadingDialog();
                view.showToastAsync(e.getMessage());
            }
        }));
    }
}
