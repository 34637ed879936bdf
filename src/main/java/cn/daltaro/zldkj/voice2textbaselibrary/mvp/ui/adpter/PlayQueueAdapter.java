/*
 * Shows the play queue and marks the playing entry by coloring its title, swapping the delete icon
 * and showing a play marker. Each row's highlight is decided from
 * AudioFocusUtils.getCurrentRecordId(). setCurrentRecordId stores an id and makes every row
 * rebind.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

import player.AudioFocusUtils;

/**
 * 播放队列适配器
 */
public class PlayQueueAdapter extends BaseQuickAdapter<PlayQueueAudioBean, BaseViewHolder> {

    //当前播放的文件
    public Long currentRecordId = -1L;

    public PlayQueueAdapter() {
        super(R.layout.item_play_queue);
        // Without audio focus, the field keeps its initial -1.
        if (AudioFocusUtils.hasAudioFocus()) {
            currentRecordId = AudioFocusUtils.getCurrentRecord().getRecordId();
        }
        // Row and delete taps go to the adapter's child click listener.
        addChildClickViewIds(R.id.ll_container, R.id.iv_del);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PlayQueueAudioBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        TextView tvTitle = helper.getView(R.id.tv_title);
        // equals compares the id values, whereas == on boxed Longs would compare references.
        if (AudioFocusUtils.getCurrentRecordId().equals(item.getRecordId())) {
            tvTitle.setTextColor(tvTitle.getContext().getResources().getColor(R.color.bg_green_21B88D));
            helper.setImageResource(R.id.iv_del, R.mipmap.removelist_g);
            helper.getView(R.id.iv_play_mark).setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(tvTitle.getContext().getResources().getColor(R.color.bg_black_081724));
            helper.setImageResource(R.id.iv_del, R.mipmap.removelist);
            helper.getView(R.id.iv_play_mark).setVisibility(View.GONE);
        }
    }

    public void setCurrentRecordId(Long recordId) {
        this.currentRecordId = recordId;
        // A full refresh is used because both the previously playing row and the new one need
        // rebinding.
        notifyDataSetChanged();
    }
}
