// Stand-in for ByteDance/Volcengine's SpeechEngine SDK (not served by any registry): only the
// members the app calls. The cloud service named by asr_address/appid/token can't be reached;
// directive 1000 starts Debian's pocketsphinx_continuous (system property
// "speechengine.recognizer" or PATH; model pocketsphinx-en-us, 16 kHz mono 16-bit PCM) and the
// audio goes to it: from android.media.AudioRecord when recorder_data_source_type is
// "Recorder", from feedAudio() when it is "Stream". Each utterance it recognizes comes back as
// message 1204 (final result JSON, the sentence ending with ". " as an English recognizer ends
// it), start/stop as 1001/1002, failures as 1003 {"err_code":...}. Finish talking (1100) ends the
// audio: the last results come, then 1002.
package com.bytedance.speech.speechengine;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SpeechEngine {
    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    public static final int DIRECTIVE_START = 1000;
    public static final int DIRECTIVE_STOP = 1001;
    public static final int DIRECTIVE_FINISH_TALKING = 1100;
    public static final int DIRECTIVE_SYNC_STOP = 2001;
    public static final int MESSAGE_STARTED = 1001;
    public static final int MESSAGE_STOPPED = 1002;
    public static final int MESSAGE_ERROR = 1003;
    public static final int MESSAGE_PARTIAL = 1201;
    public static final int MESSAGE_FINAL = 1204;
    public static final int ERR_START_FAILED = 4000;

    private final Map<String, Object> options = new HashMap<>();
    private SpeechListener listener;
    private Process process;
    private OutputStream toRecognizer;
    private OutputStream recordFile;
    private Thread readerThread;
    private Thread recorderThread;
    private volatile boolean running;
    private boolean created;

    public void createEngine() {
        created = true;
    }

    /**
     * The Android context is ignored here, unlike the SDK, which uses it for the engine's setup.
     */
    public void setContext(Context context) {
    }

    public String getVersion() {
        // A fixed text stands in for the version, where the SDK reports its own version string.
        return "stand-in pocketsphinx";
    }

    /**
     * Options are only stored, and just recorder_data_source_type, recorder_file,
     * custom_sample_rate and enable_resampler are ever read back here. The SDK also uses settings
     * such as its service address, app id and token, which have no effect in this stub.
     */
    public void setOptionString(String key, String value) {
        options.put(key, value);
    }

    public void setOptionBoolean(String key, boolean value) {
        options.put(key, value);
    }

    public void setOptionInt(String key, int value) {
        options.put(key, value);
    }

    /**
     * Succeeds whenever createEngine ran and checks no option, so a missing app id or token never
     * makes initialization fail here as it would with the SDK.
     */
    public int initEngine() {
        return created ? 0 : -1;
    }

    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    public synchronized int sendDirective(int directive, String data) {
        switch (directive) {
            case DIRECTIVE_START:
                return start();
            case DIRECTIVE_STOP:
            case DIRECTIVE_FINISH_TALKING:
            case DIRECTIVE_SYNC_STOP:
                stop(directive != DIRECTIVE_SYNC_STOP);
                return 0;
            default:
                return 0;
        }
    }

    /** Stream mode: PCM (16 kHz, 16-bit, mono) handed in by the app. */
    public int feedAudio(byte[] data, int len) {
        if (!running || toRecognizer == null || !"Stream".equals(options.get("recorder_data_source_type"))) {
            return -1;
        }
        write(data, len);
        return 0;
    }

    public void destroyEngine() {
        stop(false);
        listener = null;
        created = false;
    }

    private int start() {
        if (running) {
            return 0;
        }
        String bin = System.getProperty("speechengine.recognizer", "pocketsphinx_continuous");
        try {
            java.util.List<String> cmd = new java.util.ArrayList<>();
            if (new java.io.File("/usr/bin/stdbuf").canExecute()) {
                // line-buffered output, so each utterance comes back as soon as it is recognized
                cmd.add("/usr/bin/stdbuf");
                cmd.add("-oL");
            }
            cmd.addAll(java.util.Arrays.asList(bin, "-infile", "/dev/stdin", "-samprate",
                    String.valueOf(sampleRate()), "-time", "yes", "-logfn", "/dev/null"));
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectErrorStream(false);
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            process = pb.start();
        } catch (IOException e) {
            send(MESSAGE_ERROR, error(ERR_START_FAILED, "recognizer not available: " + e.getMessage()));
            return 0;
        }
        toRecognizer = process.getOutputStream();
        Object file = options.get("recorder_file");
        if (file instanceof String && !((String) file).isEmpty()) {
            try {
                recordFile = new FileOutputStream((String) file);
            } catch (IOException ignored) {
                recordFile = null;
            }
        }
        running = true;
        final Process p = process;
        readerThread = new Thread(() -> readResults(p), "speechengine-results");
        readerThread.start();
        send(MESSAGE_STARTED, "{}");
        if (!"Stream".equals(options.get("recorder_data_source_type"))) {
            recorderThread = new Thread(this::recordLoop, "speechengine-recorder");
            recorderThread.start();
        }
        return 0;
    }

    private int sampleRate() {
        Object rate = options.get("custom_sample_rate");
        return rate instanceof Integer && Boolean.TRUE.equals(options.get("enable_resampler"))
                ? (Integer) rate : 16000;
    }

    private void recordLoop() {
        int rate = sampleRate();
        int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
        } catch (RuntimeException e) {
            send(MESSAGE_ERROR, error(ERR_START_FAILED, "microphone: " + e.getMessage()));
            return;
        }
        byte[] buf = new byte[size];
        while (running) {
            int n = record.read(buf, 0, buf.length);
            if (n > 0) {
                write(buf, n);
            } else if (n < 0) {
                break;
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        record.stop();
        record.release();
    }

    private synchronized void write(byte[] data, int len) {
        try {
            if (toRecognizer != null) {
                toRecognizer.write(data, 0, len);
            }
            if (recordFile != null) {
                recordFile.write(data, 0, len);
            }
        } catch (IOException e) {
            running = false;
        }
    }

    private void stop(boolean report) {
        if (!running && process == null) {
            return;
        }
        running = false;
        Thread rec = recorderThread;
        recorderThread = null;
        if (rec != null) {
            try {
                rec.join(2000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            try {
                if (toRecognizer != null) {
                    toRecognizer.close();
                }
                if (recordFile != null) {
                    recordFile.close();
                }
            } catch (IOException ignored) {
                // the recognizer is gone; its results were read already
            }
            toRecognizer = null;
            recordFile = null;
        }
        Thread reader = readerThread;
        readerThread = null;
        if (reader != null) {
            try {
                reader.join(30000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        if (process != null) {
            process.destroy();
            process = null;
        }
        if (report) {
            send(MESSAGE_STOPPED, "{}");
        }
    }

    /** pocketsphinx -time yes prints "word start end confidence" lines, an utterance ends at "</s>". */
    private void readResults(Process p) {
        StringBuilder text = new StringBuilder();
        double first = -1;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(),
                StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                if (f.length < 3) {
                    continue;
                }
                double start;
                double end;
                try {
                    start = Double.parseDouble(f[1]);
                    end = Double.parseDouble(f[2]);
                } catch (NumberFormatException e) {
                    continue;
                }
                String word = f[0].replaceAll("\\(\\d+\\)$", "");
                if (word.equals("</s>")) {
                    if (text.length() > 0) {
                        // Only final results (1204) are ever sent by this stub; no partial result
                        // (1201) is produced while speech is still going on, although the SDK can
                        // send them.
                        send(MESSAGE_FINAL, result(text + ". ", first, end));
                    }
                    text.setLength(0);
                    first = -1;
                } else if (!word.startsWith("<") && !word.startsWith("[")) {
                    if (first < 0) {
                        first = start;
                    }
                    if (text.length() > 0) {
                        text.append(' ');
                    }
                    text.append(word);
                }
            }
        } catch (IOException ignored) {
            // the process ended
        }
    }

    private static String result(String text, double start, double end) {
        try {
            JSONObject utterance = new JSONObject();
            utterance.put("text", text);
            utterance.put("definite", true);
            utterance.put("start_time", (long) (start * 1000));
            utterance.put("end_time", (long) (end * 1000));
            JSONObject r = new JSONObject();
            r.put("text", text);
            r.put("utterances", new JSONArray().put(utterance));
            return new JSONObject().put("result", new JSONArray().put(r)).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    private static String error(int code, String msg) {
        try {
            return new JSONObject().put("err_code", code).put("err_msg", msg).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    private void send(int type, String json) {
        SpeechListener l = listener;
        if (l != null) {
            byte[] b = json.getBytes(StandardCharsets.UTF_8);
            l.onSpeechMessage(type, b, b.length);
        }
    }
}
