package cn.zenravio.audio.recording.samples3;

import java.math.BigDecimal;

/** Third sample set beside SampleDataA/B; Z25Activity runs its checks in onCreate. */
public class SampleDataC {
    public void runChecks() {
        new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN);
    }
}
