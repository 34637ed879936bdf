package cn.misatix.imagetotext.module_real_time_asr.scenes.recoder;

/**
 * 录音状态
 */
public enum RecordState {

    /**
     * 正在录音
     */
    RECORDING,

    /**
     * 已停止
     */
    STOPPED,

    /**
     * 已暂停
     */
    PAUSED

}
