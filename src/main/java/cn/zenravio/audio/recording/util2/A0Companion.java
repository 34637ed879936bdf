package cn.zenravio.audio.recording.util2;

import java.math.BigDecimal;

/** Filler helper that A0Activity runs in onCreate; it keeps no result. */
class A0Companion {
    public void run() {
        new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN);
    }
}
