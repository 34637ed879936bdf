/*
 * Binds live speech-recognition results to list rows, one recognised paragraph per row, showing a
 * speaker initial and full name, a start time and the sentence text. Each paragraph's text is
 * split into its detail sentences, and each sentence gets a span whose style depends on whether a
 * mark has the same start and end time as that sentence. The speaker and time flags and the marks
 * list are plain fields, read again every time a row is bound. The base adapter sends taps on the
 * avatar, name and time views, and long presses on the text, to its child listeners.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ClickableMovementMethod;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.TimeUtils;

import java.util.List;

import cn.zenravio.audio.recording.R;

/**
 * Rows use item_realtime_preview, which RealTimeTranPreviewAdapter inflates as well.
 */
public class RealTimePreviewAdapter extends BaseQuickAdapter<OrderRealTimeTextNewBean.Text, BaseViewHolder> {

    /**
     * The list passed to the constructor, kept alongside the base adapter's data.
     */
    public List<OrderRealTimeTextNewBean.Text> texts;
    /**
     * Compared by start and end time against each detail sentence; a null or empty list turns off
     * mark matching entirely.
     */
    public List<OrderRealTimeTextNewBean.Mark> marks;
    public boolean showSpeaker;
    public boolean showTime;

    /**
     * A null list is passed straight to the base adapter.
     */
    public RealTimePreviewAdapter(@Nullable List<OrderRealTimeTextNewBean.Text> data) {
        super(R.layout.item_realtime_preview, data);
        this.texts = data;

        // The text view takes long presses only, while the avatar, names and time take taps, so
        // one child listener set on the adapter can handle each kind.
        addChildLongClickViewIds(R.id.et_result);
        addChildClickViewIds(R.id.iv_heard, R.id.tv_name, R.id.tv_name_all, R.id.tv_time);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderRealTimeTextNewBean.Text item) {
        int position = getItemPosition(item);
        String number = position + "";

        ImageView iv_heard = helper.getView(R.id.iv_heard);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_name_all = helper.getView(R.id.tv_name_all);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView et_result = helper.getView(R.id.et_result);

        // The avatar image stays hidden in every row; only the text initial in tv_name is used.
        iv_heard.setVisibility(View.GONE);

        if (showSpeaker) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name_all.setVisibility(View.VISIBLE);
            tv_name_all.setText(item.getSpeakerName());
            // The initial is taken from what follows the 说话人 prefix. For "说话人-2", splitting gives
            // ["", "2"] and the initial is "2". For a bare "说话人", the split array has no second
            // element, so rest is empty and the first character of the full name is shown.
            if(!TextUtils.isEmpty(item.getSpeakerName())){
                // The dashed prefix is tested first, because "说话人-3" also starts with the shorter
                // prefix and would otherwise leave "-" as the initial.
                if(item.getSpeakerName().startsWith("说话人-")){
                    String[] split = item.getSpeakerName().split("说话人-");
                    String rest = split.length > 1 ? split[1] : "";
                    if(rest.length()>0){
                        tv_name.setText(rest.substring(0,1));
                    }else{
                        tv_name.setText(item.getSpeakerName().substring(0,1));
                    }
                }else if(item.getSpeakerName().startsWith("说话人")){
                    String[] split = item.getSpeakerName().split("说话人");
                    String rest = split.length > 1 ? split[1] : "";
                    if(rest.length()>0){
                        tv_name.setText(rest.substring(0,1));
                    }else{
                        tv_name.setText(item.getSpeakerName().substring(0,1));
                    }
                }else{
                    tv_name.setText(item.getSpeakerName().substring(0,1));
                }
            }else{
                // Setting an empty string clears an initial left over when a recycled row was last
                // bound.
                tv_name.setText("");
            }

        } else {
            tv_name.setVisibility(View.GONE);
            tv_name_all.setVisibility(View.GONE);
        }

        if (showTime) {
            tv_time.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getStartTime())) {
                // The start time string is parsed as a whole number and formatted by
                // TimeUtils.formatSeconds.
                String pt = TimeUtils.formatSeconds(Integer.parseInt(item.getStartTime()));
                tv_time.setText(pt);
            } else {
                tv_time.setText("");
            }
        } else {
            tv_time.setVisibility(View.GONE);
        }

        // Anything thrown while building spans is printed, and the text view is then left unset
        // for this bind.
        try {
            List<OrderRealTimeTextNewBean.Text.Detail> details = item.getDetail();
            //1. 先将如果有mark匹配的句子高亮，没有匹配的句子就黑色字直接展示
            SpannableString spannableString = new SpannableString(item.getSentences());
            int spanStart = 0;
            for (OrderRealTimeTextNewBean.Text.Detail detail : details) {
                String sentences = detail.getSentences();
                // An empty sentence adds no length, so skipping it leaves spanStart unchanged.
                if(sentences.equals("")){
                    continue;
                }
                if (marks != null && marks.size() > 0) {
                    boolean in_ = false;
                    for (OrderRealTimeTextNewBean.Mark mark : marks) {
                        // A mark matches only when both time strings are equal to the detail's, so
                        // a mark that only overlaps a sentence does not highlight it.
                        if (mark.getStartTime().equals(detail.getStartTime()) && mark.getEndTime().equals(detail.getEndTime())) {
                            in_ = true;
                            break;
                        }
                    }
                    // Matched sentences use style 2, a light yellow background; unmatched
                    // sentences use style 1, black text.
                    if (in_) {
                        SpannableString part = new SpannableString(sentences);
                        MarkedSpan markedSpan = new MarkedSpan(2); //匹配mark
                        spannableString.setSpan(markedSpan, spanStart, spanStart + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        SpannableString part = new SpannableString(sentences);
                        UnmarkedSpan unmarkedSpan = new UnmarkedSpan(1); //正常展示
                        spannableString.setSpan(unmarkedSpan, spanStart, spanStart + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    SpannableString part = new SpannableString(sentences);
                    // Without marks the same black style is used, but as a PlainSpan, so the
                    // span's class shows whether marks were present.
                    PlainSpan unmarkedSpan = new PlainSpan(1); //正常展示
                    spannableString.setSpan(unmarkedSpan, spanStart, spanStart + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Advancing by the sentence's own length keeps the next span starting where this
                // one ended.
                spanStart += sentences.length();
            }
            et_result.setText(spannableString);
            // The spans are ClickableSpans, so the text view is given a movement method in order
            // to pass touches to them.
            et_result.setMovementMethod(ClickableMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the two setters below, this only stores the value; rows show it the next time they are
     * bound.
     */
    public void setMarks(List<OrderRealTimeTextNewBean.Mark> marks) {
        this.marks = marks;
    }

    public void setShowSpeaker(boolean showSpeaker) {
        this.showSpeaker = showSpeaker;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * Base span for sentence text. Its onClick does nothing, so a span only sets colours, and
     * styleType picks the colour.
     */
    public abstract class SentenceSpan extends ClickableSpan {
        public int styleType;

        public SentenceSpan(int styleType) {
            this.styleType = styleType;
        }

        @Override
        public void onClick(@NonNull View widget) {

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Styles 0 and 1 change the text colour (blue, black), and styles 2 to 4 change the
            // background (yellow, orange, blue). Underline is turned off for each of these; any
            // other value keeps the default link drawing.
            if (styleType == 0) {
                ds.setColor(Color.parseColor("#0077FF"));
                ds.setUnderlineText(false);
            }
            if (styleType == 1) {
                ds.setColor(Color.parseColor("#000000"));
                ds.setUnderlineText(false);
            }
            if (styleType == 2) {
                ds.bgColor = Color.parseColor("#FBE997");
                ds.setUnderlineText(false);
            }
            if (styleType == 3) {
                ds.bgColor = Color.parseColor("#FF9933");
                ds.setUnderlineText(false);
            }
            if (styleType == 4) {
                ds.bgColor = Color.parseColor("#4C88FF");
                ds.setUnderlineText(false);
            }
        }
    }

    /**
     * The three subclasses add nothing beyond their type, which tells plain, marked and unmarked
     * sentences apart.
     */
    public class PlainSpan extends SentenceSpan {

        public PlainSpan(int styleType) {
            super(styleType);
        }
    }

    public class MarkedSpan extends SentenceSpan {

        public MarkedSpan(int styleType) {
            super(styleType);
        }
    }

    public class UnmarkedSpan extends SentenceSpan {

        public UnmarkedSpan(int styleType) {
            super(styleType);
        }
    }
}
