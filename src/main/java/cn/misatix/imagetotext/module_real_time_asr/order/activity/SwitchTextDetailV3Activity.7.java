package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import trans.AudioTransPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.CustomLinkMovementMethod;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MyMarkPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SpeakerNamePop;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.google.gson.Gson;

import event.PageEvent;
import event.RefreshEvent;
import event.ReloadEvent;

import utils.StatusBarUtils;
import config.AudioFormatConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import message.AudioChangeEvent;
import presenter.ActivitySwitchTextDetailBinding;
import preference.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import bus.RxBus;
import base.BaseActivity;
import dialog.ConfirmDialog2;

import task.AiTaskCallback;
import resources.AppResources;

/**
 * Screen showing the transcribed text of one audio file, with playback, marks, speaker renaming,
 * splitting and order status polling.
 */
public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    public RecyclerView recyclerView;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    public RealTimeAdapter adapter;
    public AudioFileBean audioFile;
    public boolean isShowMaxHit;
    public RelativeLayout refreshLayout;
    public TextView retryButton, convertButton;
    public int activeIndex;
    public MediaPlayer mediaPlayer;
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public MyMarkPop markPop;
    public SpeakerNamePop speakerNamePop;
    public ConfirmDialog2 secondaryPop;
    public int currentDetailIndex;
    public Vibrator vibrator;
    public TextView contentView;
    public int orderStatus = -1;
    public String orderId = "";
    public String convertHint = "";
    public String onOff = "off";
    public boolean userTouching = false;
    public AudioTransPresenter menuPop;
    public int sourceType = -1;
    public OrderRealTimeTextNewBean orderTextBean;
    public int currentDetailCount;
    public TextView bottomActionButton;
    public OrderRealTimeTextNewBean.Setting setting;
    public String[] bgColors = {"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf", "#f19072", "#f5e56b", "#007b43", "#674196"};

    public int splitCount = 0;

    /**
     * Called once the audio is saved: assigns it to the current user's default folder, shows it
     * and asks lists to refresh.
     */
    @Override
    public void onAudioFileSaved() {
        if (audioFile != null) {
            audioFile.setUserId(AudioFormatConfig.getUserId());
            audioFile.setShowStatus(1);
            // Unboxing the Long throws NullPointerException if the map has no "defFolderId" entry.
            long folderId = (Long) DBFolderUtils.queryDefFolderId(AudioFormatConfig.getUserId()).get("defFolderId");
            audioFile.setFolderId(folderId);
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            RxBus.getInstance().post(new RefreshEvent(true));
        }
        // Order status is refreshed even when there is no audio file.
        refreshOrderStatus();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_switch_txt_detail_v3;
    }

    @Override
    public void initView() {
        StatusBarUtils.init(this);
        setStatusBarLight(true);
        bindViews();
        loadIntentData();
    }

    @Override
    public void initData() {
        // The stored JSON needs the keys "onoff" and "title"; when nothing is stored, onOff stays
        // "off" and the hint stays empty.
        String str = (String) SpUtils.get("audio_detail_speaker_fn", "");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject dataJson = new JSONObject(str);
                onOff = dataJson.getString("onoff");
                convertHint = dataJson.getString("title");
                // Only the exact value "on" shows the retry layout.
                if (onOff.equals("on")) {
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                }
                retryButton.setText(convertHint);
                bottomActionButton.setText(convertHint);
            } catch (JSONException e) {
                onOff = "off";
                bottomActionButton.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                throw new RuntimeException(e);
            }
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        showLoading("音频加载中");
        presenter.loadAudio();
        // Because the runnable is posted, auto playback starts only after initContent,
        // initListeners and initPlayer below have run, plus 500 ms.
        if (isShowMaxHit) {
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPlayback(SwitchTextDetailV3Activity.this);
                }
            }, 500L);
        }
        initContent();
        initListeners();
        initPlayer();
    }

    /**
     * The subscription is cancelled before the player is stopped and released; clearing the field
     * makes a second call do nothing.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            cancelSubscription();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * textPosition indexes roleList and position indexes textList; the handler below uses them
     * that way and never swaps them.
     */
    public final void showSpeakerNamePop(int textPosition, int position) {
        if (speakerNamePop == null) {
            speakerNamePop = new SpeakerNamePop(this);
        }
        speakerNamePop.setData(roleList, textList, textPosition, position);

        // A different value is passed on API 30 and above than on API 29 and below.
        if (Build.VERSION.SDK_INT > 29) {
            speakerNamePop.L1(5);
        } else {
            speakerNamePop.L1(32);
        }

        speakerNamePop.setOnClickListener(new SpeakerNamePop.OnNameConfirmListener() {
            @Override
            public void onConfirm(int textPosition, int position, String content, Boolean isAutoUpdate) {
                new StringBuilder().append("==").append(position).append("==").append(content).append("==").append(isAutoUpdate);
                // Renaming a paragraph to the name it already has changes nothing, so nothing is
                // saved or redrawn.
                if (content.equals(((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(position)).getSpeakerName())) {
                    return;
                }

                boolean isExistUser = false;
                int newSpeakerId = 0;
                // Looks for an existing role by exact name; the first match wins, and newSpeakerId
                // stays 0 when no role matches.
                for (int i = 0; i < getRoleList(SwitchTextDetailV3Activity.this).size(); i++) {
                    if (((OrderRealTimeTextNewBean.Role) getRoleList(SwitchTextDetailV3Activity.this).get(i)).getSpeakerName().equals(content)) {
                        newSpeakerId = ((OrderRealTimeTextNewBean.Role) getRoleList(SwitchTextDetailV3Activity.this).get(i)).getSpeakerId();
                        new StringBuilder().append(newSpeakerId).append("");
                        isExistUser = true;
                        break;
                    }
                }
                // With auto update the rename applies to every paragraph of this speaker, not just
                // the one tapped.
                if (isAutoUpdate) {
                    if (isExistUser) {
                        // Merging into an existing role: every paragraph of the old speaker id
                        // takes the existing role's id and name.
                        int oldSpeakerId = ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(position)).getSpeakerId();
                        for (int i = 0; i < getTextList(SwitchTextDetailV3Activity.this).size(); i++) {
                            new StringBuilder().append(((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(i)).getSpeakerId()).append("==").append(oldSpeakerId);
                            if (((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(i)).getSpeakerId() == oldSpeakerId) {
                                ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(i)).setSpeakerId(newSpeakerId);
                                ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(i)).setSpeakerName(content);
                            }
                        }
                        // Removes the role at textPosition after the merge, so the removal must
                        // stay after the loop above.
                        getRoleList(SwitchTextDetailV3Activity.this).remove(textPosition);
                    } else {
                        // No role has the new name, so the speaker id is kept and only the name
                        // changes on every paragraph and on the role.
                        for (int i = 0; i < getTextList(SwitchTextDetailV3Activity.this).size(); i++) {
                            if (((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(i)).getSpeakerId() == ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(position)).getSpeakerId()) {
                                ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(i)).setSpeakerName(content);
                            }
                        }
                        ((OrderRealTimeTextNewBean.Role) getRoleList(SwitchTextDetailV3Activity.this).get(textPosition)).setSpeakerName(content);
                    }

                } else {
                    // Single-paragraph change to a name that already exists: only this paragraph
                    // moves to that role.
                    if (isExistUser) {
                        ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(position)).setSpeakerName(content);
                        ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(position)).setSpeakerId(newSpeakerId);
                    } else {
                        //该说话人出现不止一次时新建角色，否则直接修改角色名
                        int count = 0;
                        // Counting stops at 2 because it only matters whether another paragraph
                        // shares this speaker id; this paragraph always counts once.
                        for (int i = 0; i < getTextList(SwitchTextDetailV3Activity.this).size(); i++) {
                            if (((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(i)).getSpeakerId() == ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(position)).getSpeakerId()) {
                                count++;
                                if (count == 2) {
                                    break;
                                }
                            }
                        }
                        // A shared speaker gets a new role here, so the other paragraphs keep the
                        // old name.
                        if (count > 1) {
                            OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();
                            String bgColor = "";
                            // Takes the first palette colour no role uses yet; if roles already
                            // use "#ec6800" and "#d6e9ca", the new role gets "#bbc8e6".
                            for (int i = 0; i < bgColors.length; i++) {
                                boolean isUse = false;
                                for (int j = 0; j < getRoleList(SwitchTextDetailV3Activity.this).size(); j++) {
                                    if (bgColors[i].equals(((OrderRealTimeTextNewBean.Role) getRoleList(SwitchTextDetailV3Activity.this).get(j)).getBgColor())) {
                                        isUse = true;
                                    }
                                }
                                if (!isUse) {
                                    bgColor = bgColors[i];
                                    role.setBgColor(bgColor);
                                    break;
                                }
                            }
                            // All eight colours are taken, so a random one is reused; colours can
                            // repeat from the ninth role on.
                            if (bgColor.equals("")) {
                                bgColor = bgColors[new Random().nextInt(bgColors.length)];
                                role.setBgColor(bgColor);
                            }
                            // The new id is one above getMaxSpeakerId(), so it does not collide
                            // with an id already in the role list.
                            newSpeakerId = getMaxSpeakerId() + 1;
                            role.setSpeakerName(content);
                            role.setSpeakerId(newSpeakerId);
                            getRoleList(SwitchTextDetailV3Activity.this).add(role);
                            ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(position)).setSpeakerId(newSpeakerId);
                            ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(position)).setSpeakerName(content);
                            ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(position)).setBgColor(bgColor);
                        } else {
                            ((OrderRealTimeTextNewBean.Text) getTextList(SwitchTextDetailV3Activity.this).get(position)).setSpeakerName(content);
                            ((OrderRealTimeTextNewBean.Role) getRoleList(SwitchTextDetailV3Activity.this).get(textPosition)).setSpeakerName(content);
                        }
                    }

                }
                // Type 5 saves the edited roles and texts through submitEdit.
                notifyChange(SwitchTextDetailV3Activity.this, 5, "", "");
                getSpeakerNamePop(SwitchTextDetailV3Activity.this).n();
            }

        });
        speakerNamePop.Q1();
    }

    @Override
    public void onNewAudioCreated(Long audioId) {
        // Posts page and audio change events before closing, so other screens switch to the new
        // audio.
        RxBus.getInstance().post(new PageEvent(1));
        RxBus.getInstance().post(new AudioChangeEvent(audioId.longValue(), false, true));
        finish();
    }

    public void showHighlightText(EditText tvContent, SpannableString spannableString) {
        new StringBuilder().append("当前的item_postion=").append(activeIndex);
        new StringBuilder().append("item_item_position=").append(currentDetailIndex).append("==").append(currentDetailCount);
        if (tvContent != null) {
            new StringBuilder().append("tvContent=").append(tvContent.getText().toString());
            new StringBuilder().append("tvContent=").append(tvContent.getText().toString().length());
            // The caret is saved before setText, which replaces the text, and restored only if it
            // still fits in the new text.
            click_selection = tvContent.getSelectionEnd();
            new StringBuilder().append("click_selection=").append(click_selection);
            tvContent.setText(spannableString);
            tvContent.setMovementMethod(CustomLinkMovementMethod.getInstance());
            if (click_selection <= tvContent.getText().toString().length()) {
                tvContent.setSelection(click_selection);
            }
            scrollToSentence(tvContent);
        }
    }

    public int click_selection = 0;

    /**
     * 滚动列表，使当前播放的句子可见
     */
    public final void scrollToSentence(EditText contentView) {
        new StringBuilder().append("isUserTouch:").append(userTouching);
        // No auto scrolling while the user is touching the list, so it does not fight the finger.
        if (userTouching) {
            return;
        }
        // Requires mediaPlayer to be non-null; scrolling only follows an active playback.
        if (!mediaPlayer.isPlaying()) {
            return;
        }

        // The text view's position in the list is its parent item's y plus its own y inside that
        // item.
        float y2 = ((View) contentView.getParent()).getY();
        new StringBuilder().append("y2:").append(y2);

        float y = contentView.getY() + y2;

        new StringBuilder().append("y:").append(y);
        if (currentDetail != null) {
            int findIndex = contentView.getText().toString().indexOf(currentDetail.getSentences());
            // Target offset is the bottom of the line holding the current sentence, minus the list
            // height, plus 500 px; with y 1200, line bottom 300 and height 1600 it is 400.
            int scrooly = (int) (y + getLineBottom(contentView, findIndex)) - recyclerView.getHeight() + 500;
            new StringBuilder().append("scrooly:").append(scrooly);
            new StringBuilder().append("getScrollY():").append(recyclerView.getScrollY());
            if (findIndex != -1 && scrooly > 0 && scrooly > recyclerView.getScrollY()) {
                recyclerView.scrollBy(0, scrooly);
            }
            if (findIndex != -1 && scrooly > 0 && recyclerView.getScrollY() - scrooly > recyclerView.getHeight()) {
                recyclerView.scrollBy(0, scrooly - recyclerView.getHeight());
            }
            if (scrooly < 0) {
                recyclerView.scrollBy(0, 0);
            }
        }

    }

    public final void showMenuPop() {

        if (menuPop == null) {
            menuPop = new AudioTransPresenter(this);
        }
        menuPop.show();
    }

    /**
     * Type codes: 1 adds a mark, 2 deletes one, 3 is the speaker display setting, 4 the time
     * display setting, 5 the speaker edit, 6 only resubmits; any other value returns without
     * saving.
     */
    public final void submitEdit(int type, String startTime, String endTime) {
        OrderRealTimeTextNewBean textBean = new OrderRealTimeTextNewBean();
        textBean.setSetting(setting);
        textBean.setRole(roleList);
        textBean.setMark(markList);
        List<OrderRealTimeTextNewBean.Text> subTextList = new ArrayList<>();
        List<OrderRealTimeTextBean> ossParamsList = new ArrayList<>();
        if (textList != null && textList.size() > 0) {
            for (OrderRealTimeTextNewBean.Text textData : textList) {
                // The copy carries only sentences, detail, times and speaker id; names and colours
                // go out through the role list.
                OrderRealTimeTextNewBean.Text specialData = new OrderRealTimeTextNewBean.Text();
                specialData.setSentences(textData.getSentences());
                specialData.setDetail(textData.getDetail());
                specialData.setStartTime(textData.getStartTime());
                specialData.setEndTime(textData.getEndTime());
                specialData.setSpeakerId(textData.getSpeakerId());
                subTextList.add(specialData);
                if (textData.getDetail() != null) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : textData.getDetail()) {
                        OrderRealTimeTextBean paramsData = new OrderRealTimeTextBean();
                        // Detail times are strings parsed as long, so a non-numeric value throws
                        // NumberFormatException.
                        paramsData.setEndTime(Long.parseLong(detail.getEndTime()));
                        paramsData.setStartTime(Long.parseLong(detail.getStartTime()));
                        paramsData.setSentences(detail.getSentences());
                        ossParamsList.add(paramsData);
                    }
                }
            }
        }
        textBean.setText(subTextList);

        switch (type) {
            case 1:
                //添加标记

                if (markList != null && markList.size() > 0) {
                    for (OrderRealTimeTextNewBean.Mark mark : markList) {
                        // A mark with the same start and end as an existing one is skipped without
                        // a message.
                        if (mark.getEndTime().equals(endTime) && mark.getStartTime().equals(startTime)) {
                            return;
                        }
                    }
                }
                OrderRealTimeTextNewBean.Mark newMark = new OrderRealTimeTextNewBean.Mark();
                newMark.setEndTime(endTime);
                newMark.setStartTime(startTime);
                // The click time of a new mark is its start time.
                newMark.setClick_time(startTime);
                markList.add(newMark);
                textBean.setMark(markList);

                // Audio ids -1, -2 and -3 are kept locally: the change goes into orderTextBean and
                // logSampleAudio and returns before updateOrderText.
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    orderTextBean.setMark(markList);
                    showToast("添加标记成功");
                    logSampleAudio(new Gson().toJson(textBean), audioFile.getAudioId());
                    adapter.replaceData(textList);
                    return;
                }
                new Gson().toJson(markList);
                break;
            case 2:
                //删除标记
                if (markList != null) {
                    for (int i = 0; i < markList.size(); i++) {
                        if (markList.get(i).getEndTime().equals(endTime) && markList.get(i).getStartTime().equals(startTime)) {
                            // Only the first mark with matching times is removed.
                            markList.remove(i);
                            break;
                        }
                    }
                    textBean.setMark(markList);
                }
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    orderTextBean.setMark(markList);
                    orderTextBean.setMark(markList);
                    adapter.replaceData(textList);
                    showToast("删除标记成功");
                    markPop.showMarksFromOrder(orderTextBean);
                    logSampleAudio(new Gson().toJson(textBean), audioFile.getAudioId());
                    return;
                }
                break;
            case 3:
                //全文显示说话人
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    orderTextBean.setSetting(setting);
                    adapter.setShowSpeaker(setting.isIsShowSpeaker());
                    adapter.replaceData(textList);
                    textBean.setSetting(setting);
                    logSampleAudio(new Gson().toJson(textBean), audioFile.getAudioId());
                    return;
                }

                break;
            case 4:
                //全文显示时间轴
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    orderTextBean.setSetting(setting);
                    adapter.setShowTime(setting.isIsShowTime());
                    adapter.replaceData(textList);
                    textBean.setSetting(setting);
                    logSampleAudio(new Gson().toJson(textBean), audioFile.getAudioId());
                    return;
                }
                break;
            case 5:
                //编辑说话人
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    orderTextBean.setRole(roleList);
                    orderTextBean.setText(textList);
                    adapter.replaceData(textList);
                    textBean.setRole(roleList);
                    textBean.setText(textList);
                    logSampleAudio(new Gson().toJson(textBean), audioFile.getAudioId());
                    return;
                }
                break;
            case 6:
                break;
            default:
                return;
        }
        // Sends the flattened detail list, the whole text bean and the full text together.
        presenter.updateOrderText(type, orderId, new Gson().toJson(ossParamsList), new Gson().toJson(textBean), getAllText());
    }

    public final void showSplitDialog() {
        int maxDuration = AudioFormatConfig.getMaxDuration();
        int maxSize = AudioFormatConfig.getMaxSize();
        if (secondaryPop == null) {
            // The dialog is built once, so its message keeps the limits read on first show; the
            // hour count uses integer division, so 5400 shows as 1.
            secondaryPop = new ConfirmDialog2(this, "仅支持转写" + maxSize + "MB及" + maxDuration / 3600 + "小时内的音频，建议分割后再转写",
                    "分割后生成新音频，不会对原音频造成影响", "取消", "去分割");
        }
        secondaryPop.getContentTextView().setTextColor(Color.parseColor("#666666"));
        secondaryPop.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {

                getSecondaryPop(SwitchTextDetailV3Activity.this).dismiss();
                // The split counter is reset before each new split starts.
                splitCount = 0;
                ((ActivitySwitchTextDetailBinding) getPresenterForAudio(SwitchTextDetailV3Activity.this)).splitAudio(getAudioFile(SwitchTextDetailV3Activity.this).getFileLocalPath(), getAudioFile(SwitchTextDetailV3Activity.this).getTitle());
            }

            @Override
            public void onCancel() {
                getSecondaryPop(SwitchTextDetailV3Activity.this).dismiss();
            }
        });
        secondaryPop.show();
    }

    @Override
    public void onAudioReloaded() {
        // Re-reads the record by its current id, so audioFile must already be set.
        audioFile = DBAudioFileUtils.queryAudioFileByRecordId(audioFile.getAudioId());
        // The content text comes from the in-memory text list, not from the reloaded record.
        audioFile.setContentText(new Gson().toJson(textList));
        orderStatus = audioFile.getSwitchTextStatus();
        orderId = audioFile.getSwitchTextOrderId();
        //去掉底部的转写按钮
        if (sourceType == 1) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            convertButton.setVisibility(View.GONE);
        }
        RxBus.getInstance().post(new ReloadEvent());
        refreshOrderStatus();
        // Polling starts for every status except 0.
        if (orderStatus != 0) {
            startConvertPolling();
        }
    }

}
