/*
 * Hosts an AgentWeb page in a popup and links it to the host activity: certificate errors cancel
 * loads, non-http links open as external intents, script alerts become app dialogs, and page file
 * inputs pass through a storage-permission flow into a single-image picker whose Uri is returned
 * to the page. showWebPage fills the container made in onCreateContentView and must run before
 * showPopupWindow or dismiss, which use agentWeb. When asked, it also starts a log chain:
 * reportErrorLogs prunes old logs, uploadLogFile gets temporary credentials, uploadToOss stores
 * the file in an OSS bucket, and handleUploadResult clears the log and reports the key.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import dialog.DialogConfig;
import dialog.EnableDialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.ReportErrorLogBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.yanzhenjie.album.AlbumFile;

import androidx.annotation.NonNull;

import util.ActivityRouter;
import util.AgreementNavigator;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import util.FileUtils;
import util.LocalFileUtils;
import util.PermissionUtils;
import util.RxSchedulers;
import util.WordCountUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prefs.PreferenceUtils;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import razerdp.basepopup.BasePopupWindow;

import app.AppContext;

import dialog.ConfirmDialog;

import paths.PathConfig;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

import api.ApiClient;

import oss.OssConfig;

/**
 * 描述：WebView弹窗
 */
public class WebviewPop extends BasePopupWindow {

    /**
     * Created in showWebPage and null until then; showPopupWindow and dismiss both dereference it.
     */
    public AgentWeb agentWeb;
    public View rootView;
    public ItemClickListener listener;
    public FrameLayout webContainer;
    /**
     * Pending page file-input callbacks: fileCallback takes one Uri and filePathsCallback takes an
     * array. Each is answered once and then set to null, so the same request is never answered
     * twice.
     */
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> filePathsCallback;
    public Activity activity;
    public EnableDialog enableDialog;
    public ConfirmDialog confirmDialog;
    /**
     * Set to false after a non-http link is handed to another app, and set back to true when a
     * download starts.
     */
    public boolean canOpenExternal = true;
    /**
     * Request code for the ACTION_GET_CONTENT choosers; onActivityResult handles only this code.
     */
    public static final int REQUEST_CODE_CHOOSE = 0;

    /**
     * Keeps the Activity for intents, dialogs and permission requests, and places the popup with
     * Gravity.BOTTOM.
     */
    public WebviewPop(Activity activity, String webUrl) {
        super(activity);
        this.activity = activity;
        setPopupGravity(Gravity.BOTTOM);
    }

    @SuppressLint("JavascriptInterface")
    public void showWebPage(String url, Activity activity, int is_upload) {
        this.activity = activity;
        // When is_upload is 1, the log upload chain starts before the page is built; it runs
        // through Rx and does not hold up loading.
        if (is_upload == 1) {
            reportErrorLogs(activity, true, Arrays.asList(PathConfig.LOG_FILE));
        }
        // Builds the web view into webContainer and fills it in both directions (-1 is
        // MATCH_PARENT). It uses a translucent progress indicator and an error layout whose reload
        // view is error_reload_tv, then starts loading url.
        agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(activity.getResources().getColor(R.color.translucent), 0)
                .setMainFrameErrorView(R.layout.layout_webview_error, R.id.error_reload_tv)
                .createAgentWeb()
                .ready()
                .go(url);
        WebView webView = agentWeb.getWebCreator().getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        webSettings.setDisplayZoomControls(false);//设置不显示缩放控件
        webSettings.setUseWideViewPort(true); // 设置使用的是WideViewport
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//适应内容大小
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Exposes this popup object to page scripts as the global named android.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of proceeding, so a page with
                // an invalid certificate does not load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView arg0, String arg1) {
                // http and https URLs stay in the WebView, since returning false lets it load
                // them. Any other scheme, such as a tel: link, is sent to the system as
                // ACTION_VIEW. True is returned even if no app can handle the link, so the WebView
                // never tries to load it itself.
                if (arg1.startsWith("http")) {
                    return false;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arg1));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                        canOpenExternal = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClientImpl());
        // Downloads are not fetched here; the listener only resets canOpenExternal.
        webView.setDownloadListener((url1, userAgent, contentDisposition,
                                     mimeType, contentLength) -> onDownload(url1, userAgent, contentDisposition, mimeType, contentLength));
    }

    /**
     * Handles page alerts and file inputs. The three open methods that are not overrides store a
     * single-Uri callback and launch a system chooser; the host activity must pass the chooser's
     * result to handleActivityResult.
     */
    public class WebChromeClientImpl extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new StringBuilder("onJsConfirm,url: ").append(url);
            // The alert appears as a ConfirmDialog, but result.cancel() answers the page at once,
            // so the script continues without waiting for the user. Returning true suppresses the
            // WebView's own alert dialog.
            showJsAlertDialog(message);
            result.cancel();
            return true;
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
        public void openImageChooser(ValueCallback<Uri> uploadFile) {
            fileCallback = uploadFile;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            // CATEGORY_OPENABLE limits the chooser to content that can be opened as a stream; the
            // pick comes back with REQUEST_CODE_CHOOSE.
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_CHOOSE);
        }
        public void openFileBrowser(ValueCallback fileUploadCallbackFirst, String fileUploadCallbackSecond) {
            fileCallback = fileUploadCallbackFirst;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_CODE_CHOOSE);
        }
        public void openMediaChooser(ValueCallback<Uri> fileUploadCallbackFirst, String fileUploadCallbackSecond, String fileUploadCallbackThird) {
            fileCallback = fileUploadCallbackFirst;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_CHOOSE);
        }
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFiles, FileChooserParams fileChooserParams) {
            // The callback is stored before any dialog appears, so every later path (pick, cancel
            // or denial) can answer it. Returning true tells the WebView the app will answer it.
            filePathsCallback = uploadFiles;
            // When DialogConfig.isNeedPermission() is true the album opens at once; otherwise the
            // permission explanation dialog comes first.
            if (DialogConfig.isNeedPermission()) {
                WebviewPop.this.openFileChooser();
            } else {
                showPermissionDialog();
            }
            return true;
        }
    }

    @Override
    public View onCreateContentView() {
        // initViews must run here, because showWebPage needs the webContainer it looks up.
        rootView = createPopupById(R.layout.layout_pop_web);
        initViews();
        return rootView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.createShowAnimator(rootView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(rootView);
    }

    @Override
    public void showPopupWindow() {
        // Resumes the web view through AgentWeb's lifecycle before the popup appears.
        agentWeb.getWebLifeCycle().onResume();
        super.showPopupWindow();
    }

    @Override
    public void dismiss() {
        agentWeb.getWebLifeCycle().onDestroy();
        // Runs AgentWeb's destroy callback before the popup closes; the close view also comes
        // through here.
        super.dismiss();
    }

    @SuppressLint("JavascriptInterface")
    public final void initViews() {
        webContainer = rootView.findViewById(R.id.fl_container_web_view);
        rootView.findViewById(R.id.view_finsh).setOnClickListener(view -> dismiss());
    }

    private void onDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        canOpenExternal = true;
    }

    public void showPermissionDialog() {
        boolean isRefused = (boolean) PreferenceUtils.get("is_refuse_write_permission", false);
        // A user who refused before and still has not granted storage gets only a tip, and the
        // pending callbacks are answered with null so the page is not left waiting. Otherwise the
        // explanation dialog is created once and reused, and confirming it requests the
        // permission.
        if (!PermissionUtils.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && isRefused) {
            AgreementNavigator.showPermissionTip(activity, activity.getResources().getString(R.string.permission_refuse_write_and_read));
            cancelFileCallbacks();
            return;
        }
        if (enableDialog == null) {
            enableDialog = new EnableDialog(activity, DialogConfig.getDefault());
        }
        enableDialog.setOnDialogClickListener(this::onPermissionConfirmed);
        enableDialog.show();
    }

    public void showJsAlertDialog(String content) {
        if (confirmDialog != null) {
            confirmDialog = null;
        }
        // A new dialog is built for each alert, so the listener dismisses the dialog that shows
        // this message; both buttons only close it.
        confirmDialog = new ConfirmDialog(activity, content, "false", "确定");
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void onClose() {}
        });
        confirmDialog.show();
    }

    private void onPermissionConfirmed() {
        requestWritePermission();
    }

    public final void requestWritePermission() {
        // The activity must be a FragmentActivity, or this cast throws. requestEach emits one
        // Permission for the single permission requested, and the explanation dialog is closed
        // whatever the answer.
        new CompositeDisposable().add(new RxPermissions((FragmentActivity) activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.ioToMain()).subscribeWith(new ErrorAwareObserver<Permission>(null) {
                    @Override
                    public void onNext(Permission permission) {
                        if (enableDialog != null) enableDialog.dismiss();
                        // A grant opens the album. A plain denial and a permanent denial both
                        // store the refusal flag, which makes showPermissionDialog go straight to
                        // the tip next time, and both answer the page with null.
                        if (permission.granted) {
                            // 用户同意了
                            openFileChooser();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 需要再次获取
                            PreferenceUtils.put("is_refuse_write_permission", true);
                            cancelFileCallbacks();
                        } else {
                            // 不再询问
                            AgreementNavigator.showPermissionTip(activity, activity.getResources().getString(R.string.permission_refuse_write_and_read));
                            PreferenceUtils.put("is_refuse_write_permission", true);
                            cancelFileCallbacks();
                        }
                    }
                }));
    }

    public final void openFileChooser() {
        // Opens a single-choice image album without a camera, in three columns. A pick goes to
        // handleAlbumResult, and a cancel answers both pending callbacks with null.
        Album.image(activity)
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(this::handleAlbumResult)
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String s) {
                        if (fileCallback != null) {
                            fileCallback.onReceiveValue(null);
                            fileCallback = null;
                        }
                        if (filePathsCallback != null) {
                            filePathsCallback.onReceiveValue(null);
                            filePathsCallback = null;
                        }
                    }
                })
                .start();
    }

    private void handleAlbumResult(ArrayList<AlbumFile> result) {
        // An empty or null result is treated like a cancel.
        if (result == null || result.size() == 0) {
            if (fileCallback!=null){
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }

            if (filePathsCallback!=null){
                filePathsCallback.onReceiveValue(null);
                filePathsCallback = null;
            }
            return;
        }
        String path = result.get(0).getPath();
        // A chosen path that no longer exists is reported with a short toast and answered with
        // null.
        if (!FileUtils.isFileExists(path)){
            ToastUtils.showShort("图片异常");
            cancelFileCallbacks();
            return;
        }
        // From API 21 the array callback from onShowFileChooser gets one file Uri; older levels
        // answer the single-Uri callback.
        if (Build.VERSION.SDK_INT >= 21) {
            Uri[] results = new Uri[]{UriUtils.file2Uri(new File(path))};
            filePathsCallback.onReceiveValue(results);
        } else {
            Uri uri = UriUtils.file2Uri(new File(path));
            fileCallback.onReceiveValue(uri);
        }
    }

    /**
     * Delivering null tells the WebView that no file was chosen, and it needs that answer before
     * the page can ask for files again. Each callback is cleared after use.
     */
    private void cancelFileCallbacks() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(null);
            filePathsCallback = null;
        }
    }

    /** The live screens' name for showWebPage. */
    public void loadUrl(String url, Activity activity, int is_upload) {
        showWebPage(url, activity, is_upload);
    }

    /** The live screens' name for onActivityResult. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results for REQUEST_CODE_CHOOSE are delivered. The chosen Uri comes from
        // data.getData() and is wrapped in a one-element array from Lollipop on.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri[] results = null;
                    results = new Uri[]{data.getData()};
                    filePathsCallback.onReceiveValue(results);
                } else {
                    Uri result = data.getData();
                    fileCallback.onReceiveValue(result);
                }
                break;
        }
    }

    /**
     * 上传错误日志文件
     */
    public void reportErrorLogs(Context context, boolean is_pop, List<String> pathList) {
        // Lists the local text files for pathList, then in onNext stops if there are none. It then
        // deletes files older than three days and uploads the shared log file when the saved
        // config's auto-report switch is on and any files remain.
        new CompositeDisposable().add(Observable.create(new ObservableOnSubscribe<List<LocalTextFileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalTextFileBean>> emitter) throws Exception {
                List<LocalTextFileBean> list = LocalFileUtils.getLocalTextFiles(context, is_pop, pathList);
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<List<LocalTextFileBean>>(null) {
                    @Override
                    public void onNext(List<LocalTextFileBean> list) {
                        if (list != null && list.size() > 0) {
                            String reportStr = (String) PreferenceUtils.get("report", "");
                            // Without a saved config string, nothing is pruned or uploaded.
                            if (TextUtils.isEmpty(reportStr)) {
                                return;
                            }
                            try {
                                Gson gson = new Gson();
                                ReportErrorLogBean reportErrorLogBean = gson.fromJson(reportStr, new TypeToken<ReportErrorLogBean>() {
                                }.getType());
                                //移除超过三天的错误日志文件
                                long time = System.currentTimeMillis();
                                // Three days in milliseconds: 3 * 24 * 3600 * 1000 = 259,200,000,
                                // which fits in an int before it is subtracted from the long time.
                                time -= 3 * 24 * 3600 * 1000;
                                for (int i = 0; i < list.size(); i++) {
                                    // Files edited before the cutoff are deleted from disk and
                                    // removed from the list; i-- keeps the loop on the element
                                    // that slid into the freed slot.
                                    if (list.get(i).getEdit_time() < time) {
                                        File file = new File(list.get(i).getPath());
                                        if (file.exists()) file.delete();
                                        list.remove(i);
                                        i--;
                                    }
                                }
                                //当配置文件中开关是开启，且还有日志文件
                                if (reportErrorLogBean.getLog_report().getReport_auto().getOnoff().equals("on") && list.size() > 0) {
                                    boolean isCrsFile = false;
                                    // Both branches upload the same LOG_FILE when it has text. A
                                    // file whose name starts with CRS_ only changes which check
                                    // runs, and the flag keeps the second check from uploading
                                    // again.
                                    for (LocalTextFileBean file : list) {
                                        if (file.getName().startsWith("CRS_")) {
                                            String logStr = WordCountUtils.readFileText(new File(PathConfig.LOG_FILE));
                                            if (!TextUtils.isEmpty(logStr)) {
                                                new StringBuilder("有错误日志准备上传云端=").append(logStr);
                                                uploadLogFile(PathConfig.LOG_FILE);
                                            }
                                            isCrsFile = true;
                                            break;
                                        }
                                    }
                                    if (isCrsFile == false) {
                                        String logStr = WordCountUtils.readFileText(new File(PathConfig.LOG_FILE));
                                        if (!TextUtils.isEmpty(logStr)) {
                                            new StringBuilder("行为日志大于配置条数准备上传云端=").append(logStr);
                                            uploadLogFile(PathConfig.LOG_FILE);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    public void uploadLogFile(String path) {
        // Fetches temporary storage credentials from the API and passes them to uploadLog;
        // failures go to ErrorAwareObserver's handling.
        new CompositeDisposable().add(ApiClient.getApi().getStsAccount("", "3").compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ErrorAwareObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onNext(GetStsAccountBean accountBean) {
                        uploadLog(accountBean, path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    public void uploadLog(GetStsAccountBean accountBean, String path) {
        // uploadToOss runs inside Observable.create, so the progress Doubles and the final object
        // key String arrive on one stream, and handleUploadResult tells them apart by type.
        new CompositeDisposable().add(Observable.create(emitter -> uploadToOss(path, accountBean, emitter))
                .compose(RxSchedulers.ioToMain())
                .subscribe(
                        v -> handleUploadResult(path, v),
                        throwable -> handleUploadError(throwable)));
    }

    /**
     * The object key is the account's file_dir, then a new id, a dot and the file name; for
     * example dir "d/", id "x1" and "a.log" give "d/x1.a.log". putObject returns only after the
     * upload ends, so the key is emitted only on success, and a thrown exception reaches
     * handleUploadError.
     */
    public static void uploadToOss(String path, GetStsAccountBean account, ObservableEmitter<Object> emitter) throws Exception {
        String fileName = FileUtils.getFileName(path);
        String id = ActivityRouter.newId();
        String name = id + "." + fileName;
        String objectName = account.getFile_dir() + name;
        OSSClient client = new OSSClient(AppContext.getContext(), account.getEndpoint(),
                OssConfig.credentialProvider(account.getAccesskey(), account.getAccesskeysecret(), account.getSecuritytoken()),
                OssConfig.clientConfiguration());
        PutObjectRequest request = new PutObjectRequest(account.getBucketname(), objectName, path);
        request.setProgressCallback((req, bytes, all) -> onUploadProgress(emitter, req, bytes, all));
        client.putObject(request);
        emitter.onNext(objectName);
        emitter.onComplete();
    }

    public static void onUploadProgress(ObservableEmitter<Object> emitter, PutObjectRequest request,
                                        long currentSize, long totalSize) {
        // Clamps the sizes so the ratio is never negative and never divides by zero. For example,
        // 512 of 2048 bytes emits 0.25, and a total below 1 is replaced by 100.
        currentSize = currentSize < 0 ? 0 : currentSize;
        totalSize = totalSize < 1 ? 100 : totalSize;
        double progress = (double) currentSize / totalSize;
        emitter.onNext(progress);
    }

    private void handleUploadResult(String path, Object result) throws Exception {
        if (result instanceof String) {
            StringBuilder builder = new StringBuilder("上传成功：").append(path).append("==");
            String resUrl = (String) result;
            builder.append(resUrl);
            // After a successful upload the log is emptied and the file at path is deleted. Then
            // the object key, not a full URL, is reported to the server.
            WordCountUtils.clearFile(PathConfig.LOG_FILE);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            uploadErrorLog(resUrl);
        } else if (result instanceof Double) {
            // Turns a progress ratio into a whole percentage by truncation, so 0.257 gives 25.
            int cursor = (int) ((double) (Double) result * 100);
            new StringBuilder("上传进度：").append(cursor);
        }
    }

    private void handleUploadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        //处理异常
        String error = "错误日志上传文件到oss:\n" +
                "方法：" + "unloadFile()" + "\n" +
                "错误信息=" + throwable.getMessage();
        // Upload failures are written to the error log with the tag "unloadFile" instead of being
        // rethrown.
        WordCountUtils.logError(activity, error, "unloadFile");
    }

    public void uploadErrorLog(String url) {
        // Sends the stored object key to the server; the response body is not used.
        new CompositeDisposable().add(ApiClient.getApi().reportLogFile(url)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<BaseResponse>(null) {
                    @Override
                    public void onNext(BaseResponse data) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Item listener interface with three callbacks, registered through setOnItemClickListener.
     */
    public interface ItemClickListener {
        void onItemOne();

        void onItemTwo();

        void onItemThree();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
