package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;

/**
 * A sentence or word span of the transcript screen: drawn by colour mode (0 playing, 1 normal,
 * 2 marked) and a click plays from the sentence, e.g. a sentence from "12000" to "15000" seeks
 * playback to 12 s.
 */
public class FirstSeekClickV4 extends SwitchTextDetailV4Activity.HighlightSpan {
    public final SwitchTextDetailV4Activity activity;
    public final OrderRealTimeTextNewBean.Text.Detail detail;

    public FirstSeekClickV4(SwitchTextDetailV4Activity activity, int colorMode, OrderRealTimeTextNewBean.Text.Detail detail) {
        // HighlightSpan is an inner class of the activity, which is its outer instance.
        activity.super(colorMode);
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        activity.onSentenceClick(view, detail.getStartTime(), detail.getEndTime());
    }
}
