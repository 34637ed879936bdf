/*
 * Offers speaker counts as choices labelled with the number followed by "个", highlighting one
 * choice through the view's selected state. Taps on the number are reported as child clicks.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.adapter;

import cn.zenravio.audio.recording.R;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;


public class SpeakerSplitSelectAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Index of the highlighted item. It starts at 0, so the first count is highlighted until
     * setSelectedPosition changes it; -1 means none.
     */
    public int selectedPosition; // 当前选中的位置

    public SpeakerSplitSelectAdapter() {
        super(R.layout.item_speaker_split_select);
        addChildClickViewIds(R.id.tv_num);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, Integer item) {
        holder.setText(R.id.tv_num, item + "个");
        TextView tvNum = holder.getView(R.id.tv_num);
        int position = getItemPosition(item);
        tvNum.setSelected(selectedPosition == position);
    }

    // 设置选中的位置
    public void setSelectedPosition(int position) {
        // Both the old and the new row are refreshed so the highlight moves, and -1 on either side
        // skips that refresh, e.g. going from 2 to 5 rebinds rows 2 and 5.
        int previousPosition = selectedPosition;
        selectedPosition = position;
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }
}
