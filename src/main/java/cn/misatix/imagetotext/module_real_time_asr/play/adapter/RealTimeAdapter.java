/*
 * Binds live transcript rows in a RecyclerView list: each row gets an optional speaker badge and
 * start time, then an editable text field whose text is split into clickable spans, one per
 * non-empty detail segment. Callers set display flags, marks, a search keyword, a selection and a
 * listener through setters, and convert reads that shared state each time a row is bound. Outside
 * edit mode the badge and time appear on the first row and wherever the speaker id changes from
 * the row above, so consecutive rows from one speaker read as a block. Touches, keys, editor
 * actions, text edits and span taps are passed to one ItemActionListener along with the row's
 * position at bind time.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ClickableMovementMethod;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import cn.zenravio.audio.recording.R;

public class RealTimeAdapter extends BaseQuickAdapter<OrderRealTimeTextNewBean.Text, BaseViewHolder> {
    /**
     * Same list the constructor hands to the base adapter; convert indexes it at position - 1 to
     * compare speakers with the row above. When it is null that comparison is skipped, and the
     * header and time views keep whatever state the recycled view had.
     */
    public List<OrderRealTimeTextNewBean.Text> texts;
    /**
     * A segment counts as marked when some mark has equal start and end time strings. When this is
     * null or empty, every segment gets DefaultDetailSpan instead.
     */
    public List<OrderRealTimeTextNewBean.Mark> marks;
    public boolean showSpeakerName;
    public boolean showTime;
    /**
     * Sets the field's focusability and cursor, shows the badge and time on every named row, and
     * makes styles 2 to 4 draw black text with no background.
     */
    public boolean editMode;
    /**
     * True only while convert puts the built spans into the field; it is a public field and is
     * cleared right after.
     */
    public boolean updatingText;
    /**
     * Row that receives the selection span; convert compares it with the holder's adapter
     * position, not with getItemPosition.
     */
    public int currentPosition;
    /**
     * When non-empty, convert shows the plain sentences with keyword spans in place of the segment
     * spans.
     */
    public String keyword;
    /**
     * Character range in the current row's sentences for the selection span. SelectionSpan reads
     * selectionStart again when tapped, so a tap uses the current value, not the value at bind
     * time.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * Size in dip; convert ignores 0 or less, so the field keeps the size it already has.
     */
    public int textSize;


    /**
     * Registers a long click on the text field and clicks on the avatar, badge, full name and time
     * views, so the base adapter's child click listeners receive them.
     */
    public RealTimeAdapter(@Nullable List<OrderRealTimeTextNewBean.Text> data) {
        super(R.layout.item_realtime, data);
        this.texts = data;
        this.addChildLongClickViewIds(R.id.et_result);
        this.addChildClickViewIds(R.id.iv_heard, R.id.tv_name, R.id.tv_name_all, R.id.tv_time);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final OrderRealTimeTextNewBean.Text item) {
        // Index of this item in the adapter's data. The listeners and spans made below capture it,
        // so they report the index as of this bind.
        int position = getItemPosition(item);
        ImageView iv_heard = helper.getView(R.id.iv_heard);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_name_all = helper.getView(R.id.tv_name_all);
        TextView tv_time = helper.getView(R.id.tv_time);
        final EditText et_result = helper.getView(R.id.et_result);
        if(textSize > 0){
            et_result.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }
        // Views are recycled, so the watcher from an earlier bind is still attached. Removing it
        // first stops the setText below from being reported with the old row's position and stops
        // watchers from piling up.
        if (et_result.getTag() instanceof TextWatcher) {
            et_result.removeTextChangedListener((TextWatcher) et_result.getTag());
        }
        // Focus state is set on every bind because a recycled view keeps the state of its previous
        // row.
        if(editMode) {
            et_result.setCursorVisible(true);
            et_result.setFocusable(true);
            et_result.setFocusableInTouchMode(true);
        }else{
            et_result.setCursorVisible(false);
            et_result.setFocusable(false);
            et_result.setFocusableInTouchMode(false);
        }
        // An empty speaker name shows only the avatar icon. In edit mode every named row shows the
        // badge and the full name. Otherwise the first row shows them, and later rows show them
        // only when the speaker id differs from the row above.
        if(showSpeakerName){
            if (TextUtils.isEmpty(item.getSpeakerName())){
                iv_heard.setVisibility(View.VISIBLE);
                tv_name.setVisibility(View.GONE);
                tv_name_all.setVisibility(View.GONE);
            }else if(editMode){
                iv_heard.setVisibility(View.GONE);
                tv_name.setVisibility(View.VISIBLE);
                tv_name_all.setVisibility(View.VISIBLE);
                tv_name_all.setText(item.getSpeakerName());
                if(!TextUtils.isEmpty(item.getSpeakerName())){
                    // The badge shows the first character after the prefix. The hyphen form is
                    // tested first because 说话人-3 also starts with 说话人, and splitting on the
                    // shorter prefix would leave -3 and put the hyphen in the badge. For 说话人-3,
                    // split gives ["", "3"] and the badge shows 3. When nothing follows the
                    // prefix, split returns fewer than two parts and the first character of the
                    // full name is used.
                    if(item.getSpeakerName().startsWith("说话人-")){
                        // 否则使用正则表达式对字符串进行拆分
                        String[] parts = item.getSpeakerName().split("说话人-");
                        if (parts != null && parts.length > 1) {
                            String part = parts[1];
                            if (part.length() > 0) {
                                tv_name.setText(part.substring(0, 1));
                            }else{
                                tv_name.setText(item.getSpeakerName().substring(0, 1));
                            }
                        }else{
                            tv_name.setText(item.getSpeakerName().substring(0, 1));
                        }
                    }else if(item.getSpeakerName().startsWith("说话人")){
                        // 否则使用正则表达式对字符串进行拆分
                        String[] parts = item.getSpeakerName().split("说话人");
                        if (parts != null && parts.length > 1) {
                            String part = parts[1];
                            if (part.length() > 0) {
                                tv_name.setText(part.substring(0, 1));
                            }else{
                                tv_name.setText(item.getSpeakerName().substring(0, 1));
                            }
                        }else{
                            tv_name.setText(item.getSpeakerName().substring(0, 1));
                        }
                    }else{
                        tv_name.setText(item.getSpeakerName().substring(0, 1));
                    }
                }else{
                    iv_heard.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.GONE);
                    tv_name_all.setVisibility(View.GONE);
                }

                // The badge background must be a GradientDrawable for this cast to work.
                // getBgColor must be a string that Color.parseColor accepts; otherwise it throws
                // IllegalArgumentException, which nothing here catches.
                GradientDrawable drawable = (GradientDrawable) tv_name.getBackground();
                // 通过 GradientDrawable 类的 setColor() 方法改变颜色
                drawable.setColor(Color.parseColor(item.getBgColor()));
                // 通过 GradientDrawable 类的 setStroke() 方法改变描边和描边颜色
                drawable.setStroke(1, Color.parseColor(item.getBgColor()));
            } else{
                // Outside edit mode the first row has no row above it, so it shows the header
                // whenever the name is non-empty.
                if(position == 0){
                    iv_heard.setVisibility(View.GONE);
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name_all.setVisibility(View.VISIBLE);
                    tv_name_all.setText(item.getSpeakerName());
                    if(!TextUtils.isEmpty(item.getSpeakerName())){
                        if(item.getSpeakerName().startsWith("说话人-")){
                            // 否则使用正则表达式对字符串进行拆分
                            String[] parts = item.getSpeakerName().split("说话人-");
                            if (parts != null && parts.length > 1) {
                                String part = parts[1];
                                if (part.length() > 0) {
                                    tv_name.setText(part.substring(0, 1));
                                }else{
                                    tv_name.setText(item.getSpeakerName().substring(0, 1));
                                }
                            }else{
                                tv_name.setText(item.getSpeakerName().substring(0, 1));
                            }
                        }else if(item.getSpeakerName().startsWith("说话人")){
                            // 否则使用正则表达式对字符串进行拆分
                            String[] parts = item.getSpeakerName().split("说话人");
                            if (parts != null && parts.length > 1) {
                                String part = parts[1];
                                if (part.length() > 0) {
                                    tv_name.setText(part.substring(0, 1));
                                }else{
                                    tv_name.setText(item.getSpeakerName().substring(0, 1));
                                }
                            }else{
                                tv_name.setText(item.getSpeakerName().substring(0, 1));
                            }
                        }else{
                            tv_name.setText(item.getSpeakerName().substring(0, 1));
                        }
                    }else{
                        iv_heard.setVisibility(View.VISIBLE);
                        tv_name.setVisibility(View.GONE);
                        tv_name_all.setVisibility(View.GONE);
                    }

                    GradientDrawable drawable = (GradientDrawable) tv_name.getBackground();
                    // 通过 GradientDrawable 类的 setColor() 方法改变颜色
                    drawable.setColor(Color.parseColor(item.getBgColor()));
                    // 通过 GradientDrawable 类的 setStroke() 方法改变描边和描边颜色
                    drawable.setStroke(1, Color.parseColor(item.getBgColor()));
                }else{
                    // When texts is null nothing is set here, and the views keep their visibility
                    // from the recycled view's previous row.
                    if (texts != null) {
                        OrderRealTimeTextNewBean.Text text = texts.get(position - 1);
                        //与上一条不出现重复
                        if(item.getSpeakerId() == text.getSpeakerId()){
                            iv_heard.setVisibility(View.GONE);
                            tv_name.setVisibility(View.GONE);
                            tv_name_all.setVisibility(View.GONE);
                        }else{
                            // The speaker changed, so the badge and full name are shown. The name
                            // is non-empty here because the empty case was handled first.
                            iv_heard.setVisibility(View.GONE);
                            tv_name.setVisibility(View.VISIBLE);
                            tv_name_all.setVisibility(View.VISIBLE);
                            tv_name_all.setText(item.getSpeakerName());
                            if(!TextUtils.isEmpty(item.getSpeakerName())){
                                if(item.getSpeakerName().startsWith("说话人-")){
                                    // 否则使用正则表达式对字符串进行拆分
                                    String[] parts = item.getSpeakerName().split("说话人-");
                                    if (parts != null && parts.length > 1) {
                                        String part = parts[1];
                                        if (part.length() > 0) {
                                            tv_name.setText(part.substring(0, 1));
                                        }else{
                                            tv_name.setText(item.getSpeakerName().substring(0, 1));
                                        }
                                    }else{
                                        tv_name.setText(item.getSpeakerName().substring(0, 1));
                                    }
                                }else if(item.getSpeakerName().startsWith("说话人")){
                                    // 否则使用正则表达式对字符串进行拆分
                                    String[] parts = item.getSpeakerName().split("说话人");
                                    if (parts != null && parts.length > 1) {
                                        String part = parts[1];
                                        if (part.length() > 0) {
                                            tv_name.setText(part.substring(0, 1));
                                        }else{
                                            tv_name.setText(item.getSpeakerName().substring(0, 1));
                                        }
                                    }else{
                                        tv_name.setText(item.getSpeakerName().substring(0, 1));
                                    }
                                }else{
                                    tv_name.setText(item.getSpeakerName().substring(0, 1));
                                }
                            }else{
                                iv_heard.setVisibility(View.VISIBLE);
                                tv_name.setVisibility(View.GONE);
                                tv_name_all.setVisibility(View.GONE);
                            }

                            GradientDrawable drawable = (GradientDrawable) tv_name.getBackground();
                            // 通过 GradientDrawable 类的 setColor() 方法改变颜色
                            drawable.setColor(Color.parseColor(item.getBgColor()));
                            // 通过 GradientDrawable 类的 setStroke() 方法改变描边和描边颜色
                            drawable.setStroke(1, Color.parseColor(item.getBgColor()));
                        }
                    }
                }
            }
        }else{
            // All three header views are hidden so that none carries over from a recycled row.
            iv_heard.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            tv_name_all.setVisibility(View.GONE);
        }

        // Time follows the header rules with one difference: a row that continues the previous
        // speaker shows its time only when its speaker name equals the empty string. getStartTime
        // must hold an integer string; Integer.parseInt throws NumberFormatException for anything
        // else, and this code is not inside the try below.
        if (showTime){
            if (!TextUtils.isEmpty(item.getStartTime())){
                if(editMode) {
                    tv_time.setVisibility(View.VISIBLE);
                    int mills = Integer.parseInt(item.getStartTime());
                    tv_time.setText(TimeUtils.formatTime(mills));
                }else {
                    if (position == 0) {
                        tv_time.setVisibility(View.VISIBLE);
                        int mills = Integer.parseInt(item.getStartTime());
                        tv_time.setText(TimeUtils.formatTime(mills));
                    } else {
                        if (texts != null) {
                            OrderRealTimeTextNewBean.Text text = texts.get(position - 1);
                            //与上一条不出现重复
                            if (item.getSpeakerId() == text.getSpeakerId()) {
                                if (item.getSpeakerName().equals("")) {
                                    tv_time.setVisibility(View.VISIBLE);
                                    int mills = Integer.parseInt(item.getStartTime());
                                    tv_time.setText(TimeUtils.formatTime(mills));
                                } else {
                                    tv_time.setVisibility(View.GONE);
                                }
                            } else {
                                tv_time.setVisibility(View.VISIBLE);
                                int mills = Integer.parseInt(item.getStartTime());
                                tv_time.setText(TimeUtils.formatTime(mills));
                            }
                        }
                    }
                }
            } else{
                tv_time.setVisibility(View.GONE);
            }
        }else {
            tv_time.setVisibility(View.GONE);
        }

        try{
            // The offsets assume getSentences is the detail sentences joined in order. For details
            // "ab" and "cde" the spans cover [0,2) and [2,5). If the lengths run past the text,
            // setSpan throws, the catch swallows it, setText is skipped and the field keeps its
            // previous text.
            List<OrderRealTimeTextNewBean.Text.Detail> detailList = item.getDetail();
            SpannableString spannableString = new SpannableString(item.getSentences());
            int currentPos = 0;
            for (OrderRealTimeTextNewBean.Text.Detail detail : detailList) {
                String sentences = detail.getSentences();
                // An empty segment gets no span and adds nothing to the running offset.
                if(sentences.equals("")){
                    continue;
                }
                // A marked segment gets style 2, any other gets style 1, and DefaultDetailSpan is
                // used when no marks are loaded. All three report the segment's times when tapped.
                if(marks != null && marks.size() > 0){
                    boolean markFlag = false;
                    for(OrderRealTimeTextNewBean.Mark mark : marks){
                        // Both the start and end time strings must be equal, and the first match
                        // ends the search.
                        if(mark.getStartTime().equals(detail.getStartTime()) && mark.getEndTime().equals(detail.getEndTime())){
                            markFlag = true;
                            break;
                        }
                    }
                    if(markFlag){
                        spannableString.setSpan(new HighlightDetailSpan(2, detail, position), currentPos, currentPos + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else{
                        spannableString.setSpan(new PlainDetailSpan(1, detail, position), currentPos, currentPos + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }else{
                    spannableString.setSpan(new DefaultDetailSpan(1, detail, position), currentPos, currentPos + sentences.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                currentPos += sentences.length();
            }
            // The old watcher was removed above and the new one is not added yet, so this setText
            // reaches no watcher from this adapter.
            updatingText = true;
            et_result.setText(spannableString);
            et_result.setMovementMethod(ClickableMovementMethod.getInstance());
            updatingText = false;
        }catch (Exception e){
            e.printStackTrace();
        }

        // Returning false leaves the event to the EditText, so its own touch handling still runs
        // after the listener is told.
        et_result.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(itemActionListener != null){
                    itemActionListener.onTouch(event,et_result,position);
                }
                return false;
            }
        });

        // Not consumed, so the default editor action still runs after the listener is notified.
        et_result.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(itemActionListener != null){
                    itemActionListener.onEditorAction(v, actionId, event);
                }
                return false;
            }
        });

        // Key events are reported with the row's position and never consumed here.
        et_result.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(itemActionListener != null){
                    itemActionListener.onKey(et_result,keyCode,event,position);
                }
                return false;
            }
        });

        // Only onTextChanged is forwarded; the bound position is passed as changePosition.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(itemActionListener != null){
                    itemActionListener.onTextChanged(s, start, before, count,position);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_result.addTextChangedListener(textWatcher);
        // Kept in the tag so the next bind of this view can find and detach it.
        et_result.setTag(textWatcher);

        // Fires on every bind of row 0, not only the first one.
        if(position == 0){
            if(itemActionListener != null){
                itemActionListener.onFirstItemBound();
            }
        }

        // When a keyword is set, the text is rebuilt from the plain sentences. This drops the
        // detail and mark spans built above. The new watcher is detached around this replacement,
        // so the listener's onTextChanged does not see it.
        String keywordStr = getKeyword();
        if(!TextUtils.isEmpty(keywordStr)){
            et_result.removeTextChangedListener(textWatcher);
            String content = item.getSentences();
            SpannableString spannableString = new SpannableString(content);
            // 获取关键字偏移量数组
            List<Integer> offsets = findKeywordOffsets(content, keywordStr);
            Gson gson = new Gson();
            gson.toJson(offsets);
            // With no match the field gets plain text with no segment spans, so no part of this
            // row reports a tap.
            if(offsets.size() == 0){
                et_result.setText(content);
            }else{
                // 遍历偏移量数组，为每个关键字添加 CharacterStyle 对象
                try{
                    // Each match gets a style 3 span. The catch is outside the loop, so if one
                    // setSpan throws, the matches before it keep their spans.
                    for (int offset : offsets) {
                        spannableString.setSpan(new KeywordSpan(3,item,offset,position),offset,offset+keywordStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The selection span is added only to the row at currentPosition, and only when
                // the keyword matched in that row. A selection range outside the text makes
                // setSpan throw; the catch leaves just the keyword spans.
                if(helper.getAdapterPosition() == currentPosition){
                    try{
                        spannableString.setSpan(new SelectionSpan(4, item, position), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                et_result.setText(spannableString);
                et_result.setMovementMethod(ClickableMovementMethod.getInstance());
            }
            // Attached again so later user edits are still reported.
            et_result.addTextChangedListener(textWatcher);
        }
    }

    public final String getKeyword() {
        return keyword;
    }

    /**
     * The search restarts at index + 1 rather than after the match, so overlapping hits are all
     * found in ascending order. For example, keyword aa in aaaa gives 0, 1 and 2.
     */
    public final List<Integer> findKeywordOffsets(String content, String keyword){
        List<Integer> offsets = new ArrayList<>();
        int index = content.indexOf(keyword);
        while (index >= 0) {
            offsets.add(index);
            index = content.indexOf(keyword, index + 1);
        }
        return offsets;
    }

    /**
     * Maps a character offset in the joined sentences to a detail index. It returns the first
     * detail whose running end passes start, so an offset on a boundary goes to the later
     * detail. For example, with "ab", "cde": start 1 gives 0 and start 2 gives 1. An offset past
     * the end, or an empty list, gives 0.
     */
    public final int findDetailIndex(int start,List<OrderRealTimeTextNewBean.Text.Detail> detailList) {
        int currentPosition = 0;
        for (int i = 0; i < detailList.size(); i++) {
            OrderRealTimeTextNewBean.Text.Detail detail = detailList.get(i);
            String sentences = detail.getSentences();
            // An empty segment adds 0, so for start >= 0 it cannot pass the check at its own
            // index.
            currentPosition += sentences.length();
            if (currentPosition > start) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Tapping reports the marked segment's start and end times along with the row position
     * captured at bind time.
     */
    class HighlightDetailSpan extends StyledClickableSpan {
        private final OrderRealTimeTextNewBean.Text.Detail detail;
        private final int position;

        public HighlightDetailSpan(int style, OrderRealTimeTextNewBean.Text.Detail detail,int position) {
            super(style);
            this.detail = detail;
            this.position = position;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if(itemActionListener != null){
                itemActionListener.onSpanClick(widget,detail.getStartTime(),detail.getEndTime(),position);
            }
        }
    }

    /**
     * Same tap behaviour as HighlightDetailSpan; convert gives it style 1 for unmarked segments.
     */
    class PlainDetailSpan extends StyledClickableSpan {
        private final OrderRealTimeTextNewBean.Text.Detail detail;
        private final int position;
        public PlainDetailSpan(int style, OrderRealTimeTextNewBean.Text.Detail detail,int position) {
            super(style);
            this.detail = detail;
            this.position = position;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if(itemActionListener != null){
                itemActionListener.onSpanClick(widget,detail.getStartTime(),detail.getEndTime(),position);
            }
        }
    }

    /**
     * Used when no marks are loaded; with style 1 it looks the same as PlainDetailSpan.
     */
    class DefaultDetailSpan extends StyledClickableSpan {
        private final OrderRealTimeTextNewBean.Text.Detail detail;
        private final int position;

        public DefaultDetailSpan(int style, OrderRealTimeTextNewBean.Text.Detail detail,int position) {
            super(style);
            this.detail = detail;
            this.position = position;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if(itemActionListener != null){
                itemActionListener.onSpanClick(widget,detail.getStartTime(),detail.getEndTime(),position);
            }
        }
    }

    /**
     * Maps the match's start offset back to the segment that holds it and reports that segment's
     * times. With segments "ab" and "cde", a match at offset 3 maps to index 1. The item needs at
     * least one segment, because the fallback index 0 is read with get.
     */
    class KeywordSpan extends StyledClickableSpan {
        private final OrderRealTimeTextNewBean.Text item;
        private final int startOffset;
        private final int position;
        public KeywordSpan(int style,  OrderRealTimeTextNewBean.Text item, int startOffset,int position) {
            super(style);
            this.item = item;
            this.startOffset = startOffset;
            this.position = position;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if(itemActionListener != null){
                itemActionListener.onSpanClick(widget,item.getDetail().get(findDetailIndex(startOffset,item.getDetail())).getStartTime(),item.getDetail().get(findDetailIndex(startOffset,item.getDetail())).getEndTime(),position);
            }
        }
    }

    /**
     * Finds the segment from the adapter's selectionStart at tap time, so a later setSelection
     * without a rebind changes what a tap on this span reports.
     */
    class SelectionSpan extends StyledClickableSpan {
        private final OrderRealTimeTextNewBean.Text item;
        private final int position;

        public SelectionSpan(int style, OrderRealTimeTextNewBean.Text item,int position) {
            super(style);
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if(itemActionListener != null){
                itemActionListener.onSpanClick(widget,item.getDetail().get(findDetailIndex(selectionStart,item.getDetail())).getStartTime(),item.getDetail().get(findDetailIndex(selectionStart,item.getDetail())).getEndTime(),position);
            }
        }
    }

    /**
     * Base for every span here: style picks the look, and each subclass supplies the tap
     * behaviour.
     */
    public abstract class StyledClickableSpan extends ClickableSpan {
        public int style;

        public StyledClickableSpan(int style) {
            this.style = style;
        }

        /**
         * Styles 2 to 4 read editMode when drawn, not when built. In edit mode they draw black
         * text with no background; otherwise they set a background and keep the paint's text
         * colour. Every handled style turns off the underline, and a style outside 0 to 5 leaves
         * the paint unchanged.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 根据传入的样式参数，设置不同的样式
            if (style == 0) {
                // 设置普通文本样式
                ds.setColor(Color.parseColor("#0077FF")); // 设置文本颜色为蓝色
                ds.setUnderlineText(false); // 不设置下划线
            }
            if(style == 1){
                ds.setColor(Color.parseColor("#000000")); // 设置文本颜色为黑色
                ds.setUnderlineText(false); // 不设置下划线
            }
            if(style == 2){
                if(editMode){
                    ds.setColor(Color.parseColor("#000000")); // 设置文本颜色为黑色
                }else{
                    ds.bgColor = Color.parseColor("#FBE997"); // 设置背景颜色为黄色
                }
                ds.setUnderlineText(false); // 不设置下划线
            }
            if(style == 3){
                if(editMode){
                    ds.setColor(Color.parseColor("#000000")); // 设置文本颜色为黑色
                }else{
                    ds.bgColor = Color.parseColor("#FF9933"); // 设置背景颜色为橙色
                }
                ds.setUnderlineText(false); // 不设置下划线
            }
            if(style == 4){
                if(editMode){
                    ds.setColor(Color.parseColor("#000000")); // 设置文本颜色为黑色
                }else{
                    ds.bgColor = Color.parseColor("#4C88FF"); // 设置背景颜色为蓝色
                }
                ds.setUnderlineText(false); // 不设置下划线
            }
            if(style == 5){
                ds.bgColor = Color.parseColor("#FFFFFF"); // 设置背景颜色为白色
                ds.setUnderlineText(false); // 不设置下划线
            }
        }
    }

    /**
     * These setters only store values, and rows pick them up when they are next bound, so follow
     * them with a notify call on the adapter.
     */
    public void setCurrentPosition(int currentPosition){
        this.currentPosition = currentPosition;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    /**
     * On the next bind, each segment is checked against these by comparing start and end time
     * strings.
     */
    public void setMarks(List<OrderRealTimeTextNewBean.Mark> marks){
        this.marks = marks;
    }

    /**
     * Offsets index into the sentences of the row at currentPosition; the span is built only while
     * a keyword has a match in that row.
     */
    public void setSelection(int startOffset, int endOffset) {
        this.selectionStart = startOffset;
        this.selectionEnd = endOffset;
    }

    /**
     * One listener serves all rows. Each call site checks it for null, so when it is unset the
     * events are dropped. Position arguments are the index captured at bind time.
     */
    public interface ItemActionListener{
        void onEditorAction(TextView v,int actionId,KeyEvent event);
        void onKey(EditText et_result, int keyCode, KeyEvent event, int position);
        void onTouch(MotionEvent event, EditText editText, int position);
        void onTextChanged(CharSequence s, int start, int before, int count,int changePosition);
        void onSpanClick(View widget, String startTime, String endTime,int clickPosition);
        void onFirstItemBound();
    }
    public RealTimeAdapter.ItemActionListener itemActionListener;
    public void setItemActionListener(RealTimeAdapter.ItemActionListener itemActionListener){
        this.itemActionListener = itemActionListener;
    }

    public void setShowSpeakerName(boolean showSpeakerName) {
        this.showSpeakerName = showSpeakerName;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * Convert ignores values of 0 or less.
     */
    public void setTextSize(int size){
        this.textSize = size;
    }

    /**
     * Spans of styles 2 to 4 read this field when drawn, so they can change on the next redraw,
     * while focusability changes only on rebind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    // 传入的内容不被使用，字号保持不变
    public void setSpannedText(SpannableString changeSpannable) {
        this.textSize = textSize;
    }
}
