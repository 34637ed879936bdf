/*
 * Three translation calls share one backend service: translate and translateText both send content
 * with a language code but handle the answer differently, while translateList sends a JSON array
 * of sentences. The export methods reuse SwitchTxtDetailPresenter's static writers and its
 * freeFile naming, and writePdf adds a PDF writer built on iText. downloadFont fetches the font
 * file that exportPdf later reads from its path. Callbacks here are plain lambdas, so view is the
 * presenter's own field, and each result is dropped when no view is attached.
 */
package presenter;

import android.view.View;

import api.ApiClient;
import contract.TranslateContract;
import io.reactivex.Observable;
import service.ServicePresenter;
import util.RxSchedulers;

/** Translates through the backend and writes the translation out as .txt or Word .doc. */
public class TranslatePresenter extends ServicePresenter<TranslateContract.View> {

    public void translate(String content, String lang) {
        // No handleResult here: the raw response comes through so its status and message can be
        // inspected below.
        addSubscribe(ApiClient.getInstance().getApis().translateContent(content, lang)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view == null) return;
                    // A status other than 1 is a failure: the server's message goes to both
                    // showError and showFailure, and no translation is shown.
                    if (response.getStatus() != 1) {
                        view.showError(response.getMsg());
                        view.showFailure(response.getMsg());
                        return;
                    }
                    // On success, a message other than the usual success text is still shown, then
                    // the data goes to both showTranslation and onTranslateSuccess.
                    if (!"成功".equals(response.getMsg())) {
                        view.showMessage(response.getMsg());
                    }
                    view.showTranslation(response.getData());
                    view.onTranslateSuccess(response.getData());
                }, e -> {
                    if (view != null) {
                        // Network and parsing errors get a fixed text rather than the exception's
                        // message.
                        view.showError("翻译失败，请检查网络");
                        view.showFailure("翻译失败，请检查网络");
                    }
                }));
    }

    /** Each sentence of a JSON array translated, in order. */
    public void translateList(String jsonSentences, String lang) {
        addSubscribe(ApiClient.getInstance().getApis().translateList(jsonSentences, lang)
                .compose(RxSchedulers.ioToMain())
                .doOnNext(r -> { if (view != null && r.getStatus() == 1 && !"成功".equals(r.getMsg())) view.showMessage(r.getMsg()); })
                .compose(RxSchedulers.handleResult())
                .subscribe(list -> {
                    if (view != null) view.onTranslateListSuccess(list);
                }, e -> {
                    // Errors raised by handleResult and by the network both arrive here and show
                    // their own message.
                    if (view != null) {
                        view.showError(e.getMessage());
                        view.showFailure(e.getMessage());
                    }
                }));
    }

    /** The whole text translated as one string (lines kept). */
    public void translateText(String content, String lang) {
        // Same endpoint as translate, but handleResult delivers the data alone, and errors reach
        // only showError.
        addSubscribe(ApiClient.getInstance().getApis().translateContent(content, lang)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribe(text -> {
                    if (view != null) view.onTranslateTextSuccess(text);
                }, e -> {
                    if (view != null) view.showError(e.getMessage());
                }));
    }

    /** Fetches the PDF font to path (its folder is made). */
    public void downloadFont(String url, String path) {
        addSubscribe(Observable.fromCallable(() -> {
            java.io.File file = new java.io.File(path);
            file.getParentFile().mkdirs();
            // try-with-resources closes the OkHttp response; the whole body is read into memory
            // before it is written.
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                // An unsuccessful response fails with its HTTP status code in the message, which
                // the error branch then replaces with a fixed text.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("font " + response.code());
                }
                java.nio.file.Files.write(file.toPath(), response.body().bytes());
            }
            return path;
        }).compose(RxSchedulers.ioToMain()).subscribe(p -> {
            if (view != null) {
                // Both callbacks get the same path, onFontDownloaded first.
                view.onFontDownloaded(p);
                view.onDownloadFontSuccess(p);
            }
        }, e -> {
            if (view != null) view.showError("字体下载失败");
        }));
    }

    /** The text as a PDF in the given font (Identity-H), or the default font when it cannot be read. */
    public void exportPdf(String dir, String name, String text, String fontPath) {
        export(Observable.fromCallable(() -> writePdf(dir, name, text, fontPath)));
    }

    public static String writePdf(String dir, String name, String text, String fontPath) throws java.io.IOException {
        // An existing PDF of the same name is kept; the new one gets a millisecond suffix from
        // freeFile.
        java.io.File file = SwitchTxtDetailPresenter.freeFile(dir, name, ".pdf");
        com.itextpdf.kernel.pdf.PdfDocument pdf = new com.itextpdf.kernel.pdf.PdfDocument(new com.itextpdf.kernel.pdf.PdfWriter(file));
        pdf.getDocumentInfo().setTitle(name);
        // The true argument is iText's immediateFlush, so pages are written out as they are laid
        // out.
        com.itextpdf.layout.Document document = new com.itextpdf.layout.Document(pdf, com.itextpdf.kernel.geom.PageSize.A4, true);
        com.itextpdf.kernel.font.PdfFont font;
        try {
            // The font is loaded with IDENTITY_H and embedding off; any IOException, such as a
            // missing font file, falls back to iText's standard font.
            font = com.itextpdf.kernel.font.PdfFontFactory.createFont(fontPath, com.itextpdf.io.font.PdfEncodings.IDENTITY_H, false);
        } catch (java.io.IOException e) {
            font = com.itextpdf.kernel.font.PdfFontFactory.createFont();
        }
        document.add(new com.itextpdf.layout.element.Paragraph(text).setFont(font).setFontSize(12f)
                .setFontColor(new com.itextpdf.kernel.colors.DeviceRgb(0, 0, 0)));
        // Closing the Document also closes the PdfDocument and its writer, which completes the
        // file; the path is returned only after that.
        document.close();
        return file.getPath();
    }

    public void exportDocument(View clicked) {
        if (view != null) view.onExport(clicked);
    }

    public void exportTxt(String dir, String name, String text) {
        export(Observable.fromCallable(() -> SwitchTxtDetailPresenter.writeTxt(dir, name, text)));
    }

    public void exportWord(String dir, String name, String text) {
        export(Observable.fromCallable(() -> SwitchTxtDetailPresenter.writeWord(dir, name, text)));
    }

    private void export(Observable<String> writing) {
        addSubscribe(writing.compose(RxSchedulers.ioToMain())
                .subscribe(path -> {
                    if (view != null) view.showMessage("已导出到" + path);
                }, e -> {
                    if (view != null) view.showError("导出失败");
                }));
    }
}
