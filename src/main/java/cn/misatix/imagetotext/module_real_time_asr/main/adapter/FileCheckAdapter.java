/*
 * Binds a list of AudioFileBean rows to two layouts: item types 1 and 3 share one checkable
 * file-row layout, and type 2 uses a folder layout. The mode passed at construction decides
 * whether the action button shows and which label it gets. Check state lives on each bean:
 * setAllChecked writes it, getCheckedFiles reads it, and a full rebind redraws the check icons
 * from it. A partial rebind carrying PAYLOAD_PLAY_PAUSE only refreshes the play/pause icon of
 * type-1 rows from AudioFocusUtils, so a playback change does not redraw whole rows.
 */
package cn.misatix.imagetotext.module_real_time_asr.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.ByteFormatUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.FileUtils;
import util.ListUtils;
import util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import player.AudioFocusUtils;

import cn.zenravio.audio.recording.R;

public class FileCheckAdapter extends BaseMultiItemQuickAdapter<AudioFileBean, BaseViewHolder> {

    /**
     * onBindViewHolder compares String.valueOf(payload) with this value. Any other non-empty
     * payload on a type-1 row changes nothing and does not fall back to a full bind.
     */
    public static final String PAYLOAD_PLAY_PAUSE = "tagIvPlayPause";

    /**
     * Read in convert: -1 hides the import button, and 0, 2, 3, 4 and 5 each pick its label. Any
     * other value leaves the button's text as it already is.
     */
    public int mode;
    public boolean selectMode;

    /**
     * Types 1 and 3 map to the same layout, so convert handles them in one branch. Each bean's
     * getItemType picks the layout. The registered child ids reach the adapter's child click
     * listeners, and ll_container reaches its child long-click listener.
     */
    public FileCheckAdapter(@Nullable List<AudioFileBean> data, int mode) {
        super(data);
        addItemType(1, R.layout.item_file_item_check);
        addItemType(3, R.layout.item_file_item_check);
        addItemType(2, R.layout.item_folder);
        this.mode = mode;
        addChildLongClickViewIds(R.id.ll_container);
        addChildClickViewIds(R.id.iv_play_pause, R.id.iv_file_check, R.id.iv_check, R.id.iv_more
                , R.id.iv_share, R.id.tv_btn_import
        );
    }


    /**
     * Sets the flag on every bean, folders and type-3 files included, then redraws all rows. On an
     * empty list only the notify runs.
     */
    public void setAllChecked(boolean checked) {
        List<AudioFileBean> data = getData();
        for (AudioFileBean bean : data) {
            bean.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AudioFileBean item) {
        switch (helper.getItemViewType()) {
            case 1:
            case 3:
                // Despite the variable name, this is the row's checkbox icon, switched by the
                // bean's checked flag.
                ImageView ivPlayPause = helper.getView(R.id.iv_file_check);
                ivPlayPause.setImageResource(item.isChecked() ? R.drawable.ic_cb_true : R.drawable.ic_cb_false);
                helper.setText(R.id.tv_name, item.getTitle());
                TextView tvDuration = helper.getView(R.id.tv_durtion);

                // A duration of 0 hides the field. Otherwise the stored value is scaled by 1000
                // before formatting, so 75 is passed as 75000.
                if (item.getDuration() == 0) {
                    tvDuration.setVisibility(View.GONE);
                } else {
                    tvDuration.setVisibility(View.VISIBLE);
                    tvDuration.setText(TimeUtils.formatDuration(item.getDuration() * 1000));
                }
                // The bean must carry a non-null file size, since longValue is called on it
                // directly.
                helper.setText(R.id.tv_memory, " " + ByteFormatUtils.formatByteSize(item.getFileSize().longValue()));
                String suffix1 = FileUtils.getExtension(FileUtils.getFileName(item.getFileLocalPath()));
                String suffix2 = FileUtils.getExtension(FileUtils.getFileName(item.getFileLocalPath()));
                // The extension comes from the file name of the local path. It is shown after a
                // leading space, like the size.
                helper.setText(R.id.tv_format, " " + suffix2);
                // Mode -1 hides the import button and any other mode shows it. Share and more are
                // hidden in every mode.
                if (mode == -1) {
                    helper.setGone(R.id.tv_btn_import, true);
                    helper.setGone(R.id.iv_share, true);
                    helper.setGone(R.id.iv_more, true);
                } else {
                    helper.setGone(R.id.tv_btn_import, false);
                    helper.setGone(R.id.iv_share, true);
                    helper.setGone(R.id.iv_more, true);
                }
                TextView tvTime = (TextView) helper.getView(R.id.tv_time);
                tvTime.setText(TimeUtils.formatTime(item.getModifiedTime(), "MM-dd HH:mm"));
                TextView mtv = (TextView) helper.getView(R.id.tv_btn_import);
                TextView tvTxt = (TextView) helper.getView(R.id.tv_txt_tag);
                ImageView cloud = (ImageView) helper.getView(R.id.iv_clound);
                // Upload status 1 gets the blue cloud icon. Any other status gets the grey one.
                if (item.getUploadCloudStatus() == 1) {
                    cloud.setImageResource(R.drawable.ic_file_y_blue);
                } else {
                    cloud.setImageResource(R.drawable.ic_file_y_greg);
                }
                // Text-tag rule: audioId -1 always shows the tag. Type 3 always shows it, type 1
                // shows it only when switch-text status is 4, and any other type hides it.
                if (item.getAudioId() == -1) {
                    tvTxt.setVisibility(View.VISIBLE);
                } else {
                    if (item.getFileType() == 1) {
                        if (item.getSwitchTextStatus() == 4) {
                            tvTxt.setVisibility(View.VISIBLE);
                        } else {
                            tvTxt.setVisibility(View.GONE);
                        }
                    } else if (item.getFileType() == 3) {
                        tvTxt.setVisibility(View.VISIBLE);
                    } else {
                        tvTxt.setVisibility(View.GONE);
                    }
                }
                switch (mode) {
                    case 0:
                        mtv.setText("转文字");
                        break;
                    case 2:
                        mtv.setText("去剪辑");
                        break;
                    case 3:
                        mtv.setText("转格式");
                        break;
                    case 4:
                        mtv.setText("提取音频");
                        break;
                    case 5:
                        mtv.setText("导入");
                        break;
                }
                break;
            case 2:

                helper.setText(R.id.tv_folder_name, item.getFileName());
                helper.setText(R.id.tv_time, TimeUtils.formatTime(item.getCreateTime(), "MM-dd HH:mm"));
                // Runs a database count query each time a folder row is bound, on the thread that
                // calls convert.
                helper.setText(R.id.tv_nums, "(" + DBAudioFileUtils.queryNumFileByFolderId(item.getFolderId()) + ")");
                helper.setVisible(R.id.tv_nums, true);
                ImageView ivFolderCheck = helper.getView(R.id.iv_check);
                // Folder rows use their own checkbox drawables and the iv_check view, not
                // iv_file_check.
                ivFolderCheck.setImageResource(item.isChecked() ?
                        R.drawable.file_check : R.drawable.file_uncheck);
                break;

        }


    }


    /**
     * Only type-1 beans count, so checked type-3 files and checked folders are left out even after
     * setAllChecked(true). Returns a new list, and an empty one when nothing matches.
     */
    public List<AudioFileBean> getCheckedFiles() {
        List<AudioFileBean> checkedList = new ArrayList<>();
        List<AudioFileBean> data = getData();
        for (AudioFileBean bean : data) {
            if (bean.isChecked() && bean.getItemType() == 1) {
                checkedList.add(bean);
            }
        }
        return checkedList;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, handled by the base class through convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder.getItemViewType() == 1) {
                for (Object o : payloads) {
                    if (String.valueOf(o).equals(PAYLOAD_PLAY_PAUSE)) {
                        ImageView ivPlayPause = holder.getView(R.id.iv_play_pause);
                        //数据为空时直接返回
                        if (ListUtils.isEmpty(getData()))
                            return;
                        // Shows the pause drawable only when playback is active and the playing id
                        // equals this row's audio id. Every other row gets the play drawable.
                        if (AudioFocusUtils.isPlaying() && AudioFocusUtils.getPlayingAudioId().equals(getData().get(position).getAudioId())) {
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
