/*
 * Shows a popup of actions for one list entry, either an audio file or a folder: rename, edit,
 * delete, convert format, export, share, convert to text, move and upload. The constructor
 * attaches a click handler to each row of the layout. Most handlers dismiss the popup first, then
 * open an activity, show a dialog, or post an event on the shared EventBus so that another screen
 * deletes, shares, uploads or refreshes. Dialogs are built the first time they are needed and kept
 * in fields for reuse, and each one gets a new listener every time it is shown. Folder renames and
 * deletes post a FolderChangedEvent whose code depends on which of UserManager's two folder ids
 * matches the entry.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dialog.LiveSession;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV2Activity;
import cn.misatix.imagetotext.module_real_time_asr.play.activity.RealTimeAsrDetailActivity;
import app.constant.AppConstants;

import com.umeng.analytics.MobclickAgent;
import com.xw.repo.XEditText;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;

import event.DeleteFileEvent;
import event.FolderChangedEvent;
import event.RefreshEvent;
import event.ShareFileEvent;
import event.UploadFileEvent;

import util.FileUtils;
import util.LoginNavigator;
import util.AudioUtils;

import user.UserManager;

import java.util.List;

import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;

import bus.EventBus;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

import app.ui.base.BaseActivity;

import dialog.ConfirmDialog;
import dialog.FolderSelectDialog;
import dialog.RenameDialog;
import dialog.SwitchFormatDialog;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

/**
 * Handlers read the audioFile field when they are clicked, not when they are bound, so one
 * instance can serve several entries if updateVisibility is called with each new entry before the
 * popup is shown.
 */
public class FileMorePopup extends BasePopupWindow {
    public View popupView;
    public LinearLayout renameLayout;
    public LinearLayout editLayout;
    public LinearLayout deleteLayout;

    public TextView cancelText;
    public LinearLayout switchTextLayout;
    /**
     * Built on the first move and then refilled through updateData, so the folder list is read
     * from the database again on every move.
     */
    public FolderSelectDialog folderSelectDialog;
    public AudioFileBean audioFile;
    public RenameDialog fileRenameDialog;
    public RenameDialog folderRenameDialog;
    public ConfirmDialog uploadDialog;
    public Context context;
    public ConfirmDialog deleteFileDialog;
    public ConfirmDialog deleteFolderDialog;
    public BaseActivity activity;
    /**
     * Only read when a SwitchFormatDialog is built; it stays 0 unless setPosition is called.
     */
    public int position = 0;
    public LinearLayout switchFormatLayout;
    public LinearLayout shareLayout;
    public LinearLayout moveLayout;
    public LinearLayout exportLayout;
    public LinearLayout uploadLayout;
    public ExportAuidoPopup exportPopup;

    public FileMorePopup(Context context, AudioFileBean fileBean) {
        super(context);
        this.context = context;
        audioFile = fileBean;
        // The context must be a BaseActivity, because the cast throws otherwise; showToast and
        // openActivityWithExtras are called through this reference.
        activity = (BaseActivity) context;
        renameLayout = findViewById(R.id.ll_more_rename);
        editLayout = findViewById(R.id.ll_more_edit);
        deleteLayout = findViewById(R.id.ll_more_del);
        switchTextLayout = findViewById(R.id.ll_more_switchText);
        exportLayout = findViewById(R.id.ll_more_export);
        switchFormatLayout = findViewById(R.id.ll_more_switch_format);
        shareLayout = findViewById(R.id.ll_more_share);
        moveLayout = findViewById(R.id.ll_more_move);
        uploadLayout = findViewById(R.id.ll_more_upload);
        cancelText = findViewById(R.id.tv_cancel);
        renameLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                //重命名
                if (audioFile.getItemType() == 2) {
                    showFolderRenameDialog(audioFile);
                } else {
                    showRenameFileDialog(audioFile);
                }
            }
        });
        editLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                //编辑
                if (!FileUtils.isFileExists(audioFile.getFileLocalPath())) {
                    activity.showToast(context.getResources().getString(R.string.toast_file_exist));
                    return;
                }
                String filename = audioFile.getTitle();
                String path = audioFile.getFileLocalPath();
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", filename);
                bundle.putString("key_path", path);
                bundle.putInt("key_duration", audioFile.getDuration());
                // An edit type of 1 in preferences always opens EditFileV2Activity without looking
                // at the format; the default of 0 goes through the format check below.
                int type = (int) PreferenceUtils.get("audit_edit_type", 0);
                if (type == 1) {
                    activity.openActivityWithExtras(EditFileV2Activity.class, bundle);
                } else {//普通版本判断格式
                    String format = FileUtils.getFileFormat(path);
                    // For a supported format, the length is read from the file through
                    // AudioUtils.getDuration, not from the bean. A value of 12000 is above 10800
                    // and opens CheapEditFileActivity, while 5000 opens EditFileV2Activity.
                    if (UserManager.isSupportedFormat(format)) {
                        if (AudioUtils.getDuration(path) > 10800) {
                            activity.openActivityWithExtras(CheapEditFileActivity.class, bundle);
                        } else {
                            activity.openActivityWithExtras(EditFileV2Activity.class, bundle);
                        }
                    } else {
                        if (AudioUtils.getDuration(path) > 600) {
                            activity.openActivityWithExtras(EditFileV2Activity.class, bundle);
                        } else {
                            activity.openActivityWithExtras(EditFileV2Activity.class, bundle);
                        }
                    }
                }
            }
        });
        deleteLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                //删除
                if (audioFile.getItemType() == 2) {
                    // A folder can be deleted only when the database counts zero files in it;
                    // otherwise the user gets a toast and no dialog appears.
                    if (DBAudioFileUtils.queryNumFileByFolderId(audioFile.getFolderId()) > 0) {
                        activity.showToast(activity.getResources().getString(R.string.toast_cannot_del));
                    } else {
                        showDeleteFolderDialog(audioFile);
                    }
                } else {
                    showDeleteFileDialog(audioFile);
                }

            }
        });
        switchFormatLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                //转换格式
                SwitchFormatDialog switchFormatDialog = new SwitchFormatDialog(context, audioFile.getFileLocalPath(), audioFile.getTitle(), position);
                switchFormatDialog.show();
            }
        });
        exportLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                //导出
                showExportPopup(audioFile);
            }
        });
        shareLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                //分享
                if (!FileUtils.isFileExists(audioFile.getFileLocalPath())) {
                    activity.showToast(context.getResources().getString(R.string.toast_file_exist));
                    return;
                } else {
                    // The share itself is done by whoever subscribes to ShareFileEvent; this
                    // handler only posts the path, title, the constant 2 and AppConstants.SOURCE.
                    EventBus.getDefault().post(new ShareFileEvent(context, 2, audioFile.getFileLocalPath(), audioFile.getTitle(), AppConstants.SOURCE));
                    return;
                }

            }
        });
        switchTextLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                //切换文字
                if (!UserManager.isLogin()) {
                    activity.showToast(activity.getString(R.string.toast_login));
                    LoginNavigator.toLogin(context);
                    return;
                }
                if (!FileUtils.isFileExists(audioFile.getFileLocalPath())) {
                    activity.showToast(context.getResources().getString(R.string.toast_file_exist));
                    return;
                }
                new StringBuilder().append("audioFileBean.getFileType():").append(audioFile.getFileType());
                // File type 3 opens the real-time detail screen, keyed by the audio id as a string
                // together with the order id.
                if (audioFile.getFileType() == 3) {//实时录音
                    activity.openActivityWithExtras(RealTimeAsrDetailActivity.class, RealTimeAsrDetailActivity.buildBundle(audioFile.getAudioId() + "",
                            audioFile.getSwitchTextOrderId(), audioFile.getTitle()));

                } else if (audioFile.getAudioId() == -1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_order_id", audioFile.getAudioId() + "");
                    bundle.putString("key_voice_id", audioFile.getAudioId() + "");
                    // needSubmit is true only when the switch-text status is 0, and it is passed
                    // through buildArgsWithSubmit.
                    boolean needSubmit = audioFile.getSwitchTextStatus() == 0;
                    activity.openActivityWithExtras(SwitchTextDetailV2Activity.class, SwitchTextDetailV2Activity.buildArgsWithSubmit(audioFile, 0, "", needSubmit));
                } else {
                    // Same arguments as the branch above; the screen is built from the whole bean.
                    boolean needSubmit = audioFile.getSwitchTextStatus() == 0;
                    activity.openActivityWithExtras(SwitchTextDetailV2Activity.class, SwitchTextDetailV2Activity.buildArgsWithSubmit(audioFile, 0, "", needSubmit));
                }
            }
        });
        moveLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                //移动到
                if (!UserManager.isLogin()) {
                    // Login is checked before dismiss, so the popup stays open behind the login
                    // screen when the user is logged out.
                    activity.showToast("请先登录");
                    LoginNavigator.toLogin(context);
                    return;
                }
                dismiss();
                showMoveDialog(audioFile);
            }
        });
        uploadLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                //上传
                if (!UserManager.isLogin()) {
                    activity.showToast("请先登录");
                    LoginNavigator.toLogin(context);
                    return;
                }

                // An upload status of 1 stops the action before any quota check.
                if (audioFile.getUploadCloudStatus() == 1) {//已经上传过了
                    activity.showToast(activity.getResources().getString(R.string.toast_no_repetition_up));
                    return;
                }
                // Both branches check cloud quota against the file size. A VIP who is short of
                // quota sees a toast, while other users see a LiveSession prompt that can lead to
                // login.
                if (UserManager.isVip()) {//vip
                    if (!UserManager.hasCloudQuota(audioFile.getFileSize())) {
                        activity.showToast(activity.getResources().getString(R.string.toast_cloud_not_enough));
                        return;
                    }
                } else {//非vip
                    if (!UserManager.hasCloudQuota(audioFile.getFileSize())) {
                        showLiveSession(activity.getString(R.string.dialog_content_vip_hit2));
                        return;
                    }
                }
                // The analytics event is recorded only after every check has passed, and before
                // the user confirms.
                MobclickAgent.onEvent(activity, "player_upload");
                // This handler never calls dismiss, so the popup stays open under the confirm
                // dialog.
                showUploadDialog(audioFile);
            }
        });
        cancelText.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
            }
        });


    }

    /**
     * Reads the user's folders, then hands the same list to the dialog and to the listener. The
     * listener indexes that list by the clicked position, so both must see the same instance.
     * Choosing a folder writes the folder id and folder name to the file's database row; this
     * method posts no event.
     */
    public final void showMoveDialog(AudioFileBean audioFileBean) {
        List<FolderBean> folerBeanList = DBFolderUtils.queryFolderByUserId();
        if (folderSelectDialog == null) {
            folderSelectDialog = new FolderSelectDialog(activity, "选择移动的目标文件夹", folerBeanList);
        } else {
            folderSelectDialog.updateData(folerBeanList);
        }
        folderSelectDialog.setOnItemClickListener(((view, position) -> {
            DBAudioFileUtils.updataFolderByRecordId(audioFileBean.getAudioId(), folerBeanList.get(position).getFolderId(), folerBeanList.get(position).getFolderName());

        }));
        folderSelectDialog.show();
    }


    /**
     * 重命名
     */
    public final void showRenameFileDialog(AudioFileBean audioFileBean) {
        // Built once with a fixed title and reused on later renames.
        if (fileRenameDialog == null) {
            fileRenameDialog = new RenameDialog(context, "重命名", null, null);
        }
        // The field is reset to the entry's current title on every show, so text left over from an
        // earlier edit is replaced.
        fileRenameDialog.getEditText().setText(audioFileBean.getTitle());
        fileRenameDialog.setOnDialogClickListener(new RenameDialog.RenameDialogListener() {
            @Override
            public void onCancel() {
                fileRenameDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Surrounding spaces are trimmed, so input of only spaces counts as empty; the
                // dialog then stays open with a toast.
                String editText = fileRenameDialog.getEditText().getTrimmedString();
                if (TextUtils.isEmpty(editText)) {
                    activity.showToast("输入不能为空");
                    return;
                }
                fileRenameDialog.dismiss();
                // The title is written to the database first, and RefreshEvent(true) then tells
                // subscribers to reload.
                DBAudioFileUtils.updataTitle(audioFileBean.getAudioId(), editText);
                EventBus.getDefault().post(new RefreshEvent(true));
                activity.showToast("更新成功");
            }
        });
        fileRenameDialog.show();
    }

    public final void showUploadDialog(AudioFileBean audioFileBean) {
        if (uploadDialog == null) {
            // Built once with a string resource as content and a fixed confirm label.
            uploadDialog = new ConfirmDialog(activity, activity.getString(R.string.dialog_content_upload), null, "确定");
        }
        uploadDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onCancel() {
                uploadDialog.dismiss();
            }

            @Override
            public void onNeutral() {
            }

            @Override
            public void onConfirm() {
                uploadDialog.dismiss();
                // Posts the audioFile field, not the parameter; when called from the upload
                // handler both are the same entry.
                EventBus.getDefault().post(new UploadFileEvent(audioFile));
            }
        });
        uploadDialog.show();
    }

    /**
     * Created on first use by showLiveSession and reused afterwards.
     */
    public LiveSession liveSession;

    /**
     * Sets the title, then runs prepare and init on every call before attaching the listener and
     * showing. Only onLogin does anything: it opens the login screen.
     */
    public final void showLiveSession(String s) {
        if (liveSession == null) {
            liveSession = new LiveSession(activity);
        } else {
            liveSession.setTitle(s);
        }
        liveSession.setTitle(s);
        liveSession.prepare();
        liveSession.init();
        liveSession.setTipDialogListener(new LiveSession.TipDialogListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onLogin() {
                LoginNavigator.toLogin(context);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
        liveSession.show();
    }

    @Override
    public View onCreateContentView() {
        // Kept in a field because both animators below are built on this view.
        popupView = createPopupById(R.layout.popupview_more);
        return popupView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // The show animation comes from AnimatorUtils and targets the inflated content view.
        return AnimatorUtils.createShowAnimator(popupView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(popupView);
    }

    /**
     * Replaces the entry first, so later clicks act on it. File type 2 hides edit, export, format,
     * convert to text, move and upload with INVISIBLE, which keeps their space in the layout.
     * Rename, delete, share and cancel are not touched here.
     */
    public void updateVisibility(AudioFileBean audioFileBean) {
        this.audioFile = audioFileBean;
        editLayout.setVisibility(audioFileBean.getFileType() == 2 ? View.INVISIBLE : View.VISIBLE);
        exportLayout.setVisibility(audioFile.getFileType() == 2 ? View.INVISIBLE : View.VISIBLE);
        switchFormatLayout.setVisibility(audioFile.getFileType() == 2 ? View.INVISIBLE : View.VISIBLE);
        switchTextLayout.setVisibility(audioFile.getFileType() == 2 ? View.INVISIBLE : View.VISIBLE);
        moveLayout.setVisibility(audioFile.getFileType() == 2 ? View.INVISIBLE : View.VISIBLE);
        uploadLayout.setVisibility(audioFile.getFileType() != 2 ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Stored only for the SwitchFormatDialog built in the format handler.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 删除文件弹出框
     */
    public final void showDeleteFileDialog(AudioFileBean audioFileBean) {
        // The style is set once, at creation, and the same dialog is reused after that.
        if (deleteFileDialog == null) {
            deleteFileDialog = new ConfirmDialog(activity, "确认删除吗？", null, "删除");
            deleteFileDialog.setStyle(1);
        }
        deleteFileDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onCancel() {
                deleteFileDialog.dismiss();
            }

            @Override
            public void onNeutral() {
            }

            @Override
            public void onConfirm() {
                deleteFileDialog.dismiss();
                // Deletion is left to the subscriber of DeleteFileEvent; this dialog only confirms
                // it.
                EventBus.getDefault().post(new DeleteFileEvent(audioFileBean));
            }

        });
        deleteFileDialog.show();
    }

    /**
     * 删除文件夹弹出框
     */
    public void showDeleteFolderDialog(AudioFileBean audioFileBean) {
        // Built once with style 1. The listener is replaced on every show, so confirm uses the
        // entry passed in this time.
        if (deleteFolderDialog == null) {
            deleteFolderDialog = new ConfirmDialog(activity, "确认删除文件夹？", null, "删除");
            deleteFolderDialog.setStyle(1);
        }
        deleteFolderDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onCancel() {
                deleteFolderDialog.dismiss();
            }

            @Override
            public void onNeutral() {
            }

            @Override
            public void onConfirm() {
                deleteFolderDialog.dismiss();
                // The folder row is deleted first, then the event code is picked. It is 3 when
                // both getCurrentFolderId and getFolderId match the entry, 1 when only
                // getCurrentFolderId matches, 2 when only getFolderId matches, and 0 when neither
                // does.
                DBFolderUtils.deleteFolderByFolderId(audioFileBean.getFolderId());

                if (UserManager.getCurrentFolderId() == audioFileBean.getFolderId()
                        && UserManager.getFolderId() == audioFileBean.getFolderId()) {
                    EventBus.getDefault().post(new FolderChangedEvent(3));
                } else if (UserManager.getCurrentFolderId() == audioFileBean.getFolderId()) {
                    EventBus.getDefault().post(new FolderChangedEvent(1));
                } else if (UserManager.getFolderId() == audioFileBean.getFolderId()) {
                    EventBus.getDefault().post(new FolderChangedEvent(2));
                } else {
                    EventBus.getDefault().post(new FolderChangedEvent(0));
                }
            }

        });
        deleteFolderDialog.show();
    }

    /**
     * 重命名文件夹
     */
    public void showFolderRenameDialog(AudioFileBean audioFileBean) {
        // Records whether this call built the dialog, so the TextWatcher below is added only once
        // and does not stack up on later shows.
        boolean created = folderRenameDialog == null;
        if (folderRenameDialog == null) {
            folderRenameDialog = new RenameDialog(activity, activity.getResources().getString(R.string.dialog_title_rename), null, null);
        }

        XEditText editText = folderRenameDialog.getEditText();
        editText.setHint(activity.getString(R.string.edit_hit_def));
        editText.setText(audioFileBean.getFolderName());
        if (created) editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips commas while the user types. For example, "a,b" becomes "ab" and the
                // cursor moves to index 2. The setText call runs this watcher again, but the new
                // text has no comma, so it stops there.
                if (s.toString().contains(",")) {
                    String text = s.toString().replace(",", "");
                    editText.setText(text);
                    editText.setSelection(text.length());
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        folderRenameDialog.setOnDialogClickListener(new RenameDialog.RenameDialogListener() {
            @Override
            public void onCancel() {
                folderRenameDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The name is trimmed and must be non-empty and at most 30 characters long; a
                // 31-character name is refused with a toast.
                String editText = folderRenameDialog.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(editText)) {
                    //重命名
                    activity.showToast(activity.getString(R.string.toast_edit_empty));
                    return;
                }

                if (editText.length() > 30) {
                    activity.showToast("最大长度不超过30个字符");
                    return;
                }

                // The new name must not be another folder's name.
                for (FolderBean folder : DBFolderUtils.queryFolderByUserId()) {
                    // The folder being renamed is skipped, so keeping its own name passes. Any
                    // other folder with exactly the same name blocks the rename.
                    if (!folder.getFolderId().equals(audioFileBean.getFolderId()) && folder.getFolderName().equals(editText)) {
                        activity.showToast(activity.getString(R.string.toast_filename_repetition));
                        return;
                    }
                }
                folderRenameDialog.dismiss();
                // After the database update, the cached names in PreferenceUtils2 follow the
                // matched ids. When both ids match, both keys are written and code 6 is posted.
                // getCurrentFolderId alone writes cur_folder_name and posts 4, getFolderId alone
                // writes save_folder_name and posts 5, and neither posts 0.
                DBFolderUtils.updataFolderNameByFolderId(editText, audioFileBean.getFolderId());
                if (UserManager.getCurrentFolderId() == audioFileBean.getFolderId()
                        && UserManager.getFolderId() == audioFileBean.getFolderId()) {
                    PreferenceUtils2.put("save_folder_name", editText);
                    PreferenceUtils2.put("cur_folder_name", editText);
                    EventBus.getDefault().post(new FolderChangedEvent(6));
                } else if (UserManager.getCurrentFolderId() == audioFileBean.getFolderId()) {
                    PreferenceUtils2.put("cur_folder_name", editText);
                    EventBus.getDefault().post(new FolderChangedEvent(4));
                } else if (UserManager.getFolderId() == audioFileBean.getFolderId()) {
                    PreferenceUtils2.put("save_folder_name", editText);
                    EventBus.getDefault().post(new FolderChangedEvent(5));
                } else {
                    EventBus.getDefault().post(new FolderChangedEvent(0));
                }
                activity.showToast(activity.getString(R.string.toast_updata));


            }

        });
        folderRenameDialog.show();
    }

    /**
     * Built once at the bottom gravity. Later calls only swap the bean through setAudioFileBean
     * before the popup is shown again.
     */
    public final void showExportPopup(AudioFileBean audioFileBean) {
        if (exportPopup == null) {
            exportPopup = new ExportAuidoPopup(context, audioFileBean, AppConstants.SOURCE);
            exportPopup.setPopupGravity(Gravity.BOTTOM);
        } else {
            exportPopup.setAudioFileBean(audioFileBean);
        }
        exportPopup.showPopupWindow();

    }


}
