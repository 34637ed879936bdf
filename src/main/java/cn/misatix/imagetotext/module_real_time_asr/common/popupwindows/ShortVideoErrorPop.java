/*
 * Popup anchored below a view that shows a background image loaded from a URL, plus a close
 * control. It closes on an outside touch, a back press or that control.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import cn.zenravio.audio.recording.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import com.bumptech.glide.Glide;

import razerdp.basepopup.BasePopupWindow;


public class ShortVideoErrorPop extends BasePopupWindow {

    public View rootView;
    public Context context;
    public ImageView backgroundImage;

    public ShortVideoErrorPop(Context context) {
        super(context);
        this.context = context;

        // 设置基本属性
        setOutSideDismiss(true);
        setBackPressEnable(true);
        // Places the popup relative to its anchor view, toward the anchor's bottom.
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.layout_shortvideo_error_pop);
        // Looks up the views as soon as the layout exists, so backgroundImage is ready for
        // loadImage.
        initViews();
        return rootView;
    }

    public final void initViews() {
        // 初始化控件
        backgroundImage = rootView.findViewById(R.id.im_bg);
        rootView.findViewById(R.id.im_finsh).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                ShortVideoErrorPop.this.dismiss();
            }
        });
    }

    /**
     * 加载图片
     *
     * @param imageUrl 图片URL
     */
    public void loadImage(String imageUrl) {
        // A null or empty URL is skipped and leaves the current image as it was.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context)
                    .load(imageUrl)
                    .into(backgroundImage);
        }
    }
}
