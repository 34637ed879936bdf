// Stand-in for mobile-ffmpeg (native, not served): runs each command with the machine's ffmpeg
// (Debian package ffmpeg) in a child process, reports its progress to Config's statistics
// callback, and reads durations with ffprobe.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static volatile Process running;
    private static volatile boolean cancelled;

    /** Arguments as ffmpeg's command line, without "ffmpeg"; spaces split, quotes group. */
    public static int execute(String command) {
        return execute(split(command));
    }

    /** 0 on success, Config.RETURN_CODE_CANCEL when cancelled, ffmpeg's exit code otherwise. */
    public static int execute(String[] arguments) {
        List<String> line = new ArrayList<>();
        line.add("ffmpeg");
        line.add("-nostdin");
        for (String a : arguments) line.add(a);
        cancelled = false;
        try {
            Process process = new ProcessBuilder(line).redirectErrorStream(true).start();
            running = process;
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                StringBuilder pending = new StringBuilder();
                for (int c; (c = out.read()) != -1; ) {
                    if (c == '\r' || c == '\n') {
                        report(pending.toString());
                        pending.setLength(0);
                    } else {
                        pending.append((char) c);
                    }
                }
            }
            int rc = process.waitFor();
            return cancelled ? Config.RETURN_CODE_CANCEL : rc;
        } catch (Exception e) {
            return cancelled ? Config.RETURN_CODE_CANCEL : 1;
        } finally {
            running = null;
        }
    }

    public static void cancel() {
        Process process = running;
        cancelled = true;
        if (process != null) process.destroy();
    }

    /** Duration (ms) of a media file, null when ffprobe cannot read it. */
    public static MediaInformation getMediaInformation(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (process.waitFor() != 0 || text.isEmpty()) return null;
            // Only the duration is filled in here; mobile-ffmpeg's media information also carries
            // the format, bitrate and streams of the file.
            return new MediaInformation(Math.round(Double.parseDouble(text) * 1000));
        } catch (Exception e) {
            return null;
        }
    }

    private static void report(String line) {
        StatisticsCallback callback = Config.statisticsCallback;
        Matcher m = TIME.matcher(line);
        if (callback == null || !m.find()) return;
        double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
        // Only the processed time is reported; mobile-ffmpeg's statistics also give frame number,
        // fps, size, bitrate and speed, which stay unset in this stub.
        callback.apply(new Statistics((int) Math.round(seconds * 1000)));
    }

    static String[] split(String command) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inToken = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inToken = true;
            } else if (Character.isWhitespace(c)) {
                if (inToken) parts.add(current.toString());
                current.setLength(0);
                inToken = false;
            } else {
                current.append(c);
                inToken = true;
            }
        }
        if (inToken) parts.add(current.toString());
        return parts.toArray(new String[0]);
    }
}
