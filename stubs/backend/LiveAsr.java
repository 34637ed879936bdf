// Stand-in for the backend's live-recognition service: the language config (server switch
// live_support_lang), credentials per language and platform, and the free seconds a non-member
// has used (in memory). The recognizer itself is the SpeechEngine stand-in (stubs/com/bytedance),
// which hands the audio to Debian's pocketsphinx; its credentials are checked by nobody.
package backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveAsr {
    /** Free live-recognition seconds of a non-member, over all recordings. */
    public static final int FREE_LIFE_SECONDS = 600;
    /** Free live translations of a non-member; the app counts them. */
    public static final int FREE_TRANSLATIONS = 3;
    /** Longest single recording of a member, seconds. */
    public static final int VIP_SINGLE_SECONDS = 14400;
    static final Map<Long, Integer> USED = new ConcurrentHashMap<>();
    static final Map<String, Long> SESSIONS = new ConcurrentHashMap<>();
    /** Addresses of uploaded error logs (from the help page). */
    static final java.util.List<String> REPORTED_LOGS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private LiveAsr() {
    }

    static void register() {
        BackendServer.route("api/live/token", LiveAsr::token);
        BackendServer.route("api/voicetext/language_list", request -> languageList());
        BackendServer.route("api/log/report", request -> {
            REPORTED_LOGS.add(request.required("url"));
            return null;
        });
        BackendServer.route("api/live/used_time", request -> {
            BackendServer.User user = request.user();
            int seconds = Integer.parseInt(request.required("seconds"));
            Long owner = SESSIONS.get(request.param("live_token"));
            if (owner == null || owner != user.id) {
                throw new BackendServer.Failure(0, "会话无效");
            }
            return USED.merge(user.id, Math.max(seconds, 0), Integer::sum);
        });
    }

    static void reset() {
        REPORTED_LOGS.clear();
        USED.clear();
        SESSIONS.clear();
        // line breaks in live transcripts: "0" none, N after every N-th sentence, "a,b" a random N in a..b
        BackendServer.CONFIG.put("live_voice_line_feed_type", "0");
        // the longest live recording, seconds (it is saved when it gets there)
        BackendServer.CONFIG.put("voice_maxtime", String.valueOf(VIP_SINGLE_SECONDS));
        // the live screens' time limits per engine platform (1 yt, 2 hs, 3 tx), seconds
        String limits = "{\"vip_live_sigle_maxtime\":" + VIP_SINGLE_SECONDS + ",\"notvip_live_sigle_maxtime\":300,"
                + "\"notvip_live_life_maxtime\":" + FREE_LIFE_SECONDS + "}";
        BackendServer.CONFIG.put("livevoice_platform_config", "{\"yt\":" + limits + ",\"hs\":" + limits + ",\"tx\":" + limits + "}");
        // the live screens' free translations of a non-member
        BackendServer.CONFIG.put("rtt_translate", "{\"not_vip_free_translate_use_num\":{\"value\":" + FREE_TRANSLATIONS + "}}");
        BackendServer.CONFIG.put("live_support_lang", "{\"value\":["
                + lang("英语", "en", "volcengine_streaming_en") + ","
                + lang("普通话", "zh", "volcengine_streaming") + "]}");
    }

    private static String lang(String name, String code, String cluster) {
        return "{\"name\":\"" + name + "\",\"code_id_sole\":\"" + code + "\",\"platform\":\"hs\",\"onoff\":\"on\","
                + "\"is_only_vip_use\":\"2\",\"vip_live_sigle_maxtime\":" + VIP_SINGLE_SECONDS + ","
                + "\"notvip_live_sigle_maxtime\":300,\"notvip_live_life_maxtime\":" + FREE_LIFE_SECONDS + ","
                + "\"platform_ext\":{\"hs\":{\"address\":\"\",\"uri\":\"/api/v2/asr\",\"code\":\"" + cluster + "\"},"
                + "\"yt\":{\"host\":\"\",\"code\":\"" + code + "\"}}}";
    }

    /** A gold or diamond member. */
    static boolean isVip(BackendServer.User user) {
        return user.isAllLiftVip == 1 || user.vipEndTime * 1000 > System.currentTimeMillis()
                || user.isAllLiftSvip == 1 || user.svipEndTime * 1000 > System.currentTimeMillis();
    }

    private static Object token(BackendServer.Request request) {
        BackendServer.User user = request.user();
        request.required("lang");
        int platform = Integer.parseInt(request.required("platform"));
        int maxTime = isVip(user) ? VIP_SINGLE_SECONDS : FREE_LIFE_SECONDS - USED.getOrDefault(user.id, 0);
        if (maxTime <= 0) {
            throw new BackendServer.Failure(-99, "免费转写时长已耗尽");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(token, user.id);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> info = new java.util.LinkedHashMap<>();
        info.put("dev_id", platform == 1 ? (int) (user.id % 100000) : 0);
        info.put("signature", token);
        info.put("request_timestamp", now);
        info.put("appid", platform == 2 ? "live-" + user.id : "");
        info.put("max_time", maxTime);
        info.put("signature_expire_timestamp", now + 3600);
        return info;
    }

    /**
     * The language lists of the detail screens: transcription (only_offline) in English, the one
     * language the recognizer has, and translation targets (only_translate) in apertium's languages
     * (Translator keeps the original text where no pair is installed).
     */
    static Map<String, Object> languageList() {
        java.util.List<Map<String, Object>> offline = new java.util.ArrayList<>();
        Map<String, Object> en = new java.util.LinkedHashMap<>();
        en.put("language_self_code", "en");
        en.put("language_name", "英语");
        en.put("engine_platform", 1);
        en.put("engine_is_support_speakerdiarization", 1);
        en.put("engine_speaker_diarization_count", 0);
        en.put("engine_is_support_auto_speakerdiarization", 1);
        offline.add(en);
        java.util.List<Map<String, Object>> targets = new java.util.ArrayList<>();
        String[][] rows = {{"es", "西班牙语"}, {"en", "英语"}, {"fr", "法语"}, {"pt", "葡萄牙语"}, {"it", "意大利语"}, {"ca", "加泰罗尼亚语"}};
        for (String[] row : rows) {
            Map<String, Object> lang = new java.util.LinkedHashMap<>();
            lang.put("language_self_code", row[0]);
            lang.put("language_name", row[1]);
            targets.add(lang);
        }
        // live recognition: English on the hs platform (the recognizer has English); translate mode
        // from English into the languages apertium serves
        Map<String, Object> live = Map.of("language_self_code", "en", "language_name", "英语", "engine_platform", 2);
        java.util.List<Map<String, Object>> pairs = new java.util.ArrayList<>();
        for (String[] row : rows) {
            Map<String, Object> side = Map.of("language_self_code", row[0], "language_name", row[1], "extconf", Map.of());
            pairs.add(Map.of("language_self_code", row[0], "translate_lang", side,
                    "live_lang", Map.of("language_self_code", row[0], "language_name", row[1], "engine_platform", 2)));
        }
        Map<String, Object> list = new java.util.LinkedHashMap<>();
        list.put("only_offline", java.util.List.of(Map.of("cate_name", "常用", "language_self_code_list", offline)));
        list.put("only_live", java.util.List.of(Map.of("cate_name", "常用", "cate_is_often", 2, "language_self_code_list", java.util.List.of(live))));
        list.put("live_translate", java.util.List.of(Map.of("cate_name", "常用", "cate_is_often", 2, "language_self_code_list", pairs)));
        list.put("only_translate", java.util.List.of(Map.of("cate_name", "常用", "cate_is_often", 1, "language_self_code_list", targets)));
        return list;
    }
}
