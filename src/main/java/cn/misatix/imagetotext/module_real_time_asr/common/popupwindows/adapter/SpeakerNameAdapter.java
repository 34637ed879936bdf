/*
 * Lists speaker roles, each with its full name and a one-character badge tinted with the role's
 * own colour. Taps on the check icon and on the row body are reported as child clicks, and roles
 * with an empty name have their row hidden.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.adapter;

import cn.zenravio.audio.recording.R;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;


public class SpeakerNameAdapter extends BaseQuickAdapter<OrderRealTimeTextNewBean.Role, BaseViewHolder> {

    public SpeakerNameAdapter(@Nullable List<OrderRealTimeTextNewBean.Role> data) {
        super(R.layout.item_speakername_select, data);
        // These child click ids let the host tell a tap on the check icon apart from a tap on the
        // row body.
        addChildClickViewIds(R.id.iv_check,R.id.li_base);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, OrderRealTimeTextNewBean.Role item) {
        getItemPosition(item);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_name_j = holder.getView(R.id.tv_name_j);
        ImageView ivCheck = holder.getView(R.id.iv_check);
        LinearLayout liBase = holder.getView(R.id.li_base);

        tv_name.setText(item.getSpeakerName());
        if (!TextUtils.isEmpty(item.getSpeakerName())) {
            // The badge takes the first character of the name, e.g. "Speaker 2" gives "S"; the
            // empty check above keeps substring from running on an empty string.
            tv_name_j.setText(item.getSpeakerName().substring(0, 1));
            liBase.setVisibility(View.VISIBLE);
        } else {
            tv_name_j.setText("");
            // GONE collapses the row for unnamed roles, but the badge colour below is still
            // applied.
            liBase.setVisibility(View.GONE);
        }


        // The cast needs the badge background in the layout to be a GradientDrawable. getBgColor
        // must return a string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException. Fill and the 1px stroke use the same colour.
        GradientDrawable gd = (GradientDrawable) tv_name_j.getBackground();
        gd.setColor(Color.parseColor(item.getBgColor()));
        gd.setStroke(1, Color.parseColor(item.getBgColor()));
    }
}
