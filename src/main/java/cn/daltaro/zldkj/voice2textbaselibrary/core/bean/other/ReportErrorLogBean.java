/*
 * Reaches one on/off string through two nested objects. If log_report or report_auto is null, the
 * string cannot be read, so check each step before calling getOnoff().
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** Server switch "report": whether local error logs are uploaded automatically (log_report.report_auto.onoff). */
public class ReportErrorLogBean {
    private LogReport log_report;

    public LogReport getLog_report() {
        return log_report;
    }

    public static class LogReport {
        private ReportAuto report_auto;

        public ReportAuto getReport_auto() {
            return report_auto;
        }
    }

    public static class ReportAuto {
        private String onoff;

        public String getOnoff() {
            return onoff;
        }
    }
}
