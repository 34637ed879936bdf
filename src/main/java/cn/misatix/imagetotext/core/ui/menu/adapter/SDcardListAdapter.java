/*
 * Binds LocalAudioFileBean entries, each carrying a file path, into SDcardViewHolder rows. Each
 * row shows the name, duration, cloud state, switch-text mark, size and a suffix taken from the
 * file name in the path. The action button label comes from the btnType fixed at construction, and
 * the play/pause icon, the button and the container are registered for child clicks.
 */
package cn.misatix.imagetotext.core.ui.menu.adapter;

import cn.zenravio.audio.recording.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import holder.SDcardViewHolder;

import java.util.List;

import util.CurrencyFormat;
import util.DurationUtils;

public class SDcardListAdapter extends BaseQuickAdapter<LocalAudioFileBean, SDcardViewHolder> {

    /**
     * Assigned by the constructor; read on every bind to choose the button label.
     */
    public int btnType = 5;
    public SDcardListAdapter(int layoutResId, @Nullable List<LocalAudioFileBean> data, int btnType) {
        super(layoutResId, data);
        this.btnType = btnType;
        addChildClickViewIds(R.id.iv_play_pause, R.id.tv_btn_go, R.id.ll_container);
    }

    @Override
    public void convert(@NonNull SDcardViewHolder helper, LocalAudioFileBean item) {
        helper.getTvName().setText(item.getName());
        // A duration of 0 hides the duration text; any other value shows it, formatted by
        // toDurationText.
        if (item.getDuration() == 0) {
            helper.getTvDuration().setVisibility(View.GONE);
        } else {
            helper.getTvDuration().setVisibility(View.VISIBLE);
            helper.getTvDuration().setText(DurationUtils.toDurationText(item.getDuration()));
        }

        ImageView ivClound = helper.getView(R.id.iv_clound);
        // Status 1 shows the green cloud; any other status hides the icon entirely, so the plain
        // icon set here is never visible.
        if (item.getUploadCloudStatus() == 1) {
            ivClound.setImageResource(R.drawable.item_clound_green);
            ivClound.setVisibility(View.VISIBLE);
        } else {
            ivClound.setImageResource(R.drawable.item_clound_n);
            ivClound.setVisibility(View.GONE);
        }

        if (item.getSwitchTextStatus() == 4) {
            helper.getView(R.id.tv_switch_mark).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_switch_mark).setVisibility(View.GONE);
        }

        helper.getTvDuration().setText(DurationUtils.toDurationText(item.getDuration()));
        helper.getTvMemory().setText(ConvertUtils.byte2FitMemorySize(item.getSize()));
        // The suffix is taken from the file name extracted from the path, with no empty-path check
        // before the call.
        helper.getTvFormat().setText(CurrencyFormat.getFileSuffix(CurrencyFormat.getFileName(item.getPath())));

        // This mapping also gives 12 its own label; any value not listed, such as the default 5,
        // shows the last label.
        if (btnType == 9) {
            helper.getTvBtnGo().setText("转格式");
        } else if (btnType == 2) {
            helper.getTvBtnGo().setText("转文字");
        } else if (btnType == 12) {
            helper.getTvBtnGo().setText("去降噪");
        } else if (btnType == 15) {
            helper.getTvBtnGo().setText("提取伴奏");
        } else if (btnType == 13) {
            helper.getTvBtnGo().setText("倒放");
        } else if (btnType == 14) {
            helper.getTvBtnGo().setText("去变速");
        } else {
            helper.getTvBtnGo().setText("去剪辑");
        }
    }
}
