// Stand-in for the app's own server (NewApiUtils.NEW_SNS_API_URL, a host that cannot be had
// here). It runs on loopback on a free port and serves the /chat endpoints the app calls, over the
// data in data.json beside it: lists page by 20, searches match the keyword, categories filter,
// details find by id, praises and copies count, users register and sign in, VIP orders are made
// and stay unpaid until the payment channel reports them paid (payNotify). Answers come as the
// app reads them: {code, msg, data, time}, with code "200" for success and the GL001-GL006 codes.
package com.talvalix.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Each request goes first to handle, which serves downloads and injected failures itself. It then
 * goes to answer, which parses the body and checks the form signature, and then to route, which
 * dispatches on the path. The executor runs up to four handler threads, so every read or write of
 * the users, orders, counts and counters happens inside a method or block synchronized on this
 * instance.
 */
public class ApiServer {
    /**
     * Page n covers list indexes (n-1)*20 up to n*20-1, so page 2 gives items 20 to 39.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Goods of 360 months or more make the buyer a lifetime member (is_vip 2) in payNotify.
     */
    static final int LIFETIME_MONTHS = 360;
    private final JsonObject data;
    /**
     * Users who registered with a phone and users created by one-key device login live in separate
     * maps. Both kinds draw uids from the shared nextUid counter, so findUser can search both by
     * uid.
     */
    private final Map<String, JsonObject> usersByPhone = new LinkedHashMap<>();
    private final Map<String, JsonObject> usersByDevice = new LinkedHashMap<>();
    /**
     * Keyed by order number and kept in insertion order, which lastOrder relies on to find the
     * newest order.
     */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /**
     * Keys have the forms "copy:<id>", "count:<type>:<id>" and "praise:<qid>:<uid>", and each
     * value counts calls. The count method reads these values.
     */
    private final Map<String, Integer> counts = new LinkedHashMap<>();
    private HttpServer server;
    /**
     * Incremented once per newUser, so the first user gets 10001 and the next gets 10002.
     */
    private int nextUid = 10001;
    private int nextOrder = 1;
    /**
     * Requests still to be rejected with HTTP 400. failNextRequests sets it and handle counts it
     * down.
     */
    private int failing;

    public ApiServer() {
        // The data tree is read once from the classpath root, and every list endpoint serves from
        // it.
        try (InputStream in = ApiServer.class.getResourceAsStream("/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // Wrapping the IOException as an unchecked exception keeps the constructor free of a
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Starts on a free loopback port; returns the base url, e.g. http://127.0.0.1:40123. */
    public String start() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        // A single context on "/" sends every path to handle, which answers unknown APIs itself
        // with code "404" inside an HTTP 200 reply.
        server.createContext("/", this::handle);
        server.start();
        // The port is read back from the bound address because it was chosen by the system.
        return baseUrl();
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** The payment channel's notice that an order was paid: its user becomes VIP for its months. */
    public synchronized void payNotify(String orderNo) {
        JsonObject order = orders.get(orderNo);
        // Unknown order numbers and orders already paid are ignored, so repeating a notice never
        // extends a membership twice.
        if (order == null || order.get("paid").getAsBoolean()) {
            return;
        }
        order.addProperty("paid", true);
        JsonObject user = findUser(order.get("uid").getAsInt());
        int months = order.get("month").getAsInt();
        // is_vip: 1 until an end time, 2 for life; is_year_vip marks a membership of a year or more.
        user.addProperty("is_vip", months >= LIFETIME_MONTHS || user.get("is_vip").getAsInt() == 2 ? 2 : 1);
        // The year flag is only ever set here, never cleared.
        if (months >= 12) {
            user.addProperty("is_year_vip", 1);
        }
        // The extension starts at the later of now and the current end time, so time left is kept.
        // For example, with 10 days left, buying 1 month ends 41 days from now. Each month counts
        // as 31 days, so 12 months add 372 days.
        long start = Math.max(System.currentTimeMillis() / 1000, user.getAsJsonObject("vipInfo").get("end_time").getAsLong());
        user.getAsJsonObject("vipInfo").addProperty("end_time", start + months * 31L * 24 * 3600);
    }

    /** The last order made, or null. */
    public synchronized JsonObject lastOrder() {
        // A LinkedHashMap iterates in insertion order, so the last order visited is the newest
        // one. With no orders the result stays null.
        JsonObject last = null;
        for (JsonObject order : orders.values()) {
            last = order;
        }
        return last;
    }

    /** Makes the next requests fail as a busy server does: HTTP 400 with its message. */
    public synchronized void failNextRequests(int requests) {
        // The value replaces any count still pending, and zero or a negative number turns failures
        // off.
        failing = requests;
    }

    public synchronized int count(String what) {
        // A key that was never counted reads as 0.
        return counts.getOrDefault(what, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        // Downloads are answered before the failure check, so they never use up or meet an
        // injected failure.
        if (path.startsWith("/download/")) {
            // The update's package: a small placeholder file.
            byte[] file = ("update package " + path).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        // The check and the decrement happen under the lock, so two threads cannot both take the
        // last pending failure.
        synchronized (this) {
            if (failing > 0) {
                failing--;
                System.out.println("[server] " + path + " -> HTTP 400");
                // Even the busy reply keeps the JSON envelope, with code "400".
                byte[] busy = result("400", "服务器繁忙，请稍后再试", null).toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(400, busy.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(busy);
                }
                return;
            }
        }
        JsonObject answer;
        try {
            answer = answer(path, body, exchange.getRequestHeaders().getFirst("Content-Type"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = result("GL001", "参数错误", null);
        }
        System.out.println("[server] " + path + " -> " + answer.get("code").getAsString());
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Every JSON answer, error codes included, is sent with HTTP 200, and the code field
        // carries the outcome.
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    synchronized JsonObject answer(String path, String body, String contentType) {
        if (!path.startsWith("/chat")) {
            return result("404", "no such api", null);
        }
        // Strips the prefix, so /chat/app/login is routed as /app/login.
        String api = path.substring("/chat".length());
        JsonObject param;
        Map<String, String> form = new LinkedHashMap<>();
        // A JSON body becomes the parameter object directly. It gets no signature check, and no
        // uid or appInfo is added to it.
        if (contentType != null && contentType.startsWith("application/json")) {
            param = JsonParser.parseString(body).getAsJsonObject();
        } else {
            // The body is split on '&' only where a name and '=' follow, and splitting happens
            // before percent-decoding.
            for (String pair : body.split("&(?=[A-Za-z_]+=)")) {
                int eq = pair.indexOf('=');
                // Pieces with no '=' or with an empty name are skipped.
                if (eq > 0) {
                    form.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
            // The signed text joins the API path, hostUid (default "0"), the decoded param and
            // time. For example, "/app/login", no hostUid, param {} and time 123 give
            // "/app/login0{}123". A missing time appends the text "null".
            String signed = api + form.getOrDefault("hostUid", "0") + form.getOrDefault("param", "") + form.get("time");
            // md5 yields lowercase hex, and the comparison is exact and case-sensitive.
            if (!md5(signed).equals(form.get("signature"))) {
                System.out.println("[server] bad signature for " + signed + " in " + body);
                return result("GL001", "签名错误", null);
            }
            param = JsonParser.parseString(form.getOrDefault("param", "{}")).getAsJsonObject();
            // A form uid replaces any uid inside param.
            if (form.containsKey("uid")) {
                param.addProperty("uid", form.get("uid"));
            }
            // appInfo is always present afterwards, empty when the form has none.
            param.addProperty("appInfo", form.getOrDefault("appInfo", ""));
        }
        return route(api, param);
    }

    private JsonObject route(String api, JsonObject p) {
        switch (api) {
            case "/start":
                return ok(data.get("ad_config"));
            case "/option": {
                // The second comma-separated item is taken as the app's version, for example
                // "1.2.0" in "android,1.2.0".
                String[] appInfo = str(p, "appInfo").split(",");
                JsonObject latest = data.getAsJsonObject("latest_version_info");
                JsonObject update = new JsonObject();
                // An update is offered only when the server version is greater. For example, 1.3.0
                // against 1.2.9 gives 3-2=1 at the second part. Otherwise data is an empty object.
                if (appInfo.length > 1 && compareVersion(latest.get("version_new").getAsString(), appInfo[1]) > 0) {
                    // The copy lets the download path be prefixed with this server's base url
                    // without changing the loaded data.
                    JsonObject info = latest.deepCopy();
                    info.addProperty("download_url", baseUrl() + latest.get("download_url").getAsString());
                    update.add("latest_version_info", info);
                }
                return ok(update);
            }
            case "/home":
                return ok(data.get("home"));
            case "/banner":
                return ok(data.get("learn_banner"));
            case "/recList":
                return ok(data.get("recommend"));
            case "/search":
                return searchLines(matching(data.getAsJsonArray("chat_lines"), str(p, "key_word"), "title", "info"), page(p));
            case "/detail":
                // A detail is the chat lines with the given cid, paged and wrapped the same way as
                // a search result.
                return searchLines(filter(data.getAsJsonArray("chat_lines"), "cid", str(p, "cid")), page(p));
            case "/copy":
                return counted("copy:" + str(p, "id"));
            case "/app/count":
                return counted("count:" + str(p, "type") + ":" + str(p, "id"));
            case "/app/courseCategory":
                return ok(data.get("course_categories"));
            case "/app/newCourseList": {
                String tid = str(p, "tid");
                // A tid of "0", or a missing tid, lists all courses. Any other tid filters on
                // category_id.
                return ok(page("0".equals(tid) || tid.isEmpty() ? data.getAsJsonArray("courses") : filter(data.getAsJsonArray("courses"), "category_id", tid), page(p)));
            }
            case "/app/newArticleList":
                return ok(page(filter(data.getAsJsonArray("articles"), "type", str(p, "type")), page(p)));
            case "/app/articleSearch":
                return ok(page(matching(filter(data.getAsJsonArray("articles"), "type", str(p, "type")), str(p, "keyword"), "title", "content"), page(p)));
            case "/app/questionList":
                // The question list is rebuilt on each request, so praise counts are always
                // current.
                return ok(page(questions(p), page(p)));
            case "/app/questionSearch":
                return ok(page(matching(questions(p), str(p, "keyword"), "title", "contents"), page(p)));
            case "/app/questionDetail": {
                JsonObject q = question(str(p, "qid"), p);
                return q == null ? result("GL001", "问题不存在", null) : ok(q);
            }
            case "/app/praise": {
                JsonObject q = question(str(p, "qid"), p);
                if (q == null) {
                    return result("GL001", "参数错误", null);
                }
                // Repeat praises from the same uid add to the same key. useful keeps rising while
                // is_use stays 1.
                counts.merge("praise:" + q.get("id").getAsInt() + ":" + str(p, "uid"), 1, Integer::sum);
                return ok(true);
            }
            case "/app/register":
                return register(str(p, "phone"), str(p, "passwd"));
            case "/app/login":
                return login(str(p, "phone"), str(p, "passwd"));
            case "/app/auth":
                return oneKeyLogin(str(p, "device"));
            case "/app/getUserInfo": {
                // A missing uid reads as 0, which matches no user and gives GL006.
                JsonObject user = findUser(num(p, "uid"));
                return user == null ? result("GL006", "用户不存在", null) : ok(publicUser(user));
            }
            case "/app/goodsList":
                return ok(data.get("goods"));
            case "/app/buyVip":
                return buyVip(p);
            default:
                return result("404", "no such api", null);
        }
    }

    private JsonObject register(String phone, String passwd) {
        // The phone must be 11 digits, a 1 followed by 3 to 9, and the password at least 6
        // characters. Both failures give GL002 with the same message.
        if (!phone.matches("1[3-9]\\d{9}") || passwd.length() < 6) {
            return result("GL002", "手机号错误", null);
        }
        if (usersByPhone.containsKey(phone)) {
            return result("GL003", "账号已注册", null);
        }
        JsonObject user = newUser();
        user.addProperty("phone", phone);
        user.addProperty("account", phone);
        // Only the MD5 of the password is stored.
        user.addProperty("passwd_md5", md5(passwd));
        usersByPhone.put(phone, user);
        // Registering returns true rather than the user, so a login call must follow to get the
        // profile.
        return ok(true);
    }

    private JsonObject login(String phone, String passwd) {
        // Only phone-registered users can sign in here. Device users are not searched.
        JsonObject user = usersByPhone.get(phone);
        if (user == null) {
            return result("GL006", "用户不存在", null);
        }
        if (!md5(passwd).equals(user.get("passwd_md5").getAsString())) {
            return result("GL004", "账号或密码不正确", null);
        }
        return ok(publicUser(user));
    }

    private JsonObject oneKeyLogin(String device) {
        if (device.isEmpty()) {
            return result("GL001", "参数错误", null);
        }
        // The same device always maps to the same user. A new device user's account name is built
        // from its uid.
        JsonObject user = usersByDevice.get(device);
        if (user == null) {
            user = newUser();
            user.addProperty("account", "用户" + user.get("uid").getAsInt());
            usersByDevice.put(device, user);
        }
        return ok(publicUser(user));
    }

    private JsonObject buyVip(JsonObject p) {
        JsonObject user = findUser(num(p, "uid"));
        if (user == null) {
            return result("GL006", "用户不存在", null);
        }
        // Lifetime members are refused before any goods lookup or order is made.
        if (user.get("is_vip").getAsInt() == 2) {
            return result("GL005", "你已是终身会员，无需再购买会员特权", null);
        }
        JsonObject goods = null;
        // If several goods share an id, the last match wins.
        for (JsonElement g : data.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("id").getAsInt() == num(p, "goods_id")) {
                goods = g.getAsJsonObject();
            }
        }
        if (goods == null) {
            return result("GL001", "参数错误", null);
        }
        // Zero-padded to eight digits, so the first order is VIP00000001.
        String orderNo = String.format("VIP%08d", nextOrder++);
        JsonObject order = new JsonObject();
        order.addProperty("order_no", orderNo);
        order.addProperty("uid", user.get("uid").getAsInt());
        order.addProperty("month", goods.get("month").getAsInt());
        // The price is scaled by 100 and rounded to a whole number, so 19.9 gives 1990.
        order.addProperty("amount", Math.round(goods.get("price").getAsDouble() * 100));
        order.addProperty("paid", false);
        order.addProperty("type", num(p, "type"));
        orders.put(orderNo, order);
        // Type 0 gets the fields for the wechat payment. Any other type gets an alipay-shaped
        // charge.
        if (num(p, "type") == 0) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", data.get("wechat_appid").getAsString());
            wx.addProperty("partnerid", data.get("wechat_partnerid").getAsString());
            wx.addProperty("prepay_id", "wx" + orderNo);
            return ok(wx);
        }
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + orderNo);
        charge.addProperty("order_no", orderNo);
        charge.addProperty("channel", "alipay");
        charge.addProperty("livemode", true);
        charge.addProperty("paid", false);
        charge.addProperty("amount", order.get("amount").getAsLong());
        JsonObject alipay = new JsonObject();
        // orderInfo uses the price text from the goods, not the scaled amount.
        alipay.addProperty("orderInfo", "out_trade_no=" + orderNo + "&total_amount=" + goods.get("price").getAsString()
                + "&subject=" + goods.get("name").getAsString());
        JsonObject credential = new JsonObject();
        credential.add("alipay", alipay);
        charge.add("credential", credential);
        return ok(charge);
    }

    /**
     * A new user starts as a non-member with end_time 0, so payNotify's max() starts the
     * membership from now.
     */
    private JsonObject newUser() {
        JsonObject user = new JsonObject();
        user.addProperty("uid", nextUid++);
        user.addProperty("is_vip", 0);
        user.addProperty("is_year_vip", 0);
        JsonObject vipInfo = new JsonObject();
        vipInfo.addProperty("end_time", 0L);
        user.add("vipInfo", vipInfo);
        return user;
    }

    private JsonObject findUser(int uid) {
        // Phone users are searched first. uids are unique across both maps because they share one
        // counter.
        for (Map<String, JsonObject> users : java.util.Arrays.asList(usersByPhone, usersByDevice)) {
            for (JsonObject user : users.values()) {
                if (user.get("uid").getAsInt() == uid) {
                    return user;
                }
            }
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        // Works on a deep copy, so removing passwd_md5 leaves the stored user intact.
        JsonObject copy = user.deepCopy();
        copy.remove("passwd_md5");
        return copy;
    }

    /**
     * Each question is copied, and its useful count is raised by all praises from every uid.
     * is_use is 1 when the requesting uid has praised it. For example, useful 5, two praises from
     * 10001 and one from 10002 give useful 8, and 10001 sees is_use 1.
     */
    private JsonArray questions(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            int id = q.get("id").getAsInt();
            int praises = 0;
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                // The trailing colon in the prefix keeps question 1 from matching the keys of
                // question 12.
                if (c.getKey().startsWith("praise:" + id + ":")) {
                    praises += c.getValue();
                }
            }
            q.addProperty("useful", q.get("useful").getAsInt() + praises);
            q.addProperty("is_use", counts.containsKey("praise:" + id + ":" + str(p, "uid")) ? 1 : 0);
            list.add(q);
        }
        return list;
    }

    private JsonObject question(String qid, JsonObject p) {
        for (JsonElement e : questions(p)) {
            // Ids are compared as text against the qid parameter.
            if (e.getAsJsonObject().get("id").getAsString().equals(qid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject counted(String what) {
        counts.merge(what, 1, Integer::sum);
        return ok(true);
    }

    private static JsonObject searchLines(JsonArray lines, int page) {
        JsonObject model = new JsonObject();
        JsonArray list = page(lines, page);
        // count is the size of the returned page, not the total number of matches.
        model.addProperty("count", list.size());
        model.add("list", list);
        return ok(model);
    }

    private static JsonArray filter(JsonArray list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            // Each element must have the field, and its text form is compared exactly.
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The items whose fields contain the keyword; an empty keyword matches nothing. */
    private static JsonArray matching(JsonArray list, String keyword, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            for (String field : fields) {
                JsonElement value = e.getAsJsonObject().get(field);
                // The keyword is matched against the JSON text of the value. String values
                // therefore carry their quotes, and numbers can match too.
                if (!keyword.isEmpty() && value != null && value.toString().contains(keyword)) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonArray page(JsonArray list, int page) {
        JsonArray out = new JsonArray();
        // For example, 45 items give indexes 40 to 44 on page 3 and nothing on page 4. The i >= 0
        // bound stops pages below 1 from indexing before the start.
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < list.size() && i < page * PAGE_SIZE; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static int page(JsonObject p) {
        int page = num(p, "page");
        // A missing, zero or negative page becomes page 1.
        return page < 1 ? 1 : page;
    }

    private static String str(JsonObject p, String name) {
        JsonElement value = p.get(name);
        // A missing field or a JSON null reads as an empty string.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A number sent as text or as a number ("5", "5.0" or 5). */
    private static int num(JsonObject p, String name) {
        String value = str(p, name);
        // Parsing as a double and truncating makes "5.9" give 5. Text that is not a number throws,
        // and handle turns that into GL001.
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    /**
     * Dot-separated parts are compared as integers, and missing parts count as 0. So "1.2" equals
     * "1.2.0", and the sign of the first difference decides the order.
     */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static JsonObject ok(Object data) {
        // Success always carries code "200" and an empty message.
        return result("200", "", data);
    }

    private static JsonObject result(String code, String msg, Object data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        // JsonElements are added as they are, and other values such as true go through Gson, where
        // null becomes JSON null.
        result.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        // The time is in seconds since the epoch.
        result.addProperty("time", System.currentTimeMillis() / 1000);
        return result;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x gives two lowercase hex digits per byte, matching the lowercase signature
                // check in answer.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            // '+' decodes to a space. When decoding fails, as on a malformed % escape, the raw
            // value is kept.
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // The body is buffered whole before it is decoded as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
