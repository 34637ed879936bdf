package cn.misatix.imagetotext.module_real_time_asr.order.activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import c8.WordPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;

import com.blankj.utilcode.util.b0;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import f6.ToastUtils2;
import f6.TimeUtils;
import f6.LanguageBeanHelper;
import g6.AudioFormatConfig;
import h4.LanguageUpdateEvent;
import l6.SpUtils;
import p3.EventBus;
import t3.BaseActivity;
import java.util.ArrayList;
import java.util.List;

import k5.ActivitySwitchTextDetailBinding;
import t5.ConfirmDialog;
import t5.ProgressListener;

import x4.AiTaskCallback;

public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding>
        implements AiTaskCallback.AiTaskListener, View.OnClickListener {

    public LinearLayout rightLayout, playbackLayout, bottomLayout;

    public RecyclerView recyclerView;

    public TextView infoTextView;

    public AudioFileBean audioFile;
    // 订单详情
    public VoiceTextOrderDetailBean orderDetail;

    public ConfirmDialog confirmDialog;
    public WordPresenter wordPresenter;
    public Audio2TxtSubmitPop submitPop;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();

    public int aiMode;

    public String aiPrompt;

    /**
     * 是否已发起AI请求
     */
    public boolean isAiRequested;

    public String abstractJson;
    public String keywordJson;
    public String agendaJson;
    public int freeEnableUseNum;
    public int freeMaxUseNum;
    public ProgressListener vipLimitDialog;

    public String aiTaskCode = "";
    public int partCount = 0;
    public String sessionId = "off";

    public LanguageListBean languageList2 = null;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList languageSelfCode;
    public LanguageListBean asrLangBean = null;

    public void setViewState(View view, int status) {
        // Status 1 enables the view at full opacity. Statuses 2 and 3 behave identically: the view
        // is disabled at 0.5 alpha, and also hidden except under one package name, where
        // visibility is left unchanged. Status 4 only dims, and other values do nothing.
        if (status == 1) {
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
            }

        } else if (status == 2) {
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            } else {
                view.setVisibility(View.GONE);
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }

        } else if (status == 3) {
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            } else {
                view.setVisibility(View.GONE);
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }
        } else if (status == 4) {
            view.setAlpha(0.5f);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils2.show(mActivity, message);
    }

    /**
     * 获取数据集中的最大发言人ID，没有数据时返回-1
     */
    public int findMaxSpeakerId() {
        if (roleList != null && roleList.size() > 0) {
            // Starts at Integer.MIN_VALUE so negative ids are still compared. The -1 result for an
            // empty or null list cannot be told apart from a real id of -1.
            int max = Integer.MIN_VALUE;
            for (int i = 0; i < roleList.size(); i++) {
                if (roleList.get(i).getSpeakerId() > max) {
                    max = roleList.get(i).getSpeakerId();
                }
            }
            return max;
        }
        return -1;
    }

    public String buildCopyText(boolean isSpeakerShowing, boolean isTimeShowing, boolean isAssemblyShowing, boolean isKeywordShowing, boolean isAbstractShowing, boolean isAgendaShowing) {
        String content = "";
        String keywords = "";
        String abstracts = "";
        String agendas = "";
        if (!TextUtils.isEmpty(keywordJson)) {
            List<String> keywordList = new Gson().fromJson(keywordJson, new TypeToken<List<String>>() {
            }.getType());
            if (keywordList != null && keywordList.size() > 0) {
                for (int i = 0; i < keywordList.size(); i++) {
                    if (keywordList.get(i).contains("关键词")) {
                        keywordList.remove(i);
                    }
                }
                // Items are joined with "、", with no separator after the last one. Example: ["a",
                // "b"] gives "a、b".
                for (int m = 0; m < keywordList.size(); m++) {
                    if (m == keywordList.size() - 1) {
                        keywords = keywords + keywordList.get(m);
                    } else {
                        keywords = keywords + keywordList.get(m) + "、";
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(abstractJson)) {
            List<String> abstractList = new Gson().fromJson(abstractJson, new TypeToken<List<String>>() {
            }.getType());
            if (abstractList != null && abstractList.size() > 0) {
                for (int m = 0; m < abstractList.size(); m++) {
                    if (m == abstractList.size() - 1) {
                        abstracts = abstracts + abstractList.get(m);
                    } else {
                        abstracts = abstracts + abstractList.get(m) + "、";
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(agendaJson)) {
            List<String> agendaList = new Gson().fromJson(agendaJson, new TypeToken<List<String>>() {
            }.getType());
            if (agendaList != null && agendaList.size() > 0) {
                for (int m = 0; m < agendaList.size(); m++) {
                    if (m == agendaList.size() - 1) {
                        agendas = agendas + agendaList.get(m);
                    } else {
                        agendas = agendas + agendaList.get(m) + "、";
                    }
                }
            }
        }

        // The keyword, summary and chapter headers are emitted only when there is transcript text.
        // Each header also needs its flag set and a non-empty joined value.
        if (textList != null && textList.size() > 0) {
            if (isKeywordShowing && !TextUtils.isEmpty(keywords)) {
                content = content + "关键词：" + keywords + "\r\n";
            }
            if (isAbstractShowing && !TextUtils.isEmpty(abstracts)) {
                content = content + "全文摘要：" + abstracts + "\r\n";
            }
            if (isAgendaShowing && !TextUtils.isEmpty(agendas)) {
                content = content + "章节速览：" + agendas + "\r\n";
            }
            // In assembly mode, sentences are concatenated with no separator, and the speaker and
            // time flags are ignored.
            if (isAssemblyShowing) {
                for (OrderRealTimeTextNewBean.Text bean : textList) {
                    content = content + bean.getSentences();
                }
            } else {
                for (OrderRealTimeTextNewBean.Text bean : textList) {
                    content = content + "\r\n";
                    // getSpeakerName must not return null, or equals throws.
                    if (bean.getSpeakerName().equals("")) {
                        if (isTimeShowing) {
                            // startTime must hold an integer string. Otherwise Integer.parseInt
                            // throws NumberFormatException.
                            content = content + TimeUtils.formatTime(Integer.parseInt(bean.getStartTime())) + "\r\n" + bean.getSentences() + "\r\n";
                        } else {
                            content = content + " \r\n" + bean.getSentences() + "\r\n";
                        }
                    } else {
                        if (isSpeakerShowing) {
                            content = content + bean.getSpeakerName() + "  ";
                        }
                        if (isTimeShowing) {
                            content = content + TimeUtils.formatTime(Integer.parseInt(bean.getStartTime())) + "\r\n" + bean.getSentences() + "\r\n";
                        } else {
                            content = content + "\r\n" + bean.getSentences() + "\r\n";
                        }
                    }
                }
            }
        }
        return content;
    }

    /**
     * 查找下一个匹配的索引
     *
     * @param fromIndex 从哪个索引开始查找
     * @return 下一个匹配的索引，-1表示没有找到
     */
    public final int findNextMatchIndex(int fromIndex) {
        int size = textList.size();
        if (size == 0) return -1;

        String keyword = getSearchText();

        // 优先向后查找
        for (int i = fromIndex + 1; i < size; i++) {
            if (textList.get(i).getSentences().contains(keyword)) {
                return i;
            }
        }

        // 如果后面没找到，再从头向当前位置查找（循环查找）
        for (int i = 0; i < fromIndex; i++) {
            if (textList.get(i).getSentences().contains(keyword)) {
                return i;
            }
        }

        return -1;
    }

    public final void adjustRightLayoutPosition() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                String duration = "audioFileBean=" + getAudioFile(SwitchTextDetailV4Activity.this).getDuration() + "==" + getPlayDuration(SwitchTextDetailV4Activity.this);
                int layoutVisibleHeight = getLayoutVisibleHeight(getRootLayout(SwitchTextDetailV4Activity.this));

                String s = layoutVisibleHeight + "";
                int overlapHeight = getOverlapHeight(getRootLayout(SwitchTextDetailV4Activity.this), getContentRecyclerView(SwitchTextDetailV4Activity.this));
                String overlapHeight1 = overlapHeight + "";
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getRightMenuLayout(SwitchTextDetailV4Activity.this).getLayoutParams();
                // 判断重叠高度是否超过布局可见高度的一半
                if (overlapHeight > (layoutVisibleHeight / 2)) {
                    if ((overlapHeight - (layoutVisibleHeight / 2)) < 200) {
                        params.setMargins(0, new Double(overlapHeight / 1.3).intValue(), 0, 0);
                        getRightMenuLayout(SwitchTextDetailV4Activity.this).setLayoutParams(params);
                    } else {
                        params.setMargins(0, new Double(overlapHeight / 1.7).intValue(), 0, 0);
                        getRightMenuLayout(SwitchTextDetailV4Activity.this).setLayoutParams(params);
                    }

                } else {

                    params.setMargins(0, overlapHeight - dpToPx(SwitchTextDetailV4Activity.this, 30f), 0, 0);
                    getRightMenuLayout(SwitchTextDetailV4Activity.this).setLayoutParams(params);
                }
                setRightMenuShown(SwitchTextDetailV4Activity.this, true);
                setViewState(getRightActionLayout(SwitchTextDetailV4Activity.this), 2);
                getAnchorView(SwitchTextDetailV4Activity.this).setVisibility(View.GONE);
            }
        });
    }

    /**
     * 查找上一个匹配的索引
     *
     * @param fromIndex 从哪个索引开始查找
     * @return 上一个匹配的索引，-1表示没有找到
     */
    public final int findPrevMatchIndex(int fromIndex) {
        int size = textList.size();
        if (size == 0) return -1;

        String keyword = getSearchText();

        // 优先向前查找
        for (int i = fromIndex - 1; i >= 0; i--) {
            if (textList.get(i).getSentences().contains(keyword)) {
                return i;
            }
        }

        // 如果前面没找到，再从尾向当前位置查找（循环查找）
        for (int i = size - 1; i >= fromIndex; i--) {
            if (textList.get(i).getSentences().contains(keyword)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 恢复选中的面板
     */
    public final void restoreSelectedPanel() {

        // partCount 1, 2 or 3 reselects the right, playback or bottom panel after a one-second
        // delay and resets the selected index to 0. Other values do nothing.
        if (partCount == 1) {
            rightLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRightLayout(SwitchTextDetailV4Activity.this).performClick();
                    setSelectedIndex(SwitchTextDetailV4Activity.this, 0);
                }
            }, 1000);

        }

        if (partCount == 2) {
            playbackLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPlaybackLayout(SwitchTextDetailV4Activity.this).performClick();
                    setSelectedIndex(SwitchTextDetailV4Activity.this, 0);
                }
            }, 1000);

        }

        if (partCount == 3) {
            bottomLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBottomLayout(SwitchTextDetailV4Activity.this).performClick();
                    setSelectedIndex(SwitchTextDetailV4Activity.this, 0);
                }
            }, 1000);

        }
    }


    public int getScrollOffset() {
        //获取RecyclerView布局管理器
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisibleItemPosition = layoutManager.x2();

        View firstVisibleItemView = layoutManager.J(firstVisibleItemPosition);

        //计算滚动偏移量
        int scrollOffset = firstVisibleItemPosition * firstVisibleItemView.getHeight() - firstVisibleItemView.getTop();
        return scrollOffset;
    }


    /**
     * VIP限制弹框
     */
    public final void showVipLimitDialog() {
        if (vipLimitDialog == null) {
            vipLimitDialog = new ProgressListener(this, "您本月VIP-AI功能\n使用次数已达上限 ", "您可以等待下月次数恢复", null, "我知道了");
        }
        vipLimitDialog.setCancelable(false);
        // The dialog instance is reused, but its listener is replaced on every call. Both buttons
        // only dismiss it.
        vipLimitDialog.setOnDialogClickListener(new ProgressListener.VipLimitDialogListener() {
            @Override
            public void onConfirm() {
                getVipLimitDialog(SwitchTextDetailV4Activity.this).dismiss();
            }

            @Override
            public void onCancel() {
                getVipLimitDialog(SwitchTextDetailV4Activity.this).dismiss();
            }
        });
        vipLimitDialog.show();

    }

    /**
     * 获取布局可以显示的高度
     */
    public int getLayoutVisibleHeight(RelativeLayout layout) {
        int top = layout.getHeight();
        int[] loc = new int[2];
        layout.getLocationOnScreen(loc);

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int h = point.y;
        int i = Math.min(top, h - loc[1]);
        // Clamps the layout's height to the part that fits between its top and the screen bottom.
        // Example: height 1200 starting at y 900 on a 1920-pixel screen gives min(1200, 1020) =
        // 1020.
        return i;
    }


    /**
     * 免费体验AI
     */
    public final void showFreeTrialDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, "", "取消", "确定");
        }
        char c;
        String qizhong = "";
        // The plain message appears only while no free use has been spent. After that, the content
        // is set only when exactly one use remains.
        if (freeMaxUseNum == freeEnableUseNum) {
            qizhong = "AI功能 免费体验剩余：" + freeEnableUseNum + "次";
            confirmDialog.setContent(qizhong);
        } else {
            if (freeEnableUseNum == 1) {
                c = '1';
                qizhong = "AI功能 免费体验剩余：" + c + "次";
                // 查找字符索引
                int startIndex = qizhong.indexOf(c);
                // 定义需要定位的字符和数字
                String searchChar = String.valueOf(c);
                int endIndex = startIndex + searchChar.length();
                String originalString = "AI功能 免费体验剩余：" + freeEnableUseNum + "次";
                confirmDialog.setHighlightContent(originalString, startIndex, endIndex);
            }
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                aiPrompt = "";
                aiMode = 1;
                refreshPanels();
                // Set before the task call so that the callback sees the request as already made.
                isAiRequested = true;
                // Audio ids -1, -2 and -3 take the audio-file path. An existing task code is
                // queried instead of submitting a new task, and an empty order task code likewise
                // triggers a new submission.
                if (getAudioFile(SwitchTextDetailV4Activity.this) != null
                        && (getAudioFile(SwitchTextDetailV4Activity.this).getAudioId() == -1
                        || getAudioFile(SwitchTextDetailV4Activity.this).getAudioId() == -2
                        || getAudioFile(SwitchTextDetailV4Activity.this).getAudioId() == -3)) {
                    if (TextUtils.isEmpty(getAudioFile(SwitchTextDetailV4Activity.this).getTask_code())) {
                        ((ActivitySwitchTextDetailBinding) getAudioAskPresenter(SwitchTextDetailV4Activity.this))
                                .submitAiTask("3", "", "1", callGetText(SwitchTextDetailV4Activity.this));
                    } else {
                        ((ActivitySwitchTextDetailBinding) getAudioTaskPresenter(SwitchTextDetailV4Activity.this))
                                .queryAiTask("1", getAudioFile(SwitchTextDetailV4Activity.this).getTask_code());
                    }

                } else {
                    if (orderDetail != null) {
                        if (TextUtils.isEmpty(aiTaskCode)) {
                            ((ActivitySwitchTextDetailBinding) getOrderAskPresenter(SwitchTextDetailV4Activity.this))
                                    .submitAiTask("1", getOrderCode(SwitchTextDetailV4Activity.this), "1", "");
                        } else {
                            ((ActivitySwitchTextDetailBinding) getOrderTaskPresenter(SwitchTextDetailV4Activity.this))
                                    .queryAiTask("1", aiTaskCode);
                        }

                    }

                }
                getConfirmDialog(SwitchTextDetailV4Activity.this).dismiss();
            }

            @Override
            public void onCancel() {
                getConfirmDialog(SwitchTextDetailV4Activity.this).dismiss();
            }

            @Override
            public void onClose() {

            }
        });
        confirmDialog.show();
    }


    /**
     * 计算指定字符偏移所在行的底部位置
     */
    public final int getLineBottom(TextView textView, int yAxis) {
        Layout layout = textView.getLayout();
        Rect bounds = new Rect();
        // yAxis is used as a character offset into the text, not a coordinate. getLayout returns
        // null before the TextView is laid out, so call this only after layout.
        int line = layout.getLineForOffset(yAxis);
        layout.getLineBounds(line, bounds);
        int yAxisBottom = bounds.bottom;
        float xAxisvalue = layout.getPrimaryHorizontal(yAxis);
        float xAxisvalue1 = layout.getSecondaryHorizontal(yAxis);
        String msg = "yAxisBottom:" + yAxis + "===" + yAxisBottom;
        return yAxisBottom;

    }


    /**
     * 设置音频文件并加载
     */
    public final void loadAudioPresenter() {
        // One presenter is created and reused, and each call rebinds the current audioFile before
        // loading.
        if (wordPresenter == null) {
            wordPresenter = new WordPresenter(this);
        }
        wordPresenter.setAudioFile(audioFile);
        wordPresenter.load();
    }

    @Override
    public void onLanguageListLoaded(LanguageListBean languageListBean) {
        // A null list falls back to the defaults, so the fields below are always derived from some
        // list.
        if (null == languageListBean) {
            languageListBean = LanguageBeanHelper.getDefaultList();
        }
        languageList2 = LanguageBeanHelper.getByType(4, languageListBean);
        languageSelfCode = LanguageBeanHelper.getSelfCodeList(languageList2);

        if (audioFile != null && audioFile.getAsrLang() != null) {
            String asrLangLog = "tAsrLang()jk:" + audioFile.getAsrLang();
            asrLangBean = LanguageBeanHelper.getByTypeAndCode(5, languageListBean, audioFile.getAsrLang());
        } else {
            asrLangBean = LanguageBeanHelper.getByType(5, languageListBean);
        }

        // Posted after both language fields are assigned, so subscribers read the updated values.
        EventBus.getInstance().post(new LanguageUpdateEvent());

    }


    /**
     * 获取列表在布局内可见部分的高度
     */
    public int getOverlapHeight(RelativeLayout text, RecyclerView edittext) {
        Rect rect2 = new Rect();
        text.getHitRect(rect2);

        Rect editTextRect = new Rect();
        edittext.getGlobalVisibleRect(editTextRect);
        // The list's visible rectangle is clipped to the layout's hit rectangle on both edges
        // before its height is taken.
        if (editTextRect.top < rect2.top) {
            editTextRect.top = rect2.top;
        }

        if (editTextRect.bottom > rect2.bottom) {
            editTextRect.bottom = rect2.bottom;
        }

        return editTextRect.height();
    }


    /**
     * 开始转写
     */
    public final void startSubmit(int type) {

        // The checks run in order: missing local file, zero duration, retry limit, then
        // over-length (split dialog), then oversize (compress dialog). Each one returns before the
        // popup is shown.
        if (audioFile != null) {
            if (!b0.h0(audioFile.getFileLocalPath())) {
                showToast(getResources().getString(z7.R.string.toast_file_exist));
                return;
            }
            if (audioFile.getDuration() == 0) {
                showToast("音频文件异常");
                return;
            }
            // 判断转写次数
            int conversion_number = (Integer) SpUtils.get("again_to_text_number", 0);
            // A stored limit of 0 or less disables the check. With a limit N > 0, submission stops
            // once the success count reaches N + 1.
            if (conversion_number > 0) {
                if (audioFile.getSwitchTextNumSuccess() >= (conversion_number + 1)) {
                    showToast("该音频超出转写次数");
                    return;
                }
            }
        }

        // 判断文件大小和时长
        int maxtime = AudioFormatConfig.getMaxDuration();
        String maxTimeLog = "maxtime:" + maxtime;
        if (audioFile != null && audioFile.getDuration() > maxtime) {
            showSplitAudioDialog();
            return;
        }
        int maxsize = AudioFormatConfig.getMaxFileSize(); // 大小mb
        String maxSizeLog = "maxsize:" + maxsize;
        // The limit is in MB and the file size is compared in bytes. Example: 500 MB becomes
        // 524,288,000.
        if (audioFile != null && audioFile.getFileSize() > maxsize * 1024 * 1024) {
            showCompressDialog(audioFile.getFileLocalPath(), audioFile.getTitle());
            return;
        }

        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZX");
        if (submitPop == null) {
            submitPop = new Audio2TxtSubmitPop(this, 1);
        }
        // Type 1 always uses transfer type 1. Other types use 2 only when sessionId is exactly
        // "on".
        if (type == 1) {
            submitPop.setTransferType(1);
        } else {
            if (sessionId.equals("on")) {
                submitPop.setTransferType(2);
            } else {
                submitPop.setTransferType(1);
            }
        }

        if (audioFile != null) {
            submitPop.setRewrite(audioFile.isIs_Rewrite());
            submitPop.setAudioFile(audioFile);
        } else if (orderDetail != null) {
            submitPop.setRewrite(true);
            submitPop.setOrderDetail(orderDetail);
        } else {
            showToast("没有找到文件");
        }
        submitPop.showPopupWindow();
        showOfflineLangPicker(type);
    }
}
