/*
 * Lists scanned local audio files with a checkbox on each row. The checkbox shows the bean's
 * isSelec flag. Only a user tap changes that flag, and each tap posts a FileSelectEvent on the
 * shared EventBus so other screens can track the selection. The play/pause button is reported as a
 * child click.
 */
package cn.misatix.imagetotext.core.ui.audiofile.adapter;

import cn.zenravio.audio.recording.R;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import holder.ScanFileViewHolder;

import bus.EventBus;

import java.util.List;

import event.FileSelectEvent;

import util.CurrencyFormat;
import util.DurationUtils;

public class ScanLocalFileListAdapter extends BaseQuickAdapter<LocalAudioFileBean, ScanFileViewHolder> {


    public ScanLocalFileListAdapter(int layoutResId, @Nullable List<LocalAudioFileBean> data) {
        super(layoutResId, data);

        addChildClickViewIds(R.id.iv_play_pause);

    }

    @Override
    public void convert(@NonNull ScanFileViewHolder helper, LocalAudioFileBean item) {
        helper.getNameView().setText(item.getName());
        helper.getDurationView().setText(DurationUtils.formatPlayTime(item.getDuration()));
        helper.getSizeView().setText(ConvertUtils.byte2FitMemorySize(item.getSize()));
        // Unlike LocalAudioListAdapter, the extension here is taken from the full path.
        helper.getFormatView().setText(CurrencyFormat.getExtension(item.getPath()));
        // The listener is rebound on every bind so it refers to this row's item and not to the
        // item a recycled holder showed before. The setChecked call below then fires it with
        // isPressed false, so the bean stays unchanged.
        helper.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            setItemSelected(item,buttonView,isChecked);
        });
        helper.getCheckBox().setChecked(item.isSelec);
    }

    // only user taps change the selection, not programmatic setChecked calls
    public static void setItemSelected(LocalAudioFileBean item, CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            item.setSelec(isChecked);
            // The event carries the bean that was just changed, so receivers read the new isSelec
            // value from it.
            EventBus.getInstance().post(new FileSelectEvent(item));
        }
    }


}
