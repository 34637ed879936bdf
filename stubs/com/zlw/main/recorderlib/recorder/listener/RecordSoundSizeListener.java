package com.zlw.main.recorderlib.recorder.listener;

/** Stand-in for the recorder library's listener (see stubs/com/zlw/main/recorderlib/utils/RecordHelper.java). */
public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
