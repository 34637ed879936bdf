// Stand-in for the backend's machine translation: hands the text on to Debian's apertium for the
// language pairs installed on this machine (apertium -l lists them; English-Spanish here). For a
// pair apertium lacks, the text comes back unchanged with a message saying so.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Translator {
    /** App language codes to apertium's three-letter codes, which TransLangPop's chips send as they are. */
    private static final Map<String, String> CODES = new LinkedHashMap<>();

    static {
        CODES.put("en", "eng");
        CODES.put("es", "spa");
        CODES.put("ca", "cat");
        CODES.put("gl", "glg");
        CODES.put("eu", "eus");
        CODES.put("eo", "epo");
        CODES.put("fr", "fra");
        CODES.put("pt", "por");
        CODES.put("it", "ita");
    }

    /** Chinese names of the app language codes. */
    private static final Map<String, String> NAMES = Map.of("en", "英语", "es", "西班牙语", "ca", "加泰罗尼亚语",
            "gl", "加利西亚语", "eu", "巴斯克语", "eo", "世界语", "fr", "法语", "pt", "葡萄牙语", "it", "意大利语");

    private Translator() {
    }

    static void register() {
        BackendServer.route("api/voicetext/translate", request -> {
            request.user();
            String[] result = translate(request.param("content"), request.required("to_lang"));
            if (result[1] != null) {
                request.msg = result[1];
            }
            return result[0];
        });
        BackendServer.route("api/voicetext/support_lang", request -> {
            java.util.List<Map<String, String>> list = new java.util.ArrayList<>();
            for (Map.Entry<String, String> code : CODES.entrySet()) {
                list.add(Map.of("code_id", code.getKey(), "code_id_sole", code.getKey(),
                        "code_name_zh", NAMES.getOrDefault(code.getKey(), code.getKey())));
            }
            return list;
        });
        BackendServer.route("api/voicetext/live_translate", request -> {
            request.user();
            String[] result = translate(request.param("content"), request.required("to_lang"));
            if (result[1] != null) {
                request.msg = result[1];
            }
            return Map.of("result_text", result[0]);
        });
        BackendServer.route("api/voicetext/translate_list", request -> {
            request.user();
            String[] sentences;
            try {
                sentences = new com.google.gson.Gson().fromJson(request.required("content"), String[].class);
            } catch (com.google.gson.JsonSyntaxException e) {
                throw new BackendServer.Failure(0, "内容格式错误");
            }
            java.util.List<String> out = new java.util.ArrayList<>();
            for (String sentence : sentences) {
                String[] result = translate(sentence == null ? "" : sentence, request.required("to_lang"));
                if (result[1] != null) {
                    request.msg = result[1];
                }
                out.add(result[0]);
            }
            return out;
        });
    }

    /**
     * {translation, null} when apertium has a pair from English (the language of every text
     * here) to `to`, {text, null} when `to` is English itself, else {text, message}.
     */
    public static String[] translate(String text, String to) {
        String target = CODES.containsValue(to) ? to : CODES.get(to);
        if ("eng".equals(target)) {
            return new String[]{text, null};
        }
        if (target == null || text.isEmpty()) {
            return new String[]{text, "暂不支持该语种的翻译，已保留原文"};
        }
        try {
            Process process = new ProcessBuilder("apertium", "-u", "eng-" + target)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream stdout = process.getInputStream()) {
                stdout.transferTo(out);
            }
            if (process.waitFor() != 0) {
                return new String[]{text, "暂不支持该语种的翻译，已保留原文"};
            }
            return new String[]{out.toString(StandardCharsets.UTF_8.name()).stripTrailing() + text.substring(text.stripTrailing().length()), null};
        } catch (IOException e) {
            return new String[]{text, "翻译服务不可用，已保留原文"};
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new String[]{text, "翻译服务不可用，已保留原文"};
        }
    }
}
