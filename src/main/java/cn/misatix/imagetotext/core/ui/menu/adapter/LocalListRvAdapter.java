/*
 * Shows audio files and folders in one list built from AudioFileBean items, choosing the row
 * layout by item type: 1 is an audio row and 2 a folder row. A full bind goes through convert. A
 * partial bind carrying TAG_IV_PLAY_PAUSE redraws only the play/pause icon, by comparing the row's
 * audio id with the id AudioFocusUtils reports as playing. btnType and editMode are public mutable
 * state; setEditMode rebinds every row, while setBtnType only stores the value.
 */
package cn.misatix.imagetotext.core.ui.menu.adapter;

import cn.zenravio.audio.recording.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import player.AudioFocusUtils;

import util.CurrencyFormat;
import util.DateUtils;
import util.DurationUtils;
import util.ListUtils;

public class LocalListRvAdapter extends BaseMultiItemQuickAdapter<AudioFileBean, BaseViewHolder> {

    /**
     * Chooses the audio rows' action label in convert; changed through setBtnType.
     */
    public int btnType = 5;
    /**
     * Payload recognised by onBindViewHolder; pass it with notifyItemChanged(position, payload) to
     * redraw just the play/pause icon without a full rebind.
     */
    public static final String TAG_IV_PLAY_PAUSE = "tagIvPlayPause";
    public boolean editMode;

    public LocalListRvAdapter(@Nullable List<AudioFileBean> data) {
        super(data);
        // Type 1 inflates the audio row and type 2 the folder row; convert switches on these same
        // two values.
        addItemType(1, R.layout.item_local_list);
        addItemType(2, R.layout.item_folder);
        // Only these ids are forwarded to the child-click listener; folder rows set iv_more to
        // GONE, so it cannot be tapped there.
        addChildClickViewIds(R.id.tv_btn_go, R.id.ll_container, R.id.iv_play_pause, R.id.iv_more);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AudioFileBean item) {
        switch (item.getItemType()) {
            case 2:
                helper.setText(R.id.tv_folder_name, item.getFileName());
                // The folder's creation time is formatted with the pattern MM/dd HH:mm, which has
                // no year.
                helper.setText(R.id.tv_time, DurationUtils.formatTime(item.getCreateTime(), "MM/dd HH:mm"));

                // Folder rows always hide the check and more icons, whatever editMode holds.
                helper.getView(R.id.iv_check).setVisibility(View.GONE);
                helper.getView(R.id.iv_more).setVisibility(View.GONE);

                ImageView ivCheck = helper.getView(R.id.iv_check);
                break;
            case 1:
                helper.setText(R.id.tv_name, item.getTitle());
                if (item.getUploadCloudStatus() == 1) {
                    helper.setImageResource(R.id.iv_clound, R.drawable.item_clound_green);
                } else {
                    helper.setImageResource(R.id.iv_clound, R.drawable.item_clound_n);
                }
                if (!TextUtils.isEmpty(item.getFileLocalPath())) {
                    String formatString = CurrencyFormat.getFileSuffix(item.getFileLocalPath());
                    helper.setText(R.id.tv_format, formatString);
                }
                helper.setText(R.id.tv_memory, ConvertUtils.byte2FitMemorySize(item.getFileSize().longValue()));
                helper.setText(R.id.tv_date, DateUtils.formatDate(item.getCreateTime().longValue()));
                helper.setText(R.id.tv_durtion, DurationUtils.formatDuration(item.getDuration()));
                // The switch-text mark is visible only for status 4 and hidden for every other
                // status.
                helper.setVisible(R.id.tv_switch_mark, item.getSwitchTextStatus() == 4);

                // Same label mapping as the other list adapters; any btnType not listed shows the
                // last label.
                if (btnType == 9) {
                    helper.setText(R.id.tv_btn_go, "转格式");
                } else if (btnType == 2) {
                    helper.setText(R.id.tv_btn_go, "转文字");
                } else if (btnType == 15) {
                    helper.setText(R.id.tv_btn_go, "提取伴奏");
                } else if (btnType == 13) {
                    helper.setText(R.id.tv_btn_go, "倒放");
                } else if (btnType == 14) {
                    helper.setText(R.id.tv_btn_go, "去变速");
                } else {
                    helper.setText(R.id.tv_btn_go, "去剪辑");
                }
                break;
            default:
        }
    }

    /**
     * notifyDataSetChanged rebinds every row so that any view depending on editMode is redrawn.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; rows already on screen keep their old label until they are bound
     * again.
     */
    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, which the base class routes into convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object payload : payloads) {
                // Payloads are compared by their string value, so any object whose toString equals
                // the tag counts; all other payloads are skipped.
                if (!String.valueOf(payload).equals(TAG_IV_PLAY_PAUSE)) continue;
                ImageView ivPlayPause = holder.getView(R.id.iv_play_pause);
                // Returns before getData().get(position) when the list is empty, so nothing is
                // indexed.
                if (ListUtils.isEmpty(getData())) {
                    return;
                }
                // The pause icon is shown only when playback is running and the playing id equals
                // this row's audio id; for example, row "a" while "b" plays shows the play icon.
                if (AudioFocusUtils.isPlaying() && AudioFocusUtils.getPlayingAudioId().equals(getData().get(position).getAudioId())) {
                    ivPlayPause.setImageResource(R.drawable.file_item_pause);
                } else {
                    ivPlayPause.setImageResource(R.drawable.file_item_play);
                }
            }
        }
    }
}
