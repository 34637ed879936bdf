package cn.daltaro.zldkj.zldadlibrary;

/** Ad-rule defaults. */
public final class AdConstants {
    /** Default reset period of a slot's counters: one week in milliseconds. */
    public static final long week_millisecond = 7L * 24 * 60 * 60 * 1000;

    private AdConstants() {
    }
}
