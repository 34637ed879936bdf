/*
 * Shows a list of strings, each bound as the text of tv_msg in the layout given to the
 * constructor.
 */
package cn.misatix.imagetotext.module_real_time_asr.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import cn.zenravio.audio.recording.R;

public class LayoutTisListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LayoutTisListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_msg, item);
    }
}
