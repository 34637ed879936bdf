package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics.AnalyticsParams;
import base.BaseActivity;
import callback.AiTaskCallback;
import databinding.ActivitySwitchTextDetailBinding;
import res.R;
import util.TimeUtils;

/**
 * Shows transcribed paragraphs with a vertical playback seek bar. Supports inline editing,
 * splitting a paragraph at the cursor, speaker lookup and text search.
 */
public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements
        View.OnClickListener, AiTaskCallback.AiTaskListener {

    public boolean textMatched = false;
    public int activeIndex;
    public int endX, endY;
    public RealTimeAdapter adapter;
    public boolean speakerShown = false;
    public RecyclerView recyclerView;
    public VerticalSeekBar playbackSeekBar;
    public OrderRealTimeTextNewBean orderTextBean;
    public boolean userTouching = false;
    public EditText searchInput;
    public List<Integer> startTimes = new ArrayList<>();
    public int lastProgress = 0;
    public boolean splitPending;

    public boolean editMode;

    @SuppressLint("ClickableViewAccessibility")
    public final void initListeners() {
        // Seek bar: show the time tip while dragging and seek the player on release
        playbackSeekBar.setStartAndStopListener(new VerticalSeekBar.StartAndStopListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar verticalSeekBar) {
                // Marks take priority. startTimes are checked only when there are no marks.
                if (null != getMarkList(SwitchTextDetailV3Activity.this) && getMarkList(SwitchTextDetailV3Activity.this).size() > 0) {
                    for (OrderRealTimeTextNewBean.Mark mark : getMarkList(SwitchTextDetailV3Activity.this)) {
                        // A hit means a start time lies between the previous and current progress.
                        // Fast drags that jump over a start time still count. Integer.parseInt
                        // throws on a non-numeric start time.
                        if (isInRange(Integer.parseInt(mark.getStartTime()), lastProgress, verticalSeekBar.getProgress())) {
                            onSegmentHit(SwitchTextDetailV3Activity.this);
                            break;
                        }
                    }
                    // This is stored after the scan, so the next change tests the span since this
                    // one.
                    lastProgress = verticalSeekBar.getProgress();
                } else {
                    if (null != startTimes && startTimes.size() > 0) {
                        for (Integer time : startTimes) {
                            if (isInRange(Math.toIntExact(time), lastProgress, verticalSeekBar.getProgress())) {
                                onSegmentHit(SwitchTextDetailV3Activity.this);
                                break;
                            }
                        }
                        lastProgress = verticalSeekBar.getProgress();
                    }
                }
                getSeekTipView(SwitchTextDetailV3Activity.this).setText(TimeUtils.formatMillis(verticalSeekBar.getProgress()));
                // Place the time tip next to the thumb
                int barHeight = verticalSeekBar.getHeight();
                int thumbHeight = verticalSeekBar.getThumb().getIntrinsicHeight();
                new StringBuilder().append("thumbHeight=").append(thumbHeight).append("");
                new StringBuilder().append("textViewY=").append(verticalSeekBar.getProgress()).append("==").append(verticalSeekBar.getMax()).append("==").append(barHeight).append("==").append(thumbHeight);
                // The tip moves over the bar height minus the thumb height, in proportion to
                // progress. With progress 30000 of 60000, bar 500 and thumb 40, this gives 0.5 *
                // 460 = 230.
                int textViewY = (int) (((double) verticalSeekBar.getProgress() / verticalSeekBar.getMax()) * (barHeight - thumbHeight));
                new StringBuilder().append("textViewY=").append(textViewY);

                getSeekTipView(SwitchTextDetailV3Activity.this).setY(textViewY);
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar verticalSeekBar) {
                getSeekTipView(SwitchTextDetailV3Activity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar verticalSeekBar, int progress) {
                getSeekTipView(SwitchTextDetailV3Activity.this).setVisibility(View.GONE);
                new StringBuilder().append(verticalSeekBar.getProgress()).append("==").append(verticalSeekBar.getMax());
                // At either end of the bar, the seek target moves 500 ms inward. Progress is in
                // milliseconds, as formatMillis shows.
                if (verticalSeekBar.getProgress() == verticalSeekBar.getMax()) {
                    seekPlayer(verticalSeekBar.getProgress() - 500, getMediaPlayer(SwitchTextDetailV3Activity.this));
                } else if (verticalSeekBar.getProgress() == 0) {
                    seekPlayer(verticalSeekBar.getProgress() + 500, getMediaPlayer(SwitchTextDetailV3Activity.this));
                } else {
                    seekPlayer(verticalSeekBar.getProgress(), getMediaPlayer(SwitchTextDetailV3Activity.this));
                }
                applyPlayer(SwitchTextDetailV3Activity.this, getMediaPlayer(SwitchTextDetailV3Activity.this));
                // userTouching is cleared only here, after the player is applied.
                userTouching = false;
            }
        });

        // Clicking a paragraph's avatar, name or time opens its speaker
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull
                                         BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the avatar, name and time views open a speaker.
                if (view.getId() == R.id.iv_heard || view.getId() == R.id.tv_name || view.getId() == R.id.tv_name_all || view.getId() == R.id.tv_time) {
                    // position indexes the text list. The role index i, not the speaker id, is
                    // passed on.
                    int speakerId = getTextList(SwitchTextDetailV3Activity.this).get(position).getSpeakerId();
                    for (int i = 0; i < getRoleList(SwitchTextDetailV3Activity.this).size(); i++) {
                        new StringBuilder().append(speakerId).append("==").append(getRoleList(SwitchTextDetailV3Activity.this).get(i).getSpeakerId());
                        if (speakerId == getRoleList(SwitchTextDetailV3Activity.this).get(i).getSpeakerId()) {
                            // The analytics event fires only when a matching role exists.
                            MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "\u70b9\u51fb\u8bf4\u8bdd\u4eba\u5934\u50cf"));
                            onSpeakerAvatarClick(SwitchTextDetailV3Activity.this, i, position);
                            break;
                        }
                    }
                }


            }
        });


        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int i) {
                setSubmitPopVisible(SwitchTextDetailV3Activity.this, true);
                // Returning false leaves the long click unconsumed.
                return false;
            }

        });

        // Inline editing of the paragraphs
        adapter.setItemActionListener(new RealTimeAdapter.ItemActionListener() {
            @Override
            public void onRefreshRequested() {
                refreshData();
            }

            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                new StringBuilder().append("onEditorAction===").append(v.getText().toString());
                if (editMode) {
                    // Enter is an IME DONE or SEND action, or a hardware Enter key-down.
                    boolean isEnterPress = (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);

                    if (isEnterPress) {
                        // The next text change splits the paragraph at the cursor
                        splitPending = true;
                        commitEdit(v);
                    } else if (actionId == KeyEvent.KEYCODE_DEL) {
                        event.getAction();
                    }
                }
            }

            @Override
            public void onEditRequested(View v, String before, String after, int index) {
                // activeIndex is set before handleEdit runs.
                activeIndex = index;
                handleEdit(v, before, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count, int position) {

                new StringBuilder().append(start).append("==").append(before).append("==").append(count).append("==").append(position);

                // textMatched is reset whenever the edited text differs from the stored paragraph.
                if (!getTextList(SwitchTextDetailV3Activity.this).get(position).getSentences().equals(s.toString())) {
                    textMatched = false;
                }

                // Text changes are ignored outside edit mode, during playback, or while
                // textMatched holds.
                if (!editMode || getMediaPlayer(SwitchTextDetailV3Activity.this).isPlaying() || textMatched) {
                    return;
                }
                try {
                    String newText = s.toString();
                    // The flag is cleared first, so only the first text change after Enter splits.
                    if (splitPending) {
                        splitPending = false;

                        List<OrderRealTimeTextNewBean.Text.Detail> details = getTextList(SwitchTextDetailV3Activity.this).get(position).getDetail();

                        int idex_end = 0;
                        // Segment ranges come from the running total of segment lengths. With
                        // lengths 5, 8 and 4 the ranges are [0,5], [5,13] and [13,17]. Both bounds
                        // are inclusive and the loop breaks on the first match, so a cursor on a
                        // boundary belongs to the earlier segment.
                        for (int i = 0; i < details.size(); i++) {
                            idex_end += details.get(i).getSentences().length();
                            int idex_start = idex_end - details.get(i).getSentences().length();
                            if (start >= idex_start && start <= idex_end) {
                                new StringBuilder().append("idex_start=").append(idex_start).append("==idex_end=").append(idex_end).append("==start=").append(start);

                                // Stays true unless the split segment was marked
                                boolean buji = true;

                                // A mark matching both the start and end time of the split segment
                                // is removed here. It is then re-added once for each half, so a
                                // marked segment stays marked after the split.
                                for (int j = 0; j < getMarkList(SwitchTextDetailV3Activity.this).size(); j++) {
                                    if (getMarkList(SwitchTextDetailV3Activity.this).get(j).getStartTime().equals(details.get(i).getStartTime()) && getMarkList(SwitchTextDetailV3Activity.this).get(j).getEndTime().equals(details.get(i).getEndTime())) {
                                        getMarkList(SwitchTextDetailV3Activity.this).remove(j);
                                        buji = false;
                                        break;
                                    }
                                }

                                // Estimate the split time from the cursor's share of the segment text
                                String format = new DecimalFormat("0.0").format((double) (details.get(i).getSentences().length() - (idex_end - start)) / details.get(i).getSentences().length());
                                new StringBuilder().append("\u5206\u6bb5\u7ed3\u675f\u65f6\u95f41\uff1a").append(format);

                                // The split time is interpolated over the segment's span and
                                // rounded to a whole number. With start 1000, end 3000 and ratio
                                // 0.4, this gives 2000 * 0.4 + 1000 = "1800". It becomes the end
                                // of the first half and the start of the second.
                                String endOne = new DecimalFormat("#").format((Integer.parseInt(details.get(i).getEndTime()) - Integer.parseInt(details.get(i).getStartTime()))
                                        * Double.parseDouble(format) + Integer.parseInt(details.get(i).getStartTime()));
                                new StringBuilder().append("\u5206\u6bb5\u7ed3\u675f\u65f6\u95f42\uff1a").append(endOne).append("==").append(details.get(i).getEndTime());

                                String allTxt = getTextList(SwitchTextDetailV3Activity.this).get(position).getSentences();
                                new StringBuilder().append("\u5206\u6bb5\u539f\u5185\u5bb9\uff1a").append(allTxt);
                                // Text before the cursor
                                String endT1 = allTxt.substring(0, start);
                                String endO1 = allTxt.substring(idex_start, start);
                                new StringBuilder().append("\u5206\u6bb5\u524d\uff1a==").append(endT1);


                                // Text after the cursor
                                String startT1 = allTxt.substring(start, allTxt.length());
                                String startO1 = allTxt.substring(start, idex_end);
                                new StringBuilder().append("\u5206\u6bb5\u540e\uff1a==").append(startO1).append("=====").append(startT1);


                                // When the cursor is at the paragraph end, no paragraph is
                                // created.
                                if (!startT1.equals("")) {
                                    // New paragraph holding the text after the cursor
                                    OrderRealTimeTextNewBean.Text newText1 = new OrderRealTimeTextNewBean.Text();
                                    newText1.setStartTime(endOne);
                                    newText1.setEndTime(getTextList(SwitchTextDetailV3Activity.this).get(position).getEndTime());
                                    newText1.setSentences(startT1);
                                    newText1.setSpeakerName(getTextList(SwitchTextDetailV3Activity.this).get(position).getSpeakerName());
                                    newText1.setSpeakerId(getTextList(SwitchTextDetailV3Activity.this).get(position).getSpeakerId());
                                    newText1.setBgColor(getTextList(SwitchTextDetailV3Activity.this).get(position).getBgColor());

                                    List<OrderRealTimeTextNewBean.Text.Detail> details1 = new ArrayList<>();
                                    // The new paragraph gets the second half of the split segment,
                                    // if it is non-empty, plus copies of every later segment.
                                    for (int m = 0; m < details.size(); m++) {
                                        if (m == i) {
                                            if (!startO1.equals("")) {
                                                OrderRealTimeTextNewBean.Text.Detail detail1 = new OrderRealTimeTextNewBean.Text.Detail();

                                                detail1.setSentences(startO1);
                                                detail1.setStartTime(endOne);
                                                detail1.setEndTime(details.get(m).getEndTime());
                                                details1.add(detail1);

                                                if (!buji) {
                                                    OrderRealTimeTextNewBean.Mark mark1 = new OrderRealTimeTextNewBean.Mark();
                                                    mark1.setStartTime(endOne);
                                                    mark1.setEndTime(details.get(m).getEndTime());
                                                    getMarkList(SwitchTextDetailV3Activity.this).add(mark1);
                                                }

                                            }
                                        } else if (m > i) {
                                            OrderRealTimeTextNewBean.Text.Detail detail1 = new OrderRealTimeTextNewBean.Text.Detail();

                                            detail1.setSentences(details.get(m).getSentences());
                                            detail1.setStartTime(details.get(m).getStartTime());
                                            detail1.setEndTime(details.get(m).getEndTime());
                                            details1.add(detail1);
                                        }
                                    }
                                    newText1.setDetail(details1);

                                    // The new paragraph goes directly after the one being split.
                                    getTextList(SwitchTextDetailV3Activity.this).add(position + 1, newText1);

                                    // Shorten the original paragraph to the text before the cursor
                                    details.get(i).setEndTime(endOne);
                                    details.get(i).setSentences(endO1);
                                    getTextList(SwitchTextDetailV3Activity.this).get(position).setSentences(endT1);
                                    getTextList(SwitchTextDetailV3Activity.this).get(position).setEndTime(endOne);


                                    if (!buji) {

                                        OrderRealTimeTextNewBean.Mark mark1 = new OrderRealTimeTextNewBean.Mark();
                                        mark1.setStartTime(details.get(i).getStartTime());
                                        mark1.setEndTime(details.get(i).getEndTime());
                                        getMarkList(SwitchTextDetailV3Activity.this).add(mark1);
                                    }
                                    // Drop the segments that moved to the new paragraph
                                    for (int j = 0; j < details.size(); j++) {
                                        if (j > i) {
                                            details.remove(j);
                                            j--;
                                        }
                                    }
                                    getTextList(SwitchTextDetailV3Activity.this).get(position).setDetail(details);

                                }

                                // orderTextBean gets the marks and text written back only when a
                                // mark was split.
                                if (!buji) {
                                    for (int j = 0; j < getMarkList(SwitchTextDetailV3Activity.this).size(); j++) {
                                        new StringBuilder().append(getMarkList(SwitchTextDetailV3Activity.this).get(j).getStartTime()).append("==").append(getMarkList(SwitchTextDetailV3Activity.this).get(j).getEndTime());
                                    }
                                    orderTextBean.setMark(getMarkList(SwitchTextDetailV3Activity.this));
                                    orderTextBean.setText(getTextList(SwitchTextDetailV3Activity.this));
                                }
                                adapter.replaceData(getTextList(SwitchTextDetailV3Activity.this));
                                break;
                            }
                        }
                        // A split change never falls through to the insert/delete handling below.
                        return;
                    }


                    if (count == 0) {
                        // Nothing inserted: rebuild the segments without the removed range
                        Gson gson = new Gson();


                        // With count == 0 the change only removed text, so start + before is the
                        // end of the removed range. Deleting 3 characters at offset 7 gives the
                        // range 7..10.
                        int end_gong = start + before;
                        gson.toJson(splitDetails(SwitchTextDetailV3Activity.this, start, end_gong, getTextList(SwitchTextDetailV3Activity.this).get(position).getDetail(), getTextList(SwitchTextDetailV3Activity.this).get(position).getSentences()));

                        // This must run before setSentences below. The range start..end_gong
                        // refers to the text as it was before the deletion, and splitDetails gets
                        // that old text.
                        List<OrderRealTimeTextNewBean.Text.Detail> details = splitDetails(SwitchTextDetailV3Activity.this, start, end_gong, getTextList(SwitchTextDetailV3Activity.this).get(position).getDetail(), getTextList(SwitchTextDetailV3Activity.this).get(position).getSentences());
                        String s1 = s.toString();
                        getTextList(SwitchTextDetailV3Activity.this).get(position).setSentences(s1);

                        getTextList(SwitchTextDetailV3Activity.this).get(position).setDetail(details);

                        String json1 = new Gson().toJson(getTextList(SwitchTextDetailV3Activity.this).get(position));

                        List<OrderRealTimeTextNewBean.Text> text = getTextList(SwitchTextDetailV3Activity.this);
                        for (int i = 0; i < text.size(); i++) {
                            String json2 = text.get(i).getSentences();
                        }

                    } else {
                        // Text inserted: update the segment that holds the cursor
                        List<OrderRealTimeTextNewBean.Text.Detail> details = getTextList(SwitchTextDetailV3Activity.this).get(position).getDetail();
                        int idex_end = 0;
                        Iterator<OrderRealTimeTextNewBean.Text.Detail> iterator = details.iterator();
                        while (iterator.hasNext()) {
                            OrderRealTimeTextNewBean.Text.Detail detail = iterator.next();
                            idex_end += detail.getSentences().length();
                            int idex_start = idex_end - detail.getSentences().length();
                            new StringBuilder().append("idex_start=").append(idex_start).append("==idex_end=").append(idex_end).append("==start=").append(start);
                            if (start >= idex_start && start <= idex_end) {
                                String s1 = detail.getSentences();
                                String s2 = s.toString();
                                getTextList(SwitchTextDetailV3Activity.this).get(position).setSentences(s2);

                                // The segment holding the cursor absorbs the inserted characters.
                                // For a segment at [5,13] with 3 characters typed at 8, it becomes
                                // s2[5,16]. Offsets of later segments are not touched.
                                String s3 = s2.substring(idex_start, idex_end + count);
                                detail.setSentences(s2.substring(idex_start, idex_end + count));

                                break;
                            }
                        }

                        List<OrderRealTimeTextNewBean.Text> text = getTextList(SwitchTextDetailV3Activity.this);
                        for (int i = 0; i < text.size(); i++) {
                            String json2 = text.get(i).getSentences();
                        }

                    }

                } catch (Exception e) {
                    // ignored
                }
            }

            @Override
            public void onKeyDown(EditText v, int keyCode, KeyEvent event, int position) {
                new StringBuilder().append("onKey==").append(v.getText().toString());
                if (editMode) {
                    // Only key-down is handled, so one DEL press is processed once.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        int selectionStart = v.getSelectionStart();
                        new StringBuilder().append(selectionStart).append("");
                        onDeleteKey(SwitchTextDetailV3Activity.this, selectionStart, position, v);
                    }
                }
            }

            @Override
            public void onTouchEnd(MotionEvent event, EditText v, int position) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Remember where the finger was lifted
                    endX = (int) event.getRawX();
                    endY = (int) event.getRawY();
                    new StringBuilder().append("\u7ed3\u675f\u4f4d\u7f6e=").append(endX).append(",").append(endY);
                }
            }

        });

        // Touching the list pauses playback
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This is set on every touch event of the list. Only the seek bar's release clears
                // it.
                userTouching = true;
                if (getMediaPlayer(SwitchTextDetailV3Activity.this) != null && getMediaPlayer(SwitchTextDetailV3Activity.this).isPlaying()) {
                    getPlayButton(SwitchTextDetailV3Activity.this).setImageResource(R.mipmap.ic_rt_play_zld);
                    getMediaPlayer(SwitchTextDetailV3Activity.this).pause();
                    syncPlayButton(SwitchTextDetailV3Activity.this);
                }
                // While speakerShown is true, the touch is consumed and the list does not scroll.
                return speakerShown;
            }
        });

        // Enter in the search box hides the keyboard and filters the text
        searchInput.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty query runs before the trimmed input. Input of only spaces passes an
                    // empty query both times.
                    filterText(SwitchTextDetailV3Activity.this, "");
                    filterText(SwitchTextDetailV3Activity.this, getSearchInput(SwitchTextDetailV3Activity.this).getText().toString().trim());
                }
                // Returning false lets the key still reach the search field.
                return false;
            }
        });
    }

}
