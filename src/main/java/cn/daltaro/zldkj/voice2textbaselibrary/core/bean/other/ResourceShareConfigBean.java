package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

/** The cached share configuration (JSON under resource_share_config): which audio share entries are VIP only ("on"). */
public class ResourceShareConfigBean implements Serializable {
    private AudioFn audio_fn;

    public static class AudioFn implements Serializable {
        private String auido_file_vip;
        private String video_file_vip;

        public String getAuido_file_vip() {
            return auido_file_vip;
        }

        public String getVideo_file_vip() {
            return video_file_vip;
        }
    }

    public AudioFn getAudio_fn() {
        return audio_fn;
    }
}
