/*
 * Binds a mixed list of files, download items and folders using two row layouts chosen by item
 * type, and plays one file inline at a time. A single PlayerController plus playingPosition is the
 * shared playback state. Tapping a row's play button either toggles that player or releases it and
 * builds a new one around that row's views, and stopPlayer, setNewInstance and the exception path
 * reset this state. operationType, fixed at construction, decides whether rows show share and more
 * buttons or an action button with its label. Check state lives on the items and is read by
 * setAllChecked and getCheckedAudioFiles.
 */
package cn.misatix.imagetotext.module_real_time_asr.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.ByteFormatUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.FileUtils;
import util.ListUtils;
import util.TimeUtils;

import player.PlayerController;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;

import player.AudioFocusUtils;

import cn.zenravio.audio.recording.R;

public class FileAdapter extends BaseMultiItemQuickAdapter<AudioFileBean, BaseViewHolder> {
    /**
     * Payload that onBindViewHolder treats as a request to refresh only a file row's play/pause
     * icon.
     */
    public static final String TAG_PLAY_PAUSE = "tagIvPlayPause";
    public boolean editMode;
    public PlayerController player;
    /**
     * Adapter index of the row whose inline player panel is open, or -1 when nothing is playing.
     */
    public int playingPosition = -1;
    public int selectLimit = -1;
    /**
     * -1 selects the browsing layout with share and more buttons. Other values show the action
     * button, whose label comes from the switch in convert.
     */
    public int operationType;

    /**
     * re_right reports both clicks and long clicks, so the host can handle each separately.
     */
    public FileAdapter(@Nullable List<AudioFileBean> data, int operation) {
        super(data);
        addItemType(FILE_TYPE_FILE, R.layout.item_file_item);
        addItemType(FILE_TYPE_DOWNLOAD, R.layout.item_file_item);
        addItemType(FILE_TYPE_DIR, R.layout.item_folder);
        operationType = operation;
        addChildLongClickViewIds(R.id.re_right);
        addChildClickViewIds(R.id.iv_more, R.id.re_right, R.id.iv_share, R.id.tv_btn_import);

    }

    /**
     * Sets the flag on every item, folders included, then rebinds all rows so the check icons
     * update.
     */
    public void setAllChecked(boolean isChecked) {
        for (AudioFileBean data : getData()) {
            data.setChecked(isChecked);
        }
        notifyDataSetChanged(); // 刷新列表以反映更改
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AudioFileBean item) {
        int position = getItemPosition(item);
        switch (holder.getItemViewType()) {
            case FILE_TYPE_FILE:
            case FILE_TYPE_DOWNLOAD:
                // isClick values 0 and 1 hide tv_click; any other value shows it.
                if (item.getIsClick() == 0 || item.getIsClick() == 1) {
                    holder.setGone(R.id.tv_click, true);
                } else {
                    holder.setGone(R.id.tv_click, false);

                }

                holder.setText(R.id.tv_name, item.getTitle());
                TextView tvDurtion = holder.getView(R.id.tv_durtion);
                // A zero duration shows "00:00". Otherwise the value is multiplied by 1000 before
                // formatting, e.g. 65 becomes 65000.
                if (item.getDuration() == 0) {
                    tvDurtion.setText("00:00");
                } else {
                    tvDurtion.setVisibility(View.VISIBLE);
                    tvDurtion.setText(TimeUtils.formatDuration(item.getDuration() * 1000));
                }
                holder.setText(R.id.tv_memory, " " + ByteFormatUtils.formatSize(item.getFileSize()));

                ImageView iv_play_pause = holder.getView(R.id.iv_play_pause);
                // Only the row at playingPosition shows the stop icon and the ll_four panel, so a
                // recycled row loses them when it is rebound.
                iv_play_pause.setImageResource(playingPosition == position ?
                        R.mipmap.ic_file_stop : R.mipmap.ic_file_play);

                LinearLayout ll_four = holder.getView(R.id.ll_four);
                ll_four.setVisibility(playingPosition == position ? View.VISIBLE : View.GONE);
                // The listener captures position at bind time, so it matches the row's index only
                // until the data changes and the row is rebound.
                holder.getView(R.id.iv_play_pause).setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        try {
                            if (playingPosition == position) {
                                player.togglePlayPause();
                            } else {
                                // 如果点击的是另一个项，重置播放器并开始播放
                                playingPosition = position;
                                // Switching rows releases the old player first, so only one
                                // controller exists. A new controller is then built around this
                                // row's views, which are looked up by position.
                                if (player != null) {
                                    player.release();
                                }
                                player = null;
                                SeekBar seekBar = (SeekBar) getViewByPosition(position, R.id.seekbar_schedule);
                                ImageView ivPlayPause = (ImageView) getViewByPosition(position, R.id.iv_play_pause);
                                LinearLayout li_four = (LinearLayout) getViewByPosition(position, R.id.ll_four);
                                LinearLayout ll_three = (LinearLayout) getViewByPosition(position, R.id.ll_three);
                                TextView tvSchedule = (TextView) getViewByPosition(position, R.id.tv_schedule);
                                TextView tvTotalTime = (TextView) getViewByPosition(position, R.id.tv_total_time);
                                player = new PlayerController(AppContext.getContext(), ivPlayPause, seekBar, tvSchedule, tvTotalTime, li_four, ll_three);
                                player.play(item.getFileLocalPath());
                            }
                        } catch (Exception e) {
                            // Any failure drops the controller and clears playingPosition, so the
                            // next tap starts a fresh player.
                            e.printStackTrace();
                            stopPlayer();
                            player = null;
                        }
                    }


                });

                // The format label is the extension of the file name taken from the local path.
                holder.setText(R.id.tv_format, " " + FileUtils.getExtension(FileUtils.getFileName(item.getFileLocalPath())));

                if (operationType == -1) {
                    holder.setGone(R.id.tv_btn_import, true);
                    holder.setGone(R.id.iv_share, false);
                    holder.setGone(R.id.iv_more, false);
                } else {
                    holder.setGone(R.id.tv_btn_import, false);
                    holder.setGone(R.id.iv_share, true);
                    holder.setGone(R.id.iv_more, true);
                }

                TextView tv_time = holder.getView(R.id.tv_time);
                tv_time.setText(TimeUtils.formatDate(item.getModifiedTime(), "MM-dd HH:mm"));
                TextView tvBtnImport = holder.getView(R.id.tv_btn_import);
                TextView tvTxtTag = holder.getView(R.id.tv_txt_tag);
                LinearLayout liTxtTag = holder.getView(R.id.li_txt_tag);
                ImageView ivClound = holder.getView(R.id.iv_clound);
                if (item.getUploadCloudStatus() == 1) {
                    ivClound.setImageResource(R.drawable.ic_file_y_blue);
                } else {
                    ivClound.setImageResource(R.drawable.ic_file_y_greg);
                }

                // Status 4 shows the tv_txt_tag label, statuses 1 to 3 show the li_txt_tag group,
                // and any other value hides both.
                if (item.getSwitchTextStatus() == 4) {
                    tvTxtTag.setVisibility(View.VISIBLE);
                    liTxtTag.setVisibility(View.GONE);
                } else if (item.getSwitchTextStatus() == 3 || item.getSwitchTextStatus() == 2
                        || item.getSwitchTextStatus() == 1) {
                    tvTxtTag.setVisibility(View.GONE);
                    liTxtTag.setVisibility(View.VISIBLE);
                } else {
                    tvTxtTag.setVisibility(View.GONE);
                    liTxtTag.setVisibility(View.GONE);
                }

                // Codes without a case, such as 1, leave the button's text as it was.
                switch (operationType) {
                    case 0:
                        tvBtnImport.setText("转文字");
                        break;
                    case 9:
                        tvBtnImport.setText("去分割");
                        break;
                    case 2:
                        tvBtnImport.setText("去剪辑");
                        break;
                    case 3:
                        tvBtnImport.setText("转格式");
                        break;
                    case 4:
                        tvBtnImport.setText("提取音频");
                        break;
                    case 5:
                        tvBtnImport.setText("导入");
                        break;
                    case 6:
                        tvBtnImport.setText("降噪");
                        break;
                    case 13:
                        tvBtnImport.setText("提取人声");
                        break;
                    case 12:
                        tvBtnImport.setText("提取伴奏");
                        break;

                }

                break;
            case FILE_TYPE_DIR:
                holder.setText(R.id.tv_folder_name, item.getFileName());
                holder.setText(R.id.tv_time, TimeUtils.formatDate(item.getCreateTime(), "MM-dd HH:mm"));
                // The file count is queried from the database for this folder on every bind.
                holder.setText(R.id.tv_nums, "(" + DBAudioFileUtils.queryNumFileByFolderId(item.getFolderId()) + ")");
                holder.setVisible(R.id.tv_nums, true);
                ImageView iv_check = holder.getView(R.id.iv_check);
                iv_check.setImageResource(item.isChecked() ? R.drawable.file_check : R.drawable.file_uncheck);
                break;
        }
    }

    /**
     * These must equal the item types AudioFileBean reports. convert switches on the holder's view
     * type, and getCheckedAudioFiles compares getItemType against them.
     */
    private static final int FILE_TYPE_DIR = 2;
    private static final int FILE_TYPE_FILE = 1;
    private static final int FILE_TYPE_DOWNLOAD = 3;


    /**
     * Returns a new list of the checked items of type FILE_TYPE_FILE, in data order. Checked
     * folders and download items are left out, and if nothing is checked the list is empty.
     */
    public List<AudioFileBean> getCheckedAudioFiles() {
        List<AudioFileBean> checkedItems = new ArrayList<>();
        for (AudioFileBean item : this.getData()) {
            if (item.isChecked() && item.getItemType() == FILE_TYPE_FILE) { // 1 代表文件，而不是文件夹
                checkedItems.add(item);
            }
        }
        return checkedItems;
    }

    /**
     * Pauses without releasing, so the same controller can resume later; it does nothing when no
     * player exists.
     */
    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Releases the controller but keeps the reference, so callers set player to null afterwards,
     * as setNewInstance and the click handler's catch do.
     */
    public void stopPlayer() {
        if (player != null) {
            player.release();
        }
        playingPosition = -1;
    }

    /**
     * Stores the flag, then rebinds every row.
     */
    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        this.notifyDataSetChanged();
        // 根据编辑模式更新UI
    }

    public void setSelectLimit(int limit) {
        this.selectLimit = limit;
    }

    /**
     * A new list makes playingPosition meaningless, so playback stops and the controller is
     * dropped.
     */
    @Override
    public void setNewInstance(@Nullable List<AudioFileBean> list) {
        super.setNewInstance(list);
        stopPlayer();
        player = null;
        playingPosition = -1;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the full convert bind runs. With payloads only FILE_TYPE_FILE rows are
        // touched, and other row types are not rebound at all.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // 仅刷新需要更新的视图
            if (holder.getItemViewType() == FILE_TYPE_FILE) {
                for (Object payload : payloads) {
                    // String.valueOf lets a null payload be compared as text without throwing.
                    if (String.valueOf(payload).equals(TAG_PLAY_PAUSE)) {
                        ImageView ivPlayPause = holder.getView(R.id.iv_play_pause);
                        if (ListUtils.isEmpty(getData())) {
                            return;
                        }
                        // The icon follows AudioFocusUtils' global playback: it shows the pause
                        // drawable only when the currently playing id equals this row's audio id.
                        if (AudioFocusUtils.isPlaying() && AudioFocusUtils.getPlayingId().equals(getData().get(position).getAudioId())) {
                            ivPlayPause.setImageResource(R.drawable.film_iocn_puase_dt);
                        } else {
                            ivPlayPause.setImageResource(R.drawable.film_iocn_piay_dt);
                        }
                    }
                }
            }
        }
    }
}
