/*
 * Shows audio files as rows with title, duration, size, date and format, and in select mode a
 * check box per row. Check states live in a map keyed by audio id, not by position; binding reads
 * it, each check box listener writes to it, and callers read selections through getCheckedStates.
 */
package cn.zenravio.audio.recording.mvp.ui.my.adapter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.zenravio.audio.recording.mvp.ui.my.viewholder.RecycleBoxViewHolder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.CurrencyFormat;
import util.DateUtils;
import util.DurationUtils;

public class RecycleBoxAdapter extends BaseQuickAdapter<AudioFileBean, RecycleBoxViewHolder> {

    public List<AudioFileBean> audioList;
    public boolean selectMode = false;
    public Map<Long, Boolean> checkedStates = new HashMap<>();

    public RecycleBoxAdapter(int layoutResId, @Nullable List<AudioFileBean> data) {
        super(layoutResId, data);
        this.audioList = data;
        initCheckedStates();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // initCheckedStates puts false for every current id, so switching mode clears every
        // current selection, while entries for ids no longer in the list stay in the map.
        initCheckedStates();
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull RecycleBoxViewHolder helper, AudioFileBean item) {
        helper.getTvName().setText(item.getTitle());
        helper.getTvDurtion().setText(DurationUtils.formatDuration(item.getDuration()));
        helper.getTvMemory().setText(ConvertUtils.byte2FitMemorySize(item.getFileSize()));
        helper.getTvDate().setText(DateUtils.formatDate(item.getCreateTime()));
        helper.getTvFormat().setText(CurrencyFormat.getFileFormat(item.getFileLocalPath()));

        if (selectMode) {
            helper.getCkChoice().setVisibility(View.VISIBLE);
        } else {
            helper.getCkChoice().setVisibility(View.GONE);
        }

        // The listener is replaced before setChecked below; otherwise the listener left by a
        // previous item on this reused holder would record the state under that item's id.
        helper.getCkChoice().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedStates.put(item.getAudioId(), isChecked);
            }
        });
        // 没有记录的条目按未选中处理
        helper.getCkChoice().setChecked(Boolean.TRUE.equals(checkedStates.get(item.getAudioId())));
    }

    public Map<Long, Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Declared final because the constructor calls it, so a subclass cannot override it to run
     * before its own fields are set.
     */
    public final void initCheckedStates() {
        if (audioList == null) {
            return;
        }
        for (int i = 0; i < audioList.size(); i++) {
            checkedStates.put(audioList.get(i).getAudioId(), false);
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    // 更新数据的方法
    public void setAudioList(List<AudioFileBean> audioList) {
        this.audioList = audioList;
        // The check map is not reset here, so new ids have no entry and show unchecked until
        // initCheckedStates or setAllChecked fills them.
        replaceData(audioList); // 这个方法属于BaseQuickAdapter，用来替换数据并刷新整个列表
    }

    public void setAllChecked(boolean isChecked) {
        // The map is rebuilt from the current list, so only current ids are changed.
        checkedStates.clear();
        initCheckedStates();
        for (Map.Entry<Long, Boolean> entry : checkedStates.entrySet()) {
            entry.setValue(isChecked);
        }
        notifyDataSetChanged();
    }

    //不刷新
    public void setSelectModeQuietly(boolean edit) {
        this.selectMode = edit;
    }
}
