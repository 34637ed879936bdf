/*
 * Shows a popup on a transparent background with mark, copy and edit actions and forwards each tap
 * to a DoubleClickListener, if one is set. onMark receives the value last passed to setMarkState.
 * setMarkState and setEditVisible use views found in bindClickListeners, so the content view must
 * be created before they are called. None of the actions dismisses the popup.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import cn.zenravio.audio.recording.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;


public class DoubleClickPop extends BasePopupWindow {
    public TextView addMarkView,copyView,editView;
    public DoubleClickListener listener;
    public View contentView;
    /**
     * Last value passed to setMarkState, handed back unchanged to onMark; it is 0 until first set.
     */
    public int position;
    public Context context;

    public DoubleClickPop(Context context) {
        super(context);
        this.context = context;
        // The transparent background leaves what is behind the popup visible.
        setBackground(R.color.transparent);
    }

    public interface DoubleClickListener {
        void onCopy();
        void onEdit();
        void onMark(int position);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.double_click_pop);
        bindClickListeners();
        return contentView;
    }

    public void setOnItemChildClickListener(DoubleClickListener listener) {
        this.listener = listener;
    }

    public final void bindClickListeners() {
        addMarkView = contentView.findViewById(R.id.tv_add_bj);
        copyView = contentView.findViewById(R.id.tv_copy);
        editView = contentView.findViewById(R.id.tv_edit);

        addMarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, so it reflects the latest
                    // setMarkState call.
                    listener.onMark(position);
                }
            }
        });
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCopy();
                }
            }
        });
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit();
                }
            }
        });
    }

    /**
     * The argument serves both as the mark state and as the value later passed to onMark. A value
     * of 1 shows the first text with ic_ad_bj_d, and any other value shows the second text with
     * ic_del_bj_d; for example, setMarkState(2) shows the second pair and a tap then calls
     * onMark(2).
     */
    public void setMarkState(int i){
        this.position = i;
        if (i==1){
            addMarkView.setText("添加标记");
            addMarkView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_ad_bj_d, 0, 0);
        }else {
            addMarkView.setText("取消标记");
            addMarkView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_del_bj_d, 0, 0);
        }
    }
    /**
     * GONE removes the edit action from layout instead of leaving a blank gap.
     */
    public void setEditVisible(boolean flag){
        if (flag){
            editView.setVisibility(View.VISIBLE);
        }else {
            editView.setVisibility(View.GONE);
        }
    }
}
