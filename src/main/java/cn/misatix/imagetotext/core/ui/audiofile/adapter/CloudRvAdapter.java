/*
 * Binds cloud list entries of two kinds to two row layouts: type 1 is an audio file row and type 2
 * is a folder row. The base multi-item adapter picks the type for each bean. Taps on the
 * play/pause, more and container views are registered here and handled by whoever listens to the
 * adapter.
 */
package cn.misatix.imagetotext.core.ui.audiofile.adapter;

import cn.zenravio.audio.recording.R;

import android.view.View;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.CloudFileBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import util.AgreementNavigator;
import util.CurrencyFormat;
import util.DateUtils;
import util.DurationUtils;

public class CloudRvAdapter extends BaseMultiItemQuickAdapter<CloudFileBean, BaseViewHolder> {
    public CloudRvAdapter(List<CloudFileBean> data) {
        super(data);
        // These numbers must equal the item types the beans report, because the view type chosen
        // in convert comes from them.
        addItemType(1, R.layout.item_file_list);
        addItemType(2, R.layout.item_folder_1);
        addChildClickViewIds(R.id.iv_play_pause, R.id.iv_more,R.id.ll_container);
    }



    @Override
    public void convert(@NonNull BaseViewHolder helper, CloudFileBean item) {

        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_name, item.getVoice_file_name());
                // When the bean carries no format, the extension of the real voice URL is shown
                // instead.
                if (AgreementNavigator.isEmpty(item.getVoice_format())) {
                    String format = CurrencyFormat.getExtension(item.getVoice_url_true());
                    helper.setText(R.id.tv_format, format);
                } else {
                    helper.setText(R.id.tv_format, item.getVoice_format());
                }
                // File rows in this list always hide the cloud icon.
                helper.getView(R.id.iv_clound).setVisibility(View.GONE);
                helper.setText(R.id.tv_memory, ConvertUtils.byte2FitMemorySize(item.getVoice_size()));
                helper.setText(R.id.tv_durtion, DurationUtils.formatDuration(item.getVoice_time()));
                // create_time is in seconds and is scaled to milliseconds; for example
                // 1,700,000,000 becomes 1,700,000,000,000. The long literal keeps the product from
                // overflowing int.
                helper.setText(R.id.tv_date, DateUtils.formatDate(item.getCreate_time() * 1000L));
                // The mark shows only when is_voicetext equals 2. With false, setVisible leaves
                // the view INVISIBLE, so the row keeps its layout space.
                helper.setVisible(R.id.tv_switch_mark, item.getIs_voicetext() == 2);

                break;
            case 2:
                helper.setText(R.id.tv_folder_name, item.getFolder_name());
                // create_time is in seconds, as for file rows.
                helper.setText(R.id.tv_time, DurationUtils.formatTime(item.getCreate_time() * 1000L,"MM/dd HH:mm"));
                // Folder rows hide the more button even though iv_more is registered for child
                // clicks.
                helper.setVisible(R.id.iv_more, false);
                break;
        }
    }
}
