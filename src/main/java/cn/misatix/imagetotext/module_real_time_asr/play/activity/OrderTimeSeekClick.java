/*
 * Click span that moves the activity's player 500 past an order text segment's start and clears
 * the order highlight span. It then pauses at that point or plays on, depending on the activity's
 * seek-highlight setting and its pending edit-save flag.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;

public class OrderTimeSeekClick extends RealTimeAsrDetailActivity.StyleClickSpan {
            public final RealTimeAsrDetailActivity activity;
            public final OrderRealTimeTextBean bean;

            public OrderTimeSeekClick(RealTimeAsrDetailActivity activity, int style, OrderRealTimeTextBean bean) {
                // StyleClickSpan is an inner class of the activity, so its constructor must be
                // bound to this activity instance.
                activity.super(style);
                this.activity = activity;
                this.bean = bean;
            }

            @Override
            public void onClick(View view) {
                if (this.activity.player != null) {
                    // A start time of 12000 seeks to 12500; the int cast is applied before the 500
                    // is added.
                    this.activity.player.seekTo(((int) this.bean.getStartTime()) + 500);
                    RealTimeAsrDetailActivity.setOrderHighlightSpan(this.activity, null);
                    // Pauses only when both conditions hold; otherwise playback resumes from the
                    // new position.
                    if (RealTimeAsrDetailActivity.isSeekHighlightEnabled(this.activity) && this.activity.editSavePending) {
                        RealTimeAsrDetailActivity.pauseAtSeekPoint(this.activity, this.activity.player);
                    } else {
                        RealTimeAsrDetailActivity.playFromSeekPoint(this.activity, this.activity.player);
                    }
                }
            }
        }
