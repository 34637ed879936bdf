/*
 * Shows a popup card with a title, three text lines and a QR code built from qrData, and lets the
 * user share that card as an image or save it as a JPEG. Every click first rebuilds the drawing
 * cache of qrCodeLayout, and all share and save paths read their bitmap from that cache. Saving
 * picks a route by API level. From Android 11 on, all-files access is required first. After that,
 * DialogConfig.isNeedPermission decides between saving at once and a storage dialog that requests
 * WRITE_EXTERNAL_STORAGE and saves when it is granted. After a write the file goes to the media
 * scanner, and a toast appears once scanning finishes.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import cn.misatix.imagetotext.module_real_time_asr.util.QrCodeUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import paths.PathConfig;

import dialog.DialogConfig;
import dialog.EnableDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import prefs.PreferenceUtils;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

import util.AgreementNavigator;
import util.RxSchedulers;
import util.ShareHelper;
import com.blankj.utilcode.util.ToastUtils;

public class QrCodeSharePop extends BasePopupWindow implements View.OnClickListener {


    /**
     * Host activity used for permission requests, broadcasts, dialogs, media scanning and share
     * calls.
     */
    public BaseActivity activity;
    public String contentTop;
    public String contentMiddle;
    public String contentBottom;
    /**
     * Also names the saved image as PathConfig.IMAGE_DIR + title + ".jpg", so a title of "Notes"
     * gives IMAGE_DIR followed by Notes.jpg, and equal titles map to the same path.
     */
    public String title;
    public String qrData;
    /**
     * Holds the bitmap from the latest initViews call and is replaced each time initViews runs.
     */
    public Bitmap qrBitmap;
    public View rootView;
    /**
     * Container whose drawing cache is the image that is shared or saved, so what the card shows
     * decides what leaves the app.
     */
    public LinearLayout qrCodeLayout;
    /**
     * Created on first need and then reused; its click listener is set again on every show.
     */
    public EnableDialog permissionDialog;
    public EnableDialog settingsDialog;

    /**
     * Stores the texts and QR data before calling initViews, which reads them. initViews also
     * reads rootView, so onCreateContentView must already have run by then.
     */
    public QrCodeSharePop(BaseActivity context, String title, String contentTop, String contentMiddle, String contentBottom, String qrData) {
        super(context);
        this.activity = context;
        this.contentTop = contentTop;
        this.contentMiddle = contentMiddle;
        this.contentBottom = contentBottom;
        this.title = title;
        this.qrData = qrData;
        initViews();
    }

    @Override
    public View onCreateContentView() {
        // Keeps the inflated root so initViews and later updates can look up child views.
        rootView = createPopupById(R.layout.pop_share_qrcode);
        return rootView;
    }

    /**
     * Binds the texts, renders the QR code, and registers this popup as the click listener for the
     * four share entries, the save entry and the close icon. It can run again, as updateContent
     * does, which rebinds everything.
     */
    public final void initViews() {
        ((TextView) rootView.findViewById(R.id.tv_name)).setText(title);
        TextView tvContentTop = rootView.findViewById(R.id.tv_content);
        TextView tvContentMiddle = rootView.findViewById(R.id.tv_content1);
        TextView tvContentBottom = rootView.findViewById(R.id.tv_content2);

        tvContentTop.setText(contentTop);
        tvContentMiddle.setText(contentMiddle);
        tvContentBottom.setText(contentBottom);

        ImageView ivQrcode = rootView.findViewById(R.id.iv_qrcode);
        // Rendered from the current qrData on each run, so updateContent with new data also
        // changes the code shown.
        qrBitmap = QrCodeUtils.createQrCode(qrData, 500, 1);
        ivQrcode.setImageBitmap(qrBitmap);

        qrCodeLayout = rootView.findViewById(R.id.ll_qrcode);

        rootView.findViewById(R.id.ll_wetchat).setOnClickListener(this);
        rootView.findViewById(R.id.ll_qq).setOnClickListener(this);
        rootView.findViewById(R.id.ll_circle).setOnClickListener(this);
        rootView.findViewById(R.id.ll_zoom).setOnClickListener(this);
        rootView.findViewById(R.id.ll_save).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE and handles each result on the main thread through
     * RxSchedulers.ioToMain; it is reached from the storage dialog's click. It reads
     * qrCodeLayout's drawing cache, which onClick built before the dialog was shown.
     */
    public final void requestPermissionAndSave() {
        CompositeDisposable mDisposable = new CompositeDisposable();
        mDisposable.add(
            new RxPermissions(activity)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<Permission>(null) {
                    @Override
                    public void onNext(Permission permission) {
                        // The storage dialog is closed on any result, whether granted or not.
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                        if (permission.granted) {
                            // Same path rule as in onClick; ImageUtils.save returns whether the
                            // write succeeded.
                            String path = PathConfig.IMAGE_DIR + title + ".jpg";
                            boolean flag = ImageUtils.save(qrCodeLayout.getDrawingCache(true), path,
                                Bitmap.CompressFormat.JPEG);
                            // Both broadcasts are sent even when the save failed, while the
                            // success toast waits for MediaScannerConnection to finish its scan.
                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED,
                                UriUtils.file2Uri(new File(path))));
                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                UriUtils.file2Uri(new File(path))));
                            if (flag) {
                                MediaScannerConnection.scanFile(activity,
                                    new String[]{path}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            ToastUtils.showShort("保存成功");
                                        }
                                    });
                            } else {
                                ToastUtils.showShort("保存失败");
                            }
                            // Only the granted branch closes the popup; a denial leaves it open.
                            QrCodeSharePop.this.dismiss();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PreferenceUtils.put("is_refuse_write_permission", true);
                        } else {
                            PreferenceUtils.put("is_refuse_write_permission", true);
                            AgreementNavigator.showPermissionTip(activity,
                                activity.getResources().getString(
                                    R.string.permission_refuse_write_and_read));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    /**
     * Writes the bitmap as a full-quality PNG to Pictures/Screenshots/screenshot.png on public
     * external storage and creates the folder if needed. The fixed name means every call targets
     * the same file. An IOException is only printed, so no toast appears on failure.
     */
    public final void saveBitmapToPictures(Bitmap bitmap) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES);
        File appDir = new File(picturesDir, "Screenshots");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        try {
            File file = new File(appDir, "screenshot.png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The toast appears after the scanner has indexed the file, not right after the write.
            MediaScannerConnection.scanFile(activity,
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        ToastUtils.showShort("保存成功");
                    }
                });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view into a new bitmap with captureView and stores it with saveBitmapToPictures.
     */
    public final void saveViewAsScreenshot(View view) {
        Bitmap bitmap = captureView(view);
        saveBitmapToPictures(bitmap);
    }

    /**
     * Dispatches by the clicked view's id. Each share target passes the cached card bitmap with an
     * empty second argument to ShareHelper and differs only in its SHARE_MEDIA constant.
     */
    @Override
    public void onClick(View v) {
        // Built before any branch, so every share and save path finds a current cache of the card,
        // including the later permission flow.
        qrCodeLayout.buildDrawingCache(true);
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.ll_wetchat) {
            ShareHelper.shareImage(activity, "",
                qrCodeLayout.getDrawingCache(true), SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.ll_qq) {
            ShareHelper.shareImage(activity, "",
                qrCodeLayout.getDrawingCache(true), SHARE_MEDIA.QQ);
        } else if (id == R.id.ll_circle) {
            ShareHelper.shareImage(activity, "",
                qrCodeLayout.getDrawingCache(true), SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.ll_zoom) {
            ShareHelper.shareImage(activity, "",
                qrCodeLayout.getDrawingCache(true), SHARE_MEDIA.QZONE);
        } else if (id == R.id.ll_save) {
            // From API 30 (Android 11) on, the settings dialog is shown if all-files access is
            // missing. With that access, the same check as on older versions chooses between
            // saving now and the storage dialog.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                if (DialogConfig.hasAllFilesAccess()) {
                    if (DialogConfig.isNeedPermission()) {
                        // This path closes the popup before writing, whereas
                        // requestPermissionAndSave closes it after writing.
                        dismiss();
                        String path = PathConfig.IMAGE_DIR + title + ".jpg";
                        boolean flag = ImageUtils.save(qrCodeLayout.getDrawingCache(true), path,
                            Bitmap.CompressFormat.JPEG);
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED,
                            UriUtils.file2Uri(new File(path))));
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            UriUtils.file2Uri(new File(path))));
                        if (flag) {
                            MediaScannerConnection.scanFile(activity,
                                new String[]{path}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        ToastUtils.showShort("保存成功");
                                    }
                                });
                        } else {
                            ToastUtils.showShort("保存失败");
                        }
                    } else {
                        // Leads to the permission request, which saves when the permission is
                        // granted.
                        showStoragePermissionDialog();
                    }
                } else {
                    // Sends the user toward the system page for all-files access; nothing is saved
                    // on this click.
                    showSettingsDialog(v);
                }
            } else {
                // Below API 30 there is no all-files check, and DialogConfig.isNeedPermission
                // alone chooses between saving now and the storage dialog.
                if (DialogConfig.isNeedPermission()) {
                    dismiss();
                    String path = PathConfig.IMAGE_DIR + title + ".jpg";
                    boolean flag = ImageUtils.save(qrCodeLayout.getDrawingCache(true), path,
                        Bitmap.CompressFormat.JPEG);
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED,
                        UriUtils.file2Uri(new File(path))));
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        UriUtils.file2Uri(new File(path))));
                    if (flag) {
                        MediaScannerConnection.scanFile(activity, new String[]{path}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    ToastUtils.showShort("保存成功");
                                }
                            });
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                } else {
                    showStoragePermissionDialog();
                }
            }
        }
    }

    /**
     * Shows the storage dialog, whose button runs requestPermissionAndSave. If read storage is not
     * granted and an earlier refusal is stored, only the permission tip appears and the method
     * returns.
     */
    public void showStoragePermissionDialog() {
        // requestPermissionAndSave sets this to true on any denial; it defaults to false.
        boolean isOk = (boolean) PreferenceUtils.get("is_refuse_write_permission", false);
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (isOk) {
                AgreementNavigator.showPermissionTip(activity,
                    activity.getResources().getString(R.string.permission_refuse_write_and_read));
                return;
            }
        }
        if (null == permissionDialog) {
            permissionDialog = new EnableDialog(activity, DialogConfig.storagePermissionConfig());
        }
        // Set again on each show, so a reused dialog still calls back into this popup.
        permissionDialog.setOnDialogClickListener(this::retrySaveAfterPermission);
        permissionDialog.show();
    }

    private void retrySaveAfterPermission() {
        requestPermissionAndSave();
    }

    /**
     * The view argument is not read; the dialog's button opens the all-files access settings for
     * this app.
     */
    public void showSettingsDialog(View view) {
        if (null == settingsDialog) {
            settingsDialog = new EnableDialog(activity, DialogConfig.allFilesAccessConfig());
        }
        settingsDialog.setOnDialogClickListener(this::openStorageSettings);
        settingsDialog.show();
    }

    private void openStorageSettings() {
        // The package: URI points the settings page at this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Needs a laid-out view, because the bitmap takes its current width and height and
     * Bitmap.createBitmap rejects zero sizes. ARGB_8888 keeps transparency.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Replaces all displayed data and reruns initViews, which regenerates the QR bitmap and
     * rebinds the listeners.
     */
    public void updateContent(String title, String contentTop, String contentMiddle, String contentBottom,
        String qrData) {
        this.title = title;
        this.contentTop = contentTop;
        this.contentMiddle = contentMiddle;
        this.contentBottom = contentBottom;
        this.qrData = qrData;
        initViews();
    }
}
