/*
 * Holds one recognition result from the ByteDance engine: the whole text plus a list of
 * utterances, each with its own text, finality flag and start and end times. There are no setters,
 * so values reach these objects only when something fills the private fields directly.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate;

import java.util.List;

/** One result of the ByteDance engine: the text and its utterances (definite = final, times in ms). */
public class AsrResultBean {
    private String text;
    /**
     * Null when the result carries no utterances, so callers must check before iterating.
     */
    private List<Utterance> utterances;

    public String getText() {
        return text;
    }

    public List<Utterance> getUtterances() {
        return utterances;
    }

    public static class Utterance {
        private String text;
        /**
         * Boxed types: definite and the times stay null when absent, and unboxing them then throws
         * a NullPointerException.
         */
        private Boolean definite;
        private Long start_time;
        private Long end_time;

        public String getText() {
            return text;
        }

        public Boolean getDefinite() {
            return definite;
        }

        public Long getStart_time() {
            return start_time;
        }

        public Long getEnd_time() {
            return end_time;
        }
    }
}
