/*
 * Fills a numbered list of plain strings, one row per string, taking the number from the holder's
 * adapter position.
 */
package cn.zenravio.audio.recording.mvp.ui.my.adapter;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import cn.zenravio.audio.recording.mvp.ui.my.viewholder.ComboHitViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ComboHitAdapter extends BaseQuickAdapter<String, ComboHitViewHolder> {
    public ComboHitAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull ComboHitViewHolder helper, String item) {
        // The addition runs before string concatenation, so position 0 shows "1、" and position 4
        // shows "5、".
        helper.getTvNum().setText(helper.getAdapterPosition() + 1 + "、");
        helper.getTvHit().setText(item);
    }
}
