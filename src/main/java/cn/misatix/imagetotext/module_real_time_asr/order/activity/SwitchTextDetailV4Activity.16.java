package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import share.ExportPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.DoubleSpeedPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.FileListAudioSharePop;
import cn.misatix.imagetotext.module_real_time_asr.util.AppConstants;

import com.blankj.utilcode.util.b0;
import com.umeng.analytics.MobclickAgent;

import speed.SpeedOption;

import util.FileCopyUtils;
import util.FileExtensions;
import util.FileUtils;
import util.LoginNavigator;
import util.PathHelper;
import util.ToastUtils2;

import java.io.File;

import detail.ActivitySwitchTextDetailBinding;

import base.BaseActivity;
import dialogs.ConfirmDialog2;

import config.AnalyticsParams;
import config.PathConfig;

import contract.AiTaskCallback;
import folder.AudioFormatConfig;
import voicebase.R;

/**
 * Detail screen for a transcribed audio file. It hosts the playback speed, export and share
 * popups, and it receives usage counts through AiTaskListener.
 */
public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    public TextView createTimeView;
    public RecyclerView recyclerView;
    public FileListAudioSharePop fileListSharePop;
    /**
     * Position compared against the visible range in isCurrentItemVisible.
     */
    public int currentPosition2;
    public String eventSource;
    /**
     * "0" by default; only the two URL-share actions change it.
     */
    public String langCode = "0";
    public ExportAuidoPopup exportAudioPop;
    public ExportPresenter dialog;
    public AudioFileBean audioFile;
    /**
     * Initial selection for the speed popup; it is overwritten on each pick so that a rebuilt
     * popup shows the last choice.
     */
    public int defaultSpeedIndex = 2;
    /**
     * Passed to the share popup each time it is rebuilt.
     */
    public int sharePopMode = 0;

    public ConfirmDialog2 exportDialog;
    public DoubleSpeedPop doubleSpeedPop;
    public int vipEnableUseNum;
    public int freeEnableUseNum;
    public int freeMaxUseNum;

    public final void showDoubleSpeedPop() {
        if (doubleSpeedPop == null) {
            doubleSpeedPop = new DoubleSpeedPop(this);
            doubleSpeedPop.updateSelection(defaultSpeedIndex);
        }
        doubleSpeedPop.setOnItemClickListener(new DoubleSpeedPop.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(int position, SpeedOption item) {
                // The chosen index is stored on the activity because the popup is discarded after
                // each pick. The next call builds a new popup and restores this selection from
                // defaultSpeedIndex.
                SwitchTextDetailV4Activity.setDefaultSpeedIndex(SwitchTextDetailV4Activity.this, position);
                SwitchTextDetailV4Activity.getSpeedText(SwitchTextDetailV4Activity.this).setText(item.getLabel());
                SwitchTextDetailV4Activity.setPlaybackSpeed(SwitchTextDetailV4Activity.this, item.getSpeed());
                doubleSpeedPop.dismiss();
                if (doubleSpeedPop != null) {
                    doubleSpeedPop = null;
                }
            }
        });
        doubleSpeedPop.show();
    }

    public final boolean isCurrentItemVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.x2();
        int lastVisibleItemPosition = layoutManager.A2();
        // The message is built but never logged.
        new StringBuilder().append("Ui滑动firstVisibleItemPosition=").append(firstVisibleItemPosition)
                .append("lastVisibleItemPosition=").append(lastVisibleItemPosition).append("当前滑动的item=")
                .append(currentPosition2);
        // The range check is inclusive at both ends. Example: first visible 3, last visible 7 and
        // current 7 gives true; current 8 gives false.
        return lastVisibleItemPosition >= currentPosition2 && currentPosition2 >= firstVisibleItemPosition;
    }

    public final void showExportAudioPop(AudioFileBean bean) {
        if (exportAudioPop == null) {
            // The popup is positioned only when it is first created; later calls reuse it and only
            // swap in the new bean.
            exportAudioPop = new ExportAuidoPopup(this, bean, AppConstants.exportAudioConfig);
            exportAudioPop.showAtGravity(Gravity.BOTTOM);
        } else {
            exportAudioPop.setBean(bean);
        }
        exportAudioPop.show();
    }

    public final void showExportDialog(final AudioFileBean audioBean, final String path) {
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog2(this,
                    getResources().getString(R.string.dialog_title_export),
                    "导出位置：\n" + PathConfig.exportDirLabel,
                    null,
                    "确认");
        }
        // The listener is set again on every call, so onConfirm always sees this call's bean and
        // path even though the dialog itself is reused.
        exportDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                String dirPath = PathConfig.exportDir;
                b0.l(dirPath);
                // A null bean means the raw path is exported; otherwise the bean's title and local
                // file are used and the path argument is ignored.
                if (audioBean == null) {
                    String targetPath = dirPath + new File(path).getName() + "." + FileExtensions.getExtension(path);
                    if (b0.c(path, targetPath)) {
                        showToast("导出成功");
                    }
                } else {
                    String targetPath = dirPath + audioBean.getTitle() + "." + FileExtensions.getExtension(audioBean.getFileLocalPath());
                    if (b0.c(audioBean.getFileLocalPath(), targetPath)) {
                        showToast("导出成功");
                    }
                }
                // The dialog closes whether or not the copy succeeded; the success toast appears
                // only when the copy returns true.
                SwitchTextDetailV4Activity.getConfirmDialog(SwitchTextDetailV4Activity.this).dismiss();
            }

            @Override
            public void onCancel() {
                SwitchTextDetailV4Activity.getConfirmDialog(SwitchTextDetailV4Activity.this).dismiss();
            }
        });
        exportDialog.show();
    }

    @Override
    public void onAifnUseInfo(AifnUseInfoBean bean) {
        // A null bean leaves the previous usage counts unchanged.
        if (bean != null) {
            freeMaxUseNum = bean.getFree_max_use_num();
            freeEnableUseNum = bean.getFree_enable_use_num();
            vipEnableUseNum = bean.getVip_enable_use_num();
        }
    }

    public final void showShareFilePop() {
        // Created once and reused; the click listener is replaced on every call.
        if (dialog == null) {
            dialog = new ExportPresenter(this);
        }
        dialog.setOnItemClickListener(new ExportPresenter.ShareClickListener() {
            @Override
            public void onWordClick(View view) {
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "音频文件"));
                if (SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this) != null) {
                    showLoading();
                    // Copying the audio can take a while, so it runs on a new worker thread.
                    // Hiding the loading view and opening the file in another app go back through
                    // runOnUiThread, because views may only be touched on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The copy is named after the audio title, not the local file name;
                            // only the suffix comes from the local file. Two recordings with the
                            // same title and suffix therefore resolve to the same target path.
                            String url = PathHelper.getDirPath() + SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getTitle() + "." + FileUtils.getSuffix(new File(SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getFileLocalPath()).getName());
                            FileCopyUtils.copy(SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getFileLocalPath(), url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    ToastUtils2.openWithApp(SwitchTextDetailV4Activity.this, url);
                                }
                            });
                        }
                    }).start();
                } else {
                    // With no local audio file, the click is not carried out now: a pending-action
                    // code is stored and the audio is requested by URL and id. Each share button
                    // stores its own code (7 here, 5 for TXT, 6 for captions, 4 for PDF), so the
                    // codes must stay distinct.
                    SwitchTextDetailV4Activity.setPendingAction(SwitchTextDetailV4Activity.this, 7);
                    ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter18(SwitchTextDetailV4Activity.this))
                            .loadAudioByUrl(SwitchTextDetailV4Activity.getAudioUrl(SwitchTextDetailV4Activity.this),
                            SwitchTextDetailV4Activity.getAudioId2(SwitchTextDetailV4Activity.this));
                }
            }

            @Override
            public void onTxtClick(View view) {
                if (SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this) != null) {
                    showLoading();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String url = PathHelper.getDirPath() + SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getTitle() + "." + FileUtils.getSuffix(new File(SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getFileLocalPath()).getName());
                            FileCopyUtils.copy(SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getFileLocalPath(), url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    ToastUtils2.shareTo(SwitchTextDetailV4Activity.this, url, ToastUtils2.SHARE_TARGET_A);
                                }
                            });

                        }
                    }).start();
                } else {
                    SwitchTextDetailV4Activity.setPendingAction(SwitchTextDetailV4Activity.this, 5);
                    ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter16(SwitchTextDetailV4Activity.this))
                            .loadAudioByUrl(SwitchTextDetailV4Activity.getAudioUrl(SwitchTextDetailV4Activity.this),
                            SwitchTextDetailV4Activity.getAudioId2(SwitchTextDetailV4Activity.this));
                }
            }

            @Override
            public void onZmClick(View view) {
                if (SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this) != null) {
                    showLoading();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String url = PathHelper.getDirPath() + SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getTitle() + "." + FileUtils.getSuffix(new File(SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getFileLocalPath()).getName());
                            FileCopyUtils.copy(SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getFileLocalPath(), url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    ToastUtils2.shareTo(SwitchTextDetailV4Activity.this, url, ToastUtils2.SHARE_TARGET_B);
                                }
                            });

                        }
                    }).start();
                } else {
                    SwitchTextDetailV4Activity.setPendingAction(SwitchTextDetailV4Activity.this, 6);
                    ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter17(SwitchTextDetailV4Activity.this))
                            .loadAudioByUrl(SwitchTextDetailV4Activity.getAudioUrl(SwitchTextDetailV4Activity.this),
                            SwitchTextDetailV4Activity.getAudioId2(SwitchTextDetailV4Activity.this));
                }
            }

            @Override
            public void onPdfClick(View view) {
                // PDF export of the audio goes through the confirm dialog instead of a
                // worker-thread copy, and the share popup is closed first.
                if (SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this) != null) {
                    SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                    // The audio file is known to be non-null here, so the export dialog takes the
                    // bean branch and the empty path is never used.
                    SwitchTextDetailV4Activity.openExportDialog(activity, SwitchTextDetailV4Activity.getAudioFile(activity), "");
                    SwitchTextDetailV4Activity.getDialog(SwitchTextDetailV4Activity.this).dismiss();
                } else {
                    SwitchTextDetailV4Activity.setPendingAction(SwitchTextDetailV4Activity.this, 4);
                    ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter15(SwitchTextDetailV4Activity.this))
                            .loadAudioByUrl(SwitchTextDetailV4Activity.getAudioUrl(SwitchTextDetailV4Activity.this),
                            SwitchTextDetailV4Activity.getAudioId2(SwitchTextDetailV4Activity.this));
                }
            }
        });
        dialog.show();
    }

    public final void showFileShareDialog() {
        if (audioFile != null) {
            // Audio ids -1, -2 and -3 are given the default folder name and id before the share
            // popup is built.
            if (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3) {
                audioFile.setFolderName(AudioFormatConfig.getDefaultFolderName());
                audioFile.setFolderId(AudioFormatConfig.getDefaultFolderId());
            }
        }
        if (fileListSharePop != null) {
            fileListSharePop = null;
        }
        // The popup is rebuilt on every call so that it loads the current sharePopMode and gets
        // fresh listeners.
        fileListSharePop = new FileListAudioSharePop(this);
        fileListSharePop.loadShareConfig(sharePopMode);
        fileListSharePop.setOnItemClickListener(new FileListAudioSharePop.ShareActionListener() {
            @Override
            public void onWordShare() {
                // Sharing is blocked while getLastEditIndex returns 1, 2 or 3; those values only
                // show the "please wait for the transcription result" toast. Every text share
                // below uses the same guard.
                if (SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 1
                        && SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 2
                        && SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 3) {
                    // This event and eventSource are recorded before the empty-text check, so they
                    // are logged even when the export is refused.
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出word"));
                    SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                    activity.eventSource = "引导弹框_分享文档【导出文字】";
                    // Empty text is handled in two ways: index 4 reports that there is no text to
                    // share, and any other index asks the user to transcribe first and switches
                    // the index to 1. Either way nothing is exported.
                    if (TextUtils.isEmpty(SwitchTextDetailV4Activity.callGetText(activity))) {
                        if (SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            SwitchTextDetailV4Activity.callSetIndex(SwitchTextDetailV4Activity.this, 1);
                        }
                        return;
                    }
                    ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter12(SwitchTextDetailV4Activity.this))
                            .exportLayout(SwitchTextDetailV4Activity.getLeftLayoutPlaceholder(SwitchTextDetailV4Activity.this));
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onTxtShare() {
                if (SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 1
                        && SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 2
                        && SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 3) {
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出TXT"));
                    SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                    activity.eventSource = "引导弹框_分享文档【导出文字】";
                    // Same empty-text rule as the Word share; only the exported layout and the
                    // event type differ.
                    if (TextUtils.isEmpty(SwitchTextDetailV4Activity.callGetText(activity))) {
                        if (SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            SwitchTextDetailV4Activity.callSetIndex(SwitchTextDetailV4Activity.this, 1);
                        }
                        return;
                    }
                    ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter14(SwitchTextDetailV4Activity.this))
                            .exportLayout(SwitchTextDetailV4Activity.getRightLayout(SwitchTextDetailV4Activity.this));
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onZmShare() {
                if (SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 1
                        && SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 2
                        && SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 3) {
                    // No analytics event or eventSource is recorded for caption sharing. On
                    // non-empty text, the text list and the hint view's current text go to share.
                    if (TextUtils.isEmpty(SwitchTextDetailV4Activity.callGetText(SwitchTextDetailV4Activity.this))) {
                        if (SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            SwitchTextDetailV4Activity.callSetIndex(SwitchTextDetailV4Activity.this, 1);
                        }
                        return;
                    }
                    ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter13(SwitchTextDetailV4Activity.this))
                            .share(SwitchTextDetailV4Activity.getTextList(SwitchTextDetailV4Activity.this),
                            SwitchTextDetailV4Activity.getHintText(SwitchTextDetailV4Activity.this).getText().toString());
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onPdfShare() {
                if (SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 1
                        && SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 2
                        && SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 3) {
                    if (TextUtils.isEmpty(SwitchTextDetailV4Activity.callGetText(SwitchTextDetailV4Activity.this))) {
                        if (SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            SwitchTextDetailV4Activity.callSetIndex(SwitchTextDetailV4Activity.this, 1);
                        }
                        return;
                    }
                    ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter11(SwitchTextDetailV4Activity.this))
                            .exportLayout(SwitchTextDetailV4Activity.getBottomLayout(SwitchTextDetailV4Activity.this));
                    // Unlike Word and TXT, the PDF analytics event is logged only after a
                    // non-empty text was handed to the export, so empty-text taps are not counted.
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出PDF"));
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onAudioFileShare() {
                // Audio file sharing has no transcription guard, because it does not need text.
                SwitchTextDetailV4Activity.openShareFilePop(SwitchTextDetailV4Activity.this);
            }

            @Override
            public void onSmallUrlShare() {
                SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                // langCode is set before shareAudioUrl and keeps this value afterwards; the
                // full-URL share below sets it back to "0".
                activity.langCode = "1";
                SwitchTextDetailV4Activity.shareAudioUrl(activity);
            }

            @Override
            public void onAudioUrlShare() {
                SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                activity.langCode = "0";
                SwitchTextDetailV4Activity.shareAudioUrl(activity);
            }

            @Override
            public void onCtShare() {
                // This handler is the inverse of the others: outside indexes 1 to 3 it returns
                // silently and does nothing, and inside that range it only shows the wait toast.
                if (SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 1
                        && SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 2
                        && SwitchTextDetailV4Activity.getLastEditIndex(SwitchTextDetailV4Activity.this) != 3) {
                    return;
                }
                showToast("请等待转写结果");
            }

            @Override
            public void onAudioVideoShare() {
                String path = PathConfig.videoDir;
                SwitchTextDetailV4Activity.getAudioId2(SwitchTextDetailV4Activity.this);
                // With a local file, the path and the audio id are passed in the bundle to the
                // next screen. Without one, pending action 3 is stored and the audio is loaded
                // first.
                if (SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_for_path", SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getFileLocalPath());
                    bundle.putString("KEY_FOR_NAME", SwitchTextDetailV4Activity.getAudioId2(SwitchTextDetailV4Activity.this));
                    LoginNavigator.navigate(SwitchTextDetailV4Activity.this, bundle);
                } else {
                    SwitchTextDetailV4Activity.setPendingAction(SwitchTextDetailV4Activity.this, 3);
                    ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter10(SwitchTextDetailV4Activity.this))
                            .loadAudioByUrl(SwitchTextDetailV4Activity.getAudioUrl(SwitchTextDetailV4Activity.this),
                            SwitchTextDetailV4Activity.getAudioId2(SwitchTextDetailV4Activity.this));
                }
                // Logged in both branches, whether the video screen opens now or the audio first
                // has to be loaded.
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "生成视频"));
            }
        });
        fileListSharePop.show();
    }
}
