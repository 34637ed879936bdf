/*
 * Clickable span for one sentence of the text shown in SwitchTextDetailV2Activity. A click moves
 * the activity's player to just past the sentence start, clears the current sentence, records the
 * edit box's selection end and restarts progress tracking. While editing, it also pauses playback
 * and resets the button icon. It reaches the activity's player and state through that class's
 * static accessors.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;

import cn.zenravio.audio.recording.R;

public class SeekAndPauseClick extends SwitchTextDetailV2Activity.ColoredClickableSpan {
    public final SwitchTextDetailV2Activity activity;
    public final OrderRealTimeTextBean orderRealTimeTextBean;

    public SeekAndPauseClick(SwitchTextDetailV2Activity activity, int color, OrderRealTimeTextBean orderRealTimeTextBean) {
        // ColoredClickableSpan is an inner class, so its constructor needs an enclosing instance.
        // This qualified super call supplies it.
        activity.super(color);
        this.activity = activity;
        this.orderRealTimeTextBean = orderRealTimeTextBean;
    }

    @Override
    public void onClick(View view) {
        // The whole click does nothing when the activity has no player.
        if (SwitchTextDetailV2Activity.getPlayer(activity) != null) {
            // Seeks 500 past the sentence's start time, with the sum cast to int.
            SwitchTextDetailV2Activity.getPlayer(activity).seekTo((int) orderRealTimeTextBean.getStartTime() + 500);
            SwitchTextDetailV2Activity.setCurrentSentence(activity, null);
            SwitchTextDetailV2Activity.setCursorPosOf(activity, activity.contentEdit.getSelectionEnd());
            SwitchTextDetailV2Activity.startProgressTimerOf(activity, SwitchTextDetailV2Activity.getPlayer(activity));
            // Pauses only when edit mode is on and the player is playing. Otherwise playback goes
            // on from the new position.
            if (SwitchTextDetailV2Activity.getIsEditing(activity) && SwitchTextDetailV2Activity.getPlayer(activity).isPlaying()) {
                SwitchTextDetailV2Activity.getPlayer(activity).pause();
                activity.playPauseButton.setImageResource(R.mipmap.ic_rt_play_zld);
            }
        }
    }
}
