// Stand-in for the backend's AI text service (keywords, full-text summary, chapter overview of a
// transcript). A plain extractive stand-in, not a language model: keywords are the most frequent
// words (Latin words of 3+ letters outside a stop list, or Chinese two-character runs), the summary
// is the sentences that hold the most keyword hits (in text order), and the chapters are runs of
// consecutive sentences, each titled by its first sentence. Uses are counted per user: free users
// have FREE_USES in all (answer -99 when used up), VIP users VIP_USES a month (-98).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AiTasks {
    public static final int FREE_USES = 3;
    public static final int VIP_USES = 100;
    static final String[] PARTS = {"keyword", "full_text_abstract", "chapter_overview"};
    private static final Set<String> STOP = new HashSet<>(Arrays.asList(("the and for are but not you all any can had her was one our out "
            + "has him his how its may new now old see two way who did get let put say she too use that this with have from they will "
            + "would there their what about which when your said each into than them then were been more some could make like time").split(" ")));
    /** Tasks by code: text, owner, and per part {id, is_launch, txtcontent, comment_type}. */
    static final Map<String, Map<String, Object>> TASKS = new HashMap<>();
    /** Part id to {task code, part name}. */
    static final Map<Integer, String[]> PART_IDS = new HashMap<>();
    static final Map<Long, Integer> USED = new HashMap<>();
    private static int nextPartId;

    private AiTasks() {
    }

    static void register() {
        BackendServer.route("api/ai/use_info", request -> useInfo(request.user()));
        BackendServer.route("api/ai/task_create", AiTasks::create);
        BackendServer.route("api/ai/task_ret", AiTasks::result);
        BackendServer.route("api/ai/task_launch", AiTasks::launch);
        BackendServer.route("api/ai/comment", AiTasks::comment);
    }

    static void reset() {
        TASKS.clear();
        PART_IDS.clear();
        USED.clear();
        nextPartId = 1;
        // The switches api/config hands out for this service: every AI part on, and the text one task takes.
        BackendServer.setConfig("ai_fn", "{\"all\":\"on\",\"p1\":\"on\",\"p2\":\"on\",\"p3\":\"on\"}");
        BackendServer.setConfig("SIGNLE_TASK_MAX_CHAR", "{\"value\":120000}");
    }

    private static boolean vip(BackendServer.User user) {
        return user.isAllLiftVip == 1 || user.vipEndTime * 1000 > System.currentTimeMillis();
    }

    private static Map<String, Object> useInfo(BackendServer.User user) {
        int used = USED.getOrDefault(user.id, 0);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("free_max_use_num", FREE_USES);
        map.put("free_enable_use_num", vip(user) ? 0 : Math.max(0, FREE_USES - used));
        map.put("vip_enable_use_num", vip(user) ? Math.max(0, VIP_USES - used) : 0);
        return map;
    }

    /** Takes one use, or fails with -99 (free uses gone) or -98 (VIP month used up). */
    private static void takeUse(BackendServer.User user) {
        int used = USED.getOrDefault(user.id, 0);
        if (!vip(user) && used >= FREE_USES) {
            throw new BackendServer.Failure(-99, "AI功能免费体验已用完");
        }
        if (vip(user) && used >= VIP_USES) {
            throw new BackendServer.Failure(-98, "本月AI使用次数已用完");
        }
        USED.put(user.id, used + 1);
    }

    /** order_type 1: an order's transcript (order_id); 3: the text sent. data_type: parts to make, "1,2,3". */
    private static Object create(BackendServer.Request request) {
        BackendServer.User user = request.user();
        String text;
        Map<String, Object> order = null;
        if ("1".equals(request.param("order_type"))) {
            order = Orders.ORDERS.get(request.required("order_id"));
            if (order == null || !order.get("user_id").equals(user.id) || !Integer.valueOf(4).equals(order.get("status"))) {
                throw new BackendServer.Failure(0, "转写未完成");
            }
            text = (String) order.get("third_voicetext_content_edit");
        } else if ("3".equals(request.param("order_type"))) {
            text = request.param("text");
        } else {
            throw new BackendServer.Failure(0, "不支持的内容类型");
        }
        if (text == null || text.trim().isEmpty()) {
            throw new BackendServer.Failure(0, "内容为空");
        }
        takeUse(user);
        String code = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("user_id", user.id);
        task.put("text", text);
        for (int i = 0; i < PARTS.length; i++) {
            Map<String, Object> part = new LinkedHashMap<>();
            int id = nextPartId++;
            part.put("id", id);
            part.put("is_launch", 1);
            part.put("txtcontent", new ArrayList<String>());
            part.put("comment_type", 0);
            task.put(PARTS[i], part);
            PART_IDS.put(id, new String[]{code, PARTS[i]});
            if (request.param("data_type").contains(String.valueOf(i + 1))) {
                make(task, PARTS[i]);
            }
        }
        TASKS.put(code, task);
        if (order != null) {
            order.put("ai_latest_task_code", code);
            order.put("ai_latest_task_status", 3);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("task_code", code);
        answer.put("task_status", 3);
        answer.put("refresh_time", 1);
        return answer;
    }

    private static Object result(BackendServer.Request request) {
        Map<String, Object> task = TASKS.get(request.required("task_code"));
        if (task == null || !task.get("user_id").equals(request.user().id)) {
            throw new BackendServer.Failure(0, "任务不存在");
        }
        Map<String, Object> aidata = new LinkedHashMap<>();
        for (String part : PARTS) {
            aidata.put(part, task.get(part));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("task_status", 3);
        answer.put("task_status_msg", "已完成");
        answer.put("task_code", request.param("task_code"));
        answer.put("refresh_time", 1);
        answer.put("aidata", aidata);
        return answer;
    }

    private static String[] part(BackendServer.Request request) {
        String[] part;
        try {
            part = PART_IDS.get(Integer.parseInt(request.required("id")));
        } catch (NumberFormatException e) {
            part = null;
        }
        if (part == null || !TASKS.get(part[0]).get("user_id").equals(request.user().id)) {
            throw new BackendServer.Failure(0, "任务不存在");
        }
        return part;
    }

    /** Makes a part that was not asked for at creation; one use. */
    private static Object launch(BackendServer.Request request) {
        String[] part = part(request);
        Map<String, Object> task = TASKS.get(part[0]);
        if (Integer.valueOf(1).equals(((Map<?, ?>) task.get(part[1])).get("is_launch"))) {
            takeUse(request.user());
            make(task, part[1]);
        }
        return null;
    }

    /** comment_type 1 like, 2 dislike, 3 withdrawn (the part is then unrated again, 0). */
    private static Object comment(BackendServer.Request request) {
        String[] part = part(request);
        String type = request.required("comment_type");
        if (!type.matches("[123]")) {
            throw new BackendServer.Failure(0, "评价类型错误");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> p = (Map<String, Object>) TASKS.get(part[0]).get(part[1]);
        p.put("comment_type", type.equals("3") ? 0 : Integer.parseInt(type));
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void make(Map<String, Object> task, String name) {
        String text = (String) task.get("text");
        List<String> keywords = keywords(text, 5);
        List<String> content;
        if (name.equals("keyword")) {
            content = keywords;
        } else {
            List<String> sentences = sentences(text);
            content = name.equals("full_text_abstract") ? summary(sentences, keywords) : chapters(sentences);
        }
        Map<String, Object> part = (Map<String, Object>) task.get(name);
        part.put("txtcontent", content);
        part.put("is_launch", 2);
    }

    static List<String> sentences(String text) {
        List<String> list = new ArrayList<>();
        for (String s : text.split("(?<=[。！？!?.;；])\\s*|\\n+")) {
            if (!s.trim().isEmpty()) list.add(s.trim());
        }
        return list;
    }

    static List<String> keywords(String text, int count) {
        Map<String, Integer> freq = new LinkedHashMap<>();
        Matcher latin = Pattern.compile("[A-Za-z]{3,}").matcher(text);
        while (latin.find()) {
            String w = latin.group().toLowerCase();
            if (!STOP.contains(w)) freq.merge(w, 1, Integer::sum);
        }
        Matcher han = Pattern.compile("\\p{IsHan}+").matcher(text);
        while (han.find()) {
            String run = han.group();
            for (int i = 0; i + 2 <= run.length(); i++) freq.merge(run.substring(i, i + 2), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(freq.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<String> words = new ArrayList<>();
        for (int i = 0; i < Math.min(count, entries.size()); i++) words.add(entries.get(i).getKey());
        return words;
    }

    static List<String> summary(List<String> sentences, List<String> keywords) {
        int keep = Math.min(3, sentences.size());
        Integer[] order = new Integer[sentences.size()];
        int[] score = new int[sentences.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
            String lower = sentences.get(i).toLowerCase();
            for (String k : keywords) if (lower.contains(k)) score[i]++;
        }
        Arrays.sort(order, (a, b) -> score[b] != score[a] ? score[b] - score[a] : a - b);
        Integer[] chosen = Arrays.copyOf(order, keep);
        Arrays.sort(chosen);
        StringBuilder sb = new StringBuilder();
        for (int i : chosen) sb.append(sb.length() == 0 ? "" : " ").append(sentences.get(i));
        List<String> list = new ArrayList<>();
        list.add(sb.toString());
        return list;
    }

    static List<String> chapters(List<String> sentences) {
        int size = Math.max(1, (sentences.size() + 2) / 3);
        List<String> list = new ArrayList<>();
        for (int start = 0, n = 1; start < sentences.size(); start += size, n++) {
            list.add("章节" + n + "：" + sentences.get(start));
        }
        return list;
    }
}
