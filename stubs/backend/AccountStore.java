// Stand-in for the backend's account services: the notice id, cancelling an account, the users'
// feedback (kept and listed back to its sender, newest first), and the ad library's slot rules.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountStore {
    static final Map<Long, List<Map<String, Object>>> FEEDBACK = new ConcurrentHashMap<>();
    static final int PAGE_SIZE = 20;

    private AccountStore() {
    }

    static void register() {
        BackendServer.route("api/notice/id", request -> BackendServer.CONFIG.getOrDefault("notice_id", "0"));
        BackendServer.route("api/user/unsubscribe", AccountStore::unsubscribe);
        BackendServer.route("api/feedback/add", AccountStore::addFeedback);
        BackendServer.route("api/feedback/list", AccountStore::listFeedback);
        BackendServer.route("api/ad/distribution_rule", AccountStore::adRules);
    }

    static synchronized void reset() {
        FEEDBACK.clear();
        BackendServer.CONFIG.put("notice_id", "1");
        // Server switch: the login screen offers the account (user name and password) login.
        BackendServer.CONFIG.put("account_login", "1");
    }

    /** Removes the user, its third-party profiles and its session. */
    private static Object unsubscribe(BackendServer.Request request) {
        BackendServer.User user = request.user();
        BackendServer.USERS.remove(user.id);
        BackendServer.TOKENS.values().removeIf(id -> id == user.id);
        BackendServer.PROFILES.values().removeIf(id -> id == user.id);
        FEEDBACK.remove(user.id);
        request.setCookie("token", "");
        request.msg = "账号已注销";
        return null;
    }

    private static Object addFeedback(BackendServer.Request request) {
        BackendServer.User user = request.user();
        String content = request.required("content");
        Map<String, Object> item = new LinkedHashMap<>();
        long now = System.currentTimeMillis() / 1000;
        item.put("content", content);
        item.put("mobile", request.param("mobile"));
        item.put("reply", "");
        item.put("status", 1);
        item.put("create_time", now);
        item.put("update_time", now);
        FEEDBACK.computeIfAbsent(user.id, id -> new ArrayList<>()).add(0, item);
        request.msg = "提交成功";
        return null;
    }

    private static Object listFeedback(BackendServer.Request request) {
        BackendServer.User user = request.user();
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<Map<String, Object>> all = FEEDBACK.getOrDefault(user.id, new ArrayList<>());
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** Rules of region "china": each slot shows Pangle first, then GDT, at most 3 a day each. */
    private static Object adRules(BackendServer.Request request) {
        if (!request.required("region").equals("china")) {
            throw new BackendServer.Failure(0, "无此地区的广告规则");
        }
        Map<String, Object> rules = new LinkedHashMap<>();
        for (String slot : new String[]{"splash", "insert", "video", "information_flow", "video_full", "banner"}) {
            Map<String, Object> grade1 = new LinkedHashMap<>();
            grade1.put("reset_time", 86400);
            grade1.put("platform", java.util.Arrays.asList("csj_min=1", "ylh_min=1"));
            Map<String, Object> network = new LinkedHashMap<>();
            network.put("max_num", 3);
            network.put("rate", 50);
            Map<String, Object> platform = new LinkedHashMap<>();
            platform.put("ylh", network);
            platform.put("csj", network);
            Map<String, Object> grade2 = new LinkedHashMap<>();
            grade2.put("reset_time", 86400);
            grade2.put("platform", platform);
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("grade1", grade1);
            rule.put("grade2", grade2);
            if (slot.equals("splash")) {
                rule.put("splash_button_type", 1);
                rule.put("jump_button_fail_rate", 0);
                rule.put("jump_button_position", 1);
            }
            rules.put(slot, rule);
        }
        rules.put("ad_downloadapk_close", BackendServer.CONFIG.getOrDefault("ad_downloadapk_close", ""));
        return rules;
    }
}
