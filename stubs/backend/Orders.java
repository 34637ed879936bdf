// Stand-in for the backend's transcription orders. An order is made for one of the user's cloud
// files (CloudStore); a worker thread then has Debian's ffmpeg turn the file's audio (WAV, MP3,
// M4A, ...) into a 16 kHz mono WAV, transcribes it with Debian's pocketsphinx
// (pocketsphinx_continuous, en-us model) and stores the sentences, each ending with ". " as an
// English recognizer ends it, with their times as the app's beans expect: paragraphs with
// sentences and one speaker (third_voicetext_content_new), the flat sentence list (_detail) and
// the plain text (_edit).
// Status moves 1 (waiting) -> 2 (transcribing) -> 4 (done), or 5 (failed, the time refunded).
package backend;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Orders {
    /** Orders by id, each with its owner under "user_id". */
    static final Map<String, Map<String, Object>> ORDERS = new LinkedHashMap<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "order-transcriber");
        thread.setDaemon(true);
        return thread;
    });
    private static long nextOrderId;
    /** Reset count, so that a worker of an earlier run does not write into the new stores. */
    private static int generation;

    private Orders() {
    }

    static void register() {
        BackendServer.route("api/voicetext/order_add", Orders::add);
        BackendServer.route("api/voicetext/order_list", Orders::list);
        BackendServer.route("api/voicetext/order_detail", Orders::detail);
        BackendServer.route("api/voicetext/order_del", Orders::delete);
        BackendServer.route("api/voicetext/order_edit", Orders::edit);
        BackendServer.route("api/voicetext/vip_record", Orders::vipRecord);
        BackendServer.route("api/voicetext/language", request -> languages());
    }

    /** VIP transcriptions logged per user (file name and seconds). */
    static final Map<Long, List<String>> VIP_RECORDS = new LinkedHashMap<>();

    private static Object vipRecord(BackendServer.Request request) {
        BackendServer.User user = request.user();
        if (!LiveAsr.isVip(user)) {
            throw new BackendServer.Failure(0, "非会员用户");
        }
        VIP_RECORDS.computeIfAbsent(user.id, id -> new ArrayList<>())
                .add(request.param("voice_file_name") + " " + request.param("voice_time"));
        return null;
    }

    /** The transcriber has an English model only: Chinese is listed as switched off. */
    private static Object languages() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] rows = {{"en", "英文", "0"}, {"zh", "中文", "1"}};
        for (String[] row : rows) {
            Map<String, Object> lang = new LinkedHashMap<>();
            lang.put("code", row[0]);
            lang.put("name", row[1]);
            lang.put("is_disable", Integer.parseInt(row[2]));
            lang.put("is_only_vip_use", 0);
            list.add(lang);
        }
        return list;
    }

    static synchronized void reset() {
        ORDERS.clear();
        VIP_RECORDS.clear();
        nextOrderId = 1001;
        generation++;
    }

    /** Orders a transcription of a cloud file; its duration is taken from the user's time. */
    private static Object add(BackendServer.Request request) {
        BackendServer.User user = request.user();
        String cloudId = request.required("voice_cloud_id");
        Map<String, Object> file = null;
        for (Map<String, Object> f : CloudStore.FILES.getOrDefault(user.id, new ArrayList<>())) {
            if (cloudId.equals(f.get("id"))) {
                file = f;
            }
        }
        if (file == null) {
            throw new BackendServer.Failure(0, "文件不存在");
        }
        long seconds = ((Number) file.get("voice_time")).longValue();
        boolean vip = LiveAsr.isVip(user); // gold or diamond: no time spent
        if (!vip && user.surplusTime < seconds) {
            throw new BackendServer.Failure(0, "剩余转写时长不足");
        }
        if (!vip) {
            user.surplusTime -= seconds;
        }
        Map<String, Object> order = new LinkedHashMap<>();
        String id = String.valueOf(nextOrderId++);
        order.put("user_id", user.id);
        order.put("voice_text_order_id", id);
        order.put("voice_cloud_id", cloudId);
        order.put("voice_file_name", file.get("voice_file_name"));
        order.put("voice_size", file.get("voice_size"));
        order.put("voice_time", file.get("voice_time"));
        order.put("voice_format", file.get("voice_format"));
        order.put("voice_url_true", file.get("voice_url_true"));
        order.put("voice_from", 1);
        order.put("lang", request.param("lang"));
        order.put("create_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("status", 1);
        order.put("is_deduct_texttime", vip ? 0 : 1);
        order.put("deducted", vip ? 0L : seconds);
        order.put("is_refund", 0);
        order.put("is_role", 2);
        ORDERS.put(id, order);
        byte[] audio = CloudStore.OBJECTS.get((String) file.get("object_key"));
        int run = generation;
        WORKER.execute(() -> transcribe(run, order, audio));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("voice_text_order_id", id);
        return answer;
    }

    private static Object list(BackendServer.Request request) {
        BackendServer.User user = request.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : ORDERS.values()) {
            if (order.get("user_id").equals(user.id)) {
                list.add(0, order);
            }
        }
        return list;
    }

    private static Map<String, Object> own(BackendServer.Request request) {
        BackendServer.User user = request.user();
        Map<String, Object> order = ORDERS.get(request.required("voice_text_order_id"));
        if (order == null || !order.get("user_id").equals(user.id)) {
            throw new BackendServer.Failure(0, "订单不存在");
        }
        return order;
    }

    private static Object detail(BackendServer.Request request) {
        return own(request);
    }

    private static Object delete(BackendServer.Request request) {
        ORDERS.remove(own(request).get("voice_text_order_id"));
        return null;
    }

    private static Object edit(BackendServer.Request request) {
        Map<String, Object> order = own(request);
        if (!Integer.valueOf(4).equals(order.get("status"))) {
            throw new BackendServer.Failure(0, "转写未完成");
        }
        order.put("third_voicetext_content_edit", request.param("content"));
        if (!request.param("content_new").isEmpty()) {
            order.put("third_voicetext_content_new", request.param("content_new"));
        }
        if (!request.param("content_detail").isEmpty()) {
            order.put("third_voicetext_content_detail", request.param("content_detail"));
        }
        return null;
    }

    private static void transcribe(int run, Map<String, Object> order, byte[] audio) {
        synchronized (BackendServer.class) {
            if (run != generation) return;
            order.put("status", 2);
        }
        List<Map<String, Object>> sentences = null;
        try {
            sentences = recognize(audio);
        } catch (IOException | RuntimeException e) {
            sentences = null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (BackendServer.class) {
            if (run != generation) return;
            if (sentences == null || sentences.isEmpty()) {
                order.put("status", 5);
                BackendServer.User user = BackendServer.USERS.get((Long) order.get("user_id"));
                if (user != null && (long) order.get("deducted") > 0) {
                    user.surplusTime += (long) order.get("deducted");
                    order.put("is_refund", 2);
                }
                return;
            }
            store(order, sentences);
            order.put("status", 4);
        }
    }

    /** Puts the sentences into the order in the three forms the app reads. */
    static void store(Map<String, Object> order, List<Map<String, Object>> sentences) {
        StringBuilder plain = new StringBuilder();
        List<Map<String, Object>> flat = new ArrayList<>();
        List<Map<String, Object>> details = new ArrayList<>();
        int index = 0;
        for (Map<String, Object> s : sentences) {
            String text = (String) s.get("sentences");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("startTime", s.get("start"));
            f.put("endTime", s.get("end"));
            f.put("sentences", text);
            f.put("start_index", index);
            f.put("end_index", index + text.length());
            flat.add(f);
            index += text.length();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("sentences", text);
            d.put("startTime", String.valueOf(s.get("start")));
            d.put("endTime", String.valueOf(s.get("end")));
            details.add(d);
            plain.append(text);
        }
        Map<String, Object> paragraph = new LinkedHashMap<>();
        paragraph.put("sentences", plain.toString());
        paragraph.put("startTime", details.get(0).get("startTime"));
        paragraph.put("endTime", details.get(details.size() - 1).get("endTime"));
        paragraph.put("speakerId", 0);
        paragraph.put("speakerName", "说话人1");
        paragraph.put("bgColor", "#d6e9ca");
        paragraph.put("detail", details);
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("speakerId", 0);
        role.put("speakerName", "说话人1");
        role.put("bgColor", "#d6e9ca");
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("isShowSpeaker", true);
        setting.put("isShowTime", true);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("text", List.of(paragraph));
        content.put("role", List.of(role));
        content.put("mark", new ArrayList<>());
        content.put("setting", setting);
        Gson gson = new Gson();
        order.put("third_voicetext_content_new", gson.toJson(content));
        order.put("third_voicetext_content_detail", gson.toJson(flat));
        order.put("third_voicetext_content_edit", plain.toString());
    }

    /**
     * Has Debian's ffmpeg turn the uploaded audio (WAV, MP3, M4A, ...) into a 16 kHz mono WAV, runs
     * pocketsphinx over it and groups its timed words into sentences, one per utterance or per pause
     * of 0.3 s or more: {sentences, start, end} in ms, each sentence ending with ". " as an English
     * recognizer ends it.
     */
    static List<Map<String, Object>> recognize(byte[] audio) throws IOException, InterruptedException {
        File upload = File.createTempFile("order", ".upload");
        File wav = File.createTempFile("order", ".wav");
        try {
            Files.write(upload.toPath(), audio);
            // bitexact: a plain 44-byte header, which is all pocketsphinx_continuous reads of a .wav
            Process convert = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-i", upload.getPath(),
                    "-ar", "16000", "-ac", "1", "-c:a", "pcm_s16le", "-map_metadata", "-1", "-fflags", "+bitexact",
                    "-flags:a", "+bitexact", wav.getPath()).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (convert.waitFor() != 0) {
                return null;
            }
            Process process = new ProcessBuilder("pocketsphinx_continuous", "-infile", wav.getPath(),
                    "-time", "yes", "-logfn", "/dev/null").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            List<Map<String, Object>> sentences = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            long start = -1, end = 0;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] parts = line.trim().split("\\s+");
                    if (parts.length != 4) continue;
                    long from, to;
                    try {
                        from = Math.round(Double.parseDouble(parts[1]) * 1000);
                        to = Math.round(Double.parseDouble(parts[2]) * 1000);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    String word = parts[0].replaceAll("\\(\\d+\\)$", "");
                    boolean pause = word.equals("</s>") || (word.equals("<sil>") && to - from >= 300);
                    if (pause || word.equals("<s>")) {
                        if (text.length() > 0) {
                            Map<String, Object> s = new LinkedHashMap<>();
                            s.put("sentences", text + ". ");
                            s.put("start", start);
                            s.put("end", end);
                            sentences.add(s);
                            text.setLength(0);
                        }
                        start = -1;
                    } else if (!word.startsWith("<") && !word.startsWith("[") && !word.startsWith("++")) {
                        if (start < 0) start = from;
                        end = to;
                        text.append(text.length() == 0 ? "" : " ").append(word);
                    }
                }
            }
            process.waitFor();
            return sentences;
        } finally {
            upload.delete();
            wav.delete();
        }
    }
}
