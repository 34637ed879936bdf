/*
 * Lists recording marks, with row, edit and delete taps routed to the child click listener and a
 * divider line under every row except the last.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import android.view.View;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.MarkBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/**
 * 录音标记适配器
 */
public class RecordMarkAdapter extends BaseQuickAdapter<MarkBean, BaseViewHolder> {
    public RecordMarkAdapter() {
        super(R.layout.item_record_marklist);
        addChildClickViewIds(R.id.ll_container, R.id.iv_edit, R.id.iv_del);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MarkBean item) {
        helper.setText(R.id.tv_mark_time, item.getMarkName());
        // With three marks, positions 0 and 1 show the line, and position 2, equal to size minus
        // one, hides it.
        helper.getView(R.id.iv_line).setVisibility(helper.getAdapterPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);
    }
}
