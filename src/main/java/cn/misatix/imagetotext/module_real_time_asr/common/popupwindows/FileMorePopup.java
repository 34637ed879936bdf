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

import c8.LiveSession;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV2Activity;
import cn.misatix.imagetotext.module_real_time_asr.play.activity.RealTimeAsrDetailActivity;
import cn.misatix.imagetotext.module_real_time_asr.util.AppConstants;

import com.blankj.utilcode.util.b0;
import com.umeng.analytics.MobclickAgent;
import com.xw.repo.XEditText;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;

import e4.DeleteFileEvent;
import e4.FolderChangeEvent;
import e4.RefreshEvent;
import e4.ShareFileEvent;
import e4.UploadFileEvent;

import f6.FileUtils;
import f6.LoginNavigator;
import f6.MediaDurationUtils;

import g6.AudioFormatConfig;

import java.util.List;

import l6.SpEditor;
import l6.SpUtils;

import p3.AppEventBus;

import razerdp.basepopup.BasePopupWindow;

import s3.BaseLibResources;

import t3.BaseActivity;

import t5.ConfirmDialog;
import t5.FolderSelectDialog;
import t5.InputDialog;
import t5.SwitchFormatDialog;

import x5.AnimatorUtils;

import z7.AppResources;

public class FileMorePopup extends BasePopupWindow {
    public View popupView;
    public LinearLayout renameLayout;
    public LinearLayout editLayout;
    public LinearLayout deleteLayout;

    public TextView cancelText;
    public LinearLayout switchTextLayout;
    public FolderSelectDialog folderSelectDialog;
    public AudioFileBean audioFile;
    public InputDialog fileRenameDialog;
    public InputDialog folderRenameDialog;
    public ConfirmDialog uploadDialog;
    public Context context;
    public ConfirmDialog deleteFileDialog;
    public ConfirmDialog deleteFolderDialog;
    public BaseActivity activity;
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
        // The context must be a BaseActivity, because every toast, dialog and screen launch here
        // goes through it; any other Context makes this cast throw a ClassCastException while the
        // popup is being built.
        activity = (BaseActivity) context;
        renameLayout = r(AppResources.id.ll_more_rename);
        editLayout = r(AppResources.id.ll_more_edit);
        deleteLayout = r(AppResources.id.ll_more_del);
        switchTextLayout = r(AppResources.id.ll_more_switchText);
        exportLayout = r(AppResources.id.ll_more_export);
        switchFormatLayout = r(AppResources.id.ll_more_switch_format);
        shareLayout = r(AppResources.id.ll_more_share);
        moveLayout = r(AppResources.id.ll_more_move);
        uploadLayout = r(AppResources.id.ll_more_upload);
        cancelText = r(AppResources.id.tv_cancel);
        renameLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                n();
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
                n();
                //编辑
                if (!b0.h0(audioFile.getFileLocalPath())) {
                    activity.showToast(context.getResources().getString(AppResources.string.toast_file_exist));
                    return;
                }
                String filename = audioFile.getTitle();
                String path = audioFile.getFileLocalPath();
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", filename);
                bundle.putString("key_path", path);
                bundle.putInt("key_duration", audioFile.getDuration());
                // A stored "audit_edit_type" of 1 always opens EditFileV2Activity, skipping the
                // format and duration checks below. When the key is unset it reads as 0 and takes
                // the checked path.
                int type = (int) SpUtils.get("audit_edit_type", 0);
                if (type == 1) {
                    activity.openActivity(EditFileV2Activity.class, bundle);
                } else {//普通版本判断格式
                    String format = FileUtils.getFileFormat(path);
                    if (AudioFormatConfig.isSupportedFormat(format)) {
                        // For a supported format, a duration above 10800 opens
                        // CheapEditFileActivity. A value of exactly 10800 still opens
                        // EditFileV2Activity.
                        if (MediaDurationUtils.getDuration(path) > 10800) {
                            activity.openActivity(CheapEditFileActivity.class, bundle);
                        } else {
                            activity.openActivity(EditFileV2Activity.class, bundle);
                        }
                    } else {
                        if (MediaDurationUtils.getDuration(path) > 600) {
                            activity.openActivity(EditFileV2Activity.class, bundle);
                        } else {
                            activity.openActivity(EditFileV2Activity.class, bundle);
                        }
                    }
                }
            }
        });
        deleteLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                n();
                //删除
                if (audioFile.getItemType() == 2) {
                    // A folder row can only be deleted when no audio file still points at its
                    // folder id. Any count above 0 shows a toast instead of the confirm dialog.
                    if (DBAudioFileUtils.queryNumFileByFolderId(audioFile.getFolderId()) > 0) {
                        activity.showToast(activity.getResources().getString(AppResources.string.toast_cannot_del));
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
                n();
                //转换格式
                SwitchFormatDialog switchFormatDialog = new SwitchFormatDialog(context, audioFile.getFileLocalPath(), audioFile.getTitle(), position);
                switchFormatDialog.show();
            }
        });
        exportLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                n();
                //导出
                showExportPopup(audioFile);
            }
        });
        shareLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                n();
                //分享
                if (!b0.h0(audioFile.getFileLocalPath())) {
                    activity.showToast(context.getResources().getString(AppResources.string.toast_file_exist));
                    return;
                } else {
                    // Nothing is shared here. The request goes out as a ShareFileEvent on the app
                    // event bus, to be handled by its subscribers.
                    AppEventBus.getDefault().post(new ShareFileEvent(context, 2, audioFile.getFileLocalPath(), audioFile.getTitle(), AppConstants.SOURCE));
                    return;
                }

            }
        });
        switchTextLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                n();
                //切换文字
                if (!AudioFormatConfig.isLogin()) {
                    activity.showToast(activity.getString(AppResources.string.toast_login));
                    LoginNavigator.navigateToLogin(context);
                    return;
                }
                if (!b0.h0(audioFile.getFileLocalPath())) {
                    activity.showToast(context.getResources().getString(AppResources.string.toast_file_exist));
                    return;
                }
                new StringBuilder().append("audioFileBean.getFileType():").append(audioFile.getFileType());
                // A file type of 3 opens the real-time transcription detail screen, with the audio
                // id passed as a string. All other types open the text-conversion detail screen,
                // and a submit is requested only when the switch-text status is 0.
                if (audioFile.getFileType() == 3) {//实时录音
                    activity.openActivity(RealTimeAsrDetailActivity.class, RealTimeAsrDetailActivity.buildArgs(audioFile.getAudioId() + "",
                            audioFile.getSwitchTextOrderId(), audioFile.getTitle()));

                } else if (audioFile.getAudioId() == -1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_order_id", audioFile.getAudioId() + "");
                    bundle.putString("key_voice_id", audioFile.getAudioId() + "");
                    boolean needSubmit = audioFile.getSwitchTextStatus() == 0;
                    activity.openActivity(SwitchTextDetailV2Activity.class, SwitchTextDetailV2Activity.buildArgsWithSubmit(audioFile, 0, "", needSubmit));
                } else {
                    boolean needSubmit = audioFile.getSwitchTextStatus() == 0;
                    activity.openActivity(SwitchTextDetailV2Activity.class, SwitchTextDetailV2Activity.buildArgsWithSubmit(audioFile, 0, "", needSubmit));
                }
            }
        });
        moveLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                //移动到
                if (!AudioFormatConfig.isLogin()) {
                    activity.showToast("请先登录");
                    LoginNavigator.navigateToLogin(context);
                    return;
                }
                n();
                showMoveDialog(audioFile);
            }
        });
        uploadLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                //上传
                if (!AudioFormatConfig.isLogin()) {
                    activity.showToast("请先登录");
                    LoginNavigator.navigateToLogin(context);
                    return;
                }

                // An upload status of 1 means the file was already uploaded, so it is refused.
                // Space is checked next: VIP users only get a toast, while other users get the
                // LiveSession prompt with the VIP hint.
                if (audioFile.getUploadCloudStatus() == 1) {//已经上传过了
                    activity.showToast(activity.getResources().getString(AppResources.string.toast_no_repetition_up));
                    return;
                }
                if (AudioFormatConfig.isVip()) {//vip
                    if (!AudioFormatConfig.hasEnoughCloudSpace(audioFile.getFileSize())) {
                        activity.showToast(activity.getResources().getString(AppResources.string.toast_cloud_not_enough));
                        return;
                    }
                } else {//非vip
                    if (!AudioFormatConfig.hasEnoughCloudSpace(audioFile.getFileSize())) {
                        showLiveSession(activity.getString(AppResources.string.dialog_content_vip_hit2));
                        return;
                    }
                }
                // The analytics event fires only after every check has passed, so it counts only
                // the attempts that reach the confirm dialog.
                MobclickAgent.onEvent(activity, "player_upload");
                showUploadDialog(audioFile);
            }
        });
        cancelText.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                n();
            }
        });


    }

    public final void showMoveDialog(AudioFileBean audioFileBean) {
        List<FolderBean> folerBeanList = DBFolderUtils.queryFolderByUserId();
        if (folderSelectDialog == null) {
            folderSelectDialog = new FolderSelectDialog(activity, "选择移动的目标文件夹", folerBeanList);
        } else {
            folderSelectDialog.updateData(folerBeanList);
        }
        // The listener is replaced on every call and captures this call's list, so the clicked
        // position indexes the same list the dialog was just given. The move is written straight
        // to the database and no event is posted.
        folderSelectDialog.setOnItemClickListener(((view, position) -> {
            DBAudioFileUtils.updataFolderByRecordId(audioFileBean.getAudioId(), folerBeanList.get(position).getFolderId(), folerBeanList.get(position).getFolderName());

        }));
        folderSelectDialog.show();
    }


    /**
     * 重命名
     */
    public final void showRenameFileDialog(AudioFileBean audioFileBean) {
        // The dialog is created once and reused. Its text is refilled with the current title on
        // each call, and its listener is replaced so it acts on the bean passed in.
        if (fileRenameDialog == null) {
            fileRenameDialog = new InputDialog(context, "重命名", null, null);
        }
        fileRenameDialog.getEditText().setText(audioFileBean.getTitle());
        fileRenameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onCancel() {
                fileRenameDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                String editText = fileRenameDialog.getEditText().getTrimmedString();
                // The text is trimmed before this check, so input made only of spaces is rejected
                // as empty.
                if (TextUtils.isEmpty(editText)) {
                    activity.showToast("输入不能为空");
                    return;
                }
                fileRenameDialog.dismiss();
                DBAudioFileUtils.updataTitle(audioFileBean.getAudioId(), editText);
                // The title is written to the database first, then RefreshEvent(true) is posted so
                // lists reload with the new name.
                AppEventBus.getDefault().post(new RefreshEvent(true));
                activity.showToast("更新成功");
            }
        });
        fileRenameDialog.show();
    }

    public final void showUploadDialog(AudioFileBean audioFileBean) {
        if (uploadDialog == null) {
            uploadDialog = new ConfirmDialog(activity, activity.getString(AppResources.string.dialog_content_upload), null, "确定");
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
                // The upload itself is not done here. Confirming only posts an UploadFileEvent for
                // the current bean.
                AppEventBus.getDefault().post(new UploadFileEvent(audioFile));
            }
        });
        uploadDialog.show();
    }

    public LiveSession liveSession;

    public final void showLiveSession(String s) {
        // The dialog is created once and reused. The title is set on every call, so a reused
        // dialog shows the message passed this time.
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
                // Login is started for a result here, unlike the plain login navigation used by
                // the click handlers.
                LoginNavigator.navigateToLoginForResult(context);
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
    public View i0() {
        popupView = l(AppResources.layout.popupview_more);
        return popupView;
    }

    @Override
    public Animator l0() {
        return AnimatorUtils.createShowAnimator(popupView);
    }

    @Override
    public Animator p0() {
        return AnimatorUtils.createDismissAnimator(popupView);
    }

    /**
     * Call this before showing the popup for a new row. It replaces audioFile, and every click
     * handler reads that field only when clicked, so all actions then apply to the new bean.
     */
    public void updateVisibility(AudioFileBean audioFileBean) {
        this.audioFile = audioFileBean;
        // A file type of 2 hides edit, export, format conversion, text conversion, move and
        // upload, while rename, delete and share stay visible. INVISIBLE rather than GONE keeps
        // the hidden rows' space, so the layout does not shift between rows.
        editLayout.setVisibility(audioFileBean.getFileType() == 2 ? View.INVISIBLE : View.VISIBLE);
        exportLayout.setVisibility(audioFile.getFileType() == 2 ? View.INVISIBLE : View.VISIBLE);
        switchFormatLayout.setVisibility(audioFile.getFileType() == 2 ? View.INVISIBLE : View.VISIBLE);
        switchTextLayout.setVisibility(audioFile.getFileType() == 2 ? View.INVISIBLE : View.VISIBLE);
        moveLayout.setVisibility(audioFile.getFileType() == 2 ? View.INVISIBLE : View.VISIBLE);
        uploadLayout.setVisibility(audioFile.getFileType() != 2 ? View.VISIBLE : View.INVISIBLE);

    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 删除文件弹出框
     */
    public final void showDeleteFileDialog(AudioFileBean audioFileBean) {
        if (deleteFileDialog == null) {
            // Style 1 is set only when the dialog is first created; later calls reuse it as it is.
            deleteFileDialog = new ConfirmDialog(context, "确认删除吗？", null, "删除");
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
                // Confirming only posts a DeleteFileEvent. The file and its record are not touched
                // in this class.
                AppEventBus.getDefault().post(new DeleteFileEvent(audioFileBean));
            }

        });
        deleteFileDialog.show();
    }

    /**
     * 删除文件夹弹出框
     */
    public void showDeleteFolderDialog(AudioFileBean audioFileBean) {
        if (deleteFolderDialog == null) {
            deleteFolderDialog = new ConfirmDialog(context, "确认删除文件夹？", null, "删除");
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
                DBFolderUtils.deleteFolderByFolderId(audioFileBean.getFolderId());

                // Folder deletion event codes: 3 when the folder is both the current and the saved
                // folder, 1 when it is only the current one, 2 when it is only the saved one, and
                // 0 when it is neither. The folder row has already been deleted from the database
                // when the event is posted.
                if (AudioFormatConfig.getCurrentFolderId() == audioFileBean.getFolderId()
                        && AudioFormatConfig.getSavedFolderId() == audioFileBean.getFolderId()) {
                    AppEventBus.getDefault().post(new FolderChangeEvent(3));
                } else if (AudioFormatConfig.getCurrentFolderId() == audioFileBean.getFolderId()) {
                    AppEventBus.getDefault().post(new FolderChangeEvent(1));
                } else if (AudioFormatConfig.getSavedFolderId() == audioFileBean.getFolderId()) {
                    AppEventBus.getDefault().post(new FolderChangeEvent(2));
                } else {
                    AppEventBus.getDefault().post(new FolderChangeEvent(0));
                }
            }

        });
        deleteFolderDialog.show();
    }

    /**
     * 重命名文件夹
     */
    public void showFolderRenameDialog(AudioFileBean audioFileBean) {
        if (folderRenameDialog == null) {
            folderRenameDialog = new InputDialog(activity, activity.getResources().getString(BaseLibResources.string.dialog_title_rename), null, null);
        }

        XEditText editText = folderRenameDialog.getEditText();
        editText.setHint(activity.getString(BaseLibResources.string.edit_hit_def));
        // This list is read once, when the dialog opens. The confirm handler checks for duplicate
        // names against this snapshot, not against a fresh query.
        List<AudioFileBean> audioFileBeans = DBAudioFileUtils.queryByFolderId(audioFileBean.getFolderId());
        editText.setText(audioFileBean.getFolderName());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(",")) {
                    editText.setText(s.toString().substring(0, s.length() - 1));
                    editText.setSelection(s.length() - 1);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        folderRenameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onCancel() {
                folderRenameDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                String editText = folderRenameDialog.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(editText)) {
                    //重命名
                    activity.showToast(activity.getString(BaseLibResources.string.toast_edit_empty));
                    return;
                }

                // The limit applies after trimming. A name of 30 characters is accepted and 31 is
                // rejected.
                if (editText.length() > 30) {
                    activity.showToast("最大长度不超过30个字符");
                    return;
                }

                for (int i = 0; i < audioFileBeans.size(); i++) {
                    if (audioFileBeans.get(i).getFolderId() != null && audioFileBean.getFolderId() != null) {
                        if (audioFileBeans.get(i).getFolderId() != audioFileBean.getFolderId()) {
                            if (audioFileBeans.get(i).getFolderName().equals(editText)) {
                                activity.showToast(activity.getString(BaseLibResources.string.toast_filename_repetition));
                                return;
                            }
                        }
                    }
                }
                folderRenameDialog.dismiss();
                DBFolderUtils.updataFolderNameByFolderId(editText, audioFileBean.getFolderId());
                // Folder rename event codes: 6 for both, 4 for current only, 5 for saved only, and
                // 0 for neither. The stored folder names are written before the event is posted,
                // so a subscriber that reads them sees the new name.
                if (AudioFormatConfig.getCurrentFolderId() == audioFileBean.getFolderId()
                        && AudioFormatConfig.getSavedFolderId() == audioFileBean.getFolderId()) {
                    SpEditor.put("save_folder_name", editText);
                    SpEditor.put("cur_folder_name", editText);
                    AppEventBus.getDefault().post(new FolderChangeEvent(6));
                } else if (AudioFormatConfig.getCurrentFolderId() == audioFileBean.getFolderId()) {
                    SpEditor.put("cur_folder_name", editText);
                    AppEventBus.getDefault().post(new FolderChangeEvent(4));
                } else if (AudioFormatConfig.getSavedFolderId() == audioFileBean.getFolderId()) {
                    SpEditor.put("save_folder_name", editText);
                    AppEventBus.getDefault().post(new FolderChangeEvent(5));
                } else {
                    AppEventBus.getDefault().post(new FolderChangeEvent(0));
                }
                activity.showToast(activity.getString(BaseLibResources.string.toast_updata));


            }

        });
        folderRenameDialog.show();
    }

    public final void showExportPopup(AudioFileBean audioFileBean) {
        // The export popup is built once, anchored to the bottom of the screen. Later calls only
        // swap in the new bean.
        if (exportPopup == null) {
            exportPopup = new ExportAuidoPopup(context, audioFileBean, AppConstants.SOURCE);
            exportPopup.D1(Gravity.BOTTOM);
        } else {
            exportPopup.setAudioFileBean(audioFileBean);
        }
        exportPopup.Q1();

    }


}
