/*
 * Lists plain strings as numbered rows, pairing a 1-based position label with each string.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.zenravio.audio.recording.R;

public class ComboHitAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ComboHitAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // Int addition runs before string concatenation, so position 0 yields 1 followed by the
        // list mark, and position 4 yields 5.
        helper.setText(R.id.tv_num, helper.getAdapterPosition() + 1 + "、");
        helper.setText(R.id.tv_hit, item);
    }
}
