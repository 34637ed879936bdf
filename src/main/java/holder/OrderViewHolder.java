/*
 * Typed getters for an order row's views, found by id through BaseViewHolder.getView; five text
 * fields plus two marker views.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/** Row of the order list (item_switch_order): name, date, size, duration, status and markers. */
public class OrderViewHolder extends BaseViewHolder {

    public OrderViewHolder(View view) {
        super(view);
    }

    public TextView getNameView() {
        return getView(R.id.tv_name);
    }

    public TextView getDateView() {
        return getView(R.id.tv_date);
    }

    /**
     * Size and duration use tv_size and tv_duration here, not the tv_memory and tv_durtion ids of
     * the file rows.
     */
    public TextView getSizeView() {
        return getView(R.id.tv_size);
    }

    public TextView getDurationView() {
        return getView(R.id.tv_duration);
    }

    public TextView getStatusView() {
        return getView(R.id.tv_status);
    }

    /**
     * The refund and deduct markers are plain Views, so callers get only View's methods on them,
     * such as visibility.
     */
    public View getRefundView() {
        return getView(R.id.tv_refund);
    }

    public View getDeductView() {
        return getView(R.id.tv_deduct);
    }
}
