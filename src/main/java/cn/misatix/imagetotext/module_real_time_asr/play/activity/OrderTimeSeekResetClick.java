/*
 * Click span for an order text segment that seeks the player 500 past the segment's start and
 * clears the activity's real-time highlight span. It then pauses or plays from there, based on the
 * seek-highlight setting and the pending edit-save flag.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;

public class OrderTimeSeekResetClick extends RealTimeAsrDetailActivity.StyleClickSpan {
            public final RealTimeAsrDetailActivity activity;
            public final OrderRealTimeTextBean bean;

            public OrderTimeSeekResetClick(RealTimeAsrDetailActivity activity, int style, OrderRealTimeTextBean bean) {
                // The qualified super call ties this span to the given activity, as its inner
                // superclass requires.
                activity.super(style);
                this.activity = activity;
                this.bean = bean;
            }

            @Override
            public void onClick(View view) {
                // With no player the click does nothing: no seek, no highlight change.
                if (this.activity.player != null) {
                    this.activity.player.seekTo(((int) this.bean.getStartTime()) + 500);
                    RealTimeAsrDetailActivity.setRealTimeHighlightSpan(this.activity, null);
                    // Pausing needs both seek highlighting on and a pending edit save; either one
                    // false means play.
                    if (RealTimeAsrDetailActivity.isSeekHighlightEnabled(this.activity) && this.activity.editSavePending) {
                        RealTimeAsrDetailActivity.pauseAtSeekPoint(this.activity, this.activity.player);
                    } else {
                        RealTimeAsrDetailActivity.playFromSeekPoint(this.activity, this.activity.player);
                    }
                }
            }
        }
