/*
 * Binds each playback speed option to a row that shows its name. The selected option is drawn in
 * bold and marked by the iv_selec icon.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.adapter;

import cn.zenravio.audio.recording.R;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import popupbean.SpeedOption;

import androidx.annotation.NonNull;


public class DoubleSpeedSelectAdapter extends BaseQuickAdapter<SpeedOption, BaseViewHolder> {

    public DoubleSpeedSelectAdapter() {
        super(R.layout.item_doublespeed_select);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, SpeedOption item) {
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        // Both branches set the typeface and the icon explicitly, so a recycled row never keeps
        // bold text or the check icon from the option it showed before.
        if (!item.isSelected()) {
            tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.setVisible(R.id.iv_selec, false);
        } else {
            tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.setVisible(R.id.iv_selec, true);
        }
    }
}
