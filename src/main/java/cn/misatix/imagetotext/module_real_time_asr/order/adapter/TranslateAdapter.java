/*
 * Binds transcript sentences into list rows. Each row can show a translation, a speaker name with
 * start time, and a one-character avatar. Two flags, set through setters, decide which of these
 * show; convert reads them on every bind. HighlightSpan is a clickable span whose style number
 * picks a text colour or a background colour.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.DurationUtils;

import java.util.List;

import cn.zenravio.audio.recording.R;

public class TranslateAdapter extends BaseQuickAdapter<OrderRealTimeTextNewBean.Text, BaseViewHolder> {



    public List<OrderRealTimeTextNewBean.Text> items;
    public int selectedIndex;
    public boolean showAvatar;
    public boolean showSpeakerInfo;

    public TranslateAdapter(@Nullable List<OrderRealTimeTextNewBean.Text> data) {
        super(R.layout.item_translate, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderRealTimeTextNewBean.Text item) {
        int index = getItemPosition(item);

        String selectedId = index + "";

        ImageView icon = helper.getView(R.id.iv_heard);

        TextView name = helper.getView(R.id.tv_name);
        TextView timeTv = helper.getView(R.id.tv_name_all);

        TextView time_tv = helper.getView(R.id.tv_time);

        TextView text = helper.getView(R.id.tv_result);
        TextView tranlationTv = helper.getView(R.id.tv_result_translation);
        text.setText(item.getSentences());

        // Sets empty text when there is no translation, so a recycled row does not keep an earlier
        // item's translation.
        if ( item.getSentences_tra()!=null) {
            item.getSentences_tra();
            tranlationTv.setText(item.getSentences_tra());
        }else {
            tranlationTv.setText("");
        }

        if (showSpeakerInfo) {
            timeTv.setVisibility(View.VISIBLE);
            time_tv.setVisibility(View.VISIBLE);
            timeTv.setText(item.getSpeakerName());
            // getStartTime returns a string that must parse as an integer here, or
            // Integer.parseInt throws NumberFormatException and the bind fails.
            time_tv.setText(DurationUtils.formatTime(Integer.parseInt(item.getStartTime())));
        } else {
            // INVISIBLE rather than GONE keeps the views' space, so rows keep the same layout when
            // speaker info is off.
            timeTv.setVisibility(View.INVISIBLE);
            time_tv.setVisibility(View.INVISIBLE);
        }

        // The avatar shows the first character after a speaker prefix. "说话人-3" splits into ["",
        // "3"] and shows "3", and "说话人12" shows "1". A bare "说话人" leaves an empty part and shows
        // its own first character, and any other name shows its first character. The -1 limit
        // keeps that trailing empty part, so index 1 exists.
        if (!TextUtils.isEmpty(item.getSpeakerName()) && showAvatar) {
            name.setVisibility(View.VISIBLE);
            // The hyphen form must be checked first, since every name starting with "说话人-" also
            // starts with "说话人".
            if (item.getSpeakerName().startsWith("说话人-")) {
                String substring = item.getSpeakerName().split("说话人-", -1)[1];
                if (substring.length() > 0) {
                    name.setText(substring.substring(0, 1));
                } else {
                    name.setText(item.getSpeakerName().substring(0, 1));
                }
            } else if (item.getSpeakerName().startsWith("说话人")) {
                String number = item.getSpeakerName().split("说话人", -1)[1];
                if (number.length() > 0) {
                    name.setText(number.substring(0, 1));
                } else {
                    name.setText(item.getSpeakerName().substring(0, 1));
                }
            } else {
                name.setText(item.getSpeakerName().substring(0, 1));
            }
        } else {
            name.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only stores both values; it neither replaces the adapter data nor refreshes any row.
     */
    public void setItems(List<OrderRealTimeTextNewBean.Text> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Neither flag setter refreshes rows, so rows already bound keep their old state until they
     * are bound again.
     */
    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;

    }

    public void setShowSpeakerInfo(boolean showSpeakerInfo) {
        this.showSpeakerInfo = showSpeakerInfo;
    }

    //点击文本的
    public abstract class HighlightSpan extends ClickableSpan {
        public int style; //点击哪种格式

        public HighlightSpan(int style) {
            this.style = style;

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (style == 0) {
                ds.setColor(Color.parseColor("#BAB8BF")); //设置字体颜色
                ds.setUnderlineText(false);
            }
            if (style == 1) {
                ds.setColor(Color.parseColor("#000000")); //设置字体颜色
                ds.setUnderlineText(false);
            }
            if (style == 2) {
                ds.bgColor = Color.parseColor("#FBE997");
                ds.setUnderlineText(false);
            }
            if (style == 3) {
                ds.bgColor = Color.parseColor("#FF9933");
                ds.setUnderlineText(false);
            }
            if (style == 4) {
                ds.bgColor = Color.parseColor("#4C88FF");
                ds.setUnderlineText(false);
            }
        }
    }
}
