/*
 * Holds the state of one AI text job and, nested under aidata, its three result parts, each with
 * the same id, launch state, text lines and rating. Every member is read-only, so values reach the
 * object only by writing its private fields directly, as a reflective JSON reader does. aidata and
 * every part stay null when the data leaves them out.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.util.List;

/** State and results of an AI text task. */
public class AiTextTaskRetBean {
    private int task_status;
    private String task_status_msg;
    private String task_code;
    /**
     * This is a plain int, so a missing key and a sent 0 both read as 0.
     */
    private int refresh_time;
    private Aidata aidata;
    /** Keywords, full-text summary and chapter overview of the transcript. */
    public static class Aidata {
        private Part keyword;
        private Part full_text_abstract;
        private Part chapter_overview;
        /** One result: is_launch 1 not made yet (launch it), 2 made; comment_type 0 none, 1 liked, 2 disliked (3 withdraws a rating). */
        public static class Part {
            private int id;
            private int is_launch;
            /**
             * This is null rather than empty when the part carries no text, so check it before
             * iterating.
             */
            private List<String> txtcontent;
            private int comment_type;

            public int getId() {
                return id;
            }


            public int getIs_launch() {
                return is_launch;
            }


            public List<String> getTxtcontent() {
                return txtcontent;
            }


            public int getComment_type() {
                return comment_type;
            }

        }

        public Part getKeyword() {
            return keyword;
        }


        public Part getFull_text_abstract() {
            return full_text_abstract;
        }


        public Part getChapter_overview() {
            return chapter_overview;
        }

    }

    public int getTask_status() {
        return task_status;
    }


    public String getTask_status_msg() {
        return task_status_msg;
    }


    public String getTask_code() {
        return task_code;
    }


    public int getRefresh_time() {
        return refresh_time;
    }


    public Aidata getAidata() {
        return aidata;
    }

}
