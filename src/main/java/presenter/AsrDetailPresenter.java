package presenter;

import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import api.ApiClient;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import contract.AsrDetailContract;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import prefs.UserDataUtils;
import service.ServicePresenter;
import util.RxSchedulers;

/**
 * The saved live-transcript screen's work: AI summary/keyword tasks and uses, the share link, the
 * accurate-transcription order's detail and saved text, the user's data, and exports (txt, Word,
 * PDF with a downloaded font, SRT subtitles).
 */
public class AsrDetailPresenter extends ServicePresenter<AsrDetailContract.AsrViewCallback> {

    private static ZldApis apis() {
        return ApiClient.getInstance().getApis();
    }

    /** Runs a call; the answer (any status) or the failure's message goes to the view if attached. */
    private <T> void call(Observable<BaseResponse<T>> call, Consumer<BaseResponse<T>> answer, Consumer<String> failure) {
        addSubscribe(call.compose(RxSchedulers.ioToMain()).subscribe(response -> {
            if (view != null) answer.accept(response);
        }, e -> {
            if (view != null) failure.accept("网络异常，请稍后再试");
        }));
    }

    // ---- AI summary and keywords ----

    public void createAiTask(String orderType, String orderId, String dataType, String text) {
        call(apis().createAiTextTask(orderType, orderId, dataType, text), r -> {
            if (r.getStatus() == 1) {
                view.showCreateAiTextTask(r.getData());
            } else if (r.getStatus() == -99 || r.getStatus() == -98) {
                view.onAiUseResult(r.getStatus());
            } else {
                view.onAiTaskFailed(r.getMsg());
            }
        }, msg -> view.onAiTaskFailed(msg));
    }

    public void createTextOrder(String orderType, String orderId, String dataType, String text) {
        createAiTask(orderType, orderId, dataType, text);
    }

    /** The task's state and results (summary, keywords) by its code. */
    public void queryAiTask(String dataType, String taskCode) {
        call(apis().queryAiTextTask(dataType, taskCode), r -> {
            if (r.getStatus() == 1) {
                view.onAiTaskResult(r.getData());
            } else {
                view.onAiTaskFailed(r.getMsg());
            }
        }, msg -> view.onAiTaskFailed(msg));
    }

    public void requestAiTask(String dataType, String taskCode) {
        queryAiTask(dataType, taskCode);
    }

    public void requestTextTask(String dataType, String taskCode) {
        queryAiTask(dataType, taskCode);
    }

    public void convertAndUpload(String dataType, String taskCode) {
        queryAiTask(dataType, taskCode);
    }

    public void orderRealtimDetailByServer(String dataType, String taskCode) {
        queryAiTask(dataType, taskCode);
    }

    /** Makes a part not made yet (the keywords); the view hears 1 (accepted), -99 or -98. */
    public void launchAiKeyword(String id) {
        call(apis().launchAiTextTask(id), r -> {
            if (r.getStatus() == 1 || r.getStatus() == -99 || r.getStatus() == -98) {
                view.onAiUseResult(r.getStatus());
            } else {
                view.onAiTaskFailed(r.getMsg());
            }
        }, msg -> view.onAiTaskFailed(msg));
    }

    public void loadAiUseInfo() {
        call(apis().getAifnUseInfo(), r -> {
            if (r.getStatus() == 1) {
                view.showAifnUseInfo(r.getData());
            }
        }, msg -> {
        });
    }

    /** The AI keyword/summary uses left (free and VIP), asked for when the screen opens. */
    public void initKeyWorldData() {
        loadAiUseInfo();
    }

    /** Fetches the language lists, caches them (key "LanguageListBean") and hands them to the view; null when none came. */
    public void requestTtsList() {
        call(apis().getLanguageList(), r -> {
            if (r.getStatus() == 1 && r.getData() != null) {
                prefs.PreferenceUtils.put("LanguageListBean", new com.google.gson.Gson().toJson(r.getData()));
                view.onLanguageListLoaded(r.getData());
            } else {
                view.onLanguageListLoaded(null);
            }
        }, msg -> view.onLanguageListLoaded(null));
    }

    public void loadAiUseCount() {
        loadAiUseInfo();
    }

    public void queryAiUseNum() {
        loadAiUseInfo();
    }

    public void getUseNum() {
        loadAiUseInfo();
    }

    // ---- share link, order, user ----

    public void createShareLink(AudioFileBean bean) {
        shareLink(bean.getServerFileId(), bean.getTitle());
    }

    /** A share link for a file already in the cloud (its server id). */
    public void createTranscribeTask(int mode, String orderId, String serverFileId, String cloudUrl, String content,
                                     String privateFlag, String taskCode) {
        shareLink(serverFileId, "");
    }

    private void shareLink(String serverFileId, String title) {
        call(apis().getAudioShareUrl(serverFileId, title), r -> {
            if (r.getStatus() == 1) {
                view.onShareUrlResult(r.getData());
            } else {
                view.showMessage(r.getMsg());
            }
        }, msg -> view.showMessage(msg));
    }

    /** The accurate-transcription order of a file (status, text) from the backend. */
    public void audioDetailByServer(String orderId, String serverFileId, boolean showToast) {
        call(apis().getOrderDetail(serverFileId, orderId), r -> {
            if (r.getStatus() == 1) {
                view.showVoiceTextOrderDetail(r.getData(), showToast);
            } else if (showToast) {
                view.showMessage(r.getMsg());
            }
        }, msg -> {
            if (showToast) view.showMessage(msg);
        });
    }

    public void querySwitchOrder(String orderId, String serverFileId, boolean showToast) {
        audioDetailByServer(orderId, serverFileId, showToast);
    }

    public void syncServerFile(String orderId, String serverFileId, boolean showToast) {
        audioDetailByServer(orderId, serverFileId, showToast);
    }

    /** Saves the edited text and sentences (JSON) of the order. */
    public void updateOrderText(String orderId, String text, String sentencesJson, String type) {
        call(apis().saveOrderText(orderId, text, sentencesJson), r -> {
            if (r.getStatus() == 1) {
                view.onSaveTextSuccess();
            } else {
                view.showMessage(r.getMsg());
            }
        }, msg -> view.showSaveResult(false));
    }

    public void refreshUserInfo() {
        call(apis().getUserDetail(), r -> {
            if (r.getStatus() == 1) {
                UserDataUtils.save(r.getData());
                view.onRefreshData();
            }
        }, msg -> {
        });
    }

    // ---- exports ----

    /** The PDF font, fetched to path; the view then exports the PDF. */
    public void downloadFont(String url, String path) {
        addSubscribe(Observable.fromCallable(() -> {
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("font " + response.code());
                }
                java.nio.file.Files.write(file.toPath(), response.body().bytes());
            }
            return path;
        }).compose(RxSchedulers.ioToMain()).subscribe(p -> {
            if (view != null) view.onExportPdf(p);
        }, e -> {
            if (view != null) view.showMessage("字体下载失败");
        }));
    }

    public void exportTxt(String dir, String name, String text) {
        export(Observable.fromCallable(() -> SwitchTxtDetailPresenter.writeTxt(dir, name, text)));
    }

    public void exportWord(String dir, String name, String text) {
        export(Observable.fromCallable(() -> SwitchTxtDetailPresenter.writeWord(dir, name, text)));
    }

    public void exportPdf(String dir, String name, String text, String fontPath) {
        export(Observable.fromCallable(() -> TranslatePresenter.writePdf(dir, name, text, fontPath)));
    }

    /** The PDF once its font is at fontPath (the view calls this when the font download ends). */
    public void exportDocument(String dir, String name, String text, String fontPath) {
        exportPdf(dir, name, text, fontPath);
    }

    /** Subtitles (SRT) of the live sentences, named after the language shown, in the export folder. */
    public void exportSubtitle(List<RealTimeTextBean> sentences, String name) {
        export(Observable.fromCallable(() -> writeSrt(app.constant.AppConstants.EXPORT_DIR, name, sentences)));
    }

    public static String writeSrt(String dir, String name, List<RealTimeTextBean> sentences) throws IOException {
        File file = SwitchTxtDetailPresenter.freeFile(dir, name, ".srt");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            int n = 1;
            for (RealTimeTextBean s : sentences) {
                w.write(n++ + "\n" + srtTime(s.getStart_time()) + " --> " + srtTime(s.getEnd_time()) + "\n"
                        + s.getSentences().trim() + "\n\n");
            }
        }
        return file.getPath();
    }

    /** 3723500 ms is 01:02:03,500. */
    static String srtTime(long ms) {
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** An export button was tapped: the view checks the content and picks the format by the view. */
    public void exportDocument(View clicked) {
        if (view != null) view.onExportItemClick(clicked);
    }

    public void startExport(View clicked) {
        exportDocument(clicked);
    }

    public void handleExport(View clicked) {
        exportDocument(clicked);
    }

    private void export(Observable<String> writing) {
        addSubscribe(writing.compose(RxSchedulers.ioToMain())
                .subscribe(path -> {
                    if (view != null) view.showMessage("已导出到" + path);
                }, e -> {
                    if (view != null) view.showMessage("导出失败");
                }));
    }
}
