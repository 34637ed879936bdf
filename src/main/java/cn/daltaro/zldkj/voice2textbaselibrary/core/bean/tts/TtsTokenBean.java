package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

/** Speech-synthesis token of the backend (the live screens receive it and use nothing of it). */
public class TtsTokenBean {
}
