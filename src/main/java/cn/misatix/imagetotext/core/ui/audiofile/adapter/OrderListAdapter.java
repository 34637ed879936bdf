/*
 * Shows transcription orders with their name, creation date, size, duration, status text and two
 * optional badges. Each rule sets both states of a view, so reused holders never keep the previous
 * row's state. Taps on the delete button and the row container are reported as child clicks.
 */
package cn.misatix.imagetotext.core.ui.audiofile.adapter;

import cn.zenravio.audio.recording.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderListBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import holder.OrderViewHolder;

import java.util.List;

import util.DurationUtils;

public class OrderListAdapter extends BaseQuickAdapter<VoiceTextOrderListBean, OrderViewHolder> {

    public OrderListAdapter(int layoutResId, @Nullable List<VoiceTextOrderListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.btn_delete, R.id.ll_container);
    }

    @Override
    public void convert(@NonNull OrderViewHolder helper, VoiceTextOrderListBean item) {
        helper.getNameView().setText(item.getVoice_file_name());
        // The date string is shown as supplied, unlike the other lists, which convert a seconds
        // timestamp.
        helper.getDateView().setText(item.getCreate_datetime());
        helper.getSizeView().setText(ConvertUtils.byte2FitMemorySize(item.getVoice_size()));
        helper.getDurationView().setText(DurationUtils.formatDuration(item.getVoice_time()));
        // Status 4 shows "completed" in green and 5 shows "transcription failed" in red. Every
        // other value, including unknown ones, shows "transcribing", also in red.
        if (item.getStatus()==4){
            helper.getStatusView().setText("已完成");
            helper.getStatusView().setTextColor(getContext().getResources().getColor(R.color.text_green_21B88D));
        }else if (item.getStatus()==5){
            helper.getStatusView().setText("转写失败");
            helper.getStatusView().setTextColor(getContext().getResources().getColor(R.color.text_red_FA2222));
        }else {
            helper.getStatusView().setText("转写中");
            helper.getStatusView().setTextColor(getContext().getResources().getColor(R.color.text_red_FA2222));
        }
        // The refund badge shows only when is_refund equals 2; any other value hides it with GONE.
        if (item.getIs_refund() == 2) {
            helper.getRefundView().setVisibility(View.VISIBLE);
        }else {
            helper.getRefundView().setVisibility(View.GONE);
        }
        // The deduct badge follows the same rule: only the value 2 shows it.
        if (item.getIs_deduct_texttime() == 2) {
            helper.getDeductView().setVisibility(View.VISIBLE);
        }else {
            helper.getDeductView().setVisibility(View.GONE);
        }



    }

}
