package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.BaseObserver;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import cn.misatix.imagetotext.module_real_time_asr.util.TextItemAnimator;

import com.google.android.exoplayer2.j_2;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ai.AiTaskCallback;
import api.ApiClient;
import base.BaseActivity;
import config.AudioFormatConfig;
import prefs.SpUtils;
import presenter.ActivitySwitchTextDetailBinding;
import utils.FileUtils;
import utils.RxUtils;
import utils.TimeUtils;

/**
 * Transcript detail screen. It highlights the sentence being played, merges paragraphs on a double
 * delete, scrolls to playback times and loads AI keyword, abstract and chapter results.
 */
public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    public RealTimeAdapter realTimeAdapter;
    public RecyclerView aiRecyclerView;
    // 关键词展示逻辑
    public List<String> keywordList;
    public String keywordJson;
    public String abstractJson;
    public j_2 player;
    public String agendaJson;
    public String fileLocalPath;
    public int paragraphIndex;
    public int freeMaxUseNum;
    public int freeEnableUseNum;
    public int vipEnableUseNum;
    public int partCount;// 当前分享的是第几段
    public boolean showMaxHit;
    public boolean loaded;
    public AudioFileBean audioFile;
    public String audioId;
    public String createTime;
    public String fileLink;
    public String title;
    public View contentView2;
    public int currentPosition;
    /**
     * Index of the paragraph last matched by getPlayingSpannable or the scroll methods. It keeps
     * its old value when nothing matches.
     */
    public int currentPosition2;
    public TextView createTimeView;
    public OrderRealTimeTextNewBean realTimeBean;
    public int currentDetailIndex;
    public int detailCount;
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    /**
     * Stays -1 until initDataFromIntent copies the file's switch-text status into it.
     */
    public int lastEditIndex = -1;
    public int fromSource = 0;
    public String orderId = "";
    public boolean playPaused = false;
    public boolean isAutoScrolling = false;
    public boolean isSeeking = false;
    // 两秒内未再次点击删除，取消合并状态
    public Handler mergeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SwitchTextDetailV4Activity.setSeeking(SwitchTextDetailV4Activity.this, false);
        }
    };
    public boolean isVipRedirect = false;
    /**
     * Remains -1 until a function type is recorded for a VIP redirect.
     */
    public int pendingFunctionType = -1;

    public void loadAiTaskResult(String type, String taskIds, String startTime, String endTime) {
        new StringBuilder().append("data_type=" + type);
        new StringBuilder().append("task_code=" + taskIds);

        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.c(
                ApiClient.getApi().queryAiTextTask(type, taskIds).compose(RxUtils.ioToMain()).compose(RxUtils.handleResult()).subscribeWith(new BaseObserver<AiTextTaskRetBean>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AiTextTaskRetBean data) {
                        // Results are read only when task_status is 3. Each part is stored,
                        // re-serialized to JSON, only when its is_launch is 2. Parts that are
                        // absent keep whatever value they held before.
                        if (data != null && data.getTask_status() == 3) {
                            if (data.getAidata() != null && data.getAidata().getKeyword() != null && data.getAidata().getKeyword().getIs_launch() == 2) {
                                keywordJson = new Gson().toJson(data.getAidata().getKeyword().getTxtcontent());
                            }
                            if (data.getAidata() != null && data.getAidata().getFull_text_abstract() != null && data.getAidata().getFull_text_abstract().getIs_launch() == 2) {
                                abstractJson = new Gson().toJson(data.getAidata().getFull_text_abstract().getTxtcontent());
                            }
                            if (data.getAidata() != null && data.getAidata().getChapter_overview() != null && data.getAidata().getChapter_overview().getIs_launch() == 2) {
                                agendaJson = new Gson().toJson(data.getAidata().getChapter_overview().getTxtcontent());
                            }
                        }
                        // Runs after every delivered result, even null or unfinished ones. It does
                        // not run on error.
                        SwitchTextDetailV4Activity.onAiResultLoaded(SwitchTextDetailV4Activity.this, startTime, endTime);
                    }
                }));
    }

    // ai任务选中回调
    @Override
    public void onAiTaskSelected(int type, String type_txt) {
        showProgressDialog(type, type_txt);

    }

    // 从intent中拿到数据
    public final void initDataFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle leaves every field at its default, including fromSource 0 and
        // orderId "".
        if (bundle != null) {
            audioId = bundle.getString("audioId");
            // Lookup order: by record id when audioId is given (it must parse as a long),
            // otherwise the serialized bean. Either way, the order-id lookup below runs only if
            // nothing was found.
            if (TextUtils.isEmpty(audioId)) {
                audioFile = (AudioFileBean) bundle.getSerializable("key_for_data");
            } else {
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioId));
                Gson gson = new Gson();
                String jsonData = gson.toJson(audioFile);
            }
            orderId = bundle.getString("key_order_id");
            if (audioFile == null && !TextUtils.isEmpty(orderId)) {
                audioFile = DBAudioFileUtils.queryAudioFileByOrderId(orderId);
                Gson gson = new Gson();
                String jsonData = gson.toJson(audioFile);
            }
            // With no audio file, these fields stay at their defaults and realTimeBean stays
            // unset. createTimeView must already be bound before this runs.
            if (audioFile != null) {
                createTimeView.setText(TimeUtils.formatDate(audioFile.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                createTime = TimeUtils.formatDate(audioFile.getModifiedTime(), "yyyy-MM-dd");
                fileLocalPath = audioFile.getFileLocalPath();
                lastEditIndex = audioFile.getSwitchTextStatus();
                title = audioFile.getTitle();
                // For fileType 1, the name comes from the audio path derived from the local path,
                // not from the local path itself.
                if (audioFile.getFileType() == 1) {
                    fileLink = FileUtils.getFileName(FileUtils.getAudioPath(audioFile.getFileLocalPath()));
                } else {
                    fileLink = FileUtils.getFileName(audioFile.getFileLocalPath());
                }
                if (audioFile.getContentText() != null) {
                    try {
                        realTimeBean = new Gson().fromJson(audioFile.getContentText(), new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The analytics event is sent only for files without a switch-text order id, and
                // only for sources 1 to 4.
                if (audioFile.getSwitchTextOrderId() == null) {
                    new StringBuilder().append(audioFile.getFileSource() + "==" + audioFile.getSwitchTextOrderId());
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

            new StringBuilder().append("orderId=" + orderId);
            new StringBuilder().append("status=" + lastEditIndex);
            fromSource = bundle.getInt("key_from");
            loaded = bundle.getBoolean("key_is_show_submit_pop", false);
            partCount = bundle.getInt("key_for_share_index", 0);
            showMaxHit = bundle.getBoolean("key_is_show_maxhit", false);
        }

    }

    // 为当前播放的段落生成带点击样式的文字
    public final SpannableString getPlayingSpannable() {
        for (int index = 0; index < textList.size(); index++) {
            new StringBuilder().append("currentTime=").append(currentPosition).append("====StartTime=")
                    .append(textList.get(index).getStartTime()).append("getEndTime=").append(textList.get(index).getEndTime());
            // Times are numeric strings, and both ends are inclusive. The first paragraph
            // containing currentPosition wins. A null or non-numeric time throws
            // NumberFormatException.
            if (currentPosition >= Integer.parseInt(textList.get(index).getStartTime()) && currentPosition <= Integer.parseInt(textList.get(index).getEndTime())) {
                currentPosition2 = index;
                SpannableString spannableString = new SpannableString(textList.get(index).getSentences());
                List<OrderRealTimeTextNewBean.Text.Detail> details = textList.get(index).getDetail();
                new StringBuilder().append("list_details=").append(new Gson().toJson(details));
                detailCount = details.size();
                int offset = 0;
                // Spans are laid end to end, so this assumes the paragraph text is exactly the
                // details' sentences joined in order. For details "Hi." and "Yes", the spans are
                // [0,3) and [3,6). If details run past the text, setSpan throws, the catch
                // swallows it, and later spans may be skipped too.
                for (int detailIndex = 0; detailIndex < details.size(); detailIndex++) {
                    OrderRealTimeTextNewBean.Text.Detail detail = details.get(detailIndex);
                    String sentences = detail.getSentences();
                    if (!sentences.equals("")) {
                        if (currentPosition >= Integer.parseInt(detail.getStartTime())
                                && currentPosition <= Integer.parseInt(detail.getEndTime())) {
                            currentDetail = detail;
                            new StringBuilder().append("当前播放这条数据json").append(new Gson().toJson(currentDetail));
                            currentDetailIndex = detailIndex;
                            new StringBuilder().append("text==").append(sentences);
                            new StringBuilder().append("执行了当前播放的==s=").append(offset).append("====e=").append(sentences.length() + offset);
                            new StringBuilder().append("currentTime==").append(currentPosition);
                            new StringBuilder().append("Duration==").append(player.p()).append("==").append(TimeUtils.formatDuration(player.p()));
                            new StringBuilder().append("StartTime==").append(Integer.parseInt(detail.getStartTime()))
                                    .append("==").append(TimeUtils.formatMillis(Integer.parseInt(detail.getStartTime())));
                            new StringBuilder().append("EndTime==").append(Integer.parseInt(detail.getEndTime()))
                                    .append("==").append(TimeUtils.formatMillis(Integer.parseInt(detail.getEndTime())));
                            new StringBuilder().append("text==").append(detail.getSentences());
                            try {
                                if (spannableString.length() > 0) {
                                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at
                                    // either edge does not join the span.
                                    spannableString.setSpan(new PlayingTextSpan(this, 0, detail), offset, sentences.length() + offset, 33);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (spannableString.length() > 0) {
                                    List<OrderRealTimeTextNewBean.Mark> marks = markList;
                                    if (marks != null && marks.size() > 0) {
                                        Iterator<OrderRealTimeTextNewBean.Mark> iterator = markList.iterator();
                                        int marked;
                                        while (true) {
                                            if (!iterator.hasNext()) {
                                                marked = 0;
                                                break;
                                            }
                                            OrderRealTimeTextNewBean.Mark mark = iterator.next();
                                            // A mark matches a sentence only when both time
                                            // strings are exactly equal. Values that are
                                            // numerically equal but written differently do not
                                            // match.
                                            if (mark.getStartTime().equals(detail.getStartTime())
                                                    && mark.getEndTime().equals(detail.getEndTime())) {
                                                marked = 1;
                                                break;
                                            }
                                        }
                                        if (marked != 0) {
                                            spannableString.setSpan(new MarkedTextSpan(this, 2, detail), offset, sentences.length() + offset, 33);
                                        } else {
                                            spannableString.setSpan(new UnmarkedTextSpan(this, 1, detail), offset, sentences.length() + offset, 33);
                                        }
                                    } else {
                                        spannableString.setSpan(new NormalTextSpan(this, 1, detail), offset, sentences.length() + offset, 33);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Only non-empty sentences advance the offset. Empty ones take up no text,
                        // so they get no span and shift nothing.
                        offset += sentences.length();
                    }
                }
                return spannableString;
            }
        }
        // Returns null when currentPosition falls in no paragraph, for example in a gap between
        // paragraphs or when textList is empty. Callers must handle null.
        return null;
    }

    // 在段首连续点击两次删除，把当前段合并到上一段
    public final void handleMergeParagraph(int selection, int position, EditText editText) {
        new StringBuilder().append("Selection=").append(selection);
        // The merge needs two presses at the very start of a paragraph other than the first. The
        // first press arms isSeeking and schedules the disarm 2000 ms later. A second press inside
        // that window merges.
        if (selection == 0 && position > 0) {
            if (!isSeeking) {
                isSeeking = true;
                showToast("连续点击删除按钮，合并段落");
                mergeHandler.sendEmptyMessageDelayed(0, 2000L);
            } else {
                isSeeking = false;
                hideSoftInput(editText);
                List<OrderRealTimeTextNewBean.Text> texts = textList;
                if (texts != null && texts.size() > position) {
                    new StringBuilder().append("当前的：").append(position);
                    StringBuilder previousLog = new StringBuilder().append("上一段的文字：");
                    List<OrderRealTimeTextNewBean.Text> allTexts = textList;
                    int previous = position - 1;
                    previousLog.append(allTexts.get(previous).getSentences());
                    new StringBuilder().append("合并段的文字：").append(textList.get(position).getSentences());
                    // The current paragraph is appended to the previous one with no separator. The
                    // previous start time is kept and its end time is taken from the current one.
                    // Details stay in the same order, so playing spans keep lining up with the
                    // joined text.
                    textList.get(previous).setSentences(textList.get(previous).getSentences() + textList.get(position).getSentences());
                    new StringBuilder().append("合成后的文字：").append(textList.get(previous).getSentences());
                    textList.get(previous).setEndTime(textList.get(position).getEndTime());
                    List<OrderRealTimeTextNewBean.Text.Detail> mergedDetails = new ArrayList<>();
                    if (textList.get(previous).getDetail() != null) {
                        mergedDetails.addAll(textList.get(previous).getDetail());
                    }
                    if (textList.get(position).getDetail() != null) {
                        mergedDetails.addAll(textList.get(position).getDetail());
                    }
                    textList.get(previous).setDetail(mergedDetails);
                    // Removal comes last, because position still indexes the merged-in paragraph
                    // until this point.
                    textList.remove(position);
                    realTimeAdapter.replaceData(textList);
                }
            }
        }
    }

    /**
     * Paragraphs are joined with no separator. A null or empty list gives "".
     */
    public final String getAllSentences() {
        StringBuilder builder = new StringBuilder();
        List<OrderRealTimeTextNewBean.Text> texts = textList;
        if (texts != null && texts.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : textList) {
                builder.append(text.getSentences());
            }
        }
        return builder.toString();
    }

    public void showKeywords(List<String> keys) {
        keywordList.clear();
        aiRecyclerView.setItemAnimator(new TextItemAnimator());
        Handler handler = new Handler(getMainLooper());
        long delayMillis = 0;
        // This inserts into the caller's list, which must therefore be mutable. Passing the same
        // list again adds a second header.
        keys.add(0, "关键词：");
        for (int i = 0; i < keys.size(); i++) {
            SwitchTextDetailV4Activity activity = this;
            int finalI = i;
            // Items are posted 500 ms apart: the header at 0 ms, then 500, 1000 and so on. Posts
            // from an earlier call are not cancelled, so overlapping calls interleave.
            handler.postDelayed(() -> activity.addKeyword(finalI, keys), delayMillis);
            delayMillis += 500; // 每条延时500毫秒
        }
    }

    @Override
    public void onViewClick(View view) {
        handleViewClick(view);
    }

    /**
     * Same joining as getAllSentences, but for any given list. Null or empty gives "".
     */
    public final String joinSentences(List<OrderRealTimeTextNewBean.Text> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : list) {
                builder.append(text.getSentences());
            }
        }
        return builder.toString();
    }

    // 滚动到指定播放时间所在的段落
    public final void scrollToTime(int time) {
        stopScroll();
        int foundBetween = 0;
        int index = 0;
        int found;
        // First pass: find the paragraph whose inclusive start and end range contains the time.
        while (true) {
            if (index >= textList.size()) {
                found = 0;
                break;
            }
            if (Integer.parseInt(textList.get(index).getStartTime()) <= time && Integer.parseInt(textList.get(index).getEndTime()) >= time) {
                currentPosition2 = index;
                found = 1;
                break;
            }
            index++;
        }
        if (found == 0) {
            int next;
            // Second pass: if the time falls in the gap between one paragraph's end and the next
            // one's start, the earlier paragraph is chosen. This relies on textList being sorted
            // by time.
            for (int current = 0; current < textList.size(); current = next) {
                next = current + 1;
                if (next < textList.size() && Integer.parseInt(textList.get(current).getEndTime()) <= time
                        && Integer.parseInt(textList.get(next).getStartTime()) >= time) {
                    currentPosition2 = current;
                    foundBetween = 1;
                    break;
                }
            }
            if (foundBetween != 0) {
                scrollToPosition(currentPosition2);
                isAutoScrolling = true;
                // After 1000 ms, playback resumes only if nothing cleared isAutoScrolling in the
                // meantime, the player had been playing, and the user is not dragging.
                contentView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                        if (activity.isAutoScrolling) {
                            activity.isAutoScrolling = false;
                            if (SwitchTextDetailV4Activity.wasPlaying(activity)
                                    && !SwitchTextDetailV4Activity.isUserDragging(SwitchTextDetailV4Activity.this)) {
                                SwitchTextDetailV4Activity outer = SwitchTextDetailV4Activity.this;
                                SwitchTextDetailV4Activity.resumePlayer(outer, SwitchTextDetailV4Activity.getCurrentPlayer(outer));
                                SwitchTextDetailV4Activity.this.playPaused = false;
                            }
                        }
                    }
                }, 1000L);
                new StringBuilder().append("滚动到的位置uuu：").append(currentPosition2);
                return;
            }
            // Neither pass matched, so currentPosition2 keeps its previous value and the list
            // scrolls back there.
            scrollToPosition(currentPosition2);
            isAutoScrolling = true;
            contentView2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                    if (activity.isAutoScrolling) {
                        activity.isAutoScrolling = false;
                        if (SwitchTextDetailV4Activity.wasPlaying(activity)
                                && !SwitchTextDetailV4Activity.isUserDragging(SwitchTextDetailV4Activity.this)) {
                            SwitchTextDetailV4Activity outer = SwitchTextDetailV4Activity.this;
                            SwitchTextDetailV4Activity.resumePlayer(outer, SwitchTextDetailV4Activity.getCurrentPlayer(outer));
                            SwitchTextDetailV4Activity.this.playPaused = false;
                        }
                    }
                }
            }, 1000L);
            new StringBuilder().append("滚动到的位置uuuuuuuu：").append(currentPosition2);
            return;
        }
        scrollToPosition(currentPosition2);
        isAutoScrolling = true;
        contentView2.postDelayed(new Runnable() {
            @Override
            public void run() {
                SwitchTextDetailV4Activity activity = SwitchTextDetailV4Activity.this;
                if (activity.isAutoScrolling) {
                    activity.isAutoScrolling = false;
                    if (SwitchTextDetailV4Activity.wasPlaying(activity)
                            && !SwitchTextDetailV4Activity.isUserDragging(SwitchTextDetailV4Activity.this)) {
                        SwitchTextDetailV4Activity outer = SwitchTextDetailV4Activity.this;
                        SwitchTextDetailV4Activity.resumePlayer(outer, SwitchTextDetailV4Activity.getCurrentPlayer(outer));
                        SwitchTextDetailV4Activity.this.playPaused = false;
                    }
                }
            }
        }, 1000L);
        new StringBuilder().append("滚动到的位置u：").append(currentPosition2);
    }

    @Override
    public void onVipStateChanged() {
        new StringBuilder().append(AudioFormatConfig.isVip()).append("==").append(isVipRedirect);
        if (AudioFormatConfig.isLogin()) {
            freeMaxUseNum = (Integer) SpUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (Integer) SpUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (Integer) SpUtils.get("vip_enable_use_num", 0);
            new StringBuilder().append(freeMaxUseNum).append("==").append(freeEnableUseNum).append("==").append(vipEnableUseNum);
            // Payment opens only when a logged-in user has all three stored counters at 0. A
            // missing key reads as 0.
            if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0) {
                // 跳支付
                mPresenter.jumpToPay();
            }
        }
        // This check is independent of the one above, so both payment and the pending function can
        // be triggered. A lastEditIndex of 4 suppresses the start.
        if (AudioFormatConfig.isVip() && isVipRedirect) {
            if (lastEditIndex == 4) {
                return;
            }
            // pendingFunctionType is still -1 if nothing set it before the redirect.
            startAiFunction(pendingFunctionType);
        }
    }

    // 根据段内字符偏移找到对应的句子
    public OrderRealTimeTextNewBean.Text.Detail getDetailAtOffset(int offset) {
        List<OrderRealTimeTextNewBean.Text.Detail> details = textList.get(paragraphIndex).getDetail();
        int length = 0;
        for (int i = 0; i < details.size(); i++) {
            length += details.get(i).getSentences().length();
            // Returns the first sentence whose running end reaches the offset. With lengths 4 and
            // 6, offsets 0 to 4 give the first sentence and 5 to 10 the second. Anything past 10
            // gives null. paragraphIndex must point at a paragraph with a non-null detail list.
            if (length >= offset) {
                return details.get(i);
            }
        }
        return null;
    }

    public final void scrollToTimeRange(String startTime, String endTime) {
        stopScroll();
        int found = 0;
        for (int i = 0; i < textList.size(); i++) {
            if (Integer.parseInt(textList.get(i).getStartTime()) <= Integer.parseInt(startTime)
                    && Integer.parseInt(textList.get(i).getEndTime()) >= Integer.parseInt(endTime)) {
                currentPosition2 = i;
                found = 1;
                break;
            }
        }
        // The paragraph must enclose the whole range. If none does, the scroll has already been
        // stopped, but nothing moves. Unlike scrollToTime, no resume timer is scheduled here.
        if (found != 0) {
            scrollToPosition(currentPosition2);
            isAutoScrolling = true;
            new StringBuilder().append("滚动到的位置u1：").append(currentPosition2);
        }
    }
}
