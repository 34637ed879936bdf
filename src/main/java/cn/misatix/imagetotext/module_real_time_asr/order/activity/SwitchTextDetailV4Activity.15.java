package cn.misatix.imagetotext.module_real_time_asr.order.activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.order.adapter.AiKeyWordAdapter;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import analytics.AnalyticsParams;
import annotation.NonNull;
import aitask.AiTaskCallback;
import base.BaseActivity;
import databinding.ActivitySwitchTextDetailBinding;
import keyboard.KeyboardUtils;
import lint.SuppressLint;
import resources.AppResources;
import util.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for reviewing and editing a transcript: a vertical seek bar drives playback, tapping a
 * segment seeks, and in edit mode each text change is mirrored into the paragraph's text list and
 * its per-phrase detail list. Pressing Enter or Done splits a paragraph in two.
 */
public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    public RealTimeAdapter realTimeAdapter;
    public List<String> keywordList;
    public AiKeyWordAdapter aiKeyWordAdapter;
    public int pointStartIndex;
    public int pointEndIndex;
    public boolean splitPending;
    public RecyclerView recyclerView;
    public VerticalSeekBar playSeekBar;
    public EditText inputEditText;
    public int currentPosition2;
    public int editPosition;
    public OrderRealTimeTextNewBean realTimeBean;
    public boolean editMode;
    /**
     * True while the soft keyboard is shown, false after it hides or after a seek ends.
     */
    public boolean isFinished;
    public List<Integer> markPoints = new ArrayList<>();
    public boolean isSpeakerPanelOpen = false;
    /**
     * Progress at the last mark check; a mark is hit when it falls between this and the new
     * progress.
     */
    public int lastProgress = 0;
    public boolean pendingSave = false;

    /**
     * Needed because the touch listeners here do not call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setListeners() {
        playSeekBar.setStartAndStopListener(new VerticalSeekBar.StartStopListener() {
            //开始拖动
            @Override
            public void onStartTracking(VerticalSeekBar verticalSeekBar) {
                getResultText(SwitchTextDetailV4Activity.this).setVisibility(View.VISIBLE);

            }

            @Override
            public void onStopTracking(VerticalSeekBar verticalSeekBar, int progress) {
                getResultText(SwitchTextDetailV4Activity.this).setVisibility(View.GONE);
                // 拖动完成
                isFinished = false;
                if (getLastEditIndex(SwitchTextDetailV4Activity.this) == 4) {
                    clearEditState(SwitchTextDetailV4Activity.this);
                }

                setUserSeeking(SwitchTextDetailV4Activity.this, false);

                // A seek exactly at either end is moved 500 progress units inward. Other positions
                // seek as they are.
                if (verticalSeekBar.getProgress() == verticalSeekBar.getMax()) {
                    seekPlayer(verticalSeekBar.getProgress() - 500, getPlayer(SwitchTextDetailV4Activity.this));
                } else if (verticalSeekBar.getProgress() == 0) {
                    seekPlayer(verticalSeekBar.getProgress() + 500, getPlayer(SwitchTextDetailV4Activity.this));
                } else {
                    seekPlayer(verticalSeekBar.getProgress(), getPlayer(SwitchTextDetailV4Activity.this));
                }
                // A zero height means the list has not been laid out yet, so the scroll is
                // skipped.
                if (getRecyclerView(SwitchTextDetailV4Activity.this) != null && getRecyclerView(SwitchTextDetailV4Activity.this).getHeight() > 0) {
                    scrollToProgress(SwitchTextDetailV4Activity.this, verticalSeekBar.getProgress());
                }
            }

            @Override
            public void onTrackingChanged(VerticalSeekBar verticalSeekBar) {

            }
        });
        // 创建SeekBar的OnSeekBarChangeListener对象
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //播放暂停位置
                if (getMarkList(SwitchTextDetailV4Activity.this) != null && getMarkList(SwitchTextDetailV4Activity.this).size() > 0) {
                    for (OrderRealTimeTextNewBean.Mark mark : getMarkList(SwitchTextDetailV4Activity.this)) {
                        if (isInRange(Integer.parseInt(mark.getStartTime()), lastProgress, seekBar.getProgress())) {
                            pausePlayback(SwitchTextDetailV4Activity.this);
                            break;
                        }
                    }
                    // lastProgress only advances while some mark or mark point exists.
                    lastProgress = seekBar.getProgress();
                } else {
                    // markPoints are checked only when the mark list is null or empty.
                    if (markPoints != null && markPoints.size() > 0) {
                        for (Integer point : markPoints) {
                            if (isInRange(Math.toIntExact(point), lastProgress, seekBar.getProgress())) {
                                pausePlayback(SwitchTextDetailV4Activity.this);
                                break;
                            }
                        }
                        lastProgress = seekBar.getProgress();
                    }
                }

                getTimeText(SwitchTextDetailV4Activity.this).setText(TimeUtils.formatTime(seekBar.getProgress()));
                getResultText(SwitchTextDetailV4Activity.this).setText(TimeUtils.formatTime(seekBar.getProgress()));

                // 计算TextView的新位置
                int seekBarHeight = seekBar.getHeight();
                int thumbHeight = seekBar.getThumb().getIntrinsicHeight();
                // The cast to double avoids integer division. For example, height 1000, thumb 40
                // and progress 30000 of 60000 put the label at 0.5 * 960 = 480.
                int textViewY = (int) ((double) seekBar.getProgress() / seekBar.getMax() * (seekBarHeight - thumbHeight));

                // 更新TextView的位置
                getResultText(SwitchTextDetailV4Activity.this).setY(textViewY);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 当用户开始拖动SeekBar时调用
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当用户停止拖动SeekBar时调用
            }
        });
        aiKeyWordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!editMode) {
                    // The first keyword row does nothing when tapped.
                    if (position == 0) {
                        return;
                    }

                    getAnchorView(SwitchTextDetailV4Activity.this).performClick();
                    getEditText(SwitchTextDetailV4Activity.this).setText(keywordList.get(position));

                    // The title is read from the edit text 500 ms later, so any change made to it
                    // in between is what gets sent.
                    getContentView(SwitchTextDetailV4Activity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callUpdateTitle(SwitchTextDetailV4Activity.this, getEditText(SwitchTextDetailV4Activity.this).getText().toString().trim());
                        }
                    }, 500);
                }
            }
        });

        //转文字列表点击事件
        realTimeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Taps on the avatar, name or time look up the speaker's role index. The analytics
                // event and the panel only fire when a role matches.
                if (view.getId() == AppResources.IdRes.iv_heard || view.getId() == AppResources.IdRes.tv_name || view.getId() == AppResources.IdRes.tv_name_all || view.getId() == AppResources.IdRes.tv_time) {
                    int speakerId = getTextList(SwitchTextDetailV4Activity.this).get(position).getSpeakerId();
                    for (int i = 0; i < getRoleList(SwitchTextDetailV4Activity.this).size(); i++) {
                        if (speakerId == getRoleList(SwitchTextDetailV4Activity.this).get(i).getSpeakerId()) {
                            MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "点击说话人头像"));
                            onSpeakerAvatarClicked(SwitchTextDetailV4Activity.this, i, position);
                            break;
                        }
                    }
                    return;
                }
            }
        });

        //转文字列表长按事件
        realTimeAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Scrolling is turned off only while editing with the keyboard shown. Returning
                // false leaves the long click unconsumed.
                if (editMode && isFinished) {
                    setScrolling(SwitchTextDetailV4Activity.this, false);
                } else {
                    setScrolling(SwitchTextDetailV4Activity.this, true);
                }
                return false;
            }
        });
        realTimeAdapter.setItemActionListener(new RealTimeAdapter.ItemActionListener() {
            @Override
            public void onSegmentClick(View view, String startTime, String endTime, int pos) {
                currentPosition2 = pos;
                SwitchTextDetailV4Activity.this.onSegmentClick(view, startTime, endTime);
            }

            @Override
            public void onKeyDown(EditText editText, int keyCode, KeyEvent event, int pos) {
                // Only key-down is handled, so one delete press is processed once.
                if (editMode && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleDeleteKey(SwitchTextDetailV4Activity.this, editText.getSelectionStart(), pos, editText);
                }
            }

            @Override
            public void onTouchEnd(MotionEvent motionEvent, EditText editText, int pos) {
                // pointStartIndex and pointEndIndex hold raw screen X and Y of the touch release,
                // not text indices.
                editPosition = pos;
                // 判断触摸事件的类型
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // 触摸事件结束
                    // 这里可以获取触摸事件的结束位置
                    pointStartIndex = (int) motionEvent.getRawX(); // 结束位置的X坐标
                    pointEndIndex = (int) motionEvent.getRawY(); // 结束位置的Y坐标

                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count, int item_position_edit) {
                // Any text that differs from the stored paragraph clears pendingSave, so edits are
                // mirrored again.
                if (!getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getSentences().equals(charSequence.toString())) {
                    pendingSave = false;
                }

                String s = charSequence.toString();
                if (editMode && !pendingSave) {
                    // Exceptions from substring bounds or time parsing end up here, and the change
                    // is not mirrored into the lists.
                    try {
                        if (splitPending) {
                            splitPending = false;
                            //分段功能
                            List<OrderRealTimeTextNewBean.Text.Detail> detail = getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getDetail();
                            int idex_end = 0;
                            for (int i = 0; i < detail.size(); i++) {
                                idex_end += detail.get(i).getSentences().length();
                                int idex_start = idex_end - detail.get(i).getSentences().length();
                                // Both ends are inclusive, so a cursor sitting exactly between two
                                // details matches the earlier one. Then s4 is empty and no empty
                                // detail is created.
                                if (start >= idex_start && start <= idex_end) {
                                    boolean containsFlag = false;//默认无
                                    // A mark that exactly matches detail i's times is removed
                                    // here. When the detail is split it is re-added as two marks,
                                    // one for each half.
                                    for (int j = 0; j < getMarkList(SwitchTextDetailV4Activity.this).size(); j++) {
                                        if (getMarkList(SwitchTextDetailV4Activity.this).get(j).getStartTime().equals(detail.get(i).getStartTime()) && getMarkList(SwitchTextDetailV4Activity.this).get(j).getEndTime().equals(detail.get(i).getEndTime())) {
                                            getMarkList(SwitchTextDetailV4Activity.this).remove(j);
                                            containsFlag = true;
                                            break;
                                        }
                                    }
                                    // This is the share of detail i that lies before the cursor,
                                    // rounded to one decimal. For example, sentences of length 10,
                                    // idex_end 30 and start 26 give (10 - 4) / 10 = "0.6".
                                    String endTime1 = new DecimalFormat("0.0").format((detail.get(i).getSentences().length() - (idex_end - start)) / (double) detail.get(i).getSentences().length());
                                    // This interpolates the split time inside detail i's span.
                                    // With start "1000", end "3000" and the share 0.6, it gives
                                    // 2000 * 0.6 + 1000 = "2200". Because the share is rounded to
                                    // tenths, the split time is only as fine as a tenth of the
                                    // span. Non-numeric times throw here, and the catch below
                                    // drops the whole split.
                                    String endTime2 = new DecimalFormat("#").format((Integer.parseInt(detail.get(i).getEndTime()) - Integer.parseInt(detail.get(i).getStartTime())) * Double.parseDouble(endTime1) + Integer.parseInt(detail.get(i).getStartTime()));
                                    String sentences = getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getSentences();
                                    // s1 and s3 are the whole paragraph before and after the
                                    // cursor; s2 and s4 are only detail i's part before and after
                                    // it. All four index the stored sentences, not charSequence.
                                    String s1 = sentences.substring(0, start);
                                    String s2 = sentences.substring(idex_start, start);
                                    String s3 = sentences.substring(start, sentences.length());
                                    String s4 = sentences.substring(start, idex_end);
                                    // With the cursor at the very end nothing is split, but the
                                    // adapter is still refreshed below.
                                    if (!s3.equals("")) {
                                        OrderRealTimeTextNewBean.Text text = new OrderRealTimeTextNewBean.Text();
                                        text.setStartTime(endTime2);
                                        text.setEndTime(getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getEndTime());
                                        text.setSentences(s3);
                                        text.setSpeakerName(getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getSpeakerName());
                                        text.setSpeakerId(getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getSpeakerId());
                                        text.setBgColor(getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getBgColor());
                                        List<OrderRealTimeTextNewBean.Text.Detail> detailList = new ArrayList<>();
                                        for (int j = 0; j < detail.size(); j++) {
                                            if (j == i) {
                                                if (!s4.equals("")) {
                                                    //分段后
                                                    OrderRealTimeTextNewBean.Text.Detail detailValue = new OrderRealTimeTextNewBean.Text.Detail();
                                                    detailValue.setSentences(s4);
                                                    detailValue.setStartTime(endTime2);
                                                    detailValue.setEndTime(detail.get(j).getEndTime());
                                                    detailList.add(detailValue);
                                                    if (containsFlag) {
                                                        OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                        mark.setStartTime(endTime2);
                                                        mark.setEndTime(detail.get(j).getEndTime());
                                                        getMarkList(SwitchTextDetailV4Activity.this).add(mark);
                                                    }
                                                }
                                            } else if (j > i) {
                                                OrderRealTimeTextNewBean.Text.Detail detailValue = new OrderRealTimeTextNewBean.Text.Detail();
                                                detailValue.setSentences(detail.get(j).getSentences());
                                                detailValue.setStartTime(detail.get(j).getStartTime());
                                                detailValue.setEndTime(detail.get(j).getEndTime());
                                                detailList.add(detailValue);
                                            }
                                        }
                                        text.setDetail(detailList);
                                        // The second half goes right after the edited paragraph,
                                        // so positions after item_position_edit shift by one.
                                        getTextList(SwitchTextDetailV4Activity.this).add(item_position_edit + 1, text);

                                        //分段前
                                        detail.get(i).setEndTime(endTime2);
                                        detail.get(i).setSentences(s2);
                                        getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).setSentences(s1);
                                        getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).setEndTime(endTime2);
                                        if (containsFlag) {
                                            OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                            mark.setStartTime(detail.get(i).getStartTime());
                                            mark.setEndTime(detail.get(i).getEndTime());
                                            getMarkList(SwitchTextDetailV4Activity.this).add(mark);
                                        }
                                        // This drops every detail after i, so the first paragraph
                                        // keeps only 0..i. The k-- makes the same index be checked
                                        // again after each removal.
                                        for (int k = 0; k < detail.size(); k++) {
                                            if (k > i) {
                                                detail.remove(k);
                                                k--;
                                            }
                                        }
                                        getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).setDetail(detail);
                                    }

                                    for (int l = 0; l < getTextList(SwitchTextDetailV4Activity.this).size(); l++) {
                                        new Gson().toJson(getTextList(SwitchTextDetailV4Activity.this).get(l));
                                    }

                                    // realTimeBean is only rewritten when a mark was split;
                                    // otherwise only the adapter sees the new lists.
                                    if (containsFlag) {
                                        realTimeBean.setMark(getMarkList(SwitchTextDetailV4Activity.this));
                                        realTimeBean.setText(getTextList(SwitchTextDetailV4Activity.this));
                                    }
                                    realTimeAdapter.replaceData(getTextList(SwitchTextDetailV4Activity.this));
                                    return;
                                }
                            }

                        } else {
                            // count 0 means a pure deletion of the range [start, start + before).
                            if (count == 0) {
                                //删除
                                new Gson().toJson(filterDetails(SwitchTextDetailV4Activity.this, start, (start + before), getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getDetail(), getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getSentences()));
                                List<OrderRealTimeTextNewBean.Text.Detail> detail = filterDetails(SwitchTextDetailV4Activity.this, start, (start + before), getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getDetail(), getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getSentences());
                                getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).setSentences(charSequence.toString());
                                getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).setDetail(detail);
                                new Gson().toJson(getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit));
                            } else {
                                new Gson().toJson(getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getDetail());
                                if (getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getDetail().size() != 0) {
                                    int idex_end = 0;
                                    for (OrderRealTimeTextNewBean.Text.Detail detailValue : getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getDetail()) {
                                        idex_end += detailValue.getSentences().length();

                                        int idex_start = idex_end - detailValue.getSentences().length();
                                        if (start >= idex_start && start <= idex_end) {
                                            String sentences = detailValue.getSentences();
                                            String replaceSentences = charSequence.toString();
                                            getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).setSentences(replaceSentences);
                                            replaceSentences.substring(idex_start, idex_end + count);
                                            // The detail grows by the inserted count. For details
                                            // "abc" and "def", inserting "X" at 4 gives "abcdXef",
                                            // and substring(3, 7) = "dXef". Inserting at 3 joins
                                            // the first detail as "abcX". The before count is not
                                            // taken into account.
                                            detailValue.setSentences(replaceSentences.substring(idex_start, idex_end + count));
                                            break;
                                        }
                                    }
                                } else {
                                    // A paragraph with no details gets a single detail spanning
                                    // the paragraph's own start and end.
                                    List<OrderRealTimeTextNewBean.Text.Detail> detailList = new ArrayList<>();
                                    OrderRealTimeTextNewBean.Text.Detail detailValue = new OrderRealTimeTextNewBean.Text.Detail();
                                    String replaceSentences = charSequence.toString();
                                    getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).setSentences(replaceSentences);
                                    detailValue.setSentences(replaceSentences);
                                    detailValue.setStartTime(getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getStartTime());
                                    detailValue.setEndTime(getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).getEndTime());
                                    detailList.add(detailValue);
                                    getTextList(SwitchTextDetailV4Activity.this).get(item_position_edit).setDetail(detailList);
                                }
                            }
                        }

                    } catch (Exception e) {

                    }

                }

            }

            @Override
            public void onFinishEditing() {
                finishEditing();
            }

            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (editMode) {
                    if (actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null
                            && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // Set before applyEdit so the next edit-mode onTextChanged takes the split
                        // path. The flag is cleared there on first use.
                        splitPending = true;
                        applyEdit(v);

                    } else if (actionId == 67) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        }
                    }
                }
            }
        });
        KeyboardUtils.setKeyboardListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardHidden(final int height) {
                // isFinished is true only while the soft keyboard is shown; the long-press handler
                // reads it.
                isFinished = false;

                getBottomLayout(SwitchTextDetailV4Activity.this).setVisibility(View.GONE);
                // The play icon click is posted so it runs after this callback returns.
                getPlayIcon(SwitchTextDetailV4Activity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        getPlayIcon(SwitchTextDetailV4Activity.this).performClick();
                    }
                });

                getContentView(SwitchTextDetailV4Activity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLeftLayout(SwitchTextDetailV4Activity.this).setVisibility(View.VISIBLE);
                    }
                }, 100);
            }

            @Override
            public void onKeyboardShown(final int height) {
                isFinished = true;

                getBottomLayout(SwitchTextDetailV4Activity.this).setVisibility(View.VISIBLE);
                // The left panel is first made INVISIBLE, which keeps its space, then GONE 100 ms
                // later, when playback progress is also refreshed.
                getLeftLayout(SwitchTextDetailV4Activity.this).setVisibility(View.INVISIBLE);
                getContentView(SwitchTextDetailV4Activity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLeftLayout(SwitchTextDetailV4Activity.this).setVisibility(View.GONE);
                        callUpdateProgress(SwitchTextDetailV4Activity.this, getPlayer(SwitchTextDetailV4Activity.this));
                    }
                }, 100);


            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //面板开关
                if (isSpeakerPanelOpen) {
                    // While the speaker panel is open the list consumes every touch, so it neither
                    // scrolls nor takes taps.
                    return true;
                } else {
                    return false;
                }
            }
        });
        recyclerView.setOnScrollListener(speechHelper);

        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter on key-down hides the keyboard and sends the title, first as "" and then
                // as the trimmed text. Returning false lets the key event continue.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    callUpdateTitle(SwitchTextDetailV4Activity.this, "");
                    callUpdateTitle(SwitchTextDetailV4Activity.this, getEditText(SwitchTextDetailV4Activity.this).getText().toString().trim());
                }
                return false;
            }
        });
    }
}
