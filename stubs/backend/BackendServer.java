package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend HTTP API, whose host is not part of the project. A small server
 * on loopback: it takes the app's POSTs (form-encoded fields, or none) and answers JSON in the
 * envelope {status, msg, data}, status 1 meaning success. It keeps its state in memory: users
 * (created or found at login), session tokens (sent back as the "token" cookie), accounts, the
 * server switches, rewards given. Payment is not rebuilt: nothing here makes a user VIP, so every
 * user stays unpaid. Each endpoint is a Handler in ROUTES; a part adds its own with route(path, h)
 * in the static block, and clears its state in reset().
 */
public final class BackendServer {

    /** Does the work of one endpoint and returns the data of a status-1 answer. */
    public interface Handler {
        Object handle(Request request);
    }

    /** Thrown by a handler: the answer gets this status and message. */
    public static final class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its fields, its cookies, and the message and cookies of the answer. */
    public static final class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final List<String> setCookies = new ArrayList<>();
        public String msg = "成功";

        /** A field, "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String required(String name) {
            String value = param(name);
            if (value.isEmpty()) {
                throw new Failure(0, "缺少参数 " + name);
            }
            return value;
        }

        /** The user of the token field, else of the session cookie; null when signed out. */
        public User userOrNull() {
            String token = param("token");
            if (token.isEmpty()) {
                token = cookies.getOrDefault("token", "");
            }
            Long id = TOKENS.get(token);
            return id == null ? null : USERS.get(id);
        }

        public User user() {
            User user = userOrNull();
            if (user == null) {
                throw new Failure(0, "请先登录");
            }
            return user;
        }

        public void setCookie(String name, String value) {
            setCookies.add(name + "=" + value + "; Path=/; Max-Age=2592000; HttpOnly");
        }
    }

    /** A user's account state; times in seconds, flags 0/1. */
    public static final class User {
        public final long id;
        public String token = "";
        public String nickname = "";
        public String avatar = "";
        public int isAllLiftVip;
        public long vipEndTime;
        public int isAllLiftSvip;
        public long svipEndTime;
        public int isNoAd;
        public long memoryUse;
        public long memoryTotal;
        public long surplusTime;

        User(long id) {
            this.id = id;
        }

        /** The user detail as the app reads it. */
        public Map<String, Object> detail() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("user_id", id);
            map.put("token", token);
            map.put("nickname", nickname);
            map.put("avatar", avatar);
            map.put("is_all_lift_vip", isAllLiftVip);
            map.put("vip_end_time", vipEndTime);
            map.put("is_all_lift_svip", isAllLiftSvip);
            map.put("svip_end_time", svipEndTime);
            map.put("is_no_ad", isNoAd);
            map.put("memory_use", memoryUse);
            map.put("memory_total", memoryTotal);
            map.put("surplus_time", surplusTime);
            return map;
        }
    }

    /** Transcription seconds given for rating the app (addUserAppNum type "2"). */
    public static final long RATING_REWARD_SECONDS = 30 * 60;

    static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    static final Map<Long, User> USERS = new ConcurrentHashMap<>();
    static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();
    /** "type:openid" of a third-party profile to its user. */
    static final Map<String, Long> PROFILES = new ConcurrentHashMap<>();
    /** Account name to {password, login code}. */
    static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<>();
    /** "device:type" of the rewards already given. */
    static final Set<String> REWARDS = new HashSet<>();
    static final Map<String, String> CONFIG = new ConcurrentHashMap<>();
    private static long nextUserId;
    private static HttpServer server;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    static {
        reset();
        route("api/config", request -> new LinkedHashMap<>(CONFIG));
        route("api/user/detail", request -> request.user().detail());
        route("api/user/login", BackendServer::login);
        route("api/user/account_login", BackendServer::accountLogin);
        route("api/user/add_app_num", BackendServer::addUserAppNum);
        // coupons come with purchases, which are not rebuilt: nobody has any
        route("api/coupon/list", request -> {
            request.user();
            return new ArrayList<>();
        });
        route("api/soft/update", BackendServer::checkUpdate);
        route("api/voice/share_url", BackendServer::voiceShareUrl);
        CloudStore.register();
        Orders.register();
        Translator.register();
        AiTasks.register();
        Shop.register();
        AccountStore.register();
        LiveAsr.register();
    }

    private BackendServer() {
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Sets a server switch that api/config hands out (and the update check reads). */
    public static void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    /** Empties every store and restores the default switches. */
    static synchronized void reset() {
        USERS.clear();
        TOKENS.clear();
        PROFILES.clear();
        ACCOUNTS.clear();
        REWARDS.clear();
        nextUserId = 10001;
        CONFIG.clear();
        CONFIG.put("audit_mode", "0");
        CONFIG.put("delay_jump", "0");
        CONFIG.put("pay_channels", "1,1");
        CONFIG.put("switch_hidden", "0");
        CONFIG.put("simple_vip_tip", "0");
        CONFIG.put("share_title", "录音转文字");
        CONFIG.put("share_content", "录音、转文字、整理笔记，一个应用就够了");
        CONFIG.put("appeal_title", "申诉");
        CONFIG.put("refund_title", "退款");
        CONFIG.put("latest_version_code", "1");
        CONFIG.put("min_version_code", "0");
        CONFIG.put("update_remark", "");
        CloudStore.reset();
        Orders.reset();
        AiTasks.reset();
        Shop.reset();
        AccountStore.reset();
        LiveAsr.reset();
    }

    /** Share link of a signed-in user's uploaded recording: a page of this server, with its title as text. */
    static Object voiceShareUrl(Request request) {
        request.user();
        String id = request.param("server_file_id");
        if (id.isEmpty()) {
            throw new Failure(0, "文件不存在");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("share_url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/share/" + id);
        map.put("share_content", request.param("title"));
        map.put("webpage_url", map.get("share_url"));
        return map;
    }

    /** Starts a fresh server (empty stores) on 127.0.0.1:port, and the Yitu stand-in on the app's yt_asr_host. */
    public static synchronized void start(int port) throws IOException {
        stop();
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::serve);
        server.createContext("/" + CloudStore.BUCKET + "/", CloudStore::serveObject);
        server.createContext(FontHost.PATH, FontHost::serve);
        server.createContext("/service", BackendServer::servicePage);
        CloudStore.port = server.getAddress().getPort();
        CONFIG.put("service_link", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + CloudStore.port + "/service?from=app");
        server.start();
        YituStream.start(50051);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        YituStream.stop();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Handler handler = ROUTES.get(exchange.getRequestURI().getPath().replaceFirst("^/+", ""));
        Map<String, Object> answer = new LinkedHashMap<>();
        Request request = new Request();
        int code = 200;
        if (handler == null) {
            code = 404;
            answer.put("status", 0);
            answer.put("msg", "接口不存在");
            answer.put("data", null);
        } else {
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
            String cookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
            for (String pair : cookieHeader == null ? new String[0] : cookieHeader.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            try {
                Object data;
                synchronized (BackendServer.class) {
                    data = handler.handle(request);
                }
                answer.put("status", 1);
                answer.put("msg", request.msg);
                answer.put("data", data);
            } catch (Failure failure) {
                answer.put("status", failure.status);
                answer.put("msg", failure.getMessage());
                answer.put("data", null);
            }
            for (String cookie : request.setCookies) {
                exchange.getResponseHeaders().add("Set-Cookie", cookie);
            }
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The page of service_link: customer service is not rebuilt. */
    private static void servicePage(HttpExchange exchange) throws IOException {
        byte[] body = "<html><body><p>联系客服：客服未在此重建（替身页面）。Customer service is not rebuilt here (a stand-in).</p></body></html>"
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Third-party login: finds the user of this profile or creates one, and opens a session. */
    private static Object login(Request request) {
        String type = request.required("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Failure(0, "不支持的登录方式");
        }
        String profile = type + ":" + request.required("openid");
        Long id = PROFILES.get(profile);
        User user;
        if (id == null) {
            user = new User(nextUserId++);
            USERS.put(user.id, user);
            PROFILES.put(profile, user.id);
        } else {
            user = USERS.get(id);
        }
        if (!request.param("nickname").isEmpty()) {
            user.nickname = request.param("nickname");
        }
        if (!request.param("avatar").isEmpty()) {
            user.avatar = request.param("avatar");
        }
        TOKENS.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(user.token, user.id);
        request.setCookie("token", user.token);
        request.msg = "登录成功";
        return user.detail();
    }

    /**
     * Account login: a new name is registered with its password; a known name must give the same
     * password. Answers the account's login code, the openid of its WeChat-type login.
     */
    private static Object accountLogin(Request request) {
        String name = request.required("username");
        String password = request.required("password");
        String[] account = ACCOUNTS.get(name);
        if (account == null) {
            account = new String[]{password, "acct" + UUID.randomUUID().toString().replace("-", "")};
            ACCOUNTS.put(name, account);
        } else if (!account[0].equals(password)) {
            throw new Failure(0, "账号或密码错误");
        }
        return account[1];
    }

    /** Rating reward: type "2" adds transcription time to the signed-in user, once per device. */
    private static Object addUserAppNum(Request request) {
        User user = request.user();
        String device = request.required("device_id");
        String type = request.required("type");
        if (!type.equals("2")) {
            throw new Failure(0, "不支持的奖励类型");
        }
        if (!REWARDS.add(device + ":" + type)) {
            throw new Failure(0, "该设备已领取过奖励");
        }
        user.surplusTime += RATING_REWARD_SECONDS;
        request.msg = "感谢好评，已赠送" + RATING_REWARD_SECONDS / 60 + "分钟转写时长";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("surplus_time", user.surplusTime);
        return data;
    }

    /** Status 4 below min_version_code (forced), 2 below latest_version_code, else 1. */
    private static Object checkUpdate(Request request) {
        int version;
        try {
            version = Integer.parseInt(request.required("version_code"));
        } catch (NumberFormatException e) {
            throw new Failure(0, "版本号错误");
        }
        int status = version < Integer.parseInt(CONFIG.get("min_version_code")) ? 4
                : version < Integer.parseInt(CONFIG.get("latest_version_code")) ? 2 : 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", status);
        data.put("remark", status == 1 ? "" : CONFIG.get("update_remark"));
        return data;
    }
}
