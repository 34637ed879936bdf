/*
 * Lists the audio files picked for import, showing each LocalAudioFileBean's name in an
 * ImportFileViewHolder.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import cn.zenravio.audio.recording.R;

import holder.ImportFileViewHolder;

public class ImportFileSelecAdapter extends BaseQuickAdapter<LocalAudioFileBean, ImportFileViewHolder> {
    public ImportFileSelecAdapter(int layoutResId, @Nullable List<LocalAudioFileBean> data) {
        super(layoutResId, data);
        // The delete icon is registered as a child click view, so removing an entry is handled by
        // whoever sets the adapter's child click listener.
        addChildClickViewIds(R.id.iv_del);
    }

    @Override
    public void convert(@NonNull ImportFileViewHolder holder, LocalAudioFileBean item) {
        holder.getNameView().setText(item.getName());
    }
}
