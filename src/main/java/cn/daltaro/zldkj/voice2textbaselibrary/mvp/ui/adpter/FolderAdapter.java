/*
 * Lists local folders with edit and delete actions on each row, using a FolderViewHolder for the
 * name, edit and delete views.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import cn.zenravio.audio.recording.R;

import holder.FolderViewHolder;

public class FolderAdapter extends BaseQuickAdapter<FolderBean, FolderViewHolder> {

    public FolderAdapter(int layoutResId, @Nullable List<FolderBean> data) {
        super(layoutResId, data);
        // Registering these ids routes taps on the row, edit and delete views to the adapter's
        // child click listener.
        this.addChildClickViewIds(R.id.ll_container, R.id.tv_edit, R.id.tv_del);
    }

    @Override
    public void convert(@NonNull FolderViewHolder holder, FolderBean item) {
        holder.getNameView().setText(item.getFolderName());
        // The first row makes edit and delete INVISIBLE, so they keep their space but can't be
        // seen. Other rows set them VISIBLE again because holders are reused.
        if (holder.getAdapterPosition() == 0) {
            holder.getEditView().setVisibility(View.INVISIBLE);
            holder.getDeleteView().setVisibility(View.INVISIBLE);
        } else {
            holder.getEditView().setVisibility(View.VISIBLE);
            holder.getDeleteView().setVisibility(View.VISIBLE);
        }
    }
}
