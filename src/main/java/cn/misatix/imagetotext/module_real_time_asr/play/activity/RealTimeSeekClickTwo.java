/*
 * Click span for a real-time text segment that moves the player to 500 past its start_time and
 * clears the activity's real-time highlight span. It then pauses or plays from that point,
 * depending on the seek-highlight setting and the pending edit-save flag.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;

public class RealTimeSeekClickTwo extends RealTimeAsrDetailActivity.StyleClickSpan {
            public final RealTimeAsrDetailActivity activity;
            public final RealTimeTextBean bean;

            public RealTimeSeekClickTwo(RealTimeAsrDetailActivity activity, int style, RealTimeTextBean bean) {
                // The activity instance qualifies the super call because StyleClickSpan is an
                // inner class.
                activity.super(style);
                this.activity = activity;
                this.bean = bean;
            }

            @Override
            public void onClick(View view) {
                // A null player turns the click into a no-op.
                if (this.activity.player != null) {
                    this.activity.player.seekTo(((int) this.bean.getStart_time()) + 500);
                    RealTimeAsrDetailActivity.setRealTimeHighlightSpan(this.activity, null);
                    // Pauses only when seek highlighting is on and an edit save is pending; in
                    // every other case it plays.
                    if (RealTimeAsrDetailActivity.isSeekHighlightEnabled(this.activity) && this.activity.editSavePending) {
                        RealTimeAsrDetailActivity.pauseAtSeekPoint(this.activity, this.activity.player);
                    } else {
                        RealTimeAsrDetailActivity.playFromSeekPoint(this.activity, this.activity.player);
                    }
                }
            }
        }
