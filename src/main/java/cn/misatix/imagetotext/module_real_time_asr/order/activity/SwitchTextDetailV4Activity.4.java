package cn.misatix.imagetotext.module_real_time_asr.order.activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import c8.AudioTransPresenter;
import c8.ShareDataPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SpeakerNamePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SpeakerSplitSelectPop;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;

import com.blankj.utilcode.util.b0;
import com.google.android.exoplayer2.j_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;

import f6.ShareUtils;
import f6.LoginNavigator;
import f6.ToastUtils2;
import f6.MediaDurationUtils;
import f6.WordCountUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import k5.ActivitySwitchTextDetailBinding;

import razerdp.basepopup.BasePopupWindow;
import t5.ConfirmDialog2;

import x4.AiTaskCallback;

import t3.BaseActivity;

public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    public ShareDataPresenter saveDialog;
    public int freeEnableUseNum;
    public int vipEnableUseNum;
    public String title;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public SpeakerNamePop speakerNamePop;

    /**
     * -1 means no match is selected; searchText resets all three to -1.
     */
    public int matchIndex = -1;
    public int currentMatch = -1;
    public int lastMatch = -1;
    public int matchCount;
    public List<String> matchedSentences;
    public int currentMatchNo = 0;
    public AudioTransPresenter loadingPop;
    public int aiMode;
    public String aiPrompt;

    /**
     * Palette for new speakers, taken in this order by first unused colour.
     */
    public String[] bgColors = new String[]{"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf",
            "#f19072", "#f5e56b", "#007b43", "#674196"
    };
    public RealTimeAdapter realTimeAdapter;
    public ImageView ivPrevMatch;
    public ImageView ivNextMatch;
    public TextView matchCountView;
    public View previousView;
    public TextView fileDurationText;
    public RecyclerView recyclerView;
    public SpeakerSplitSelectPop speakerSplitPop;
    public Audio2TxtSubmitPop submitPop;
    public LanguageListBean.OnlyOffline.LanguageSelfCodeList offlineLanguage;
    public boolean splitConfirmed;
    public ConfirmDialog2 splitDialog;
    public String aiTaskCode = "";
    public int maxAiChars;
    /**
     * Defaults to 1, so onFileAction only toasts its argument until this is changed.
     */
    public int cutType = 1;

    /**
     * Precondition: content is not null, since it is passed to String.contains for every sentence.
     * An empty string clears the count view and hides previousView.
     */
    public final void searchText(String content) {
        matchCount = 0;
        currentMatchNo = 0;
        setArrowState(ivPrevMatch, 2);
        realTimeAdapter.setSearchText(content);
        matchedSentences = findSentencesContaining(content);
        if (!content.equals("")) {
            for (int i = 0; i < matchedSentences.size(); i++) {
                List<Integer> fe = indexesOf(matchedSentences.get(i), content);
                matchCount = matchCount + fe.size();
            }
            previousView.setVisibility(View.VISIBLE);
            // The previous arrow was set to state 2 at the start; with at least one match both
            // arrows go to state 1.
            if (matchCount > 0) {
                matchCountView.setVisibility(View.VISIBLE);
                setArrowState(ivPrevMatch, 1);
                setArrowState(ivNextMatch, 1);
            } else {
                matchCountView.setVisibility(View.VISIBLE);
                setArrowState(ivPrevMatch, 2);
                setArrowState(ivNextMatch, 2);
            }
        } else {
            matchCountView.setVisibility(View.GONE);
        }
        matchCountView.setText(currentMatchNo + "/" + matchCount);

        // The indexes must be back at -1 before the next-arrow click below runs its handler
        // against them.
        matchIndex = -1;
        currentMatch = -1;
        lastMatch = -1;
        new StringBuilder().append(matchedSentences.size()).append("");

        // With no matching sentence the whole list is refreshed, so highlights from the last
        // search are redrawn.
        if (matchedSentences.size() == 0) {
            realTimeAdapter.notifyDataSetChanged();
        } else {
            highlightMatches(matchedSentences);
        }

        if (!content.equals("")) {
            // A non-empty search immediately steps to a match through the next-arrow click
            // handler. The counter shows 0/N until then.
            ivNextMatch.performClick();
        } else {
            previousView.setVisibility(View.GONE);
        }

    }


    public final void showLoadingPop() {
        // Created once and reused for later calls.
        if (loadingPop == null) {
            loadingPop = new AudioTransPresenter(this);
        }
        loadingPop.show();
    }


    public void seekPlayer(int time, j_2 animPlayer) {
        // Does nothing when no player is given.
        if (animPlayer != null) {
            animPlayer.t(time);
        }

    }

    @Override
    public void onAiResult(int aiUseResult) {
        // 1 is success: warn when the full text exceeds maxAiChars, then spend one free or VIP use
        // and persist the new count. -99 means the free trial is used up, and -98 means failure.
        // Other values are ignored.
        if (aiUseResult == 1) {
            int allLen = getAllSentences().length();
            int maxAiChars = this.maxAiChars;
            if (allLen > maxAiChars) {
                showToast("已超AI字数上限，仅截取前" + WordCountUtils.format(maxAiChars) + "字生成");
            }
            if (!g6.AudioFormatConfig.isVip()) {
                // There is no lower bound here, so the stored count can go below zero.
                freeEnableUseNum = freeEnableUseNum - 1;
                l6.SpUtils.putInt("free_enable_use_num", freeEnableUseNum);
            } else {
                vipEnableUseNum = vipEnableUseNum - 1;
                l6.SpUtils.putInt("vip_enable_use_num", vipEnableUseNum);
            }
            // The use is reported only when a task code is set; the field starts as an empty
            // string.
            if (!TextUtils.isEmpty(aiTaskCode)) {
                mPresenter.reportAiUse("1", aiTaskCode);
            }

        } else if (aiUseResult == -99) {
            showVipDialog("AI功能 免费体验已用完", false, true
                    , "开通会员享受更多AI权益");
        } else if (aiUseResult == -98) {
            onAiUseFailed();
        }

    }

    public final void scrollToSentence(EditText s) {
        float a = ((View) s.getParent()).getY();
        new StringBuilder().append("y2:").append(a);
        float y = s.getY() + a;
        new StringBuilder().append("y:").append(y);
        //传人做对比对应高亮位置
        if (currentDetail != null) {
            int highlightText = s.getText().toString().indexOf(currentDetail.getSentences());
            int scrooly = 0;
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                scrooly = (int) (y + getOffsetLineBottom(s, highlightText)) - recyclerView.getHeight() + 500;
            } else {
                scrooly = (int) (y + getOffsetLineBottom(s, highlightText)) - recyclerView.getHeight() + 500;
            }
            new StringBuilder().append("scrooly:").append(scrooly);
            new StringBuilder().append("getScrollY():").append(recyclerView.getScrollY());
            // Worked example: y 1200, line bottom offset 100, list height 1600 gives 1200 + 100 -
            // 1600 + 500 = 200, scrolled down only when that exceeds getScrollY. When the sentence
            // is not found in the text (-1), neither scroll here runs.
            if (highlightText != -1 && scrooly > 0 && scrooly > recyclerView.getScrollY()) {
                recyclerView.scrollBy(0, scrooly);
            }
            if (highlightText != -1 && scrooly > 0 && recyclerView.getScrollY() - scrooly > recyclerView.getHeight()) {
                int offset = scrooly - recyclerView.getHeight();
                recyclerView.scrollBy(0, offset);
            }
            // A negative amount scrolls by zero here. The adjusted variant scrolls up by it
            // instead.
            if (scrooly < 0) {
                recyclerView.scrollBy(0, 0);
            }
        }

    }

    public final void scrollToSentenceAdjusted(EditText s) {
        float a = ((View) s.getParent()).getY();
        new StringBuilder().append("y2:").append(a);
        float y = s.getY() + a;
        new StringBuilder().append("y:").append(y);
        //传人做对比对应高亮位置
        if (currentDetail != null) {
            int highlightText = s.getText().toString().indexOf(currentDetail.getSentences());
            int scrooly = 0;
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                scrooly = (int) (y + getOffsetLineBottom(s, highlightText)) - recyclerView.getHeight() + 500;
            } else {
                scrooly = (int) (y + getOffsetLineBottom(s, highlightText)) - recyclerView.getHeight() + 500;
            }
            new StringBuilder().append("scrooly:").append(scrooly);
            new StringBuilder().append("getScrollY():").append(recyclerView.getScrollY());
            if (highlightText != -1 && scrooly > 0 && scrooly > recyclerView.getScrollY()) {
                recyclerView.scrollBy(0, (int) scrooly);
            }
            if (highlightText != -1 && scrooly > 0 && recyclerView.getScrollY() - scrooly > recyclerView.getHeight()) {
                int offset = scrooly - recyclerView.getHeight();
                recyclerView.scrollBy(0, (int) offset);
            }
            if (scrooly < 0) {
                // Unlike scrollToSentence, a negative amount scrolls the list up by that much.
                recyclerView.scrollBy(0, (int) scrooly);
            }
        }

    }

    /**
     * 查询包含关键字的语句
     */
    public final List<String> findSentencesContaining(String searchString) {
        // One entry per text whose sentence contains the string, so equal sentences appear more
        // than once. An empty search string matches every sentence.
        List<String> matchingSentences = new ArrayList<>();

        for (OrderRealTimeTextNewBean.Text s : textList) {
            String sentence = s.getSentences();
            if (sentence.contains(searchString)) {
                matchingSentences.add(sentence);
            }
        }
        return matchingSentences;
    }

    public final void showSpeakerNamePop(int i, int j) {
        if (speakerNamePop == null) {
            speakerNamePop = new SpeakerNamePop(this);
        }
        speakerNamePop.setData(roleList, textList, i, j);
        // A different value is passed on API levels above 29.
        if (Build.VERSION.SDK_INT > 29) {
            speakerNamePop.L1(5);
        } else {
            speakerNamePop.L1(32);
        }

        speakerNamePop.setOnClickListener(new SpeakerNamePop.OnNameConfirmListener() {
            @Override
            public void onConfirm(int i, int textPotion, String speakerName, Boolean isCheck) {
                new StringBuilder().append("==").append(textPotion).append("==").append(speakerName).append("==").append(isCheck);
                // Nothing changes when this text already carries the chosen name. The parameters i
                // and j here shadow the outer ones, so every i below is the callback's role index.
                if (speakerName.equals(textList.get(textPotion).getSpeakerName())) return;
                int dbRolePotion = 0;
                boolean isDbExist = false;
                // Despite its name, dbRolePotion receives the matching role's speakerId, not a
                // list position. Only the first role with that exact name is used.
                for (int name = 0; name < roleList.size(); name++) {
                    if (roleList.get(name).getSpeakerName().equals(speakerName)) {
                        isDbExist = true;
                        dbRolePotion = roleList.get(name).getSpeakerId();
                        new StringBuilder().append(dbRolePotion).append("");
                        break;
                    }
                }

                //当前说话人
                if (isCheck) {
                    // An existing role has the new name, so every text of the old speaker is moved
                    // onto that role's id, and the role at index i is removed, merging the two.
                    if (isDbExist) {
                        int id = textList.get(textPotion).getSpeakerId();
                        for (int j = 0; j < textList.size(); j++) {
                            new StringBuilder().append(textList.get(j).getSpeakerId()).append("==").append(id);
                            if (textList.get(j).getSpeakerId() == id) {
                                textList.get(j).setSpeakerId(dbRolePotion);
                                textList.get(j).setSpeakerName(speakerName);
                            }
                        }
                        roleList.remove(i);
                    } else {
                        for (int j = 0; j < textList.size(); j++) {
                            if (textList.get(j).getSpeakerId() == textList.get(textPotion).getSpeakerId()) {
                                textList.get(j).setSpeakerName(speakerName);
                            }
                        }
                        roleList.get(i).setSpeakerName(speakerName);
                    }

                } else {
                    if (isDbExist) {
                        textList.get(textPotion).setSpeakerName(speakerName);
                        textList.get(textPotion).setSpeakerId(dbRolePotion);
                    } else {//如果说话人列表没有，查询短文本有没有至少两条，满足新增说话人，没有两条说明只这一次说话人命名就行
                        // Counts texts sharing this speaker id, stopping at 2, including the
                        // selected text itself. One hit means the speaker is used only here and
                        // can be renamed in place.
                        int isClearColor = 0;
                        for (int j = 0; j < textList.size(); j++) {
                            if (textList.get(j).getSpeakerId() == textList.get(textPotion).getSpeakerId()) {
                                isClearColor = isClearColor + 1;
                                if (isClearColor == 2) {
                                    break;
                                }
                            }
                        }
                        if (isClearColor > 1) {
                            OrderRealTimeTextNewBean.Role newAddRole = new OrderRealTimeTextNewBean.Role();
                            String isRandomBgColor = "";
                            // Picks the first palette colour no role already uses. When all eight
                            // are taken, a random one is chosen, so two roles can then share a
                            // colour.
                            for (int k = 0; k < bgColors.length; k++) {
                                boolean isColor = false;
                                for (int m = 0; m < roleList.size(); m++) {
                                    String bgColor = bgColors[k];
                                    if (bgColor.equals(roleList.get(m).getBgColor())) {
                                        isColor = true;
                                    }
                                }
                                if (!isColor) {
                                    isRandomBgColor = bgColors[k];
                                    newAddRole.setBgColor(isRandomBgColor);
                                    break;
                                }
                            }
                            if (isRandomBgColor.equals("")) {
                                int a = new Random().nextInt(bgColors.length);
                                isRandomBgColor = bgColors[a];
                                newAddRole.setBgColor(isRandomBgColor);
                            }
                            // The new id is one above the current maximum, so it cannot collide
                            // with an existing role. Only the selected text moves to it.
                            int newAddRoleId = getMaxSpeakerId() + 1;
                            newAddRole.setSpeakerName(speakerName);
                            newAddRole.setSpeakerId(newAddRoleId);
                            roleList.add(newAddRole);

                            //更新短句
                            textList.get(textPotion).setSpeakerId(newAddRoleId);
                            textList.get(textPotion).setSpeakerName(speakerName);
                            textList.get(textPotion).setBgColor(isRandomBgColor);
                        } else {
                            textList.get(textPotion).setSpeakerName(speakerName);
                            roleList.get(i).setSpeakerName(speakerName);
                        }
                    }
                }

                // The role and text changes are applied in memory first, then persisted through
                // callDb with mode 5 before the popup closes.
                callDb(SwitchTextDetailV4Activity.this, 5, "", "");
                speakerNamePop.n();
            }

        });
        speakerNamePop.Q1();
    }

    public final void showSpeakerSplitPop() {
        if (speakerSplitPop == null) {
            speakerSplitPop = new SpeakerSplitSelectPop(this);
        }
        // Reset on every show, so a cancel from an earlier showing cannot keep the underlying
        // popups open.
        splitConfirmed = false;
        // offlineLanguage must be set before this popup is shown; its diarization count caps the
        // selection. The auto option appears only when the support flag is 1.
        speakerSplitPop.setMaxNum(offlineLanguage.getEngine_speaker_diarization_count());
        speakerSplitPop.setAutoVisible(offlineLanguage.getEngine_is_support_auto_speakerdiarization() == 1);
        speakerSplitPop.setListener(new SpeakerSplitSelectPop.SpeakerSplitSelectListener() {
            @Override
            public void onConfirm(int num) {
                if (submitPop != null) {
                    submitPop.applyLanguage(offlineLanguage, 2, num);
                    if (SwitchTextDetailV4Activity.getLangSelectPop(SwitchTextDetailV4Activity.this) != null) {
                        SwitchTextDetailV4Activity.getLangSelectPop(SwitchTextDetailV4Activity.this).n();
                    }
                }
            }

            @Override
            public void onCancel() {
                // 避免被 OnDismissListener 再次关闭底层弹框
                splitConfirmed = true;
                if (submitPop != null && SwitchTextDetailV4Activity.getLangSelectPop(SwitchTextDetailV4Activity.this) != null) {
                    SwitchTextDetailV4Activity.getLangSelectPop(SwitchTextDetailV4Activity.this).s().setAlpha(1.0f);
                }
                speakerSplitPop.n();
            }
        });
        speakerSplitPop.s1(new BasePopupWindow.g_2() {
            @Override
            public void onDismiss() {
                // Any dismissal while the flag is still false closes both underlying popups. That
                // includes dismissal after onConfirm, which never sets the flag; only onCancel
                // does.
                if (!splitConfirmed) {
                    // 未确认就关闭时，关闭底层两个弹框
                    if (submitPop != null) {
                        submitPop.n();
                    }
                    if (SwitchTextDetailV4Activity.getLangSelectPop(SwitchTextDetailV4Activity.this) != null) {
                        SwitchTextDetailV4Activity.getLangSelectPop(SwitchTextDetailV4Activity.this).n();
                    }
                }
            }
        });
        speakerSplitPop.Q1();
    }

    /**
     * 显示没有保存弹框
     */
    public final void showUnsavedEditDialog() {
        if (saveDialog == null) {
            saveDialog = new ShareDataPresenter(SwitchTextDetailV4Activity.this);
        }
        saveDialog.setContent("编辑尚未保存,是否保存?");
        // The dialog is reused, but its listener is replaced each time it is shown.
        saveDialog.setListener(new ShareDataPresenter.DialogListener() {
            @Override
            public void onConfirm() {
                callDb(SwitchTextDetailV4Activity.this, 6, "", "");
            }

            @Override
            public void onCancel() {
                // Declining to save closes the screen and discards the edits.
                finish();
            }
        });
        saveDialog.show();
    }

    @Override
    public void onAiPrompt(String prompt) {
        aiPrompt = prompt;
        // The prompt and mode are stored and the panels refreshed before the task starts, so the
        // task sees the new prompt.
        aiMode = 4;
        refreshPanels();
        mPresenter.startAiTask();
    }

    public final void showSplitAudioDialog() {
        // The message text is fixed when the dialog is first built, so later changes to these
        // limits are not shown. Duration is divided by 3600 into whole hours, so 5400 shows as 1.
        int audioDuration = g6.AudioFormatConfig.getMaxDuration();
        int audioSize = g6.AudioFormatConfig.getMaxSize();
        if (splitDialog == null) {
            splitDialog = new ConfirmDialog2(SwitchTextDetailV4Activity.this
                    , "仅支持转写" + audioSize + "MB及" + audioDuration / 3600 + "小时内的音频，建议分割后再转写"
                    , "分割后生成新音频，不会对原音频造成影响", "取消", "去分割");
        }
        splitDialog.getCancelView().setTextColor(Color.parseColor("#666666"));
        splitDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                splitDialog.dismiss();
                ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter(SwitchTextDetailV4Activity.this))
                        .splitAudio(SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getFileLocalPath(),
                        SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getTitle());
            }

            @Override
            public void onCancel() {
                splitDialog.dismiss();
            }
        });
        splitDialog.show();
    }

    @Override
    public void onFileAction(String type) {
        // Dispatches on cutType, not on the argument. type is shown as a toast for 1 and used as a
        // file path for 2 to 6. Any other value does nothing.
        switch (cutType) {
            case 1:
                ToastUtils2.showText(SwitchTextDetailV4Activity.this, type);
                break;
            case 2:
                mPresenter.openFile(SwitchTextDetailV4Activity.this, new File(type));
                break;
            case 3:
                Bundle arr3 = new Bundle();
                arr3.putString("key_for_path", type);
                arr3.putString("KEY_FOR_NAME", title);
                LoginNavigator.open(SwitchTextDetailV4Activity.this, arr3);
                break;
            case 4://音频编辑
                String cunZhiPach = type;
                String audioName = title;
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", audioName);
                bundle.putString("key_path", cunZhiPach);
                // The duration is read from the file at the path before the editor opens.
                bundle.putInt("key_duration", MediaDurationUtils.getDuration(cunZhiPach));
                launchActivity(EditFileV2Activity.class, bundle);
                break;
            case 5://分享微信
                new StringBuilder().append("FileUtil.isFileExists(path):").append(b0.h0(type)).append(b0.K(type));
                ShareUtils.shareFile(SwitchTextDetailV4Activity.this, "", type, SHARE_MEDIA.WEIXIN);
                break;
            case 6://分享QQ
                new StringBuilder().append("FileUtil.isFileExists(path):").append(b0.h0(type)).append(b0.K(type));
                ShareUtils.shareFile(SwitchTextDetailV4Activity.this, "", type, SHARE_MEDIA.QQ);
                break;
            default:
                break;
        }
    }
}
