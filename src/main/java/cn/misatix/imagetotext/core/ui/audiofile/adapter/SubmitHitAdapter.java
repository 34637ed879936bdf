/*
 * Renders a numbered list of plain strings. Each row shows its 1-based position with a "、"
 * separator. The first row is red and all later rows are gray.
 */
package cn.misatix.imagetotext.core.ui.audiofile.adapter;

import cn.zenravio.audio.recording.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import holder.SubmitHitViewHolder;

import java.util.List;

public class SubmitHitAdapter extends BaseQuickAdapter<String, SubmitHitViewHolder> {


    public SubmitHitAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull SubmitHitViewHolder helper, String item) {
        helper.getContentView().setText(item);
        // The number comes from the adapter position, so position 0 shows "1、" and position 2
        // shows "3、".
        helper.getIndexView().setText((helper.getAdapterPosition()+1)+"、");
        // Both branches set both colors, so a holder reused after showing the first row does not
        // stay red.
        if (helper.getAdapterPosition() == 0) {
            helper.getIndexView().setTextColor(getContext().getResources().getColor(R.color.text_red_FA2222));
            helper.getContentView().setTextColor(getContext().getResources().getColor(R.color.text_red_FA2222));
        }else {
            helper.getIndexView().setTextColor(getContext().getResources().getColor(R.color.bg_gray_999999));
            helper.getContentView().setTextColor(getContext().getResources().getColor(R.color.bg_gray_999999));
        }
    }
}
