/*
 * Lists time marks as numbered rows that show each mark's end time, with a delete icon that the
 * base adapter reports as a child click.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import util.TimeUtils;

import cn.zenravio.audio.recording.R;

public class RecordScenesMarkAdapter extends BaseQuickAdapter<MarkTimeBean, BaseViewHolder> {

    public RecordScenesMarkAdapter() {
        super(R.layout.item_rs_mark);
        addChildClickViewIds(R.id.iv_del);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MarkTimeBean item) {
        // The row number is the item's position in the adapter plus one, so the first mark reads
        // "标记:1".
        int position = getItemPosition(item);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_num = helper.getView(R.id.tv_num);
        ImageView iv_del = helper.getView(R.id.iv_del);

        tv_num.setText("标记:" + (position + 1));
        // The end time, in milliseconds, is shown as formatted text; the mark's start time is not
        // displayed.
        tv_time.setText(TimeUtils.formatMillis(item.end_time));
    }
}
