/*
 * Binds local audio files found on the device to rows built from a caller-supplied layout,
 * accessed through LocalAudioViewHolder getters. Taps on the play/pause button and the import
 * button are reported as child clicks.
 */
package cn.misatix.imagetotext.core.ui.audiofile.adapter;

import cn.zenravio.audio.recording.R;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import holder.LocalAudioViewHolder;

import java.util.List;

import util.CurrencyFormat;
import util.DurationUtils;

public class LocalAudioListAdapter extends BaseQuickAdapter<LocalAudioFileBean, LocalAudioViewHolder> {


    public LocalAudioListAdapter(int layoutResId, @Nullable List<LocalAudioFileBean> data) {
        super(layoutResId, data);

        addChildClickViewIds(R.id.iv_play_pause, R.id.tv_btn_import);

    }

    @Override
    public void convert(@NonNull LocalAudioViewHolder helper, LocalAudioFileBean item) {
        // A null or empty name is written as "" explicitly, so a recycled holder never keeps the
        // previous row's name.
        if (TextUtils.isEmpty(item.getName())) {
            helper.getNameView().setText("");
        }else {
            helper.getNameView().setText(item.getName());
        }

        // A duration of 0 hides the duration view. The else branch makes it visible again, because
        // holders are reused across rows.
        if (item.getDuration()==0) {
            helper.getDurationView().setVisibility(View.GONE);
        }else {
            helper.getDurationView().setVisibility(View.VISIBLE);
            helper.getDurationView().setText(DurationUtils.formatPlayTime(item.getDuration()));
        }

        // The leading space separates the value from whatever precedes it in the row.
        helper.getSizeView().setText(" "+ConvertUtils.byte2FitMemorySize(item.getSize()));
        // The format comes from the file name taken from the path, not from the whole path.
        helper.getFormatView().setText(" "+CurrencyFormat.getExtension(CurrencyFormat.getFileName(item.getPath())));
    }
}
