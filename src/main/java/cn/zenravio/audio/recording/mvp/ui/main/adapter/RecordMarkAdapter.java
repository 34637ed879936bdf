/*
 * Lists marks, each row showing only the mark's name in its time text view.
 */
package cn.zenravio.audio.recording.mvp.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.MarkBean;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.main.vewholder.RecordMarkViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RecordMarkAdapter extends BaseQuickAdapter<MarkBean, RecordMarkViewHolder> {


    public RecordMarkAdapter(int layoutResId, @Nullable List<MarkBean> data) {
        super(layoutResId, data);
        // Including ll_container means taps on the whole row arrive through the child click
        // callback, with the edit and delete buttons, each identified by its view id.
        addChildClickViewIds(R.id.ll_container, R.id.iv_edit, R.id.iv_del);
    }

    @Override
    public void convert(@NonNull RecordMarkViewHolder viewHolder, MarkBean itemBean) {
        viewHolder.getTvMarkTime().setText(itemBean.getMarkName());
    }

}
