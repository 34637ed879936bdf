/*
 * Draws sort options as rounded chips. Each chip's background, text colour and arrow icon depend
 * on two item fields: whether the option is selected and its sort order.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import popupbean.SortOptionV1;

import androidx.annotation.NonNull;

import cn.zenravio.audio.recording.R;

public class SortSelectV1Adapter extends BaseQuickAdapter<SortOptionV1, BaseViewHolder> {

    public SortSelectV1Adapter() {
        super(R.layout.item_doublespeed_select_v1);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, SortOptionV1 item) {
        TextView tv_name = holder.getView(R.id.tv_name);
        LinearLayout li_name = holder.getView(R.id.li_name);
        ImageView iv_selec = holder.getView(R.id.iv_selec);
        tv_name.setText(item.getName());

        // Selected chips use the blue outline and #2187FF text, while unselected chips use the
        // white background and #262626 text.
        if (item.isSelected()) {
            li_name.setBackgroundResource(R.drawable.bg_2187ff_line_r10);
            tv_name.setTextColor(Color.parseColor("#2187FF"));
            // A sort order of 1 picks the down arrow, and any other value, including 0, picks the
            // other arrow. The _t or _f variant follows selection, e.g. selected with order 1
            // gives ic_sort_down_t, and unselected with order 0 gives ic_sort_on_f.
            if (item.getSortOrder()==1) {
                iv_selec.setImageResource(R.mipmap.ic_sort_down_t);
            } else {
                iv_selec.setImageResource(R.mipmap.ic_sort_on_t);
            }
        } else {
            li_name.setBackgroundResource(R.drawable.bg_white_r10);
            tv_name.setTextColor(Color.parseColor("#262626"));
            if (item.getSortOrder()==1) {
                iv_selec.setImageResource(R.mipmap.ic_sort_down_f);
            } else {
                iv_selec.setImageResource(R.mipmap.ic_sort_on_f);

            }

        }
    }
}
