/*
 * Binds cloud voice search results to rows through SearchViewHolder getters. It formats them like
 * cloud file rows: size in readable units, duration, a date from a seconds timestamp, and the
 * format taken from the URL extension when no format is given. Taps on play/pause and more are
 * reported as child clicks.
 */
package cn.misatix.imagetotext.core.ui.audiofile.adapter;

import cn.zenravio.audio.recording.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import holder.SearchViewHolder;

import java.util.List;

import util.AgreementNavigator;
import util.CurrencyFormat;
import util.DateUtils;
import util.DurationUtils;

public class SearchAdapter extends BaseQuickAdapter<VoiceCloudBean, SearchViewHolder> {

    public SearchAdapter(int layoutResId, @Nullable List<VoiceCloudBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.iv_play_pause, R.id.iv_more);
    }

    @Override
    public void convert(@NonNull SearchViewHolder helper, VoiceCloudBean item) {
        helper.getNameView().setText(item.getVoice_file_name());
        helper.getSizeView().setText(ConvertUtils.byte2FitMemorySize(item.getVoice_size()));
        helper.getDurationView().setText(DurationUtils.formatDuration(item.getVoice_time()));
        // create_time is in seconds; multiplying by 1000L turns it into long milliseconds for
        // formatting.
        helper.getDateView().setText(DateUtils.formatDate(item.getCreate_time() * 1000L));
        // An empty format falls back to the extension of the real voice URL.
        if (AgreementNavigator.isEmpty(item.getVoice_format())) {
            String format = CurrencyFormat.getExtension(item.getVoice_url_true());
            helper.getFormatView().setText(format);
        } else {
            helper.getFormatView().setText(item.getVoice_format());
        }
        // Only is_voicetext equal to 2 shows the mark. Otherwise it is GONE, not INVISIBLE, so the
        // row closes the gap.
        if (item.getIs_voicetext() == 2) {
            helper.getSwitchMarkView().setVisibility(View.VISIBLE);
        }else {
            helper.getSwitchMarkView().setVisibility(View.GONE);
        }

    }

}
