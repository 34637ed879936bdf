package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

/** A result of a live-transcript task as the detail screen's contract hands it on (no member is read). */
public class RealTimeTextFdBean implements Serializable {
}
