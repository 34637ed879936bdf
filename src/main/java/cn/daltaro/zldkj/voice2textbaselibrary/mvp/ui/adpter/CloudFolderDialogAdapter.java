/*
 * Shows cloud voice folders in a list. Each VoiceCloudListBean's folder name goes into the name
 * view of a CloudFolderViewHolder, and the caller supplies the row layout.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import holder.CloudFolderViewHolder;

public class CloudFolderDialogAdapter extends BaseQuickAdapter<VoiceCloudListBean, CloudFolderViewHolder> {

    public CloudFolderDialogAdapter(int layoutResId, @Nullable List<VoiceCloudListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull CloudFolderViewHolder holder, VoiceCloudListBean item) {
        // Only the name is bound, so nothing else in the row changes from item to item.
        holder.getNameView().setText(item.getVoice_folder_name());
    }
}
