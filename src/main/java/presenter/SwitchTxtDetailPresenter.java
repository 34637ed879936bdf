/*
 * Loads an order's detail, saves edited text, and turns text into files. exportTxt and exportWord
 * wrap the static writers in Observable.fromCallable so the disk work runs on the io scheduler,
 * and export reports the resulting path, or a fixed failure text, on the main thread. Both writers
 * pick their target through freeFile, so an existing file is not overwritten. Every callback goes
 * through host() and checks it for null, because a response may arrive after the view is detached.
 */
package presenter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import android.view.View;

import api.ApiClient;
import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.SwitchTxtDetailContract;
import io.reactivex.Observable;
import service.ServicePresenter;
import util.RxSchedulers;
import utils.WordUtils;

/** Loads and saves an order's plain text and writes it out as a .txt or Word .doc file. */
public class SwitchTxtDetailPresenter extends ServicePresenter<SwitchTxtDetailContract.View> {

    public void loadDetail(String orderId, String voiceId) {
        addSubscribe(ApiClient.getInstance().getApis().getOrderDetail(voiceId, orderId)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<VoiceTextOrderDetailBean>(view) {
                    @Override
                    public void onNext(VoiceTextOrderDetailBean bean) {
                        // The bean arrives only after handleResult has produced it from the server
                        // response; with no view attached it is simply dropped.
                        if (host() != null) host().showDetail(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (host() != null) host().showError(e.getMessage());
                    }
                }));
    }

    public void saveContent(String orderId, String content) {
        addSubscribe(ApiClient.getInstance().getApis().saveOrderContent(orderId, content)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<Object>(view) {
                    @Override
                    public void onError(Throwable e) {
                        if (host() != null) host().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // On success the confirmation is shown first, then the screen is switched
                        // back to view mode, in that order.
                        if (host() != null) {
                            host().showMessage("保存成功");
                            host().showViewMode();
                        }
                    }
                }));
    }

    /** Files go to the app's own folder, which needs no storage permission. */
    public void exportDocument(View clicked) {
        // Nothing is written here; the view decides the format and then calls exportTxt or
        // exportWord.
        if (host() != null) host().onExport(clicked);
    }

    public void exportTxt(String dir, String name, String text) {
        // fromCallable defers writeTxt until subscription, so the write runs on the io thread
        // chosen in export, and an IOException becomes the error branch.
        export(Observable.fromCallable(() -> writeTxt(dir, name, text)));
    }

    public void exportWord(String dir, String name, String text) {
        export(Observable.fromCallable(() -> writeWord(dir, name, text)));
    }

    /** Writes the text as dir/name.txt (UTF-8) and answers the path. */
    public static String writeTxt(String dir, String name, String text) throws IOException {
        File file = freeFile(dir, name, ".txt");
        // Files.write creates the file or truncates an existing one; freeFile has already picked a
        // name that was free at that moment.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** A Word .doc made from the asset word_template.doc, its $content$ replaced by the text. */
    public static String writeWord(String dir, String name, String text) throws IOException {
        File file = freeFile(dir, name, ".doc");
        // try-with-resources closes the asset stream even when fillTemplate throws.
        try (InputStream template = AppContext.getContext().getAssets().open("word_template.doc")) {
            WordUtils.fillTemplate(template, file.getPath(), Collections.singletonMap("$content$", text));
        }
        return file.getPath();
    }

    /** The attached view (observers have their own field named view). */
    private SwitchTxtDetailContract.View host() {
        return view;
    }

    private void export(Observable<String> writing) {
        // Any failure, from folder creation to the write itself, shows the same fixed text; the
        // exception's own message is not shown.
        addSubscribe(writing.compose(RxSchedulers.ioToMain())
                .subscribe(path -> {
                    if (host() != null) host().showMessage("已导出到" + path);
                }, e -> {
                    if (host() != null) host().showError("导出失败");
                }));
    }

    /** dir/name + ext, or dir/name_millis + ext when that file already exists. */
    public static File freeFile(String dir, String name, String ext) throws IOException {
        File folder = new File(dir);
        // mkdirs runs only when the folder is missing; false from it means the path still is not a
        // directory, for example because a plain file has that name.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, name + ext);
        // Example: dir "/d", name "n", ext ".txt" gives /d/n.txt, or /d/n_<current millis>.txt
        // when /d/n.txt already exists; the suffixed name is not checked again.
        return file.exists() ? new File(folder, name + "_" + System.currentTimeMillis() + ext) : file;
    }
}
