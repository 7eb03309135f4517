// Stand-in for the app's portal server (the remote server behind the app's http URLs),
// used by the tests and by one README command. The app reaches it as an HTTP proxy, so
// requests arrive with absolute URIs; routing uses the path only and ignores the host.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PortalServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One browsing session: the logged-in user and the last SMS code sent within it. */
    private static final class Session {
        volatile String userId, smsPhone, smsCode;
    }

    /** What a handler produces; cookie is a new session id to announce, or null. */
    private record Reply(int status, String type, byte[] body, String cookie) {}

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File dataDir;
    private final Map<String, Object> data;
    private final List<Map<String, Object>> users;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @SuppressWarnings("unchecked")
    private PortalServer(int port) throws IOException {
        dataDir = new File(System.getProperty("portal.data", "stubs/portal/data"));
        data = JSON.readValue(new File(dataDir, "portal.json"), Map.class);
        users = list(data.get("users"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static PortalServer start(int port) throws IOException {
        PortalServer s = new PortalServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS gateway's outbox: the last code sent to that phone, or null. */
    public String lastSmsCode(String phone) {
        return phone == null ? null : outbox.get(phone);
    }

    /** Paths of all requests received so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void main(String[] args) throws Exception {
        PortalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Portal stand-in listening on 127.0.0.1:" + s.port() + " (data: " + s.dataDir + ")");
        System.out.println("Point the app at it as an HTTP proxy: http.proxyHost=127.0.0.1, http.proxyPort=" + s.port());
        System.out.println("Try: curl -x http://127.0.0.1:" + s.port()
                + " 'http://www.portal.example/lxyz/party/news/queryPartyNewsByPage.htm?columnType=XZDT&pageNo=1&pageSize=15'");
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        Reply r;
        try {
            Map<String, String> p = params(ex);
            r = route(path, p, ex);
        } catch (Exception e) {
            e.printStackTrace();
            r = json(500, result(500, "server error: " + e, null), null);
        }
        if (r.cookie != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.cookie + "; Path=/");
        ex.getResponseHeaders().set("Content-Type", r.type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(r.status, head ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(r.body);
        }
    }

    /** Query string and form body, merged (body wins), URL-decoded as UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The session named by a SID or JSESSIONID cookie, or null. */
    private Session session(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && (kv[0].equals("SID") || kv[0].equals("JSESSIONID")) && sessions.containsKey(kv[1]))
                    return sessions.get(kv[1]);
            }
        }
        return null;
    }

    private String newSession(Session s) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        String id = hex(b).toUpperCase();
        sessions.put(id, s);
        return id;
    }

    private static Reply json(int status, Object body, String cookie) throws IOException {
        return new Reply(status, JSON_TYPE, JSON.writeValueAsBytes(body), cookie);
    }

    private static Reply ok(int code, String msg, Object d) throws IOException {
        return json(200, result(code, msg, d), null);
    }

    private static Map<String, Object> result(int code, String msg, Object d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", d);
        return m;
    }

    // ---- routing ----

    private Reply route(String path, Map<String, String> p, HttpExchange ex) throws IOException {
        switch (path) {
            case "/lxyz/base/authoriza/user/login.htm": return login(p);
            case "/lxyz/base/authoriza/user/sendSms.htm": return sendSms(p, session(ex));
            case "/lxyz/base/authoriza/user/queryUserCount.htm": return ok(0, "", countUsers(p.get("userCode")));
            case "/lxyz/base/authoriza/user/saveRegisterUser.htm": return register(p, session(ex));
            case "/lxyz/base/authoriza/user/updPsd.htm": return changePassword(p);
            case "/lxyz/party/news/queryPartyNewsByPage.htm": return news(p);
            case "/lxyz/party/constitution/queryDirectory.htm": return directories(p);
            case "/lxyz/party/jsoup/getXljhList.htm":
                return ok(0, "", page(list(map(data.get("speeches")).get(p.get("type"))), p));
            case "/lxyz/video/vidtype/queryTypeChildByPage.htm": return videoTypes(p);
            case "/lxyz/base/authoriza/basetree/getByPaged.htm":
                return ok(0, "", paged(where(list(data.get("baseTree")), "parent_id", p.get("parent_id")), p));
            case "/lxyz/party/questionScore/queryUserScoreByPage.htm": return scores(p, session(ex));
            case "/service/video/videoInfo/getVideoInfo.htm": return lessons(p.get("typeId"));
            case "/manageApk/manageApk/getVersionAndUrl.html": return update(p);
            default:
                if (path.startsWith("/files/")) return file(path.substring("/files/".length()));
                return json(404, result(404, "not found", null), null);
        }
    }

    // ---- accounts ----

    private Reply login(Map<String, String> p) throws IOException {
        String date = p.getOrDefault("date", ""), pwd = p.get("password");
        synchronized (users) {
            for (Map<String, Object> u : users) {
                if (u.get("telphone").equals(p.get("userCode")) && pwd != null
                        && md5(u.get("password") + date).equalsIgnoreCase(pwd)) {
                    Session s = new Session();
                    s.userId = (String) u.get("userId");
                    Map<String, Object> d = new LinkedHashMap<>();
                    for (String k : new String[] {"userId", "userName", "telphone"}) d.put(k, u.get(k));
                    return json(200, result(0, "登录成功", d), newSession(s));
                }
            }
        }
        return ok(1, "用户名或密码错误", null);
    }

    private Reply sendSms(Map<String, String> p, Session s) throws IOException {
        String phone = p.get("telphone");
        if (phone == null || phone.isBlank()) return ok(1, "手机号不能为空", null);
        String cookie = null;
        if (s == null) cookie = newSession(s = new Session());
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.smsPhone = phone;
        s.smsCode = code;
        outbox.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return json(200, result(0, "验证码已发送", null), cookie);
    }

    private int countUsers(String phone) {
        synchronized (users) {
            return where(users, "telphone", phone).size();
        }
    }

    private Reply register(Map<String, String> p, Session s) throws IOException {
        String phone = p.get("telphone"), code = p.get("smsCode");
        if (s == null || s.smsPhone == null || !s.smsPhone.equals(phone) || !s.smsCode.equals(code))
            return ok(1, "验证码错误", null);
        String name, pwd = p.get("password");
        try {
            name = new String(Base64.getDecoder().decode(p.getOrDefault("userName", "").trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return ok(1, "用户名格式错误", null);
        }
        if (name.isBlank() || pwd == null || pwd.isBlank()) return ok(1, "用户名或密码不能为空", null);
        synchronized (users) {
            if (!where(users, "telphone", phone).isEmpty()) return ok(2, "该手机号已注册", null);
            int max = 0;
            for (Map<String, Object> u : users) max = Math.max(max, Integer.parseInt(((String) u.get("userId")).substring(1)));
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("userId", String.format("U%04d", max + 1));
            u.put("userName", name);
            u.put("telphone", phone);
            u.put("password", pwd.toLowerCase());
            users.add(u);
        }
        return ok(0, "注册成功", null);
    }

    private Reply changePassword(Map<String, String> p) throws IOException {
        String pwd = p.get("password"), old = p.get("oldPassword");
        synchronized (users) {
            for (Map<String, Object> u : where(users, "userId", p.get("userId"))) {
                if (old != null && pwd != null && !pwd.isBlank() && old.equalsIgnoreCase((String) u.get("password"))) {
                    u.put("password", pwd.toLowerCase());
                    return ok(0, "修改成功", null);
                }
            }
        }
        return ok(1, "原密码错误", null);
    }

    // ---- content ----

    private Reply news(Map<String, String> p) throws IOException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : where(list(data.get("news")), "columntype", p.get("columnType"))) {
            Map<String, Object> r = new LinkedHashMap<>(n);
            r.put("rn", rows.size() + 1);
            rows.add(r);
        }
        return ok(0, "", paged(rows, p));
    }

    private Reply directories(Map<String, String> p) throws IOException {
        String status = p.get("status");
        Map<String, Object> study = map(map(data.get("userStudy")).get(p.get("operUser")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : list(data.get("directories"))) {
            if (status != null && !status.isEmpty() && !status.equals(String.valueOf(d.get("status")))) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[] {"directory_id", "directory_name", "directory_pic_path", "url", "constitution_count", "sum_score"})
                r.put(k, d.get(k));
            Map<String, Object> mine = map(study.get(d.get("directory_id")));
            r.put("study_count", String.valueOf(mine.getOrDefault("study_count", "0")));
            r.put("user_socre", ((Number) mine.getOrDefault("user_socre", 0)).intValue());
            out.add(r);
        }
        return ok(0, "", page(out, p));
    }

    private Reply videoTypes(Map<String, String> p) throws IOException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : where(list(data.get("videoTypes")), "parent", p.get("typeId"))) {
            Map<String, Object> r = new LinkedHashMap<>(t);
            r.remove("parent");
            rows.add(r);
        }
        return ok(0, "", paged(rows, p));
    }

    private Reply scores(Map<String, String> p, Session s) throws IOException {
        if (s == null || s.userId == null) return ok(1, "请先登录", null);
        return ok(0, "", paged(list(map(data.get("scores")).get(s.userId)), p));
    }

    private Reply lessons(String typeId) throws IOException {
        List<Map<String, Object>> types = where(list(data.get("videoTypes")), "typeId", typeId);
        if (typeId == null || types.isEmpty()) return ok(1, "没有该分类的视频", null);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : where(list(data.get("lessons")), "typeId", typeId)) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("videoId", l.get("videoId"));
            r.put("typeId", typeId);
            r.put("typeName", types.get(0).get("typeName"));
            for (String k : new String[] {"videoName", "videoUrl", "videoThumb"}) r.put(k, l.get(k));
            out.add(r);
        }
        return ok(0, "", out);
    }

    private Reply update(Map<String, String> p) throws IOException {
        int current = toInt(p.get("versionCode"), 0);
        Map<String, Object> best = null;
        for (Map<String, Object> u : where(list(data.get("updates")), "packageName", p.get("packageName"))) {
            int v = ((Number) u.get("version")).intValue();
            if (v > current && (best == null || v > ((Number) best.get("version")).intValue())) best = u;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (best != null) {
            byte[] apk = Files.readAllBytes(new File(dataDir, "files/" + best.get("apk")).toPath());
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("version", ((Number) best.get("version")).intValue());
            e.put("content", best.get("content"));
            e.put("is_update", "1");
            e.put("download_url", "http://www.portal.example/files/" + best.get("apk"));
            e.put("file_size", String.valueOf(apk.length));
            e.put("update_key", hex(digest(apk)));
            rows.add(e);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", rows.size());
        m.put("data", rows);
        m.put("success", true);
        m.put("msg", "");
        m.put("curPage", 1);
        m.put("pageSize", 1);
        return json(200, m, null);
    }

    private Reply file(String name) throws IOException {
        File f = new File(dataDir, "files/" + name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile())
            return json(404, result(404, "not found", null), null);
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(f.toPath()), null);
    }

    // ---- helpers ----

    /** Rows whose field equals value (as text); a null value matches nothing. */
    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) if (value != null && value.equals(String.valueOf(r.get(field)))) out.add(r);
        return out;
    }

    /** {"total": all rows, "rows": the requested page}. */
    private static Map<String, Object> paged(List<Map<String, Object>> rows, Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", rows.size());
        m.put("rows", page(rows, p));
        return m;
    }

    /** The page pageNo (from 1) of pageSize rows; all rows when either is missing or invalid. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int no = toInt(p.get("pageNo"), 0), size = toInt(p.get("pageSize"), 0);
        if (no < 1 || size < 1) return rows;
        long from = (long) (no - 1) * size;
        if (from >= rows.size()) return List.of();
        return rows.subList((int) from, (int) Math.min(rows.size(), from + size));
    }

    private static int toInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
    }

    static String md5(String s) {
        return hex(digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
