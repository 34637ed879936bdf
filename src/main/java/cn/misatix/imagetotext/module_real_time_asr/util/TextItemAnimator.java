package cn.misatix.imagetotext.module_real_time_asr.util;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Item animations of the AI text list: rows fade in and out; a changed row is redrawn in place (no cross-fade). */
public class TextItemAnimator extends DefaultItemAnimator {
    public TextItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
