package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import c8.ProgressDialog2;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import cn.misatix.imagetotext.module_real_time_asr.util.ShareBitmapUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import e4.PageEvent;
import e4.RefreshEvent;
import f6.AppUtils;
import f6.FileUtils;
import f6.LanguageBeanHelper;
import f6.LoginNavigator;
import f6.ShareUtils;
import f6.TimeUtils;
import f6.ToastUtils2;
import g6.AudioFormatConfig;
import java.util.ArrayList;
import java.util.List;

import k5.ActivitySwitchTextDetailBinding;
import p3.AppEventBus;
import t3.BaseActivity;
import x4.AiTaskCallback;
import z7.AppResources;

// Detail screen of a switch-text order: loads the audio file from the intent, merges and
// highlights sentences during playback, builds share and export content and sets playback speed.
public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.ViewCallback, View.OnClickListener {

    public LanguageListBean languageList = null;
    public LanguageListBean languageList2 = null;
    public List<SupportLanguageBean> supportLanguages = new ArrayList<>();
    public OrderRealTimeTextNewBean orderTextBean;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();

    public TextView createTimeView;
    public TextView summaryView;
    public String orderId = "";
    public int orderStatus = -1;
    public int fromSource = 0;
    public String audioId;
    public AudioFileBean audioFile;
    /**
     * This is true only between the first and second delete press of a merge.
     */
    public boolean pendingMerge = false;
    public String audioPath;
    public ImageView playButton;
    public MediaPlayer mediaPlayer;
    public RecyclerView recyclerView;
    public RealTimeAdapter adapter;
    /**
     * This is the paragraph index that getDetailAt reads details from.
     */
    public int currentPosition;
    public int currentDetailIndex;
    public int activeIndex;
    public int currentTime;

    public int currentDetailCount;
    public boolean isShowSubmitPop;
    public int pendingAction;
    public boolean isShowMaxHit;
    public long elapsedTime = 0L;
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms.
     */
    public long maxDuration = 2 * 60 * 60 * 1000L;

    // Resets the merge confirmation after the delay
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message to this handler clears pendingMerge, whatever its what value.
            SwitchTextDetailV3Activity.updatePendingMerge(SwitchTextDetailV3Activity.this, false);
        }
    };

    public String fileName;
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public LinearLayout baseLayout;
    public ProgressDialog2 progressDialog;

    /**
     * shareType picks the target in onShowShareUrl: 1 to 6. defaultCode "1" switches to the
     * private share fields.
     */
    public int shareType = 0;
    public String defaultCode = "0";
    public String createTime;
    public String fileSize;

    public final void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            audioId = bundle.getString("audioId");
            // An empty or missing audioId falls back to the serialized bean. A non-empty one must
            // be numeric, or Long.parseLong throws.
            if (TextUtils.isEmpty(audioId)) {
                audioFile = (AudioFileBean) bundle.getSerializable("key_for_data");
            } else {
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioId));
            }
            orderId = bundle.getString("key_order_id");
            if (audioFile != null) {
                // createTimeView must already be bound before this runs.
                createTimeView.setText(TimeUtils.formatTime(audioFile.getCreateTime(), "MM\u6708dd\u65e5 HH:mm"));
                createTime = TimeUtils.formatTime(audioFile.getModifiedTime(), "yyyy-MM-dd");
                audioPath = audioFile.getFileLocalPath();
                orderStatus = audioFile.getSwitchTextStatus();
                fileName = audioFile.getTitle();
                // For file type 1, the stored path is resolved with getRealPath before its size is
                // read.
                if (audioFile.getFileType() == 1) {
                    fileSize = FileUtils.getFileSize(FileUtils.getRealPath(audioFile.getFileLocalPath()));
                } else {
                    fileSize = FileUtils.getFileSize(audioFile.getFileLocalPath());
                }
                if (audioFile.getContentText() != null) {
                    // Malformed JSON is only logged, and orderTextBean keeps its previous value.
                    try {
                        orderTextBean = new Gson().fromJson(audioFile.getContentText(),
                                new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Analytics events fire only for files without a switch-text order id, and only
                // for sources 1 to 4.
                if (audioFile.getSwitchTextOrderId() == null) {
                    if (audioFile.getFileSource() == 1) {
                        MobclickAgent.onEvent(this, "Zhtj_Recoord_FileDetailFunction_Click");
                    } else if (audioFile.getFileSource() == 2) {
                        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
                    } else if (audioFile.getFileSource() == 3) {
                        MobclickAgent.onEvent(this, "Zhtj_ImportFile_FileDetailFunction_Click");
                    } else if (audioFile.getFileSource() == 4) {
                        MobclickAgent.onEvent(this, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
                    }
                }
            }
            // These extras are read even when no audio file was found. Missing keys give 0 or
            // false.
            fromSource = bundle.getInt("key_from");
            isShowSubmitPop = bundle.getBoolean("key_is_show_submit_pop", false);
            pendingAction = bundle.getInt("key_for_share_index", 0);
            isShowMaxHit = bundle.getBoolean("key_is_show_maxhit", false);
        }
    }

    public final void mergeSegmentOnDelete(int selection, int position, EditText editText) {
        // Deleting at the start of a paragraph twice merges it into the previous one
        if (selection == 0 && position > 0) {
            // The first press at offset 0 only arms the merge and posts a message that clears it
            // after 2000 ms. A second press inside that window does the merge.
            if (!pendingMerge) {
                pendingMerge = true;
                showToast("\u8fde\u7eed\u70b9\u51fb\u5220\u9664\u6309\u94ae\uff0c\u5408\u5e76\u6bb5\u843d");
                handler.sendEmptyMessageDelayed(0, 2000);
            } else {
                pendingMerge = false;
                hideSoftInput(editText);
                if (textList != null) {
                    // When position is past the end of the list, nothing is merged, but the armed
                    // state has already been cleared.
                    if (textList.size() > position) {
                        // This has to run before remove(position), while both paragraphs are still
                        // in the list. The merged paragraph keeps its own start time and takes the
                        // later end time. For example, 0–5000 merged with 5000–9000 gives 0–9000.
                        textList.get(position - 1).setSentences(textList.get(position - 1).getSentences() + textList.get(position).getSentences());
                        textList.get(position - 1).setEndTime(textList.get(position).getEndTime());

                        List<OrderRealTimeTextNewBean.Text.Detail> list_details = new ArrayList<>();
                        // A null detail list counts as empty, so the merged list is the earlier
                        // details followed by the later ones.
                        if (textList.get(position - 1).getDetail() != null) {
                            list_details.addAll(textList.get(position - 1).getDetail());
                        }
                        if (textList.get(position).getDetail() != null) {
                            list_details.addAll(textList.get(position).getDetail());
                        }
                        textList.get(position - 1).setDetail(list_details);

                        textList.remove(position);
                        adapter.replaceData(textList);
                    }
                }
            }
        }
    }

    @Override
    public void onLanguageList(LanguageListBean bean) {
        if (bean == null) {
            bean = LanguageBeanHelper.getDefaultLanguages();
        }
        // A null list falls back to the defaults. The second list preselects the file's ASR
        // language when one is stored.
        languageList = LanguageBeanHelper.pickLanguages(4, bean);
        if (audioFile != null && audioFile.getAsrLang() != null) {
            languageList2 = LanguageBeanHelper.pickLanguagesWithSelected(5, bean, audioFile.getAsrLang());
        } else {
            languageList2 = LanguageBeanHelper.pickLanguages(5, bean);
        }
    }

    public final SpannableString buildHighlightedText() {
        SpannableString spannableString = null;
        for (int i = 0; i < textList.size(); i++) {
            // Both bounds are inclusive and the loop breaks on the first hit. When one paragraph
            // ends at the same time the next starts, the earlier paragraph wins. If no paragraph
            // contains currentTime, the method returns null.
            if (currentTime >= Integer.parseInt(textList.get(i).getStartTime()) &&
                    currentTime <= Integer.parseInt(textList.get(i).getEndTime())) {
                String text = textList.get(i).getSentences();
                activeIndex = i;
                spannableString = new SpannableString(text);

                List<OrderRealTimeTextNewBean.Text.Detail> list_details = textList.get(i).getDetail();
                currentDetailCount = list_details.size();
                ClickableSpan clickableSpan = null;
                int s = 0;
                for (int index = 0; index < list_details.size(); index++) {
                    OrderRealTimeTextNewBean.Text.Detail detailsBean = list_details.get(index);
                    String detail_text = detailsBean.getSentences();
                    if (!detail_text.equals("")) {
                        // Several details can match when their bounds touch. Each gets the
                        // current-detail span, and currentDetail and currentDetailIndex keep the
                        // last one.
                        if (currentTime >= Integer.parseInt(detailsBean.getStartTime()) &&
                                currentTime <= Integer.parseInt(detailsBean.getEndTime())) {
                            // The detail being played right now
                            currentDetail = detailsBean;
                            currentDetailIndex = index;
                            try {
                                if (spannableString.length() > 0) {
                                    clickableSpan = new SeventhSeekClickV3(this, 0, detailsBean);
                                    // Span offsets assume the paragraph text is exactly its detail
                                    // sentences joined in order. With details "ab" and "cde", the
                                    // spans cover [0,2) and [2,5). If the texts differ, setSpan
                                    // throws and the exception is caught here, so that detail gets
                                    // no span.
                                    spannableString.setSpan(clickableSpan, s, (s + detail_text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                if (spannableString.length() > 0) {
                                    if (markList != null && markList.size() > 0) {
                                        boolean hasMark = false;
                                        for (OrderRealTimeTextNewBean.Mark mark : markList) {
                                            // A detail counts as marked only when both its start
                                            // and end strings equal a mark's exactly. The span
                                            // kind is 0 for the playing detail, 2 for a marked one
                                            // and 1 otherwise.
                                            if (mark.getStartTime().equals(detailsBean.getStartTime()) &&
                                                    mark.getEndTime().equals(detailsBean.getEndTime())) {
                                                hasMark = true;
                                                break;
                                            }
                                        }
                                        if (hasMark) {
                                            clickableSpan = new EighthSeekClickV3(this, 2, detailsBean);
                                        } else {
                                            clickableSpan = new NinthSeekClickV3(this, 1, detailsBean);
                                        }
                                    } else {
                                        clickableSpan = new TenthSeekClickV3(this, 1, detailsBean);
                                    }
                                    spannableString.setSpan(clickableSpan, s, (s + detail_text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        s += detail_text.length();
                    }
                }
                break;
            }
        }
        return spannableString;
    }

    public final void scrollToPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The offset centres the target row using the height of the first laid-out child. For
        // example, a 1200 px list with 200 px rows gives 600 − 100 = 500.
        layoutManager.scrollToPositionWithOffset(position, recyclerView.getHeight() / 2 - recyclerView.getChildAt(0).getHeight() / 2);
    }

    @Override
    public void onShowShareUrl(AudioShareUrlBean audioShareUrlBean) {
        String shareUrl = audioShareUrlBean.getWebpage_url();
        // Any shareType outside 1–6 does nothing.
        switch (shareType) {
            case 1: // WeChat
                // The mini-program share is tried only for this one package name, and only when
                // the payload has both a path and a user name.
                if (AppUtils.getAppPackageName(this).equals("cn.daltaro.zld.penney.voicetotext")) {
                    // When defaultCode is "1", the private title, subtitle and URL are used
                    // instead. If the private title is empty, nothing is shared at all.
                    if (defaultCode.equals("1")) {
                        if (!TextUtils.isEmpty(audioShareUrlBean.getPrivate_title())) {
                            ShareUtils.shareWebPage(this, AppResources.IconRes.icon2, audioShareUrlBean.getPrivate_title(),
                                    audioShareUrlBean.getPrivate_sub_title(), audioShareUrlBean.getPrivate_url(), SHARE_MEDIA.WEIXIN);
                        }
                    } else {
                        if (audioShareUrlBean.getWechat_miniapp() != null && !TextUtils.isEmpty(audioShareUrlBean.getWechat_miniapp().getPath())
                                && !TextUtils.isEmpty(audioShareUrlBean.getWechat_miniapp().getUser_name())) {
                            // A snapshot of baseLayout is used as the mini-program thumbnail.
                            Bitmap bitmap = ShareBitmapUtils.createBitmapFromView(baseLayout);
                            ShareUtils.shareMiniProgram(this, shareUrl, fileName, AudioFormatConfig.getShareDescription(""), audioShareUrlBean.getWechat_miniapp().getPath(), audioShareUrlBean.getWechat_miniapp().getUser_name(), bitmap);
                        } else {
                            ShareUtils.shareWebPage(this, AppResources.IconRes.icon2, fileName, AudioFormatConfig.getShareDescription(""), shareUrl, SHARE_MEDIA.WEIXIN);
                        }
                    }
                } else {
                    ShareUtils.shareWebPage(this, AppResources.IconRes.icon2, fileName, AudioFormatConfig.getShareDescription(""), shareUrl, SHARE_MEDIA.WEIXIN);
                }
                break;
            case 2: // QQ
                if (defaultCode.equals("1")) {
                    if (!TextUtils.isEmpty(audioShareUrlBean.getPrivate_title())) {
                        ShareUtils.shareWebPage(this, AppResources.IconRes.icon2, audioShareUrlBean.getPrivate_title(),
                                audioShareUrlBean.getPrivate_sub_title(), audioShareUrlBean.getPrivate_url(), SHARE_MEDIA.QQ);
                    }
                } else {
                    ShareUtils.shareWebPage(this, AppResources.IconRes.icon2, fileName, AudioFormatConfig.getShareDescription(""), shareUrl, SHARE_MEDIA.QQ);
                }
                break;
            case 3: // QR code
                // The progress dialog is closed before the QR share is shown.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showQrCodeShare(fileName, createTime, summaryView.getText().toString(),
                        fileSize, shareUrl);
                break;
            case 4: // copy link
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", shareUrl));
                showToast("\u590d\u5236\u94fe\u63a5\u6210\u529f");
                break;
            case 5: // system share
                if (defaultCode.equals("1")) {
                    if (!TextUtils.isEmpty(audioShareUrlBean.getPrivate_share_str())) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, audioShareUrlBean.getPrivate_share_str());
                        shareIntent.setType("text/plain");
                        startActivity(shareIntent);
                    }
                } else {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                }
                break;
            case 6: // WeChat moments
                if (defaultCode.equals("1")) {
                    if (!TextUtils.isEmpty(audioShareUrlBean.getPrivate_title())) {
                        ShareUtils.shareWebPage(this, AppResources.IconRes.icon2, audioShareUrlBean.getPrivate_title(),
                                audioShareUrlBean.getPrivate_sub_title(), audioShareUrlBean.getPrivate_url(), SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                } else {
                    ShareUtils.shareWebPage(this, AppResources.IconRes.icon2, fileName, AudioFormatConfig.getShareDescription(""), shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
        }
    }

    /**
     * Paragraphs are joined with no separators. A null or empty list gives "".
     */
    public final String getAllText() {
        StringBuilder allTextStringBuilder = new StringBuilder();
        if (textList != null && textList.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : textList) {
                allTextStringBuilder.append(text.getSentences());
            }
        }
        return allTextStringBuilder.toString();
    }

    public final void setPlaybackSpeed(float speed) {
        try {
            // Playback speed needs Android 6.0 or later
            if (mediaPlayer != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mediaPlayer.isPlaying()) {
                        PlaybackParams playbackParams = new PlaybackParams();
                        playbackParams.setSpeed(speed);
                        mediaPlayer.setPlaybackParams(playbackParams);
                    } else {
                        // Setting params starts playback, so pause again
                        PlaybackParams playbackParams = new PlaybackParams();
                        playbackParams.setSpeed(speed);
                        mediaPlayer.setPlaybackParams(playbackParams);
                        mediaPlayer.pause();
                        // The icon is reset to match the paused state.
                        playButton.setImageResource(AppResources.IconRes.ic_rt_play_zld);
                    }
                } else {
                    showToast("\u6682\u4e0d\u652f\u6301\u500d\u901f");
                }
            } else {
                showToast("\u6b63\u5728\u521d\u59cb\u8bdd\u64ad\u653e\u5668");
            }
        } catch (Exception e) {
            showToast("\u6682\u4e0d\u652f\u6301\u500d\u901f");
        }
    }

    @Override
    public void onSupportLanguages(List<SupportLanguageBean> languages) {
        supportLanguages = languages;
    }

    public final String joinSentences(List<OrderRealTimeTextNewBean.Text> data) {
        StringBuilder allTextStringBuilder = new StringBuilder();
        if (data != null && data.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : data) {
                allTextStringBuilder.append(text.getSentences());
            }
        }
        return allTextStringBuilder.toString();
    }

    /**
     * States 2 and 3 disable the view and dim it. State 4 only dims it and leaves clickability as
     * it was. Any other value changes nothing.
     */
    public void setViewState(View view, int state) {
        if (state == 1) {
            view.setClickable(true);
            view.setEnabled(true);
            view.setAlpha(1f);
        } else if (state == 2) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setAlpha(0.5f);
        } else if (state == 3) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setAlpha(0.5f);
        } else if (state == 4) {
            view.setAlpha(0.5f);
        }
    }

    @Override
    public void onErrorMessage(String msg) {
        ToastUtils2.show(mActivity, msg);
    }

    @Override
    public void onTimeLimitReached() {
        // Each time the limit is hit, one full limit is added to elapsedTime.
        elapsedTime += maxDuration;
        // Both events are posted before navigating away and finishing.
        AppEventBus.getInstance().post(new RefreshEvent(true));
        AppEventBus.getInstance().post(new PageEvent(1));
        LoginNavigator.navigate(this);
        finish();
    }

    public OrderRealTimeTextNewBean.Text.Detail getDetailAt(int selectionStart) {
        // currentPosition has to be the index of the paragraph the selection belongs to.
        List<OrderRealTimeTextNewBean.Text.Detail> detailList = textList.get(currentPosition).getDetail();
        int allTextLength = 0;
        for (int i = 0; i < detailList.size(); i++) {
            allTextLength = allTextLength + detailList.get(i).getSentences().length();
            // This returns the first detail whose cumulative end reaches selectionStart, so a
            // caret on a boundary maps to the earlier detail. With "ab" and "cde", offset 2 gives
            // the first detail, 3 gives the second, and anything past 5 gives null.
            if (allTextLength >= selectionStart) {
                return detailList.get(i);
            }
        }
        return null;
    }

    public String buildExportText(boolean isTranslate, boolean isTime, boolean isImport) {
        StringBuilder allTextStringBuilder = new StringBuilder();
        if (textList != null && textList.size() > 0) {
            // Import export joins the sentences with no separators, times or speaker names.
            if (isImport) {
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    allTextStringBuilder.append(text.getSentences());
                }
            } else {
                // Every paragraph starts with CRLF, followed by a header line and then the text.
                // The header is the speaker name (only when isTranslate is set), the start time,
                // or a single space when there is neither a speaker nor a time.
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    allTextStringBuilder.append("\r\n");
                    if (text.getSpeakerName().equals("")) {
                        if (isTime) {
                            allTextStringBuilder.append(TimeUtils.formatMillis(Integer.parseInt(text.getStartTime()))).append("\r\n");
                            allTextStringBuilder.append(text.getSentences()).append("\r\n");
                        } else {
                            allTextStringBuilder.append(" ").append("\r\n");
                            allTextStringBuilder.append(text.getSentences()).append("\r\n");
                        }
                    } else {
                        if (isTranslate) {
                            allTextStringBuilder.append(text.getSpeakerName()).append("  ");
                        }
                        if (isTime) {
                            allTextStringBuilder.append(TimeUtils.formatMillis(Integer.parseInt(text.getStartTime()))).append("\r\n");
                            allTextStringBuilder.append(text.getSentences()).append("\r\n");
                        } else {
                            // With a speaker but no time, the header line holds just the name, or
                            // is empty when isTranslate is false.
                            allTextStringBuilder.append("\r\n");
                            allTextStringBuilder.append(text.getSentences()).append("\r\n");
                        }
                    }
                }
            }
        }
        return allTextStringBuilder.toString();
    }
}
