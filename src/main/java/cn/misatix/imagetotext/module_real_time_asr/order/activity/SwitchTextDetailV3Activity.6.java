package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import popup.AudioPresenter;
import popup.ExportPresenter;
import popup.ShareDataPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1TightTranslatePop;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MoreSettingPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MyMarkPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.QrCodeSharePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SpeakerSplitSelectPop;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.umeng.analytics.MobclickAgent;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;
import utils.LoginNavigator;
import utils.LanguageBeanHelper;
import utils.TimeUtils;
import utils.FileUtils;
import utils.ToastUtils2;
import utils.MediaDurationUtils;
import utils.MediaInfoUtils;
import config.AudioFormatConfig;
import presenter.SwitchTextDetailPresenter;
import storage.SpUtils;
import reactive.RxTimer;
import mainthread.MainSchedulers;
import scheduling.IoSchedulers;
import base.BaseActivity;
import dialog.ExportTask;
import dialog.ConfirmDialog2;
import dialog.InputDialog;
import analytics.AnalyticsParams;
import contract.AiTaskCallback;
import res.AppResources;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import razerdp.basepopup.BasePopupWindow;

/**
 * Text detail screen for a transcription order. It plays the audio, highlights the sentence being
 * played, and hosts the popups for font size, marks, translation, export and speaker split. Each
 * popup is created lazily and reused; its listener is re-attached on every show.
 */
public class SwitchTextDetailV3Activity extends BaseActivity<SwitchTextDetailPresenter>
        implements AiTaskCallback.AiTaskListener, View.OnClickListener {

    public OrderRealTimeTextNewBean orderTextBean;
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public boolean _isEditMode;
    public SpeakerSplitSelectPop speakerSplitPop;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList languageSelfCodeList;
    public boolean isCancelSpeakerPop;
    public LanguageListBean.OnlyOffline.LanguageSelfCodeList languageSelfCodeListOffline;
    public LangSelectV1TightTranslatePop translatePop;
    public OrderRealTimeTextNewBean.Setting setting;
    public RealTimeAdapter mainAdapter;
    public ExportTask exportTask;
    public ConfirmDialog2 busyDialog;
    public ShareDataPresenter shareExitDialog;
    public AudioPresenter tipDialogPresenter;
    public MyMarkPop markPop;
    public Audio2TxtSubmitPop submitPop;
    public ConfirmDialog2 compressDialog;
    public Disposable disposable;
    public MoreSettingPop morePop;
    public String fileName;
    public ExportPresenter exportPresenter;
    public VerticalSeekBar sb1;
    public InputDialog editTextDialog;
    public QrCodeSharePop qrCodePop;
    public EditSizePop editSizePop;
    public TextView tvPlaying;
    public int CurrentTime;
    //当前播放的文字进度句子下标
    public int seekBarIndex;
    // 全部的文字列表数据
    public List<OrderRealTimeTextNewBean.Text> mAllTextList = new ArrayList<>();
    // 标记数据列表
    public List<OrderRealTimeTextNewBean.Mark> listMark = new ArrayList<>();
    /**
     * exportType selects the branch in handleFilePath.
     */
    public boolean isTouch = false;
    public int exportType = 1;
    /**
     * Set to true whenever the timer starts or progress updates while in edit mode. Nothing in
     * this class resets it.
     */
    public boolean isMatch = false;

    public final void showTranslatePop(int isMy, LanguageListBean languageListBean, String audioType, String audioId) {
        if (translatePop != null) {
            translatePop = null;
        }
        translatePop = new LangSelectV1TightTranslatePop(this);
        translatePop.setLanguageData(isMy, languageListBean.getOnly_translate(), audioType, audioId, true);
        translatePop.setOnLangSelectListener(new LangSelectV1TightTranslatePop.LangSelectV1TightTranslateListener() {
            @Override
            public void onLangSelected(int isMy, LanguageListBean.OnlyTranslate.LanguageSelfCodeList selfCodeList) {
                translatePop.n();
                languageSelfCodeList = selfCodeList;
                // Only isMy == 2 saves the language code and opens a translation screen. Any other
                // value just records the selection.
                if (isMy == 2) {
                    LanguageBeanHelper.saveLanguageCode(2, selfCodeList.getLanguage_self_code());
                    // TranslateNewActivity is used when the audio file bean has an audio id.
                    // Otherwise TranslateActivity is opened with accessAudioId.
                    if (accessAudioFileBean(SwitchTextDetailV3Activity.this) != null
                            && accessAudioFileBean(SwitchTextDetailV3Activity.this).getAudioId() != null) {
                        openActivity(TranslateNewActivity.class, TranslateNewActivity.buildBundle(accessOrderId(SwitchTextDetailV3Activity.this), languageSelfCodeList.getLanguage_name(), languageSelfCodeList.getLanguage_self_code(), "" + String.valueOf(accessAudioFileBean(SwitchTextDetailV3Activity.this).getAudioId())));
                    } else {
                        openActivity(TranslateActivity.class, TranslateActivity.buildBundle(accessOrderId(SwitchTextDetailV3Activity.this), languageSelfCodeList.getLanguage_name(), languageSelfCodeList.getLanguage_self_code(), accessAudioId(SwitchTextDetailV3Activity.this)));
                    }

                }
            }

        });
        translatePop.Q1();
    }

    public final void showEditSizePop() {
        if (editSizePop == null) {
            editSizePop = new EditSizePop(this);
        }
        editSizePop.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onStandardSelected() {
                // The three sizes are 16, 22 and 28. replaceData rebinds every row so the new size
                // is applied.
                mainAdapter.setFontSize(16);
                mainAdapter.replaceData(accessTextList(SwitchTextDetailV3Activity.this));
            }

            @Override
            public void onBigSelected() {
                mainAdapter.setFontSize(22);
                mainAdapter.replaceData(accessTextList(SwitchTextDetailV3Activity.this));
            }

            @Override
            public void onOversizedSelected() {
                mainAdapter.setFontSize(28);
                mainAdapter.replaceData(accessTextList(SwitchTextDetailV3Activity.this));
            }
        });
        editSizePop.Q1();
    }

    public final void showTipDialog() {
        if (tipDialogPresenter == null) {
            tipDialogPresenter = new AudioPresenter(this);
        }
        tipDialogPresenter.setListener(new AudioPresenter.TipListener() {
            @Override
            public void onConfirm() {

            }


        });
        tipDialogPresenter.show();
    }

    @Override
    public void handleFilePath(String path) {
        // exportType picks what happens to the exported path. It defaults to 1, which shows the
        // saved path.
        switch (exportType) {
            case 1:
                ToastUtils2.showSavedPath(this, path);
                break;
            case 2:
                FileShareHelper.shareFile(this, new File(path));
                break;
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("key_for_path", path);
                bundle.putString("KEY_FOR_NAME", fileName);
                LoginNavigator.open(this, bundle);
                break;
            // Exports the file, then closes the export presenter if one is open.
            case 4:
                exportFile(null, path);
                if (exportPresenter != null) {
                    exportPresenter.dismiss();
                }
                break;
            case 5:
                ToastUtils2.showSavedPath(this, path, ToastUtils2.STYLE_NORMAL);
                break;
            case 6:
                ToastUtils2.showSavedPath(this, path, ToastUtils2.STYLE_BACKGROUND);
                break;
            case 7:
                ToastUtils2.showSavedPath(this, path);
                break;
            case 8:
                Bundle bundle8 = new Bundle();
                bundle8.putString("key_filename", fileName);
                bundle8.putString("key_path", path);
                bundle8.putInt("key_duration", MediaInfoUtils.getDuration(path));
                // A stored audit_edit_type of 1 always opens EditFileV2Activity, whatever the
                // file's format or length.
                int type = (Integer) SpUtils.get("audit_edit_type", 0);
                if (type == 1) {
                    openActivity(EditFileV2Activity.class, bundle8);
                } else {
                    if (AudioFormatConfig.isSupportedFormat(FileUtils.getExtension(path))) {
                        // 3 * 3600 = 10800 s, which is three hours. Only longer files in a
                        // supported format go to CheapEditFileActivity.
                        if (MediaDurationUtils.getDurationSeconds(path) > 3 * 3600) {
                            openActivity(CheapEditFileActivity.class, bundle8);
                        } else {
                            openActivity(EditFileV2Activity.class, bundle8);
                        }
                    } else {
                        if (MediaDurationUtils.getDurationSeconds(path) > 10 * 60) {
                            openActivity(EditFileV2Activity.class, bundle8);
                        } else {
                            openActivity(EditFileV2Activity.class, bundle8);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void showMoreSettingPop() {
        if (morePop == null) {
            morePop = new MoreSettingPop(this);

        }
        if (setting != null) {
            morePop.setSetting(setting);
        }
        morePop.setOnClickListener(new MoreSettingPop.OnSettingItemClickListener() {
            @Override
            public void onSizeSettingClick() {
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "字体设置"));
                accessShowEditSizePop(SwitchTextDetailV3Activity.this);
                accessMoreSettingPop(SwitchTextDetailV3Activity.this).n();
            }

            @Override
            public void onTimeSwitchClick(ImageView ivTimeSwitch) {
                // Flips the show-time flag and then requests update code 4.
                if (accessSetting(SwitchTextDetailV3Activity.this).isIsShowTime()) {
                    ivTimeSwitch.setImageResource(AppResources.IconRes.ic_ad_off);
                    accessSetting(SwitchTextDetailV3Activity.this).setIsShowTime(false);
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "关闭时间码"));

                } else {
                    ivTimeSwitch.setImageResource(AppResources.IconRes.ic_ad_on);
                    accessSetting(SwitchTextDetailV3Activity.this).setIsShowTime(true);
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "显示时间码"));

                }
                handleTextUpdate(SwitchTextDetailV3Activity.this, 4, "", "");
            }

            @Override
            public void onNameSwitchClick(ImageView ivNameSwitch) {
                // The speaker flag changes only when a setting exists. Update code 3 is requested
                // either way.
                if (accessSetting(SwitchTextDetailV3Activity.this) != null) {
                    if (accessSetting(SwitchTextDetailV3Activity.this).isIsShowSpeaker()) {
                        MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "关闭说话人"));
                        ivNameSwitch.setImageResource(AppResources.IconRes.ic_ad_off);
                        accessSetting(SwitchTextDetailV3Activity.this).setIsShowSpeaker(false);
                    } else {
                        MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "显示说话人"));
                        ivNameSwitch.setImageResource(AppResources.IconRes.ic_ad_on);
                        accessSetting(SwitchTextDetailV3Activity.this).setIsShowSpeaker(true);
                    }

                }
                handleTextUpdate(SwitchTextDetailV3Activity.this, 3, "", "");
            }
        });
        morePop.Q1();
    }

    public final void showMarkPop() {
        if (markPop == null) {
            markPop = new MyMarkPop(this);

        }
        markPop.showMarksFromOrder(orderTextBean);

        markPop.setOnItemClickListener(new MyMarkPop.OnMarkClickListener() {
            @Override
            public void onMarkClick(String startTime, String endTime, String content) {
                //跳轉定位
                if (accessMediaPlayer(SwitchTextDetailV3Activity.this) != null) {
                    // Playback is stopped through the play button's own click handling before the
                    // seek, rather than through the player directly.
                    if (accessMediaPlayer(SwitchTextDetailV3Activity.this).isPlaying()) {
                        accessPlayButton(SwitchTextDetailV3Activity.this).performClick();
                    }
                    // The two-argument seekTo with SEEK_CLOSEST exists only from API 26. Older
                    // devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // startTime must be a decimal millisecond string. Any other value makes
                        // parseInt throw, and nothing here catches it.
                        accessMediaPlayer(SwitchTextDetailV3Activity.this).seekTo(Integer.parseInt(startTime), MediaPlayer.SEEK_CLOSEST);
                    } else {
                        accessMediaPlayer(SwitchTextDetailV3Activity.this).seekTo(Integer.parseInt(startTime));
                    }
                    // Cleared before the progress refresh below, so the refresh runs with no
                    // current sentence.
                    currentDetail = null;
                    accessUpdateProgress(SwitchTextDetailV3Activity.this, accessMediaPlayer(SwitchTextDetailV3Activity.this));
                    isTouch = false;
                }
                markPop.n();
            }

            @Override
            public void onMarkDelete(String startTime, String endTime, int position) {
                if (accessMarkList(SwitchTextDetailV3Activity.this) != null) {
                    // The size is read before the delete request. A size of 1 means the mark being
                    // removed is the last one, so the popup is closed.
                    if (accessMarkList(SwitchTextDetailV3Activity.this).size() == 1) {
                        markPop.n();
                    }
                }
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "取消标记"));
                // Update code 2 removes the mark identified by this start/end pair.
                handleTextUpdate(SwitchTextDetailV3Activity.this, 2, startTime, endTime);
            }
        });
        markPop.Q1();

    }

    public final void showCompressDialog(String audioPath, String audioName) {
        int maxDuration = AudioFormatConfig.getMaxDurationSeconds();
        int maxSize = AudioFormatConfig.getMaxSizeMb();
        if (compressDialog == null) {
            // The message is built only when the dialog is first created. Later changes to the
            // limits are not shown. maxDuration / 3600 is integer division, so 18000 s reads as 5
            // hours and 5400 s as 1 hour.
            compressDialog = new ConfirmDialog2(this,
                    "仅支持转写" + maxSize + "MB及" + maxDuration / 3600 + "小时内的音频，建议压缩后再转写",
                    "压缩后生成新音频，不会对原音频造成影响",
                    "取消", "去压缩");
        }
        compressDialog.getMessageView().setTextColor(Color.parseColor("#666666"));
        compressDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                accessCompressDialog(SwitchTextDetailV3Activity.this).dismiss();
                ((SwitchTextDetailPresenter) accessPresenter(SwitchTextDetailV3Activity.this)).compressAudio(audioPath, audioName);
            }

            @Override
            public void onCancel() {
                accessCompressDialog(SwitchTextDetailV3Activity.this).dismiss();
            }
        });
        compressDialog.show();
    }

    public final void showProcessDialog(int pro, String title) {
        if (exportTask == null) {
            exportTask = new ExportTask(this);
        }
        int percentage = pro;
        // Values above 100 are clamped to 100. Values below 0 pass through unchanged.
        if (percentage >= 100) {
            percentage = 100;
        }
        exportTask.setProgress(percentage);
        exportTask.setTitle(title);
        exportTask.setTip("请不要离开当前页面");
        exportTask.setStatus("处理中");
        exportTask.setOnClickCloseListener(new ExportTask.ProgressCloseListener() {
            @Override
            public void onClose() {
                accessCancelTask(SwitchTextDetailV3Activity.this);
            }
        });
        // Progress, title and close listener are updated even when the dialog is not shown. While
        // busyDialog is showing, exportTask is never shown.
        if (busyDialog != null && busyDialog.isShowing()) {
            return;
        }
        exportTask.show();
    }

    public final void showQrCodeShare(String title, String summary, String qrCodeValue, String entrance, String type) {
        // Built once. Later calls replace the content of the same popup.
        if (qrCodePop == null) {
            qrCodePop = new QrCodeSharePop(this, title, summary, qrCodeValue, entrance, type);
        } else {
            qrCodePop.updateContent(title, summary, qrCodeValue, entrance, type);
        }
        qrCodePop.Q1();
    }

    public final void showEditTextDialog(String title, String content, TextView targetTextView) {
        if (editTextDialog == null) {
            // The title is used only at creation. Later calls reuse the first dialog and change
            // only its text and listener.
            editTextDialog = new InputDialog(mActivity, title, null, null);
        }
        editTextDialog.getEditText().setText(content);
        editTextDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                String input = accessEditTextDialog(SwitchTextDetailV3Activity.this).getEditText().getTrimmedString();
                // Input that is empty after trimming is rejected, and the dialog stays open.
                if (TextUtils.isEmpty(input)) {
                    showToast("输入不能为空");
                    return;
                }
                targetTextView.setText(input);
                accessEditTextDialog(SwitchTextDetailV3Activity.this).dismiss();
            }

            @Override
            public void onCancel() {
                accessEditTextDialog(SwitchTextDetailV3Activity.this).dismiss();
            }
        });
        editTextDialog.show();
    }

    /**
     * Cancels any running ticker first, so repeated calls leave only one 500 ms interval alive.
     * Ticks are counted on the io scheduler but delivered on the main thread, because onTimerTick
     * works with the player and views.
     */
    public final void startNewTimer(MediaPlayer mediaPlayer) {
        if (_isEditMode) {
            isMatch = true;
        }
        stopTimer();
        SwitchTextDetailV3Activity activity = this;
        disposable = RxTimer.interval(500L, TimeUnit.MILLISECONDS).subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread())
                .subscribe(l -> activity.onTimerTick(mediaPlayer, l));
    }

    public final void showUnsavedDialog() {
        if (shareExitDialog == null) {
            shareExitDialog = new ShareDataPresenter(this);
        }
        shareExitDialog.setMessage("编辑尚未保存,是否保存?");
        shareExitDialog.setListener(new ShareDataPresenter.Listener() {
            @Override
            public void onSave() {
                // Update code 6 saves the edits. Cancelling finishes the screen and discards them.
                handleTextUpdate(SwitchTextDetailV3Activity.this, 6, "", "");
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        shareExitDialog.show();
    }

    /**
     * Called on every tick. The sentence spans are rebuilt only when the player position differs
     * from CurrentTime. The clock text and seek bar are set on every call.
     */
    public final void updateProgress(MediaPlayer e) {
        if (_isEditMode) {
            isMatch = true;
        }
        try {
            // CurrentTime holds the last position seen, in milliseconds. An unchanged position,
            // such as while paused, skips the whole span rebuild.
            if (CurrentTime != e.getCurrentPosition()) {
                CurrentTime = e.getCurrentPosition();
                SpannableString text = buildPlayingSpannable();
                if (text != null) {

                    //取消之前背景色和点击事件
                    for (int position = 0; position < mAllTextList.size(); position++) {
                        if (position != seekBarIndex) {
                            List<OrderRealTimeTextNewBean.Text.Detail> detail = mAllTextList.get(position).getDetail();
                            String detail1 = mAllTextList.get(position).getSentences();

                            SpannableString spanneda = new SpannableString(detail1);
                            // The offsets assume the row's sentence is its details' sentences
                            // joined in order. For example, details "ab" and "cde" get spans over
                            // [0,2) and [2,5).
                            int tempIndex = 0;
                            for (OrderRealTimeTextNewBean.Text.Detail detail2 : detail) {
                                String sentences = detail2.getSentences();

                                // An empty detail would give a zero-length span. It is skipped,
                                // and tempIndex stays put.
                                if (sentences.equals("")) continue;
                                // With no marks at all, every detail gets ThirdSeekClickV3.
                                // Otherwise each detail is checked against the marks.
                                if (listMark != null && listMark.size() > 0) {
                                    boolean is = false;
                                    for (OrderRealTimeTextNewBean.Mark mark : listMark) {
                                        // A mark matches a detail only when both its start and end
                                        // time strings are equal. A match on one end alone does
                                        // not count.
                                        if (mark.getStartTime().equals(detail2.getStartTime()) && mark.getEndTime().equals(detail2.getEndTime())) {
                                            is = true;
                                            break;
                                        }
                                    }
                                    if (is) {
                                        spanneda.setSpan(new FirstSeekClickV3(this, 2, detail2), tempIndex, tempIndex + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        spanneda.setSpan(new SecondSeekClickV3(this, 1, detail2), tempIndex, tempIndex + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    spanneda.setSpan(new ThirdSeekClickV3(this, 1, detail2), tempIndex, tempIndex + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                                tempIndex += sentences.length();

                            }
                            mainAdapter.notifyItemChanged(position);
                        }
                    }
                    EditText tv = (EditText) mainAdapter.getViewByPosition(seekBarIndex, AppResources.IdRes.et_result);

                    showHighlightText(tv, text);
                }
            }
            tvPlaying.setText(TimeUtils.formatTime(e.getCurrentPosition()));
            sb1.setProgress(e.getCurrentPosition());
        } catch (Exception e2) {
            new StringBuilder().append("eee2").append(e2.toString());
        }
    }

    /**
     * languageSelfCodeListOffline must be set before this is called. The maximum speaker count
     * comes from its engine count. The auto option shows only when its support flag is 1.
     */
    public final void showSpeakerSplitPop() {
        if (speakerSplitPop == null) {
            speakerSplitPop = new SpeakerSplitSelectPop(this);
        }
        // Reset on every show. The dismiss listener then treats any dismissal not preceded by
        // onCancel as a confirmation.
        isCancelSpeakerPop = false;
        speakerSplitPop.setMaxNum(languageSelfCodeListOffline.getEngine_speaker_diarization_count());
        speakerSplitPop.setAutoVisible(languageSelfCodeListOffline.getEngine_is_support_auto_speakerdiarization() == 1);
        speakerSplitPop.setListener(new SpeakerSplitSelectPop.SpeakerSplitSelectListener() {
            @Override
            public void onConfirm(int count) {

                if (submitPop != null) {
                    submitPop.applyLanguage(languageSelfCodeListOffline, 2, count);

                    if (accessLangSelectOfflinePop(SwitchTextDetailV3Activity.this) != null) {
                        accessLangSelectOfflinePop(SwitchTextDetailV3Activity.this).n();
                    }
                }
            }

            @Override
            public void onCancel() {
                // Set before the popup is dismissed, so onDismiss sees the cancel and leaves the
                // other popups open.
                isCancelSpeakerPop = true;
                if (submitPop != null && accessLangSelectOfflinePop(SwitchTextDetailV3Activity.this) != null) {
                    accessLangSelectOfflinePop(SwitchTextDetailV3Activity.this).s().setAlpha(1f);
                }
                accessSpeakerSplitPop(SwitchTextDetailV3Activity.this).n();

            }
        });
        speakerSplitPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // After anything but a cancel, both the submit popup and the offline language
                // popup are closed along with this one.
                if (!isCancelSpeakerPop) {
                    if (submitPop != null) {
                        submitPop.n();
                    }
                    if (accessLangSelectOfflinePop(SwitchTextDetailV3Activity.this) != null) {
                        accessLangSelectOfflinePop(SwitchTextDetailV3Activity.this).n();
                    }
                }
            }
        });
        speakerSplitPop.Q1();
    }
}
