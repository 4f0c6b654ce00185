/*
 * Stand-in for the app's backend: a small HTTP server (JDK HttpServer + Gson) that serves every
 * IDownloadService endpoint from the in-memory data of Store, loaded from one seed file.
 * Settings (system properties): backend.port (main only, default 8089), backend.seed (default
 * stubs/server/seed.json), backend.basic (the app's pre-login Basic credential, default
 * "sswg-app:sswg-secret").
 */
package com.android.szss.sswgapplication.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All API calls are POST with form-urlencoded or multipart bodies; replies are the envelope
 * {"success","code","message"} plus the payload. Member calls need "Authorization: Bearer
 * &lt;token from login&gt;", the others accept the Basic credential or a valid Bearer token.
 * Uploaded files are served back with GET under oss/files/, and so are the new version's package and
 * the files in the seed's folder (the seeded ratings' photos under rates/).
 */
public class BackendServer {

    /** One request: its form fields, uploaded files, the member (null before login) and base URL. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final List<String> fileUrls = new ArrayList<>();
        Integer memberId;
        String baseUrl;

        String p(String key) {
            return params.get(key);
        }

        int i(String key, int fallback) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        }

        double d(String key) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        }
    }

    interface Handler {
        JsonObject handle(Req r);
    }

    private static final String API = "openapi/api/v1/";
    private static final String FILES = "oss/files/";

    private final Map<String, Handler> memberRoutes = new HashMap<>();
    private final Map<String, Handler> publicRoutes = new HashMap<>();
    private final Store store;
    private final String basic;
    private final File uploadDir;
    private final File seedDir;
    private final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private ExecutorService executor;

    private BackendServer(Store store, File seedDir) throws IOException {
        this.store = store;
        this.seedDir = seedDir;
        this.basic = System.getProperty("backend.basic", "sswg-app:sswg-secret");
        this.uploadDir = Files.createTempDirectory("backend-oss").toFile();
        String packageAddress = store.packageAddress();
        if (packageAddress.startsWith(FILES)) {
            // The new version's install package: a small stand-in file at the version's address.
            File apk = new File(uploadDir, packageAddress.substring(FILES.length()));
            apk.getParentFile().mkdirs();
            Files.write(apk.toPath(), ("stand-in install package " + apk.getName() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        publicRoutes.put(API + "version/check", r -> store.checkVersion(r.i("version", 0), r.baseUrl));
        publicRoutes.put(API + "device/upload", r -> store.uploadDevice(r.memberId, r.params));
        publicRoutes.put(API + "login", r -> store.login(r.p("username"), r.p("password")));
        publicRoutes.put(API + "register", r -> store.register(r.p("mobile"), r.p("password"), r.p("vercode")));
        publicRoutes.put(API + "sms/vercode", r -> store.verCode(r.p("mobile"), r.i("type", 0)));
        publicRoutes.put(API + "member/password/forget",
                r -> store.forgetPassword(r.p("mobile"), r.p("password"), r.p("vercode")));
        publicRoutes.put(API + "store/zone/list", r -> store.zoneList());
        publicRoutes.put(API + "store/list", r -> store.storeList(r.p("storeId"), r.d("longitude"), r.d("latitude")));
        publicRoutes.put(API + "platform/activity/list", r -> store.platformActivities());
        publicRoutes.put(API + "personal/document/query", r -> store.document());
        publicRoutes.put(API + "store/products/top", r -> store.productsTop(r.p("storeId")));
        publicRoutes.put(API + "rate/all",
                r -> store.rateAll(r.i("type", 0), r.p("storeId"), r.i("pageNo", 1), r.i("pageSize", 10), r.baseUrl));

        memberRoutes.put(API + "member/query", r -> store.query(r.memberId));
        memberRoutes.put(API + "member/update", r -> store.update(r.memberId, r.params));
        memberRoutes.put(API + "member/checkin", r -> store.checkIn(r.memberId));
        memberRoutes.put(API + "member/password/update",
                r -> store.updatePassword(r.memberId, r.p("oldPassword"), r.p("newPassword")));
        memberRoutes.put(API + "pinenuts/record",
                r -> store.pineNutRecords(r.memberId, r.i("pageNo", 1), r.i("pageSize", 10)));
        memberRoutes.put("feedcard//api/v1/feedcard/list",
                r -> store.feedCards(r.memberId, r.i("type", 0), r.i("pageNo", 1), r.i("pageSize", 10)));
        memberRoutes.put("feedcard/api/v1/feedcard/consume/list",
                r -> store.consumeRecords(r.memberId, r.p("cardNo"), r.i("pageNo", 1), r.i("pageSize", 10)));
        memberRoutes.put("feedcard/api/v1/feedcard/bundleAndLoss",
                r -> store.bindOrLoss(r.memberId, r.p("cardNo"), r.i("type", -1)));
        memberRoutes.put(API + "rate/wait", r -> store.rateWait(r.memberId, r.p("storeId"), r.p("orderNo")));
        memberRoutes.put(API + "rate/add", r -> store.rateAdd(r.memberId, r.params));
        memberRoutes.put(API + "rate/list",
                r -> store.rateList(r.memberId, r.i("type", 0), r.i("pageNo", 1), r.i("pageSize", 10)));
        memberRoutes.put(API + "personal/letter/list",
                r -> store.letters(r.memberId, r.i("pageNo", 1), r.i("pageSize", 10)));
        memberRoutes.put(API + "personal/letter/tab", r -> store.readLetter(r.memberId, r.i("id", -1)));
        memberRoutes.put("exchange/api/v1/award/list",
                r -> store.privileges(r.memberId, r.i("type", 0), r.i("pageNo", 1), r.i("pageSize", 10)));
        memberRoutes.put("exchange/api/v1/exchange/cancel", r -> store.cancelExchange(r.memberId, r.p("orderNo")));
        memberRoutes.put(API + "personal/statistics", r -> store.statistics(r.memberId));
        memberRoutes.put(API + "construction/record",
                r -> store.constructions(r.memberId, r.i("pageNo", 1), r.i("pageSize", 10)));
        memberRoutes.put("oss/api/uploadFile", r -> uploaded(r, false));
        memberRoutes.put("oss/api/uploadFiles", r -> uploaded(r, true));
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        File seed = new File(System.getProperty("backend.seed", "stubs/server/seed.json"));
        BackendServer backend = new BackendServer(new Store(seed), seed.getAbsoluteFile().getParentFile());
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        backend.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::exchange);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The paths of the requests received so far, oldest first (lets a run check what was sent). */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The device uploaded for push under deviceId (its form fields, memberId when signed in), or null. */
    public Map<String, String> getDevice(String deviceId) {
        synchronized (store) {
            return store.devices.get(deviceId);
        }
    }

    /** The last SMS code issued for a mobile (the stand-in sends no SMS), or null. */
    public String getVerCode(String mobile) {
        synchronized (store) {
            return store.lastVerCode(mobile);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(Integer.getInteger("backend.port", 8089));
        System.out.println("backend listening on http://127.0.0.1:" + backend.getPort() + "/");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            requests.add(path);
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith(FILES)) {
                serveFile(ex, path.substring(FILES.length()));
                return;
            }
            Handler handler = memberRoutes.get(path);
            boolean member = handler != null;
            if (handler == null) {
                handler = publicRoutes.get(path);
            }
            if (handler == null) {
                reply(ex, 404, fail("404", "接口不存在: " + path));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                reply(ex, 405, fail("405", "请使用POST"));
                return;
            }
            Req req = new Req();
            String host = ex.getRequestHeaders().getFirst("Host");
            req.baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            boolean basicOk = false;
            List<String> auth = ex.getRequestHeaders().get("Authorization");
            synchronized (store) {
                for (String value : auth == null ? new ArrayList<String>() : auth) {
                    if (value.startsWith("Bearer ")) {
                        req.memberId = store.memberOf(value.substring(7).trim());
                    } else if (value.startsWith("Basic ")) {
                        basicOk |= basic.equals(decode(value.substring(6).trim()));
                    }
                }
            }
            if (req.memberId == null && (member || !basicOk)) {
                reply(ex, 401, fail("401", member ? "请先登录" : "未授权的请求"));
                return;
            }
            parseBody(ex, req);
            JsonObject payload;
            synchronized (store) {
                payload = handler.handle(req);
            }
            JsonObject body = envelope(true, "200", payload.has("message") ? payload.remove("message").getAsString() : "成功");
            for (Map.Entry<String, JsonElement> entry : payload.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            reply(ex, 200, body);
        } catch (Store.Fail f) {
            reply(ex, "401".equals(f.code) ? 401 : 200, fail(f.code, f.getMessage()));
        } catch (NumberFormatException e) {
            reply(ex, 200, fail("400", "参数格式不正确"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, fail("500", "服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static JsonObject envelope(boolean success, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body;
    }

    private static JsonObject fail(String code, String message) {
        return envelope(false, code, message);
    }

    private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File file = new File(uploadDir, name);
        if (!file.isFile()) {
            // The seed's own files beside it, such as its ratings' photos (rates/1001-1.jpg).
            file = new File(seedDir, name);
        }
        if (name.contains("..") || !file.isFile()) {
            reply(ex, 404, fail("404", "文件不存在"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    // ---------------------------------------------------------------- bodies

    private void parseBody(HttpExchange ex, Req req) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String multipart = null;
        List<String> types = ex.getRequestHeaders().get("Content-Type");
        for (String type : types == null ? new ArrayList<String>() : types) {
            if (type.startsWith("multipart/") && type.contains("boundary=")) {
                multipart = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            }
        }
        if (multipart == null) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else {
            parseMultipart(body, multipart, req);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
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

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Text parts become fields (Retrofit's Gson converter sends a String part as a JSON string, so
     * its quotes are dropped); file parts are saved under uploadDir/folder and their URLs kept.
     */
    private void parseMultipart(byte[] body, String boundary, Req req) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<String[]> files = new ArrayList<>();
        List<byte[]> contents = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.add(new String[]{name, fileName});
                contents.add(content);
            } else if (name != null) {
                String value = new String(content, StandardCharsets.UTF_8).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                req.params.put(name, value);
            }
            start = next;
        }
        String folder = req.params.getOrDefault("folder", "files").replaceAll("[^A-Za-z0-9_-]", "_");
        File dir = new File(uploadDir, folder.isEmpty() ? "files" : folder);
        dir.mkdirs();
        for (int i = 0; i < files.size(); i++) {
            String saved = store.newFileName(files.get(i)[1]);
            Files.write(new File(dir, saved).toPath(), contents.get(i));
            req.fileUrls.add(req.baseUrl + FILES + dir.getName() + "/" + saved);
        }
    }

    private static String attribute(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition")) {
                for (String piece : line.split(";")) {
                    piece = piece.trim();
                    if (piece.startsWith(key + "=")) {
                        return piece.substring(key.length() + 1).replace("\"", "");
                    }
                }
            }
        }
        return null;
    }

    /** uploadFile answers with data = the URL, uploadFiles with data = the list of URLs. */
    private static JsonObject uploaded(Req r, boolean many) {
        if (r.fileUrls.isEmpty()) {
            throw new Store.Fail("400", "没有收到文件");
        }
        JsonObject payload = new JsonObject();
        if (many) {
            JsonArray urls = new JsonArray();
            for (String url : r.fileUrls) {
                urls.add(url);
            }
            payload.add("data", urls);
        } else {
            payload.addProperty("data", r.fileUrls.get(0));
        }
        return payload;
    }
}
