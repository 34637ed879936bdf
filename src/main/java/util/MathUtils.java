package util;

/** Small number helpers for progress bars. */
public final class MathUtils {
    private MathUtils() {
    }

    /** Rounded to two decimals (a share such as 0.37). */
    public static float round(float value) {
        return Math.round(value * 100f) / 100f;
    }

    public static float clamp01(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }
}
