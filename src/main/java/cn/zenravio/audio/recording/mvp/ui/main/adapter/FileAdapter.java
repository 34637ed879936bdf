/*
 * Binds recorded audio file entries into list rows, with two bind paths. A full bind (convert)
 * fills in the name, cloud icon, conversion mark, format, size, date and duration. It also marks
 * the row whose audio id matches the one the player reports as current, and posts that row's
 * position on the event bus. A partial bind with the play/pause payload only swaps the play/pause
 * icon, using the same player state, so a playback toggle does not redraw the whole row.
 */
package cn.zenravio.audio.recording.mvp.ui.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.main.vewholder.FileViewHolder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import event.PlayingPositionEvent;

import java.util.List;

import player.AudioFocusUtils;

import util.CurrencyFormat;
import util.DateUtils;
import util.DurationUtils;
import util.ListUtils;

public class FileAdapter extends BaseQuickAdapter<AudioFileBean, FileViewHolder> {

    /**
     * A payload whose string form equals this refreshes only the play/pause icon; any other
     * non-empty payload leaves the row as it is.
     */
    public static final String PAYLOAD_PLAY_PAUSE = "tagIvPlayPause";

    public FileAdapter(int layoutResId, @Nullable List<AudioFileBean> data) {
        super(layoutResId, data);
        // Taps on the play/pause and more buttons arrive through the base adapter's child click
        // callback, keyed by these view ids, not through the row click.
        addChildClickViewIds(R.id.iv_play_pause, R.id.iv_more);
    }

    @Override
    public void convert(@NonNull FileViewHolder viewHolder, AudioFileBean itemBean) {
        viewHolder.setText(R.id.tv_name, itemBean.getTitle());
        // Status 1 selects the alternate cloud icon; every other value falls back to the default
        // one, which also resets reused holders.
        if(itemBean.getUploadCloudStatus() == 1){
            viewHolder.getIvClound().setImageResource(R.mipmap.folder_icon_y1_dt);
        }else {
            viewHolder.getIvClound().setImageResource(R.mipmap.folder_icon_y_dt);
        }
        if(itemBean.getSwitchTextStatus() == 4){
            viewHolder.getTvSwitchMark().setVisibility(View.VISIBLE);
        }else {
            viewHolder.getTvSwitchMark().setVisibility(View.GONE);
        }
        // With an empty local path the format view is cleared.
        if(!TextUtils.isEmpty(itemBean.getFileLocalPath())) {
            String timeStr = CurrencyFormat.getFormat(itemBean.getFileLocalPath());
            viewHolder.getTvFormat().setText(timeStr);
        }else {
            viewHolder.getTvFormat().setText("");
        }
        // The size is unboxed here, so getFileSize must not return null; ConvertUtils picks a
        // fitting unit for the byte count.
        viewHolder.getTvMemory().setText(ConvertUtils.byte2FitMemorySize(itemBean.getFileSize().longValue()));
        viewHolder.getTvDate().setText(DateUtils.formatDate(itemBean.getCreateTime()));
        viewHolder.getTvDurtion().setText(DurationUtils.formatDuration(itemBean.getDuration()));

        // Only the row for the player's current audio id gets the indicator line. Its icon shows
        // pause while playing and play while paused. Every other row is reset explicitly because
        // holders are reused.
        if(AudioFocusUtils.getPlayingAudioId().equals(itemBean.getAudioId())){
            // This is posted on each full bind of the current row, so listeners may receive the
            // same position more than once.
            EventBus.getInstance().post(new PlayingPositionEvent(viewHolder.getAdapterPosition()));
            viewHolder.getVLine().setVisibility(View.VISIBLE);
            if(AudioFocusUtils.isPlaying()){
                viewHolder.getIvPlayPause().setImageResource(R.mipmap.folder_icon_b_puase);
            }else {
                viewHolder.getIvPlayPause().setImageResource(R.mipmap.folder_icon_b_dt);
            }
        }else {
            viewHolder.getVLine().setVisibility(View.INVISIBLE);
            viewHolder.getIvPlayPause().setImageResource(R.mipmap.folder_icon_b_dt);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the base class does a full rebind, which ends in convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        for (Object payload : payloads) {
            if (String.valueOf(payload).equals(PAYLOAD_PLAY_PAUSE)) {
                ImageView ivPlayPause = holder.getView(R.id.iv_play_pause);
                // Guards getData().get(position) below; with an empty list the whole payload loop
                // stops.
                if(ListUtils.isEmpty(getData())){
                    return;
                }
                // Unlike convert, this path leaves the indicator line untouched and only decides
                // between the pause and play icons.
                if(AudioFocusUtils.isPlaying() && AudioFocusUtils.getPlayingAudioId().equals(getData().get(position).getAudioId())){
                    ivPlayPause.setImageResource(R.mipmap.folder_icon_b_puase);
                }else {
                    ivPlayPause.setImageResource(R.mipmap.folder_icon_b_dt);
                }
            }
        }
    }

}
