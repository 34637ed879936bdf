package presenter;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.List;

import app.constant.AppConstants;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;

import api.ApiClient;
import callback.AiTaskCallback;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import util.LoginNavigator;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import service.ServicePresenter;
import util.RxSchedulers;

/**
 * The transcript screens (SwitchTextDetailV3/V4Activity): order detail and its polling, saved
 * edits, AI tasks and their use counters, exports (TXT, Word, PDF with a downloaded font).
 */
public class SwitchTextDetailPresenter extends ServicePresenter<AiTaskCallback.AiTaskListener> {

    /** AI requests in flight; stopAiTask drops them. */
    private final CompositeDisposable aiCalls = new CompositeDisposable();
    private String lastOrderId = "";
    private String lastServerFileId = "";
    private String[] lastAiTask;

    private static ZldApis apis() {
        return ApiClient.getInstance().getApis();
    }

    /** Runs a call; the answer (any status) or the failure's message goes to the view if attached. */
    private <T> io.reactivex.disposables.Disposable call(Observable<BaseResponse<T>> call, Consumer<BaseResponse<T>> answer, Consumer<String> failure) {
        io.reactivex.disposables.Disposable d = call.compose(RxSchedulers.ioToMain()).subscribe(response -> {
            if (view != null) answer.accept(response);
        }, e -> {
            if (view != null) failure.accept("网络异常，请稍后再试");
        });
        addSubscribe(d);
        return d;
    }

    // ---- order ----

    public void getOrderDetail(String orderId, String serverFileId, boolean refresh) {
        lastOrderId = orderId;
        lastServerFileId = serverFileId;
        call(apis().getOrderDetail(serverFileId, orderId), r -> {
            if (r.getStatus() == 1) {
                view.showVoiceTextOrderDetail(r.getData(), refresh);
            } else {
                view.showErrorMessage(r.getMsg());
            }
        }, msg -> view.showErrorMessage(msg));
    }

    /** The poll of an order still being transcribed. */
    public void syncOrderDetail(String orderId, String serverFileId, boolean refresh) {
        getOrderDetail(orderId, serverFileId, refresh);
    }

    /** Loads the last order asked for again. */
    public void refreshData() {
        getOrderDetail(lastOrderId, lastServerFileId, true);
    }

    /**
     * Saves an edit of the given type (1 mark … 6 text): the order's plain text and its paragraph
     * JSON; the view hears onDataChanged(type).
     */
    public void updateOrderText(int type, String orderId, String textListJson, String contentNewJson, String plainText) {
        call(apis().updateOrderText(orderId, plainText, contentNewJson), r -> {
            if (r.getStatus() == 1) {
                view.onDataChanged(type);
            } else {
                view.onError(r.getMsg());
            }
        }, msg -> view.onError(msg));
    }

    // ---- AI ----

    /** Makes an AI task (keywords, summary, chapters) for an order (type "1") or a text (type "3"). */
    public void createAiTask(String orderType, String orderId, String dataType, String text) {
        lastAiTask = new String[]{orderType, orderId, dataType, text};
        aiCalls.add(call(apis().createAiTextTask(orderType, orderId, dataType, text), r -> {
            if (r.getStatus() == 1) {
                view.onAiTaskCreated(r.getData());
            } else if (r.getStatus() == -99 || r.getStatus() == -98) {
                view.onAiResult(r.getStatus());
            } else {
                view.onTaskFailed(r.getMsg());
            }
        }, msg -> view.onTaskFailed(msg)));
    }

    public void submitAiTask(String orderType, String orderId, String dataType, String text) {
        createAiTask(orderType, orderId, dataType, text);
    }

    /** Asks for the last AI task again (after a prompt or an error). */
    public void startAiTask() {
        if (lastAiTask != null) {
            createAiTask(lastAiTask[0], lastAiTask[1], lastAiTask[2], lastAiTask[3]);
        }
    }

    /** State and results of an AI task. */
    public void queryAiTask(String dataType, String taskCode) {
        aiCalls.add(call(apis().queryAiTextTask(dataType, taskCode), r -> {
            if (r.getStatus() == 1) {
                view.onAiTaskRetrieved(r.getData());
            } else {
                view.onTaskFailed(r.getMsg());
            }
        }, msg -> view.onTaskFailed(msg)));
    }

    public void queryAiTaskStatus(String dataType, String taskCode) {
        queryAiTask(dataType, taskCode);
    }

    public void logTask(String dataType, String taskCode) {
        queryAiTask(dataType, taskCode);
    }

    public void getAiTaskResult(String dataType, String taskCode) {
        queryAiTask(dataType, taskCode);
    }

    /** After a use was spent the task is read again, so the launched part shows. */
    public void reportAiUse(String dataType, String taskCode) {
        queryAiTask(dataType, taskCode);
    }

    public void stopAiTask() {
        aiCalls.clear();
    }

    /** Makes a part of a task not made yet; the view hears 1 (accepted), -99 or -98. */
    public void launchAiKeyword(String id) {
        aiCalls.add(call(apis().launchAiTextTask(id), r -> {
            if (r.getStatus() == 1 || r.getStatus() == -99 || r.getStatus() == -98) {
                view.onAiResult(r.getStatus());
            } else {
                view.onTaskFailed(r.getMsg());
            }
        }, msg -> view.onTaskFailed(msg)));
    }

    /** AI uses left (free and VIP). */
    public void fetchUseNum() {
        call(apis().getAifnUseInfo(), r -> {
            if (r.getStatus() == 1) view.onAifnUseInfo(r.getData());
        }, msg -> {
        });
    }

    public void loadUseNum() {
        fetchUseNum();
    }

    // ---- files ----

    public void exportTxt(String dir, String name, String text) {
        export(Observable.fromCallable(() -> SwitchTxtDetailPresenter.writeTxt(dir, name, text)));
    }

    public void exportWord(String dir, String name, String text) {
        export(Observable.fromCallable(() -> SwitchTxtDetailPresenter.writeWord(dir, name, text)));
    }

    public void exportPdf(String dir, String name, String text, String fontPath) {
        export(Observable.fromCallable(() -> TranslatePresenter.writePdf(dir, name, text, fontPath)));
    }

    /** The sentences as .srt subtitles (one cue a sentence, times from the transcript) in the export folder. */
    public void exportSegments(List<OrderRealTimeTextNewBean.Text> texts, String name) {
        export(Observable.fromCallable(() -> {
            StringBuilder srt = new StringBuilder();
            int cue = 1;
            for (OrderRealTimeTextNewBean.Text text : texts) {
                if (text.getDetail() == null) continue;
                for (OrderRealTimeTextNewBean.Text.Detail d : text.getDetail()) {
                    srt.append(cue++).append('\n')
                            .append(srtTime(d.getStartTime())).append(" --> ").append(srtTime(d.getEndTime())).append('\n')
                            .append(d.getSentences()).append("\n\n");
                }
            }
            File file = SwitchTxtDetailPresenter.freeFile(AppConstants.EXPORT_DIR, name, ".srt");
            java.nio.file.Files.write(file.toPath(), srt.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return file.getPath();
        }));
    }

    /** "3723004" ms as "01:02:03,004". */
    static String srtTime(String millis) {
        long ms = Long.parseLong(millis);
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    private void export(Observable<String> writing) {
        addSubscribe(writing.compose(RxSchedulers.ioToMain()).subscribe(path -> {
            if (view != null) {
                view.showToastAsync("已导出到" + path);
                view.onFileExported(path);
            }
        }, e -> {
            if (view != null) view.onError("导出失败");
        }));
    }

    /** Fetches the PDF font to path; the view hears onExportPdf(path). */
    public void downloadFile(String url, String path) {
        addSubscribe(Observable.fromCallable(() -> {
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("font " + response.code());
                }
                java.nio.file.Files.write(file.toPath(), response.body().bytes());
            }
            return path;
        }).compose(RxSchedulers.ioToMain()).subscribe(p -> {
            if (view != null) view.onExportPdf(p);
        }, e -> {
            if (view != null) view.onError("字体下载失败");
        }));
    }

    /** Fetches the order's audio from its URL into the share folder as name + extension; the view hears onFileAction(path). */
    public void loadAudioByUrl(String url, String name) {
        addSubscribe(audioFile(url, name).subscribe(p -> {
            if (view != null) view.onFileAction(p);
        }, e -> {
            if (view != null) view.onError("音频下载失败");
        }));
    }

    /** The audio to cut as a local file: a local path as it is, a URL fetched first; the view hears onFileAction(path). */
    public void prepareCut(String path, String title) {
        if (path != null && path.startsWith("http")) {
            loadAudioByUrl(path, title);
        } else if (path != null && new File(path).isFile()) {
            if (view != null) view.onFileAction(path);
        } else if (view != null) {
            view.onError("文件不存在");
        }
    }

    /** Opens the split screen on a local file too long or too big for one order. */
    public void splitAudio(String path, String title) {
        if (view == null) return;
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("key_filename", title);
        extras.putString("key_path", path);
        extras.putLong("FileSize", new File(path).length());
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), com.misatix.moduleaudioediting.activity.SplitAudioV1Activity.class).putExtras(extras));
    }

    /** Opens a file with the app the system picks for it. */
    public void openFile(Context context, File file) {
        filemanager.FileOpener.openFile(context, file);
    }

    // ---- share link, purchase ----

    /** A share link of a file in the cloud; the view hears onShareUrlLoaded. langCode "1" asks for the private link texts, which the answer always holds. */
    public void createShareLink(AudioFileBean bean, String langCode) {
        shareLink(bean.getServerFileId(), bean.getTitle());
    }

    /**
     * A share link of a transcript: type 1 an order (serverFileId of its audio), 3 a cloud file
     * without an order, 4 a built-in sample (the link of the sample's server file).
     */
    public void requestOrderText(int type, String orderId, String serverFileId, String cloudUrl, String content, String langCode, String taskCode) {
        shareLink(serverFileId, "");
    }

    private void shareLink(String serverFileId, String title) {
        call(apis().getAudioShareUrl(serverFileId, title), r -> {
            if (r.getStatus() == 1) {
                view.onShareUrlLoaded(r.getData());
            } else {
                view.onError(r.getMsg());
            }
        }, msg -> view.onError(msg));
    }

    /** Opens the purchase page. */
    public void jumpToPay() {
        if (view != null) LoginNavigator.toBuyVip(view.getHostActivity());
    }

    // ---- V2 and V3 ----

    /** The running audio job (compressing); cancelTranscription drops it. */
    private io.reactivex.disposables.Disposable audioJob;

    /** The plain text and the flat sentence list (V2) of an order; the view hears onTextSaved. */
    public void saveOrderText(String orderId, String text, String sentencesJson) {
        call(apis().saveOrderText(orderId, text, sentencesJson), r -> {
            if (r.getStatus() == 1) {
                view.onTextSaved();
            } else {
                view.onError(r.getMsg());
            }
        }, msg -> view.onError(msg));
    }

    /** The language lists (cached under "LanguageListBean"); the view hears onLanguageListLoaded, null when none came. */
    public void fetchLanguageList() {
        call(apis().getLanguageList(), r -> {
            if (r.getStatus() == 1 && r.getData() != null) {
                prefs.PreferenceUtils.put("LanguageListBean", new com.google.gson.Gson().toJson(r.getData()));
                view.onLanguageListLoaded(r.getData());
            } else {
                view.onLanguageListLoaded((cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean) null);
            }
        }, msg -> view.onLanguageListLoaded((cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean) null));
    }

    /** The languages a transcript can be translated into (each code once), from the translation list. */
    public void loadSupportLanguages() {
        call(apis().getLanguageList(), r -> {
            java.util.List<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean> list = new java.util.ArrayList<>();
            if (r.getStatus() == 1 && r.getData() != null && r.getData().getOnly_translate() != null) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                java.util.Set<String> codes = new java.util.HashSet<>();
                for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyTranslate cate : r.getData().getOnly_translate()) {
                    if (cate.getLanguage_self_code_list() == null) continue;
                    for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean.OnlyTranslate.LanguageSelfCodeList lang : cate.getLanguage_self_code_list()) {
                        if (!codes.add(lang.getLanguage_self_code())) continue;
                        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
                        json.addProperty("code_id", lang.getLanguage_self_code());
                        json.addProperty("code_name_zh", lang.getLanguage_name());
                        list.add(gson.fromJson(json, cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean.class));
                    }
                }
            }
            view.onLanguageListLoaded(list);
        }, msg -> view.onError(msg));
    }

    /** Refreshes the account (VIP state, time left) the screen's gates read, then ends the screen's loading. */
    public void loadAudioInfo() {
        call(apis().getUserDetail(), r -> {
            if (r.getStatus() == 1 && r.getData() != null) prefs.UserDataUtils.save(r.getData());
            view.dismissLoading();
        }, msg -> view.dismissLoading());
    }

    /** The order's audio (a URL, or a local file) as a file of its own named name; the view hears onAudioDownloaded(path). */
    public void downloadAudio(String url, String name) {
        addSubscribe(audioFile(url, name).subscribe(p -> {
            if (view != null) view.onAudioDownloaded(p);
        }, e -> {
            if (view != null) view.onError("音频下载失败");
        }));
    }

    /** Copies or downloads the audio at url into the share folder as name + its extension. */
    private Observable<String> audioFile(String url, String name) {
        return Observable.fromCallable(() -> {
            String ext = url.substring(url.lastIndexOf('/') + 1);
            ext = ext.contains(".") ? ext.substring(ext.lastIndexOf('.')) : "";
            if (ext.contains("?")) ext = ext.substring(0, ext.indexOf('?'));
            File file = new File(util.FileShareHelper.getShareDir(), name + ext);
            if (!url.startsWith("http")) {
                java.nio.file.Files.copy(new File(url).toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                return file.getPath();
            }
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("audio " + response.code());
                }
                java.nio.file.Files.write(file.toPath(), response.body().bytes());
            }
            return file.getPath();
        }).compose(RxSchedulers.ioToMain());
    }

    /** Export from the clicked item: the export folder is the app's own, so the view may go on at once. */
    public void exportFile(android.view.View clicked) {
        if (view != null) view.onExport(clicked);
    }

    /** PDF without a font of the caller's: the downloaded DENG.TTF when it is there, else the default font; the view hears onDocumentExported(path). */
    public void exportPdf(String dir, String name, String text) {
        String font = new File(app.AppContext.getContext().getExternalFilesDir("IdcTmp"), "DENG.TTF").getPath();
        addSubscribe(Observable.fromCallable(() -> TranslatePresenter.writePdf(dir, name, text, font)).compose(RxSchedulers.ioToMain()).subscribe(path -> {
            if (view != null) view.onDocumentExported(path);
        }, e -> {
            if (view != null) view.onError("导出失败");
        }));
    }

    /** The share link of a file in the cloud (the public link). */
    public void createShareLink(AudioFileBean bean) {
        createShareLink(bean, "0");
    }

    /**
     * A smaller copy of the audio (mono 16 kHz MP3 at 32 kbit/s) added to the file list as a new
     * file; the view hears onTaskProgress while it runs, then dismissExportTask and
     * onNewAudioCreated(its id).
     */
    public void compressAudio(String path, String name) {
        String target = util.PathUtils.getSaveDir() + cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode.encode(util.ActivityRouter.newId()) + ".mp3";
        String[] command = {"-y", "-i", path, "-vn", "-ac", "1", "-ar", "16000", "-b:a", "32k", target};
        if (view != null) view.onTaskProgress(0, "压缩中");
        audioJob = AudioFiles.run(command, target, ffmpeg.FFmpegCmd.getDuration(path), percent -> {
            if (view != null) view.onTaskProgress(percent, "压缩中");
        }).subscribe(out -> {
            AudioFileBean bean = AudioFiles.addToLibrary(out, name);
            if (view != null) {
                view.dismissExportTask();
                view.onNewAudioCreated(bean.getAudioId());
            }
        }, e -> {
            if (view != null) {
                view.dismissExportTask();
                view.onError(e.getMessage());
            }
        });
        addSubscribe(audioJob);
    }

    /** Drops the running audio job (the caller stops FFmpeg itself). */
    public void cancelTranscription() {
        if (audioJob != null) audioJob.dispose();
    }

    @Override
    public void detachView() {
        aiCalls.clear();
        super.detachView();
    }
}
