// Stand-in for jaygoo RangeSeekBar (JitPack only): the thumb of a RangeSeekBar.
package com.jaygoo.widget;

public class SeekBar {
    float progress;

    /** The thumb's value, 0-100. */
    public float getProgress() {
        return progress;
    }
}
