/*
 * Shows a settings menu anchored to the bottom: onCreateContentView inflates the layout and
 * initViews binds the close label and the two option rows. Tapping the label dismisses the popup,
 * while tapping a row calls the matching method of the registered OnSettingClickListener and
 * leaves the popup open. The listener is read at click time, so it may be registered before or
 * after showing, and with none set the rows do nothing.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

public class MoreAsrSettingPop extends BasePopupWindow {
    public TextView disView;
    public LinearLayout sizeSettingLayout;
    public LinearLayout floatingWindowLayout;
    public Context context;
    public View contentView;
    
    // 定义点击事件监听接口
    public interface OnSettingClickListener {
        void onSizeSettingClick();
        void onFloatingWindowClick();
    }
    
    /**
     * Although its setter is named setOnClickListener, this holds an OnSettingClickListener, not a
     * View.OnClickListener.
     */
    public OnSettingClickListener listener;
    
    public MoreAsrSettingPop(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
    }
    
    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.layout_moreasrsetting_pop);
        initViews();
        return contentView;
    }
    
    /**
     * Must run after contentView is assigned, as onCreateContentView does, since every lookup goes
     * through it.
     */
    public final void initViews() {
        disView = contentView.findViewById(R.id.tv_dis);
        sizeSettingLayout = contentView.findViewById(R.id.li_size_setting);
        floatingWindowLayout = contentView.findViewById(R.id.li_floating_window);
        
        // 设置点击事件
        disView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreAsrSettingPop.this.dismiss();
            }
        });
        
        sizeSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSizeSettingClick();
                }
            }
        });
        
        floatingWindowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFloatingWindowClick();
                }
            }
        });
    }
    
    public void setOnClickListener(OnSettingClickListener listener) {
        this.listener = listener;
    }
}
