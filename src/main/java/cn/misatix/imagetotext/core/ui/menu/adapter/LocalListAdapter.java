/*
 * Binds each AudioFileBean into one LocalListViewHolder row whose play/pause icon, action button
 * and whole container can be tapped. Title, cloud icon, file suffix, size, creation date, duration
 * and the switch-text mark come straight from the bean. The action button's label depends only on
 * the btnType given to the constructor, so every row in one adapter shows the same label.
 */
package cn.misatix.imagetotext.core.ui.menu.adapter;

import cn.zenravio.audio.recording.R;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import holder.LocalListViewHolder;

import java.util.List;

import util.CurrencyFormat;
import util.DateUtils;
import util.DurationUtils;

public class LocalListAdapter extends BaseQuickAdapter<AudioFileBean, LocalListViewHolder> {

    /**
     * Assigned by the constructor and read on every bind, so changing it later affects only rows
     * bound after the change.
     */
    public int btnType = 5;

    public LocalListAdapter(int layoutResId, @Nullable List<AudioFileBean> data, int btnType) {
        super(layoutResId, data);
        this.btnType = btnType;
        // Only these three view ids are forwarded to the base adapter's child-click listener; any
        // other view in the row does not reach it.
        addChildClickViewIds(R.id.iv_play_pause, R.id.tv_btn_go, R.id.ll_container);
    }

    @Override
    public void convert(@NonNull LocalListViewHolder helper, AudioFileBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        // Upload status 1 selects the green cloud icon; every other value gets the plain icon.
        if (item.getUploadCloudStatus() == 1) {
            helper.getIvCloud().setImageResource(R.drawable.item_clound_green);
        } else {
            helper.getIvCloud().setImageResource(R.drawable.item_clound_n);
        }
        // The suffix is derived only when a local path exists; with an empty or null path the
        // format text is not set here.
        if (!TextUtils.isEmpty(item.getFileLocalPath())) {
            String formatString = CurrencyFormat.getFileSuffix(item.getFileLocalPath());
            helper.getTvFormat().setText(formatString);
        }
        helper.getTvMemory().setText(ConvertUtils.byte2FitMemorySize(item.getFileSize().longValue()));
        helper.getTvDate().setText(DateUtils.formatDate(item.getCreateTime().longValue()));
        helper.getTvDuration().setText(DurationUtils.formatDuration(item.getDuration()));
        // Each listed btnType maps to one fixed label; any other value, including the field's
        // default 5, falls through to the last label.
        if (btnType == 9) {
            helper.getTvBtnGo().setText("转格式");
        } else if (btnType == 2) {
            helper.getTvBtnGo().setText("转文字");
        } else if (btnType == 15) {
            helper.getTvBtnGo().setText("提取伴奏");
        } else if (btnType == 13) {
            helper.getTvBtnGo().setText("倒放");
        } else if (btnType == 14) {
            helper.getTvBtnGo().setText("去变速");
        } else {
            helper.getTvBtnGo().setText("去剪辑");
        }
        // Only switch-text status 4 shows the mark; any other status uses GONE, so the mark takes
        // no space in the row.
        if (item.getSwitchTextStatus() == 4) {
            helper.getSwitchMark().setVisibility(View.VISIBLE);
        } else {
            helper.getSwitchMark().setVisibility(View.GONE);
        }
    }
}
