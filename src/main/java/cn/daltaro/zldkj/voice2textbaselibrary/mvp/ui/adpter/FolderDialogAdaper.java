/*
 * Shows folder names in a dialog list. Rows always inflate item_dialog_folder_list, and each
 * FolderBean's name is written into tv_folder_name. No child click ids are registered here, unlike
 * the folder list with edit and delete.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.zenravio.audio.recording.R;

public class FolderDialogAdaper extends BaseQuickAdapter<FolderBean, BaseViewHolder> {

    public FolderDialogAdaper(int layoutResId, @Nullable List<FolderBean> data) {
        super(R.layout.item_dialog_folder_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FolderBean item) {
        helper.setText(R.id.tv_folder_name, item.getFolderName());
    }
}
