/*
 * Finishes saving a recording whose denoising was cancelled; DenoiseDialogListener.onCancel queues
 * it on the UI thread. It completes the recording's row with the listener's file path and the
 * activity's title, posts the refresh, update and page events, resets the screen to the stopped
 * state and closes the activity.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordState;

import event.PageEvent;
import event.RefreshEvent;

import event.RecordUpdateEvent;

import bus.EventBus;

import util.LoginNavigator;

public class SaveAfterDenoiseTask implements Runnable {
    final DenoiseDialogListener listener;

    public SaveAfterDenoiseTask(DenoiseDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        long id = listener.activity.recordId;
        listener.activity.saveRecordInfo(id, listener.filePath, listener.activity.recordTitle);
        DBAudioFileUtils.updataTitle(Long.valueOf(listener.activity.recordId), listener.activity.recordTitle);
        EventBus.getDefault().post(new RefreshEvent(true));
        EventBus.getDefault().post(new RecordUpdateEvent(listener.activity.recordId, listener.activity.timeUp));
        EventBus.getDefault().post(new PageEvent(1));
        LoginNavigator.onRecordSaved(listener.activity);
        listener.activity.updateUiForState(RecordState.STOPPED);
        listener.activity.finish();
    }
}
