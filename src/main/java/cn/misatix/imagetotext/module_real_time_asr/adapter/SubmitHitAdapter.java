/*
 * Shows a list of strings as numbered lines, with both the number and the text drawn in the same
 * grey.
 */
package cn.misatix.imagetotext.module_real_time_asr.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenravio.audio.recording.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SubmitHitAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public SubmitHitAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tvHit = helper.getView(R.id.tv_hit);
        TextView tvNum = helper.getView(R.id.tv_num);
        tvHit.setText(item);
        // The number is the holder's adapter position plus one, so position 0 shows "1、". Because
        // it depends on position, rows after an insert or removal show the right numbers only
        // after they are bound again.
        tvNum.setText((helper.getAdapterPosition() + 1) + "、");
        tvNum.setTextColor(getContext().getResources().getColor(R.color.bg_gray_999999));
        tvHit.setTextColor(getContext().getResources().getColor(R.color.bg_gray_999999));
    }
}
