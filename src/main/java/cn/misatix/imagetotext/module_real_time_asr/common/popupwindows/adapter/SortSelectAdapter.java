/*
 * Shows sort options by name and marks only the selected one with the iv_selec icon, reusing the
 * speed picker's row layout.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import popupbean.SortOption;

import androidx.annotation.NonNull;

import cn.zenravio.audio.recording.R;

public class SortSelectAdapter extends BaseQuickAdapter<SortOption, BaseViewHolder> {

    public SortSelectAdapter() {
        super(R.layout.item_doublespeed_select);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, SortOption item) {
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        // Visibility is set in both branches, so a recycled row drops a stale check icon.
        if (!item.isSelected()) {
            holder.setVisible(R.id.iv_selec, false);
        } else {
            holder.setVisible(R.id.iv_selec, true);
        }
    }
}
