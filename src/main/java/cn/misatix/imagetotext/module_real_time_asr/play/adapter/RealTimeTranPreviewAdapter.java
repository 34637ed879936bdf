/*
 * Binds recognition paragraphs that carry a translation to list rows, using the same row layout
 * and child click wiring as the untranslated preview. The speaker and time rows are filled as in
 * that preview. The text shows either the translation alone or the original followed by the
 * translation. The three display flags are plain fields that take effect on the next bind.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.TimeUtils;

import java.util.List;

import cn.zenravio.audio.recording.R;

public class RealTimeTranPreviewAdapter extends BaseQuickAdapter<OrderRealTimeTextNewBean.Text, BaseViewHolder> {

    /**
     * The list passed to the constructor, kept alongside the base adapter's data.
     */
    public List<OrderRealTimeTextNewBean.Text> texts;
    public boolean showTime;
    public boolean showSpeaker;
    public boolean showTranslation;

    public RealTimeTranPreviewAdapter(@Nullable List<OrderRealTimeTextNewBean.Text> data) {
        super(R.layout.item_realtime_preview, data);
        this.texts = data;
        addChildLongClickViewIds(R.id.et_result);
        // Long presses on the text and taps on the avatar, names and time go to the base adapter's
        // child listeners.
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

        // The avatar image is always hidden; the speaker is shown by the tv_name initial.
        iv_heard.setVisibility(View.GONE);

        if (showSpeaker) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name_all.setVisibility(View.VISIBLE);
            tv_name_all.setText(item.getSpeakerName());
            // The initial is the first character after a "说话人-" or "说话人" prefix, so "说话人-2" gives
            // "2". A bare prefix with nothing after it falls back to the name's first character,
            // "说". In this adapter an empty name leaves tv_name as it was.
            if(!TextUtils.isEmpty(item.getSpeakerName())){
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
            }
        } else {
            tv_name.setVisibility(View.GONE);
            tv_name_all.setVisibility(View.GONE);
        }

        if (showTime) {
            tv_time.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getStartTime())) {
                // The start time is read as a whole number of seconds for TimeUtils.formatSeconds.
                String pt = TimeUtils.formatSeconds(Integer.parseInt(item.getStartTime()));
                tv_time.setText(pt);
            }
        } else {
            tv_time.setVisibility(View.GONE);
        }

        //是否同时展示原文和译文
        if (showTranslation) {
            // The original and the translation go on separate lines; "你好" and "Hello" give
            // "你好\nHello".
            et_result.setText(item.getSentences() + "\n" + item.getSentences_tra());
        } else {
            et_result.setText(item.getSentences_tra());
        }
    }

    /**
     * Setters only store flags; callers must rebind rows for a change to show.
     */
    public void setShowTranslation(boolean showTranslation) {
        this.showTranslation = showTranslation;
    }

    public void setShowSpeaker(boolean showSpeaker) {
        this.showSpeaker = showSpeaker;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
