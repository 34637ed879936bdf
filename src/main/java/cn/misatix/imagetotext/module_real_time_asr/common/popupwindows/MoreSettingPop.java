/*
 * Shows a display-settings menu anchored to the bottom, with a close label, speaker-name and time
 * switch icons, and a size-setting entry. Clicks go to OnSettingItemClickListener, which receives
 * the tapped ImageView for the two switches. The popup never changes a switch image on click, so
 * the caller flips the state and either edits that view or calls updateSwitchIcons with the new
 * Setting. setDetailVisible shows or hides the block that holds the detail settings; both methods
 * need the content view built first.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

public class MoreSettingPop extends BasePopupWindow {
    public TextView disView;
    public ImageView nameSwitch;
    public ImageView timeSwitch;
    public TextView sizeSettingView;
    public Context context;
    public View contentView;
    
    // 定义点击事件监听接口
    public interface OnSettingItemClickListener {
        void onNameSwitchClick(ImageView imageView);
        void onTimeSwitchClick(ImageView imageView);
        void onSizeSettingClick();
    }
    
    /**
     * Read on every click, so it may be set at any time; while it is null, taps on the switches
     * and the size entry are ignored.
     */
    public OnSettingItemClickListener listener;
    
    public MoreSettingPop(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
    }
    
    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.layout_moresetting_pop);
        initViews();
        return contentView;
    }
    
    public final void initViews() {
        disView = contentView.findViewById(R.id.tv_dis);
        nameSwitch = contentView.findViewById(R.id.iv_name_switch);
        timeSwitch = contentView.findViewById(R.id.iv_time_switch);
        sizeSettingView = contentView.findViewById(R.id.tv_size_setting);
        
        // 设置点击事件
        disView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreSettingPop.this.dismiss();
            }
        });
        
        nameSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNameSwitchClick(nameSwitch);
                }
            }
        });
        
        timeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSwitchClick(timeSwitch);
                }
            }
        });
        
        sizeSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSizeSettingClick();
                }
            }
        });
    }
    
    /**
     * 设置详细设置项的显示状态
     * @param visible true显示，false隐藏
     */
    public void setDetailVisible(boolean visible) {
        // Looked up on each call instead of cached; if the layout has no such container the call
        // does nothing, and GONE also frees the space it took.
        View containerSwitchDetail = contentView.findViewById(R.id.ll_container_switch_detail);
        if (containerSwitchDetail != null) {
            containerSwitchDetail.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * 更新开关状态和图标
     * @param setting 设置对象
     */
    public void updateSwitchIcons(OrderRealTimeTextNewBean.Setting setting) {
        // Each switch maps its boolean to one of two images: true shows ic_ad_on and false shows
        // ic_ad_off, so speaker shown and time hidden gives on and off. The setting must be
        // non-null, and the icons exist only after initViews.
        if (setting.isIsShowSpeaker()){
            nameSwitch.setImageResource(R.mipmap.ic_ad_on);
        }else {
            nameSwitch.setImageResource(R.mipmap.ic_ad_off);
        }
        
        if (setting.isIsShowTime()){
            timeSwitch.setImageResource(R.mipmap.ic_ad_on);
        }else {
            timeSwitch.setImageResource(R.mipmap.ic_ad_off);
        }
    }
    
    public void setOnClickListener(OnSettingItemClickListener listener) {
        this.listener = listener;
    }
}
