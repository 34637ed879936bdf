/*
 * The list is null, not empty, when the parsed answer has no list, so check it before iterating.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile;

import java.util.List;

/** A cloud folder and its files. */
public class VoiceCloudListBean {
    private String voice_folder_name;
    private List<VoiceCloudBean> list;

    public String getVoice_folder_name() {
        return voice_folder_name;
    }

    public List<VoiceCloudBean> getList() {
        return list;
    }
}
