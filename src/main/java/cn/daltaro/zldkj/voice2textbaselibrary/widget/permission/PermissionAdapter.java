/*
 * Binds each PermissionBean of the given list to an item_permission row, showing its name in
 * tv_name and its reason in tv_content.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.permission;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.zenravio.audio.recording.R;
import permissions.PermissionBean;

/** Rows of the permission hint: the permission and why it is needed. */
public class PermissionAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {
    public PermissionAdapter(List<PermissionBean> data) {
        super(R.layout.item_permission, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PermissionBean item) {
        // convert only sets text from the item, so a recycled row shows its new item in full.
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_content, item.getReason());
    }
}
