package utils;

import java.util.concurrent.atomic.AtomicLong;

/** Unique, increasing ids from the clock (for file names). */
public final class IdGenerator {
    private static final AtomicLong LAST = new AtomicLong();

    private IdGenerator() {
    }

    public static String next() {
        long now = System.currentTimeMillis();
        return String.valueOf(LAST.updateAndGet(prev -> Math.max(prev + 1, now)));
    }
}
