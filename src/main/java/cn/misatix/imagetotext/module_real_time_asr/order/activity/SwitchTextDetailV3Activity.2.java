package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import c8.ExportPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MoreSettingPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SpeakerNamePop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import f6.FileCopyUtils;
import f6.FileUtils;
import f6.LanguageBeanHelper;
import f6.PathUtils;
import f6.ToastUtils2;
import f6.WordCountUtils;
import k5.ActivitySwitchTextDetailBinding;
import l6.SpUtils;
import n3.BasePresenter;
import s3.AppContext;
import t3.BaseActivity;
import t5.ConfirmDialog2;
import w3.AnalyticsParams;
import x4.AiTaskCallback;

import java.io.File;

/**
 * Detail screen for an order's transcript. It plays the order's audio, shares or exports it, and
 * holds the language lists for recognition and translation. The static helpers below read or set
 * fields, or call methods, on behalf of callers outside this class.
 */
public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    public ExportPresenter shareMenuPop;
    public ConfirmDialog2 secondaryPop;
    public MediaPlayer mediaPlayer;
    public VerticalSeekBar playbackSeekBar;
    public TextView durationText;
    public String audioPath, fileName;
    public int orderStatus = -1;
    public int exportType = 1;
    public boolean submitPopVisible;
    public MoreSettingPop morePop;
    public ConfirmDialog2 compressDialog;
    public SpeakerNamePop speakerNamePop;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList selectedTranslateLang;
    public LanguageListBean languageList = null, languageList2 = null;
    public OrderRealTimeTextNewBean.Setting setting;
    public AudioFileBean audioFile;

    /**
     * Builds the player only once. Later calls do nothing while mediaPlayer is non-null.
     * Preparation is asynchronous, so duration and start of playback are handled in
     * onPlaybackPrepared, not here.
     */
    public final void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Clear the progress and time display before the new player reports its own duration.
            playbackSeekBar.setProgress(0);
            durationText.setText("00:00");
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                onPlaybackCompleted(mediaPlayer);
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    String msg = what + "==" + extra;
                    // Returning false makes MediaPlayer also call the completion listener after an
                    // error, so onPlaybackCompleted runs on failure too.
                    return false;
                }

            });

            // mediaPlayer is already assigned when this block runs. If setDataSource or
            // prepareAsync throws, the error is reported and a toast shown, and a later call will
            // not retry.
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    onPlaybackPrepared(mediaPlayer);
                });
            } catch (Exception e) {
                e.printStackTrace();
                WordCountUtils.reportError(AppContext.get(), "播放文件异常:\n方法：initMediaPlayer\n错误信息=" + e.getMessage(), "initMediaPlayer");
                showToast("播放文件异常");
            }
        }
    }

    /**
     * The value passed here is applied as a playback speed.
     */
    public static void updateProgress(SwitchTextDetailV3Activity v, float pro) {
        v.setPlaybackSpeed(pro);
    }

    /**
     * Returns the stored value so the caller can use the assignment as an expression.
     */
    public static boolean setSubmitPopVisible(SwitchTextDetailV3Activity activity, boolean visible) {
        activity.submitPopVisible = visible;
        return visible;
    }

    public static ConfirmDialog2 getSecondaryPop(SwitchTextDetailV3Activity activity) {
        return activity.secondaryPop;
    }

    public static BasePresenter getPresenter(SwitchTextDetailV3Activity activity) {
        return activity.mPresenter;
    }

    public static ConfirmDialog2 getCompressDialog(SwitchTextDetailV3Activity activity) {
        return activity.compressDialog;
    }

    public static AudioFileBean getAudioFile(SwitchTextDetailV3Activity activity) {
        return activity.audioFile;
    }

    public static BasePresenter presenterOf(SwitchTextDetailV3Activity activity) {
        return activity.mPresenter;
    }

    public static OrderRealTimeTextNewBean.Setting getSetting(SwitchTextDetailV3Activity activity) {
        return activity.setting;
    }

    public static void invokeRefreshDetail(SwitchTextDetailV3Activity activity) {
        activity.refreshDetail();
    }

    public static MediaPlayer getMediaPlayer(SwitchTextDetailV3Activity activity) {
        return activity.mediaPlayer;
    }

    public static MoreSettingPop getMorePop(SwitchTextDetailV3Activity activity) {
        return activity.morePop;
    }

    public static SpeakerNamePop getSpeakerNamePop(SwitchTextDetailV3Activity activity) {
        return activity.speakerNamePop;
    }

    public static void invokeShowShareMenu(SwitchTextDetailV3Activity activity) {
        activity.showShareMenu();
    }

    public static void invokeRefreshContent(SwitchTextDetailV3Activity activity) {
        activity.refreshContent();
    }

    public static String getFileName(SwitchTextDetailV3Activity activity) {
        return activity.fileName;
    }

    /**
     * Returns the stored type, as the setter above does.
     */
    public static int setExportType(SwitchTextDetailV3Activity activity, int type) {
        activity.exportType = type;
        return type;
    }

    public static String getAudioPath(SwitchTextDetailV3Activity activity) {
        return activity.audioPath;
    }

    public static BasePresenter accessPresenter(SwitchTextDetailV3Activity activity) {
        return activity.mPresenter;
    }

    public static int getOrderStatus(SwitchTextDetailV3Activity activity) {
        return activity.orderStatus;
    }

    public static String accessContentText(SwitchTextDetailV3Activity activity) {
        return activity.getContentText();
    }

    public static void invokeUpdatePlayer(SwitchTextDetailV3Activity activity, MediaPlayer player) {
        activity.updatePlayer(player);
    }

    /**
     * The menu is created once and reused. Each call sets a new item listener, replacing the one
     * from the previous call.
     */
    public final void showShareMenu() {
        if (shareMenuPop == null)
            shareMenuPop = new ExportPresenter(this);
        shareMenuPop.setOnItemClickListener(new ExportPresenter.OnItemClickListener() {
            @Override
            public void onShareClick(View view) {
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "音频文件"));
                // With a local file, the copy runs on a worker thread. The loading dialog is
                // dismissed and the share started back on the UI thread.
                if (audioFile != null) {
                    showLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Export name is the title plus the local file's extension. For
                            // example, title "Meeting" and local file "x9.mp3" give exportDir +
                            // "Meeting.mp3".
                            String path = PathUtils.getExportDir() + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                            FileCopyUtils.copyFile(audioFile.getFileLocalPath(), path);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ToastUtils2.share(SwitchTextDetailV3Activity.this, path);
                                }
                            });
                        }
                    }).start();
                } else {
                    // With no local file, the audio is downloaded from audioPath first. exportType
                    // records which action asked for it: 7 share, 5 primary target, 6 secondary
                    // target, 4 forward.
                    exportType = 7;
                    ((ActivitySwitchTextDetailBinding) presenterForShare(SwitchTextDetailV3Activity.this)).downloadAudio(audioPath, fileName);
                }
            }

            @Override
            public void onSharePrimaryClick(View view) {
                if (audioFile != null) {
                    showLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = PathUtils.getExportDir() + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                            FileCopyUtils.copyFile(audioFile.getFileLocalPath(), path);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ToastUtils2.shareTo(SwitchTextDetailV3Activity.this, path, ToastUtils2.TARGET_PRIMARY);
                                }
                            });
                        }
                    }).start();
                } else {
                    // Same copy-then-share flow as above, sent to the primary target.
                    exportType = 5;
                    ((ActivitySwitchTextDetailBinding) presenterForPrimaryShare(SwitchTextDetailV3Activity.this)).downloadAudio(audioPath, fileName);
                }
            }

            @Override
            public void onShareSecondaryClick(View view) {
                if (audioFile != null) {
                    showLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = PathUtils.getExportDir() + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                            FileCopyUtils.copyFile(audioFile.getFileLocalPath(), path);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ToastUtils2.shareTo(SwitchTextDetailV3Activity.this, path, ToastUtils2.TARGET_SECONDARY);
                                }
                            });
                        }
                    }).start();
                } else {
                    // Same copy-then-share flow, sent to the secondary target.
                    exportType = 6;
                    ((ActivitySwitchTextDetailBinding) presenterForSecondaryShare(SwitchTextDetailV3Activity.this)).downloadAudio(audioPath, fileName);
                }
            }

            @Override
            public void onForwardClick(View view) {
                // Forwarding uses the local file directly without an export copy, then closes the
                // menu.
                if (audioFile != null) {
                    shareAudioFile(SwitchTextDetailV3Activity.this, audioFile, "");
                    getShareMenuPop(SwitchTextDetailV3Activity.this).dismiss();
                } else {
                    exportType = 4;
                    ((ActivitySwitchTextDetailBinding) presenterForExport(SwitchTextDetailV3Activity.this)).downloadAudio(audioPath, fileName);
                }
            }
        });
        shareMenuPop.show();
    }

    /**
     * Same as buildSubmitPopBundle with the submit pop turned off.
     */
    public static Bundle buildAudioBundle(String mAudioId, int mFrom, String mOrderId) {
        return buildSubmitPopBundle(mAudioId, mFrom, mOrderId, false);
    }

    /**
     * All bundle builders share the keys "audioId", "key_from" and "key_order_id". Each adds its
     * own flags on top.
     */
    public static Bundle buildShareIndexBundle(String mAudioId, int mFrom, String mOrderId, int shareIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("audioId", mAudioId);
        bundle.putInt("key_from", mFrom);
        bundle.putString("key_order_id", mOrderId);
        bundle.putInt("key_for_share_index", shareIndex);
        return bundle;
    }

    public static Bundle buildSubmitPopBundle(String mAudioId, int mFrom, String mOrderId, boolean showSubmitPop) {
        Bundle bundle = new Bundle();
        bundle.putString("audioId", mAudioId);
        bundle.putInt("key_from", mFrom);
        bundle.putString("key_order_id", mOrderId);
        bundle.putBoolean("key_is_show_submit_pop", showSubmitPop);
        return bundle;
    }

    /**
     * buildSubmitPopBundle plus the max-hit flag.
     */
    public static Bundle buildMaxHitBundle(String mAudioId, int mFrom, String mOrderId, boolean showSubmitPop, boolean showMaxHit) {
        Bundle bundle = new Bundle();
        bundle.putString("audioId", mAudioId);
        bundle.putInt("key_from", mFrom);
        bundle.putString("key_order_id", mOrderId);
        bundle.putBoolean("key_is_show_submit_pop", showSubmitPop);
        bundle.putBoolean("key_is_show_maxhit", showMaxHit);
        return bundle;
    }

    /**
     * Reads the cached JSON stored under "LanguageListBean". An empty string means nothing is
     * cached yet, so the presenter is asked to fetch the list instead.
     */
    public final void loadLanguageList() {
        //加载语音识别支持的语种
        String voice2TextSupportLanguages = (String) SpUtils.get("LanguageListBean", "");
        if (!voice2TextSupportLanguages.equals("")) {
            LanguageListBean languageListBean = new Gson().fromJson(voice2TextSupportLanguages, new TypeToken<LanguageListBean>() {
            }.getType());
            // Filter 4 builds the translation list, and the default target language is taken from
            // it.
            languageList = LanguageBeanHelper.filterLanguages(4, languageListBean);
            selectedTranslateLang = LanguageBeanHelper.getDefaultTranslateLang(languageList);
            // Both the file and its stored recognition language must be non-null before that
            // language is pre-selected. Otherwise the plain filter-5 list is used.
            if (audioFile != null && audioFile.getAsrLang() != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("tAsrLang()bd:");
                sb.append(audioFile.getAsrLang());
                languageList2 = LanguageBeanHelper.filterLanguagesWithSelected(5, languageListBean, audioFile.getAsrLang());
            } else {
                languageList2 = LanguageBeanHelper.filterLanguages(5, languageListBean);
            }
        } else {
            // no cached language list yet, ask the presenter to fetch it
            mPresenter.requestLanguageList();
        }
    }

}
