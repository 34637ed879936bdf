package cn.misatix.imagetotext.module_real_time_asr.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import e.m0_2;
import e.o0_2;

import java.util.List;

import resource.R;

public class LayoutTisListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The caller supplies the row layout, and that layout must contain a tv_msg view.
     */
    public LayoutTisListAdapter(int layoutResId, @o0_2 List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@m0_2 BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_msg, item);
    }
}
