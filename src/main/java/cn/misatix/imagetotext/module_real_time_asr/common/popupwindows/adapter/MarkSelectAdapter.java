/*
 * Lists marks as numbered rows with their start time and content. Taps on the delete icon and on
 * the whole row are reported as child clicks.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import mark.MarkItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.TimeUtils;

import java.util.List;

import cn.zenravio.audio.recording.R;

public class MarkSelectAdapter extends BaseQuickAdapter<MarkItem, BaseViewHolder> {



    public MarkSelectAdapter(@Nullable List<MarkItem> data) {
        super(R.layout.item_mark_select, data);
        // Registering iv_del and ll_item lets the host's child click listener tell a delete tap
        // apart from a tap on the row itself.
        addChildClickViewIds(R.id.iv_del,R.id.ll_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MarkItem item) {
        // getItemPosition looks the item up in the current data, so the number follows list order
        // and shifts when earlier marks are removed.
        int num = getItemPosition(item);

        TextView tv_num = holder.getView(R.id.tv_num);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_mark_time = holder.getView(R.id.tv_mark_time);
        ImageView iv_preview= holder.getView(R.id.iv_preview);
        ImageView iv_del= holder.getView(R.id.iv_del);


        // The row shows when the marked sentence starts (ms as decimal text, always set).
        tv_mark_time.setText(TimeUtils.formatTime(Integer.parseInt(item.getStartTime())));


        // Numbers are 1-based, e.g. the item at index 0 shows "1" and the one at index 4 shows
        // "5".
        tv_num.setText("" + (num+1));
        // Empty or null content is written as blank text, so the row does not keep the content it
        // showed before recycling.
        if (!TextUtils.isEmpty(item.getContent())) {
            tv_name.setText(item.getContent());
        } else {
            tv_name.setText("");
        }
    }
}
