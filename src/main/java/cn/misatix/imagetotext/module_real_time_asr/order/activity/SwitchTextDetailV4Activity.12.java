package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AutoWrapLayoutManager;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.FooterViewHelper;
import cn.misatix.imagetotext.module_real_time_asr.order.adapter.AiKeyWordAdapter;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import binding.ActivitySwitchTextDetailBinding;
import config.AudioFormatConfig;
import contract.AiTaskCallback;
import dialog.ConfirmDialog2;
import prefs.SpUtils;
import task.TaskManager;
import time.TimeUtils;

/**
 * Transcript detail screen for one order. Its layout is driven by lastEditIndex: 0 is ready but
 * not yet transcribed, 4 is finished, 5 is failed, and any other value is treated as still
 * transcribing.
 */
public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {

    private static final String VAL_TRUE = "1";

    private static final int TEXT_SIZE_MODE_LARGE           = 0;

    public AudioFileBean audioFile;

    public String fileLocalPath;

    public String title;

    public int    lastEditIndex  = -1;
    public String orderId        = "";

    public ConfirmDialog2 cancelDialog;

    public String aiPrompt;
    public int    aiMode;
    public String abstractJson;
    public String agendaJson;
    public String keywordJson;

    public int  partCount;

    public View       markView;

    public RelativeLayout retryLayout;

    public LinearLayout bottomLeftLayout;
    public LinearLayout bottomRightLayout;

    public ImageView bottomIcon;

    public RelativeLayout contentLayout;
    public RecyclerView   recyclerView;
    public OrderRealTimeTextNewBean.Setting setting;
    public RecyclerView.LayoutManager layoutManager;
    public RealTimeAdapter     realTimeAdapter;
    public AiKeyWordAdapter    aiKeyWordAdapter;

    public LinearLayout aiLayout;
    public RecyclerView aiRecyclerView;
    public OrderRealTimeTextNewBean realTimeBean;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    public List<Integer> markPoints = new ArrayList<>();
    public List<String> keywordList;

    public FrameLayout frameFloatingPlayer;
    public LinearLayout editLayout;

    public LinearLayout audioToTxtLayout;
    public ImageView ivPlayBottom;

    public TextView fileNameView;
    public TextView createTimeView;
    public View anchorView;

    public DotView dotView;

    public TextView failMsgText;
    public TextView refreshText;
    public TextView orderStatusText;
    public TextView actionButton;
    public TextView loadingHint;

    public LinearLayout errorLayout;

    public TextView fileDurationText;



    /**
     * Has two early exits. A server fetch hands the rest of the setup to the presenter, and the
     * bundled samples are filled in completely here. Only a plain local file reaches the status
     * switch and afterInitViews.
     */
    public final void setupContent() {
        if (!AudioFormatConfig.isFeatureEnabled()) {
            setVisibilityState(bottomLeftLayout, 4);
            setVisibilityState(bottomRightLayout, 4);
        } else {
            if (AudioFormatConfig.isCompactMode()) {
                setVisibilityState(bottomLeftLayout, 1);
                setVisibilityState(bottomRightLayout, 1);
            } else {
                setVisibilityState(bottomLeftLayout, 1);
                setVisibilityState(bottomRightLayout, 1);
            }
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        realTimeAdapter = new RealTimeAdapter(textList);
        // Animations are off, so whole-list swaps through setNewInstance redraw without item
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(realTimeAdapter);
        // The footer size depends on the app's package id: one id gets 150 and every other build
        // gets 850.
        if (getPackageName().equals("cn.zhixiohao.speechtotext")){
            realTimeAdapter.addFooterView(FooterViewHelper.createFooter(mActivity, 150));
        }else {
            realTimeAdapter.addFooterView(FooterViewHelper.createFooter(mActivity,  850));
        }

        // The stored value must be an Integer or the cast throws. When nothing is saved, the
        // default 0 equals TEXT_SIZE_MODE_LARGE, so the adapter is left at its own size.
        int saveTextSize = (Integer) SpUtils.get("text_size", 0);
        if (saveTextSize != TEXT_SIZE_MODE_LARGE) {
            realTimeAdapter.p(saveTextSize);
        }

        aiRecyclerView.setLayoutManager(new AutoWrapLayoutManager());
        // Both are created only once. Later code clears and refills this same list so the adapter
        // keeps seeing it.
        if (keywordList == null) keywordList = new ArrayList<>();
        if (aiKeyWordAdapter == null) aiKeyWordAdapter = new AiKeyWordAdapter(keywordList);
        aiRecyclerView.setAdapter(aiKeyWordAdapter);

        // An order is loaded from the server unless it is still pending or failed and a local file is known
        if (!TextUtils.isEmpty(orderId)
                && !((lastEditIndex == 0 || lastEditIndex == 5) && audioFile != null)) {
            // The server file id is passed when the local record has one; otherwise an empty id is
            // sent.
            if (audioFile != null && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                mPresenter.getOrderDetail(orderId, audioFile.getServerFileId(), true);
                return;
            }
            mPresenter.getOrderDetail(orderId, "", true);
            return;
        }

        fileNameView.setText(title);
        if (audioFile != null && audioFile.getCreateTime() != null) {
            createTimeView.setText(TimeUtils.format(
                    audioFile.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        initAudioPlayer();

        if (audioFile != null) {
            if (audioFile.getAi_keyword() != null) {
                try {
                    // The list is cleared before parsing. If the JSON is bad or parses to null,
                    // the exception is swallowed and the list stays empty with no label entry.
                    keywordList.clear();
                    keywordList.addAll(new Gson().fromJson(audioFile.getAi_keyword(),
                            new TypeToken<ArrayList<String>>() {}.getType()));
                    if (keywordList != null) {
                        // A label chip is put at index 0, ahead of the parsed keywords.
                        keywordList.add(0, "关键词：");
                        aiKeyWordAdapter.setNewInstance(keywordList);
                        aiKeyWordAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Negative audio ids mark the bundled sample recordings
            if (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2
                    || audioFile.getAudioId() == -3) {
                frameFloatingPlayer.setVisibility(View.VISIBLE);

                if (audioFile.getAudioId() == -1) {
                    // getSampleAudioText must not return null. An empty result falls back to the
                    // bundled asset file; any other text is parsed as the sample JSON.
                    if (getSampleAudioText(-1).equals("")) {
                        realTimeBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json.txt"),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        realTimeBean = new Gson().fromJson(getSampleAudioText(-1),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                } else if (audioFile.getAudioId() == -2) {
                    if (getSampleAudioText(-2).equals("")) {
                        realTimeBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json2.txt"),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        realTimeBean = new Gson().fromJson(getSampleAudioText(-2),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                } else if (audioFile.getAudioId() == -3) {
                    if (getSampleAudioText(-3).equals("")) {
                        realTimeBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json3.txt"),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        realTimeBean = new Gson().fromJson(getSampleAudioText(-3),
                                new TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                }

                fileLocalPath = audioFile.getFileLocalPath();
                // Samples are always treated as finished transcripts.
                lastEditIndex = 4;
                title         = audioFile.getTitle();

                textList.clear();
                roleList.clear();
                markList.clear();
                // The sample JSON must provide text, role and mark lists and a setting, or these
                // calls throw.
                textList.addAll(realTimeBean.getText());
                roleList.addAll(realTimeBean.getRole());
                markList.addAll(realTimeBean.getMark());
                setting = realTimeBean.getSetting();

                // Each text takes its color and speaker name from the role with the same
                // speakerId. If several roles share an id, the last one wins; texts with no match
                // keep their own values.
                for (int i = 0; i < textList.size(); i++) {
                    for (int j = 0; j < roleList.size(); j++) {
                        if (roleList.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                            textList.get(i).setBgColor(roleList.get(j).getBgColor());
                            textList.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                        }
                    }
                }
                // Each sentence is rebuilt from its details. After this step it is never null,
                // because a null sentence is replaced by the joined string, even an empty one.
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    String sentences = "";
                    for (OrderRealTimeTextNewBean.Text.Detail d : text.getDetail()) {
                        sentences += d.getSentences();
                    }
                    if (!sentences.equals(text.getSentences())) {
                        text.setSentences(sentences);
                    }
                    // A trailing full-width comma becomes a full-width period, e.g. "好的，" becomes
                    // "好的。". A trailing ", " becomes ". " because both chars are replaced. A
                    // string can end in only one of these, so the order does not matter.
                    if (text.getSentences().endsWith("，")) {
                        text.setSentences(text.getSentences()
                                .substring(0, text.getSentences().length() - 1) + "。");
                    }
                    if (text.getSentences().endsWith(", ")) {
                        text.setSentences(text.getSentences()
                                .substring(0, text.getSentences().length() - 2) + ". ");
                    }
                }

                recyclerView.setVisibility(View.VISIBLE);
                // setting comes from the sample JSON and must be non-null here.
                realTimeAdapter.k(markList);
                realTimeAdapter.n(setting.isIsShowSpeaker());
                realTimeAdapter.o(setting.isIsShowTime());
                realTimeAdapter.setNewInstance(textList);

                setVisibilityState(editLayout, 2);
                anchorView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                ivPlayBottom.setVisibility(View.VISIBLE);
                markView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                audioToTxtLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Only sample -1 gets ready-made AI keywords, summary and agenda, shown in mode 3
                // with an empty prompt. The other samples hide the AI panel.
                if (audioFile.getAudioId() == -1) {
                    if (keywordList != null) {
                        keywordList.clear();
                        keywordList.add("关键词：");
                        keywordList.add("促销、");
                        keywordList.add("方案、");
                        keywordList.add("Nora、");
                        keywordList.add("品牌、");
                        keywordList.add("产品部、");
                        keywordList.add("活动、");
                        keywordList.add("包装、");
                        keywordList.add("颜色、");
                        keywordList.add("618、");
                        keywordList.add("一线、");
                        aiKeyWordAdapter.setNewInstance(keywordList);
                        aiKeyWordAdapter.notifyDataSetChanged();

                        // The stored keyword JSON includes the leading label entry.
                        keywordJson = new Gson().toJson(keywordList);

                        List<String> summaryList = new ArrayList<>();
                        summaryList.add("会议讨论618活动相关事宜。广告公司的Nora进行提案，广告宣传分为网络广告和线下经销商联动两部分。先讨论线下经销商部分，最先启动华北地区，物料需提前两天给到。提到产品包装问题，对新年促销包装的滞销产品考虑做折扣。");
                        summaryList.add("展示线下物料的设计方案，大家发表看法后，提出在品牌色设计基础上增加促销元素的折中办法，各方表示接受。要求品牌部与代理核对修改方案并做好沟通，提前准备暑期促销。");
                        summaryList.add("Nora需提供报价单，陈静负责同步会议纪要给Vivian。");
                        abstractJson = new Gson().toJson(summaryList);

                        List<String> agendaList = new ArrayList<>();
                        agendaList.add("1. 介绍参会人员及活动提案人Nora，开始讨论618活动。");
                        agendaList.add("2. 讨论线下经销商相关事宜，包括启动地区、物料时间等。");
                        agendaList.add("3. 探讨产品包装及促销问题。");
                        agendaList.add("4. 展示线下物料设计方案，大家发表看法。");
                        agendaList.add("5. 提出折中办法并获得各方认可。");
                        agendaList.add("6. 安排后续工作，包括修改方案、准备暑期促销、提供报价单、同步会议纪要。 ");
                        agendaJson = new Gson().toJson(agendaList);

                        aiPrompt = "";
                        aiMode   = 3;
                        refreshPanels();
                    }
                } else {
                    bottomIcon.setVisibility(View.GONE);
                    aiLayout.setVisibility(View.GONE);
                }
                // Samples skip the mark-point and status sections below.
                return;
            }

            // A saved task code means the AI result is fetched from the server. Without one the
            // panels are refreshed in mode 0.
            if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                mPresenter.getAiTaskResult(
                    VAL_TRUE, audioFile.getTask_code());
            } else {
                aiPrompt = "";
                aiMode   = 0;
                refreshPanels();
            }
        }

        // A null or empty mark list leaves the earlier markPoints and dots untouched.
        List<MarkTimeBean> list = new Gson().fromJson(audioFile.getAsrMakeTime(),
                new com.google.gson.reflect.TypeToken<List<MarkTimeBean>>() {}.getType());
        if (list != null && list.size() > 0) {
            markPoints.clear();
            for (MarkTimeBean bean : list) {
                // toIntExact throws ArithmeticException if a click time is outside the int range.
                markPoints.add(Math.toIntExact(bean.click_time.longValue()));
            }
            new Gson().toJson(markPoints);
            dotView.setPoints(markPoints);
        }

        // Type 3 files report their state through orderStatusText and never show the error layout.
        // The other types use the error layout and its action button.
        if (audioFile.getFileType() == 3) {
            switch (lastEditIndex) {
                case 0:
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.VISIBLE);
                    updateBottomButton();
                    setVisibilityState(bottomLeftLayout, 4);
                    setVisibilityState(bottomRightLayout, 4);
                    break;
                case 4:
                    setVisibilityState(bottomLeftLayout, 1);
                    setVisibilityState(bottomRightLayout, 1);
                    // A file flagged with IsSwitchPart keeps the convert layout visible and has
                    // its bottom button refreshed, even when finished.
                    if (audioFile.getIsSwitchPart()) {
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.VISIBLE);
                        updateBottomButton();
                    } else {
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        orderStatusText.setText("已完成");
                    }
                    break;
                case 5:
                    setVisibilityState(bottomLeftLayout, 4);
                    setVisibilityState(bottomRightLayout, 4);
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    orderStatusText.setText("转写失败");
                    break;
                default:
                    setVisibilityState(bottomLeftLayout, 4);
                    setVisibilityState(bottomRightLayout, 4);
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    orderStatusText.setText("转写中");
                    break;
            }
        } else {
            switch (lastEditIndex) {
                case 0:
                    errorLayout.setVisibility(View.VISIBLE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    actionButton.setText("去转文字");
                    failMsgText.setText("音频文件已经准备就绪...");
                    setVisibilityState(editLayout, 2);
                    anchorView.setVisibility(View.GONE);
                    ivPlayBottom.setVisibility(View.GONE);
                    markView.setVisibility(View.VISIBLE);
                    markView.setAlpha(0.6f);
                    setVisibilityState(bottomLeftLayout, 4);
                    setVisibilityState(bottomRightLayout, 4);
                    break;
                case 4:
                    setVisibilityState(editLayout, 1);
                    anchorView.setVisibility(View.VISIBLE);
                    ivPlayBottom.setVisibility(View.VISIBLE);
                    markView.setVisibility(View.VISIBLE);
                    markView.setAlpha(1.0f);
                    if (audioFile.getIsSwitchPart()) {
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.VISIBLE);
                        updateBottomButton();
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    setVisibilityState(bottomLeftLayout, 1);
                    setVisibilityState(bottomRightLayout, 1);
                    break;
                case 5:
                    errorLayout.setVisibility(View.VISIBLE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    actionButton.setText("去转文字");
                    failMsgText.setText("转写失败，请重新发起转写");
                    setVisibilityState(editLayout, 4);
                    anchorView.setVisibility(View.GONE);
                    ivPlayBottom.setVisibility(View.GONE);
                    markView.setVisibility(View.VISIBLE);
                    markView.setAlpha(0.6f);
                    setVisibilityState(bottomLeftLayout, 4);
                    setVisibilityState(bottomRightLayout, 4);
                    break;
                default:
                    errorLayout.setVisibility(View.VISIBLE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    setVisibilityState(editLayout, 2);
                    anchorView.setVisibility(View.GONE);
                    ivPlayBottom.setVisibility(View.GONE);
                    markView.setVisibility(View.VISIBLE);
                    markView.setAlpha(0.6f);
                    actionButton.setText("刷新");
                    refreshText.setText("刷新");
                    failMsgText.setText("正在努力转写，请稍候...");
                    loadingHint.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    setVisibilityState(bottomLeftLayout, 4);
                    setVisibilityState(bottomRightLayout, 4);
                    break;
            }
            // Auto-refresh starts for any state, finished ones included, as long as partCount is
            // positive. Type 3 files never start it here.
            if (partCount > 0) startAutoRefresh();
        }

        // Reached only on the local-file path. Server-loaded orders and samples return earlier.
        afterInitViews();
    }

    /**
     * The dialog is built once and reused, but its listener is replaced on every show.
     */
    public final void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new ConfirmDialog2(this, "文件正在处理", "确定要取消吗？", "暂不", "确定");
        }
        cancelDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            // Confirming stops the timer, dismisses the runner, cancels the transcription and then
            // cancels every task in TaskManager.
            @Override public void onConfirm() {
                SwitchTextDetailV4Activity.getTimerController(SwitchTextDetailV4Activity.this).stop();
                SwitchTextDetailV4Activity.getAiTaskRunner(SwitchTextDetailV4Activity.this).dismiss();
                ((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenter(SwitchTextDetailV4Activity.this)).cancelTranscription();
                TaskManager.cancelAll();
            }
            @Override public void onCancel() {
                // Declining only dismisses the runner and resumes the timer; nothing is cancelled.
                SwitchTextDetailV4Activity.getAiTaskRunner(SwitchTextDetailV4Activity.this).dismiss();
                SwitchTextDetailV4Activity.getTimerController(SwitchTextDetailV4Activity.this).resume();
            }
        });
        cancelDialog.show();
    }

}
