package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.google.android.exoplayer2.j_2;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import utils.FileUtils;
import utils.WordCountUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import detail.ActivitySwitchTextDetailBinding;

import app.AppContext;
import base.BaseActivity;
import export.ExportTask;
import contract.AiTaskCallback;
import res.AppResources.IconRes;

public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    /**
     * Start times of the current marks, handed to dotView.
     */
    public List<Integer> markPoints = new ArrayList<>();
    public TextView createTimeView;
    public String createTime;
    public String voiceCloudId;
    public String fileLink;
    public int deductTextTime = 0;
    //订单原始信息
    public VoiceTextOrderDetailBean orderDetail;
    public String title;
    public TextView fileNameView;
    public AudioFileBean audioFile;
    public String orderId = "";
    /**
     * Holds the order status from getStatus; status 4 is the only one under which text content is
     * loaded and shown.
     */
    public int lastEditIndex = -1;
    public RecyclerView.z_2 scroller;
    public int currentPosition2;
    public boolean isScrolling2;
    public View contentView2;
    public RecyclerView recyclerView;
    public EditText editText;
    public RealTimeAdapter realTimeAdapter;
    public OrderRealTimeTextNewBean realTimeBean;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();

    public String aiTaskCode = "";

    public OrderRealTimeTextNewBean.Setting setting;

    /**
     * Built when the activity is constructed; this path is the second argument passed to
     * exportFile for PDF export.
     */
    public String pdfPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";

    /**
     * Index 1 is the color given to the single speaker built when is_role is 1.
     */
    public String[] bgColors = {"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf", "#f19072", "#f5e56b", "#007b43", "#674196"};

    /*播放器*/
    public j_2 player;

    public ExportTask loadingDialog;

    public ImageView ivPlayPrimary;
    public ImageView ivPlayIconSecondary;

    public int aiTaskStatus;
    public String fileLocalPath;
    public DotView dotView;
    public String aiPrompt;
    public int aiMode;
    public RelativeLayout aiTipContainer;
    public int partCount;

    /**
     * Removes the character range start..end (end exclusive) from the text formed by joining every
     * detail's sentences. It keeps one Detail for each surviving piece, with that detail's
     * original start and end times. Offsets are read from string, so string must be that joined
     * text. Example: details "abc", "def", "gh" with start 2 and end 5 give "ab", "f", "gh".
     * Details wholly inside the range are dropped. An empty list gives an empty list, and any
     * exception, such as an out-of-range substring, returns null.
     */
    public final List<OrderRealTimeTextNewBean.Text.Detail> cropDetails(int start, int end, List<OrderRealTimeTextNewBean.Text.Detail> list, String string) {
        new StringBuilder().append("start=").append(start).append(",,,end=").append(end).append(",,,list.size").append(list.size());
        try {
            List<OrderRealTimeTextNewBean.Text.Detail> list1 = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                OrderRealTimeTextNewBean.Text.Detail detail = new OrderRealTimeTextNewBean.Text.Detail();
                detail.setStartTime(list.get(i).getStartTime());
                detail.setEndTime(list.get(i).getEndTime());
                // index and end_index are this detail's offsets in the joined text, end exclusive.
                // index always advances by the full original sentence length, never the cropped
                // one, so later offsets stay aligned with string.
                int end_index = index + list.get(i).getSentences().length();
                new StringBuilder().append("index=").append(index).append(",,,end_index=").append(end_index);
                if (index >= start && end_index <= end) {
                    //包含在start和end里面不予处理
                } else if (index >= start && index < end && end_index >= end) {
                    detail.setSentences(string.substring(end, end_index));
                    list1.add(detail);
                } else if (index < start && end_index >= start && end_index < end) {
                    detail.setSentences(string.substring(index, start));
                    list1.add(detail);
                } else if (index < start && end_index >= end) {
                    detail.setSentences(string.substring(index, start) + string.substring(end, end_index));
                    list1.add(detail);
                } else if (index <= start && end_index <= end && end_index >= start) {
                    detail.setSentences(string.substring(index, start));
                    list1.add(detail);
                } else {
                    detail.setSentences(list.get(i).getSentences());
                    list1.add(detail);
                }

                index += list.get(i).getSentences().length();
            }
            return list1;
        } catch (Exception e) {
            e.printStackTrace();
            String err_str = e.toString();
            return null;
        }

    }

    public final void scrollToPosition(int position) {
        new StringBuilder().append("执行了setscrollToPosition=").append(position);
        new StringBuilder().append("itpos=").append(currentPosition2);
        new StringBuilder().append("list_text.size=").append(textList.size());
        isScrolling2 = true;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Long lists jump close to the target first and smooth-scroll the rest afterwards
        if (textList != null && textList.size() > 100) {
            // Example: position 500 in a list of 120 or more items first jumps to 450, and 300 ms
            // later the list is moved on to 500.
            int aa = (int) (position * 0.9);
            new StringBuilder().append("aa=").append(aa);
            layoutManager.R1(aa);
            contentView2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRecyclerView(SwitchTextDetailV4Activity.this).I1(position);
                }
            }, 300);
        } else {
            // Shorter lists aim scroller directly at the target and hand it to the layout manager.
            scroller.q(position);
            layoutManager.g2(scroller);
        }
    }

    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean voiceTextOrderDetailBean, boolean isRefresh) {
        new StringBuilder().append("订单详情接口返回数据=").append(new Gson().toJson(voiceTextOrderDetailBean));
        if (voiceTextOrderDetailBean != null) {
            orderDetail = voiceTextOrderDetailBean;
        }
        // Voice sources 1 to 4 each log their own analytics event; any other value logs none.
        if (voiceTextOrderDetailBean.getVoice_from() == 1) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_FileDetailFunction_Click");
        } else if (voiceTextOrderDetailBean.getVoice_from() == 2) {
            MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
        } else if (voiceTextOrderDetailBean.getVoice_from() == 3) {
            MobclickAgent.onEvent(this, "Zhtj_ImportFile_FileDetailFunction_Click");
        } else if (voiceTextOrderDetailBean.getVoice_from() == 4) {
            MobclickAgent.onEvent(this, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
        }
        createTimeView.setText(voiceTextOrderDetailBean.getCreate_datetime());
        createTime = voiceTextOrderDetailBean.getCreate_datetime();
        deductTextTime = voiceTextOrderDetailBean.getIs_deduct_texttime();
        fileLink = FileUtils.toFileLink(FileUtils.encodeUrl(voiceTextOrderDetailBean.getVoice_url_true()));
        voiceCloudId = voiceTextOrderDetailBean.getVoice_cloud_id();
        title = voiceTextOrderDetailBean.getVoice_file_name();
        fileNameView.setText(title);
        // A local path set before this call takes precedence; the remote URL is used only when
        // none is set.
        if (TextUtils.isEmpty(fileLocalPath)) {
            fileLocalPath = voiceTextOrderDetailBean.getVoice_url_true();
        }
        lastEditIndex = voiceTextOrderDetailBean.getStatus();
        aiTaskStatus = voiceTextOrderDetailBean.getAi_latest_task_status();
        aiTaskCode = voiceTextOrderDetailBean.getAi_latest_task_code();

        new StringBuilder().append("ai_latest_task_status=").append(aiTaskStatus);
        new StringBuilder().append("orderId=").append(orderId);
        // The AI task log is requested when the order is at status 4 and the task status is 1, 2
        // or 3, or whenever the task status is 4. In every other case the AI state is reset and
        // the panels refreshed. aiTaskCode must be non-null here because equals is called on it.
        if (lastEditIndex == 4 && !aiTaskCode.equals("") && (aiTaskStatus == 3 || aiTaskStatus == 1 || aiTaskStatus == 2)) {
            presenter.logTask("1", aiTaskCode);
        } else if (!aiTaskCode.equals("") && aiTaskStatus == 4) {
            presenter.logTask("1", aiTaskCode);
        } else {
            aiTaskCode = "";
            aiMode = 0;
            aiPrompt = "";
            refreshPanels();
        }
        initAudioPlayer();
        if (audioFile != null) {
            // The clock starts only when the order status is not 0, 4 or 5 and the local record is
            // flagged as rewrite.
            if (lastEditIndex != 0 && lastEditIndex != 4 && lastEditIndex != 5) {
                if (audioFile.getIs_Rewrite()) {
                    startClock();
                }
            }
            new StringBuilder().append("SwitchTextNumv4=").append(audioFile.getSwitchTextStatus()).append("==").append(lastEditIndex);
            // The local success count is incremented only when the order is at status 4 while the
            // local switch status is not 4.
            if (audioFile.getSwitchTextStatus() != 4 && lastEditIndex == 4) {
                audioFile.setSwitchTextNumSuccess(audioFile.getSwitchTextNumSuccess() + 1);
            }
        }


        if (lastEditIndex == 4) {
            try {
                // Empty edited content clears the view and writes a log entry, but parsing below
                // still runs.
                if (voiceTextOrderDetailBean.getThird_voicetext_content_edit().equals("")) {
                    clearContent();
                    refreshHeader();
                    refreshFooter();
                    try {
                        String string2 = "转写文件内容为空:\n" +
                                "方法：showVoiceTextOrderDetail\n" +
                                "错误信息=" + new Gson().toJson(voiceTextOrderDetailBean);
                        WordCountUtils.saveLog(AppContext.getContext(), string2, "showVoiceTextOrderDetail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With is_role 1, every entry of the detail JSON is joined into one Text for
                // speaker 0 with the second background color. That Text spans from the first
                // entry's start to the last entry's end. An empty or null detail list throws here
                // and is caught below, leaving the three lists empty. The built bean is also
                // written to the local audio record.
                if (voiceTextOrderDetailBean.getIs_role() == 1) {
                    OrderRealTimeTextNewBean realTimeBean = new OrderRealTimeTextNewBean();
                    textList.clear();
                    roleList.clear();
                    markList.clear();
                    realTimeBean.setMark(markList);
                    OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();
                    role.setSpeakerName("说话人-0");
                    role.setSpeakerId(0);
                    role.setBgColor(bgColors[1]);
                    roleList.add(role);
                    realTimeBean.setRole(roleList);

                    OrderRealTimeTextNewBean.Setting setting = new OrderRealTimeTextNewBean.Setting();
                    setting.setIsShowTime(true);
                    setting.setIsShowSpeaker(true);
                    realTimeBean.setSetting(this.setting);
                    this.setting = setting;

                    OrderRealTimeTextNewBean.Text text = new OrderRealTimeTextNewBean.Text();
                    List<OrderRealTimeTextBean> second = new Gson().fromJson(voiceTextOrderDetailBean.getThird_voicetext_content_detail(), new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                    List<OrderRealTimeTextNewBean.Text.Detail> detailList = new ArrayList<>();
                    String con = "";
                    for (int i = 0; i < second.size(); i++) {
                        con += second.get(i).getSentences();
                        OrderRealTimeTextNewBean.Text.Detail detail = new OrderRealTimeTextNewBean.Text.Detail();
                        detail.setEndTime("" + second.get(i).getEndTime());
                        detail.setStartTime("" + second.get(i).getStartTime());
                        detail.setSentences(second.get(i).getSentences());
                        detailList.add(detail);
                    }
                    text.setSentences(con);
                    text.setDetail(detailList);
                    text.setStartTime("" + second.get(0).getStartTime());
                    text.setEndTime("" + second.get(second.size() - 1).getEndTime());
                    text.setSpeakerName("说话人-0");
                    text.setSpeakerId(0);
                    text.setBgColor(bgColors[1]);
                    textList.add(text);

                    realTimeBean.setText(textList);
                    String temp2 = new Gson().toJson(realTimeBean);
                    this.realTimeBean = realTimeBean;
                    if (audioFile != null) {
                        audioFile.setContentText(new Gson().toJson(this.realTimeBean));
                        DBAudioFileUtils.updateAudioFileBean(audioFile);
                    }
                } else {
                    if (!TextUtils.isEmpty(voiceTextOrderDetailBean.getThird_voicetext_content_new())) {
                        if (audioFile != null) {
                            // The local record is rewritten only when the server content differs
                            // from what it already holds.
                            if (!voiceTextOrderDetailBean.getThird_voicetext_content_new().equals(audioFile.getContentText())) {
                                audioFile.setContentText(voiceTextOrderDetailBean.getThird_voicetext_content_new());
                                DBAudioFileUtils.updateAudioFileBean(audioFile);
                            }
                        }
                        realTimeBean = new Gson().fromJson(voiceTextOrderDetailBean.getThird_voicetext_content_new(), new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                        textList.clear();
                        roleList.clear();
                        markList.clear();
                        textList.addAll(realTimeBean.getText());
                        roleList.addAll(realTimeBean.getRole());
                        markList.addAll(realTimeBean.getMark());
                        setting = realTimeBean.getSetting();

                        if (audioFile != null && !TextUtils.isEmpty(audioFile.getAsrMakeTime())) {
                            new StringBuilder().append("mark数据1=").append(new Gson().toJson(audioFile.getAsrMakeTime()));
                            List<MarkTimeBean> markTimeBeans = new Gson().fromJson(audioFile.getAsrMakeTime(), new com.google.gson.reflect.TypeToken<List<MarkTimeBean>>() {
                            }.getType());

                            // Each recorded click time that falls inside a Text's start..end range
                            // becomes a mark spanning the Detail that contains it. If no Detail
                            // contains it, the mark is attached to a Detail of the same Text
                            // instead. Times are parsed as longs, so a non-numeric value throws
                            // and the catch below abandons the rest of this parse. A click inside
                            // several Texts yields several marks; the pass below collapses
                            // duplicates.
                            for (MarkTimeBean markTimeBean : markTimeBeans) {
                                if (markTimeBean != null && markTimeBean.click_time != null) {
                                    for (OrderRealTimeTextNewBean.Text text : textList) {
                                        if (markTimeBean.click_time >= Long.parseLong(text.getStartTime()) && markTimeBean.click_time <= Long.parseLong(text.getEndTime())) {
                                            boolean flag = false;
                                            for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                                                if (markTimeBean.click_time >= Long.parseLong(detail.getStartTime()) && markTimeBean.click_time <= Long.parseLong(detail.getEndTime())) {
                                                    flag = true;
                                                    OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                    mark.setStartTime(detail.getStartTime());
                                                    mark.setEndTime(detail.getEndTime());
                                                    mark.setClick_time("" + markTimeBean.click_time);
                                                    markList.add(mark);
                                                    break;
                                                }
                                            }
                                            if (!flag) {
                                                List<OrderRealTimeTextNewBean.Text.Detail> details = text.getDetail();
                                                int min_index = -1;
                                                long min_distance = Long.MAX_VALUE;
                                                for (int i = 0; i < details.size(); i++) {
                                                    long distance = (Long.parseLong(details.get(i).getEndTime())) - markTimeBean.end_time;
                                                    if (Math.abs(distance) < min_distance) {
                                                        min_index = i;
                                                        break;
                                                    }
                                                }
                                                if (min_index != -1) {
                                                    OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                    mark.setStartTime(details.get(min_index).getStartTime());
                                                    mark.setEndTime(details.get(min_index).getEndTime());
                                                    mark.setClick_time("" + markTimeBean.click_time);
                                                    markList.add(mark);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // 去重处理
                            Set<String> markSet = new HashSet<>();
                            // The key joins start and end time as strings. The first mark for each
                            // key is kept in its original order, and null marks or marks with a
                            // null time are dropped.
                            List<OrderRealTimeTextNewBean.Mark> newMarkList = new ArrayList<>();

                            for (OrderRealTimeTextNewBean.Mark mark : markList) {
                                if (mark != null && mark.getStartTime() != null && mark.getEndTime() != null) {
                                    String markKey = mark.getStartTime() + mark.getEndTime();
                                    if (!markSet.contains(markKey)) {
                                        markSet.add(markKey);
                                        newMarkList.add(mark);
                                    }
                                }
                            }

                            markList.clear();
                            markList.addAll(newMarkList);

                            realTimeBean.setMark(markList);
                            // submitMarkEdit is called with the merged list, then the stored click
                            // times are cleared so the same clicks are merged only once and not
                            // again on the next load.
                            submitMarkEdit(6, "", "");
                            new StringBuilder().append("mark数据2=").append(new Gson().toJson(markList));
                            DBAudioFileUtils.updateAudioFileBeanAsrMakeTime(audioFile, "");
                        }
                        // Each Text takes its name and color from the role with the same speaker
                        // id. If several roles match, the last one wins; a Text with no matching
                        // role keeps its own values.
                        for (int i = 0; i < textList.size(); i++) {
                            for (int j = 0; j < roleList.size(); j++) {
                                if (roleList.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                                    textList.get(i).setBgColor(roleList.get(j).getBgColor());
                                    textList.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs even when the parse above failed, over whatever the lists then hold. Each
            // Text's sentences are rebuilt from its details so the joined text matches the detail
            // offsets that cropDetails works with. A Text whose sentences are null is not rebuilt.
            for (OrderRealTimeTextNewBean.Text text : textList) {
                if (text != null) {
                    String detail_text = "";
                    if (text.getDetail() != null) {
                        for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                            detail_text += detail.getSentences();
                        }
                    }
                    if (text.getSentences() != null && !detail_text.equals(text.getSentences())) {
                        text.setSentences(detail_text);
                    }
                    String ss = text.getSentences();
                    // A trailing full-width comma becomes a full-width period and a trailing ", "
                    // becomes ". ". Both checks test the value read before either change.
                    if (ss.endsWith("，")) {
                        text.setSentences(ss.substring(0, ss.length() - 1) + "。");
                    }
                    if (ss.endsWith(", ")) {
                        text.setSentences(ss.substring(0, ss.length() - 2) + ". ");
                    }
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            realTimeAdapter.setMarks(markList);
            // setting must be non-null here; it comes from one of the branches above or from an
            // earlier call.
            realTimeAdapter.setShowSpeaker(setting.isIsShowSpeaker());
            realTimeAdapter.setShowTime(setting.isIsShowTime());
            realTimeAdapter.setNewInstance(textList);
        } else {
            clearContent();
        }
        // Dot positions are the marks' start times parsed as int, so they must be integer strings
        // within int range. With no marks, the dots are cleared.
        if (markList != null && markList.size() > 0) {
            markPoints.clear();
            for (OrderRealTimeTextNewBean.Mark mark : markList) {
                markPoints.add(Integer.parseInt(mark.getStartTime()));
            }
            new StringBuilder().append("mark数据4=").append(new Gson().toJson(markPoints));
            dotView.setPoints(markPoints);
        } else {
            markPoints.clear();
            dotView.setPoints(markPoints);
        }
        refreshHeader();
        refreshFooter();
        buildMarks();

        // Part positions are restored only when partCount is positive.
        if (partCount > 0) {
            restorePartPositions();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Surrounding whitespace is trimmed, so a query of only spaces counts as empty.
     */
    public final String getSearchText() {
        return editText.getText().toString().trim();
    }

    /*播放速度*/
    public final void setPlaybackSpeed(float speed) {
        try {
            if (player != null) {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//6.0才用
                    if (player.S()) {
                        com.google.android.exoplayer2.v_2 playbackParameters = new com.google.android.exoplayer2.v_2(speed);
                        player.j(playbackParameters);
                    } else {
                        com.google.android.exoplayer2.v_2 playbackParameters = new com.google.android.exoplayer2.v_2(speed);
                        player.j(playbackParameters);
                        player.d();
                        if(getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                            ivPlayIconSecondary.setImageResource(IconRes.ic_rt_play_zld);
                            ivPlayPrimary.setImageResource(IconRes.ic_rt_play_zld);
                        } else {
                            ivPlayIconSecondary.setImageResource(IconRes.ic_ad_play);
                            ivPlayPrimary.setImageResource(IconRes.ic_ad_play);
                        }
                    }
                } else {
                    showToast("暂不支持倍速");
                }
            } else {
                showToast("正在初始话播放器");
            }
        } catch (Exception e) {
            showToast("暂不支持倍速");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The AI tip is hidden on every touch down before the event reaches any view, and the
        // event is still delivered as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            aiTipContainer.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onExportPdf(String message) {
        new StringBuilder().append("222222").append(message);
        exportFile("pdf", pdfPath);
    }

    @Override
    public void initPresenter() {
        // The presenter is created only once, so repeated calls keep the existing one.
        if (presenter == null) {
            presenter = new ActivitySwitchTextDetailBinding();
        }
    }

    /**
     * Returns every start index of target in text, including overlapping matches, because each
     * search resumes one character after the last hit. Example: "aaaa" with "aa" gives 0, 1, 2.
     */
    public final List<Integer> indexesOf(String text, String target) {
        List<Integer> indices = new ArrayList<>();
        int index = text.indexOf(target);
        while (index >= 0) {
            indices.add(index);
            index = text.indexOf(target, index + 1);
        }
        return indices;
    }

}
