// Stand-in for the backend's cloud space and for the object storage (Aliyun OSS) it hands out
// credentials for: a bucket kept in memory on the stand-in's own address (path /oss/<key>), which
// takes PUT (upload) and answers GET (download); the cloud-file endpoints register, list and
// delete a user's files and keep the user's space (memory_use / memory_total) in step. Also the
// banner ads of the tools tab: the ad service is not rebuilt, so there are none.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudStore {
    /** The one bucket: its objects are served under /oss/. */
    public static final String BUCKET = "oss";
    static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    /** Cloud files of each user, in upload order. */
    static final Map<Long, List<Map<String, Object>>> FILES = new ConcurrentHashMap<>();
    private static long nextFileId;
    static int port;

    private CloudStore() {
    }

    static void register() {
        BackendServer.route("api/oss/sts", CloudStore::sts);
        BackendServer.route("api/voice/cloud_add", CloudStore::cloudAdd);
        BackendServer.route("api/voice/cloud_list", CloudStore::cloudList);
        BackendServer.route("api/voice/cloud_del", CloudStore::cloudDel);
        BackendServer.route("api/ad/list", request -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("data", new ArrayList<>());
            return map;
        });
    }

    static synchronized void reset() {
        OBJECTS.clear();
        FILES.clear();
        nextFileId = 1;
    }

    private static String base() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
    }

    /** The object's address, non-ASCII characters of the key escaped. */
    static String objectUrl(String key) {
        try {
            return new URI("http", null, InetAddress.getLoopbackAddress().getHostAddress(), port, "/" + BUCKET + "/" + key, null, null)
                    .toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object sts(BackendServer.Request request) {
        BackendServer.User user = request.user();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("accesskey", "STS." + user.id);
        map.put("accesskeysecret", UUID.randomUUID().toString());
        map.put("securitytoken", UUID.randomUUID().toString());
        map.put("endpoint", base());
        map.put("bucketname", BUCKET);
        map.put("file_dir", "voice/" + user.id + "/" + UUID.randomUUID().toString().replace("-", "") + "/");
        map.put("voicetext_time_surplus", user.surplusTime);
        return map;
    }

    private static Object cloudAdd(BackendServer.Request request) {
        BackendServer.User user = request.user();
        String key = request.required("object_key");
        if (!OBJECTS.containsKey(key)) {
            throw new BackendServer.Failure(0, "文件不存在");
        }
        long size = OBJECTS.get(key).length;
        if (user.memoryUse + size > user.memoryTotal) {
            throw new BackendServer.Failure(0, "云空间不足");
        }
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("id", String.valueOf(nextFileId++));
        file.put("voice_file_name", request.param("voice_file_name"));
        file.put("voice_folder_name", request.param("voice_folder_name"));
        file.put("voice_size", size);
        file.put("voice_time", parseInt(request.param("voice_time")));
        file.put("voice_url_true", objectUrl(key));
        file.put("voice_format", request.param("voice_format"));
        file.put("create_time", System.currentTimeMillis() / 1000);
        file.put("is_voicetext", 0);
        file.put("repetition_num", 0);
        file.put("object_key", key);
        FILES.computeIfAbsent(user.id, id -> new ArrayList<>()).add(file);
        user.memoryUse += size;
        return space(user, file.get("id"));
    }

    private static Object cloudList(BackendServer.Request request) {
        BackendServer.User user = request.user();
        Map<String, List<Map<String, Object>>> byFolder = new LinkedHashMap<>();
        for (Map<String, Object> file : FILES.getOrDefault(user.id, new ArrayList<>())) {
            byFolder.computeIfAbsent((String) file.get("voice_folder_name"), f -> new ArrayList<>()).add(file);
        }
        List<Map<String, Object>> folders = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : byFolder.entrySet()) {
            Map<String, Object> folder = new LinkedHashMap<>();
            folder.put("voice_folder_name", entry.getKey());
            folder.put("list", entry.getValue());
            folders.add(folder);
        }
        return folders;
    }

    private static Object cloudDel(BackendServer.Request request) {
        BackendServer.User user = request.user();
        String id = request.required("voice_id");
        List<Map<String, Object>> files = FILES.getOrDefault(user.id, new ArrayList<>());
        for (Map<String, Object> file : files) {
            if (id.equals(file.get("id"))) {
                files.remove(file);
                OBJECTS.remove((String) file.get("object_key"));
                user.memoryUse -= (long) file.get("voice_size");
                return space(user, id);
            }
        }
        throw new BackendServer.Failure(0, "文件不存在");
    }

    private static Map<String, Object> space(BackendServer.User user, Object voiceId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("voice_id", voiceId);
        map.put("memory_use", user.memoryUse);
        map.put("memory_total", user.memoryTotal);
        return map;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The bucket: PUT stores the body under the key, GET and HEAD answer it. */
    static void serveObject(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().replaceFirst("^/+" + BUCKET + "/", "");
        String method = exchange.getRequestMethod();
        byte[] body = new byte[0];
        int code = 200;
        // Any PUT is stored without reading the Authorization header, whereas OSS checks the
        // request signature and rejects a mismatch. Any method other than PUT, DELETE included, is
        // answered like a GET here, where OSS removes the object on DELETE.
        if ("PUT".equals(method)) {
            OBJECTS.put(key, readAll(exchange.getRequestBody()));
            // The ETag here is the hex of the key's hashCode, so it does not change with the
            // content. OSS gives the MD5 of the object as the ETag of a simple upload.
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(key.hashCode()) + "\"");
        } else if (OBJECTS.containsKey(key)) {
            body = OBJECTS.get(key);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            // A missing key answers 404 with no body, where OSS sends an XML NoSuchKey error.
            code = 404;
        }
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        boolean head = "HEAD".equals(method);
        exchange.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(body);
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
}
