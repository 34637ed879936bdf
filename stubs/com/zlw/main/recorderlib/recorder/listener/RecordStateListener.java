package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.utils.RecordHelper;

/** Stand-in for the recorder library's listener (see stubs/com/zlw/main/recorderlib/utils/RecordHelper.java). */
public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
