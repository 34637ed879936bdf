package cn.zenravio.audio.recording.mvp.ui.my.adapter;

import annotation.ModeSelectDialog;
import annotation.NotNullable;

import cn.zenravio.audio.recording.mvp.ui.my.viewholder.ComboHitViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ComboHitAdapter extends BaseQuickAdapter<String, ComboHitViewHolder> {
    public ComboHitAdapter(int layoutResId, @ModeSelectDialog List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNullable ComboHitViewHolder helper, String item) {
        // The number shown is 1-based, taken from the holder's position: position 0 shows "1、",
        // position 4 shows "5、".
        helper.getTvNum().setText(helper.getAdapterPosition() + 1 + "、");
        helper.getTvHit().setText(item);
    }
}
