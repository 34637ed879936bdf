/*
 * Shows each keyword string as a list row, joining middle rows with "、".
 */
package cn.misatix.imagetotext.module_real_time_asr.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import cn.zenravio.audio.recording.R;

public class AiKeyWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public List<String> keywords;

    public AiKeyWordAdapter(@Nullable List<String> data) {
        super(R.layout.item_ai_keyword, data);
        keywords = data;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        int index = getItemPosition(item);
        // With keywords [a, b, c], index 0 shows "a", index 1 shows "b、" and index 2 shows "c". A
        // one-item list shows its bare text, because index 0 is also the last index.
        if (!(keywords.size() - 1 == index) && !(index == 0)) {
            helper.setText(R.id.tv_name, item + "、");
        } else {
            helper.setText(R.id.tv_name, item);
        }
    }
}
