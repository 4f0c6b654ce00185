/*
 * Stand-in for the app's backend: the in-memory data (loaded from one seed file) and the rules of
 * each endpoint. BackendServer owns the HTTP side and calls the methods here under its lock.
 */
package com.android.szss.sswgapplication.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Seed objects are kept as JSON trees whose keys are the app's bean field names, so a reply copies
 * them and drops the internal keys (password, memberId, ...). A failed rule throws {@link Fail}.
 */
class Store {

    /** A refused request: success false, a code other than "200" and a readable message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String[] HIDDEN = {"password", "memberId", "isNew", "saleNum", "scoreNum",
            "finished", "shopRate", "goodsRates", "assistantRate", "lastCheckIn"};

    private final JsonObject seed;
    private final JsonArray members;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> verCodes = new HashMap<>();
    final Map<String, Map<String, String>> devices = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Store(File seedFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        members = arr("members");
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray arr(String key) {
        if (!seed.has(key)) {
            seed.add(key, new JsonArray());
        }
        return seed.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A copy without the internal keys, ready to be sent. */
    static JsonObject out(JsonObject o) {
        JsonObject copy = o.deepCopy();
        for (String key : HIDDEN) {
            copy.remove(key);
        }
        return copy;
    }

    private List<JsonObject> of(String key, int memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(key)) {
            if (num(e.getAsJsonObject(), "memberId") == memberId) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Page pageNo (1-based) of size pageSize, each item passed through out(). */
    static JsonArray page(List<JsonObject> list, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        int from = (Math.max(pageNo, 1) - 1) * Math.max(pageSize, 1);
        for (int i = from; i < list.size() && i < from + Math.max(pageSize, 1); i++) {
            page.add(out(list.get(i)));
        }
        return page;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return payload;
    }

    private static float score(String value) {
        try {
            return value == null || value.isEmpty() ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            throw new Fail("400", "评分格式不正确");
        }
    }

    // ---------------------------------------------------------------- members and auth

    private JsonObject memberByMobile(String mobile) {
        for (JsonElement e : members) {
            if (str(e.getAsJsonObject(), "mobile").equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject member(int memberId) {
        for (JsonElement e : members) {
            if (num(e.getAsJsonObject(), "memberId") == memberId) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("401", "会员不存在，请重新登录");
    }

    /** The member id for a Bearer token, or null when the token is unknown. */
    Integer memberOf(String token) {
        return tokens.get(token);
    }

    /** What member/query sends: the stored member plus the counters derived from its data. */
    JsonObject memberInfo(int memberId) {
        JsonObject info = out(member(memberId));
        info.addProperty("memberId", memberId);
        int unread = 0;
        for (JsonObject letter : of("letters", memberId)) {
            unread += flag(letter, "readStatus") ? 0 : 1;
        }
        double cardValue = 0;
        for (JsonObject card : of("feedCards", memberId)) {
            cardValue += card.get("balance").getAsDouble();
        }
        info.addProperty("unreadNum", unread);
        info.addProperty("feedingCardValue", cardValue);
        info.addProperty("checkInStatus", today().equals(str(member(memberId), "lastCheckIn")) ? 1 : 0);
        return info;
    }

    JsonObject login(String mobile, String password) {
        JsonObject m = memberByMobile(mobile);
        if (m == null || !str(m, "password").equals(password)) {
            throw new Fail("400", "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, num(m, "memberId"));
        JsonObject payload = new JsonObject();
        payload.addProperty("token", token);
        payload.add("memberInfo", memberInfo(num(m, "memberId")));
        return payload;
    }

    JsonObject query(int memberId) {
        JsonObject payload = new JsonObject();
        payload.add("memberInfo", memberInfo(memberId));
        return payload;
    }

    /** Only the keys that were sent change; headImage, kingNick, sex, officer, provinceId, cityId. */
    JsonObject update(int memberId, Map<String, String> p) {
        JsonObject m = member(memberId);
        String[] keys = {"headImage", "kingNick", "sex", "officer", "provinceId", "cityId"};
        for (String key : keys) {
            if (p.containsKey(key)) {
                if (key.equals("kingNick") && p.get(key).trim().isEmpty()) {
                    throw new Fail("400", "昵称不能为空");
                }
                m.addProperty(key, p.get(key));
            }
        }
        return query(memberId);
    }

    JsonObject checkIn(int memberId) {
        JsonObject m = member(memberId);
        if (today().equals(str(m, "lastCheckIn"))) {
            throw new Fail("409", "今天已经签到过了");
        }
        int coin = num(seed.getAsJsonObject("settings"), "checkInCoin");
        m.addProperty("lastCheckIn", today());
        m.addProperty("pineNutCoin", num(m, "pineNutCoin") + coin);
        m.addProperty("grownValue", num(m, "grownValue") + coin);
        m.addProperty("senateValue", num(m, "senateValue") + coin);
        JsonObject record = new JsonObject();
        record.addProperty("memberId", memberId);
        record.addProperty("pineNutCoin", "+" + coin);
        record.addProperty("name", str(seed.getAsJsonObject("settings"), "checkInName"));
        record.addProperty("orderNo", "");
        record.addProperty("dutyTime", now());
        arr("pineNutRecords").add(record);
        JsonObject payload = new JsonObject();
        payload.addProperty("pineNutCoin", coin);
        return payload;
    }

    JsonObject updatePassword(int memberId, String oldPassword, String newPassword) {
        JsonObject m = member(memberId);
        if (!str(m, "password").equals(oldPassword)) {
            throw new Fail("400", "原密码不正确");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw new Fail("400", "新密码至少6位");
        }
        m.addProperty("password", newPassword);
        return new JsonObject();
    }

    /** type: 0 register (mobile must be new), 1 forget password and 2 update password (must exist). */
    JsonObject verCode(String mobile, int type) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail("400", "手机号格式不正确");
        }
        boolean known = memberByMobile(mobile) != null;
        if (type == 0 && known) {
            throw new Fail("409", "该手机号已注册");
        }
        if (type != 0 && !known) {
            throw new Fail("404", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        verCodes.put(mobile, code);
        System.out.println("[backend] sms code for " + mobile + ": " + code);
        return new JsonObject();
    }

    String lastVerCode(String mobile) {
        return verCodes.get(mobile);
    }

    private void useVerCode(String mobile, String code, String password) {
        if (code == null || !code.equals(verCodes.get(mobile))) {
            throw new Fail("400", "验证码不正确");
        }
        if (password == null || password.length() < 6) {
            throw new Fail("400", "密码至少6位");
        }
        verCodes.remove(mobile);
    }

    JsonObject register(String mobile, String password, String code) {
        if (memberByMobile(mobile) != null) {
            throw new Fail("409", "该手机号已注册");
        }
        useVerCode(mobile, code, password);
        int id = 1;
        for (JsonElement e : members) {
            id = Math.max(id, num(e.getAsJsonObject(), "memberId") + 1);
        }
        JsonObject m = members.get(members.size() - 1).getAsJsonObject().deepCopy();
        for (String key : new String[]{"pineNutCoin", "constructionValue", "grownValue", "senateValue", "ratio"}) {
            m.addProperty(key, 0);
        }
        m.addProperty("memberId", id);
        m.addProperty("mobile", mobile);
        m.addProperty("password", password);
        m.addProperty("memberGuid", "m-" + id);
        m.addProperty("kingNick", "会员" + mobile.substring(7));
        m.addProperty("memberImId", "im_member_" + id);
        m.addProperty("memberImToken", "im-token-" + id);
        m.remove("lastCheckIn");
        members.add(m);
        return new JsonObject();
    }

    JsonObject forgetPassword(String mobile, String password, String code) {
        JsonObject m = memberByMobile(mobile);
        if (m == null) {
            throw new Fail("404", "该手机号未注册");
        }
        useVerCode(mobile, code, password);
        m.addProperty("password", password);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- stores

    private List<JsonObject> stores() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement zone : arr("zones")) {
            for (JsonElement city : zone.getAsJsonObject().getAsJsonArray("cities")) {
                for (JsonElement store : city.getAsJsonObject().getAsJsonArray("stores")) {
                    list.add(store.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private JsonObject store(String storeId) {
        for (JsonObject s : stores()) {
            if (str(s, "storeId").equals(storeId)) {
                return s;
            }
        }
        throw new Fail("404", "门店不存在");
    }

    private static double distance(JsonObject s, double lng, double lat) {
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(s.get("latitude").getAsDouble());
        double dLa = la2 - la1;
        double dLo = Math.toRadians(s.get("longitude").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** The given store, or without one the store nearest to the coordinates. */
    JsonObject storeList(String storeId, double lng, double lat) {
        JsonObject store;
        if (storeId != null && !storeId.isEmpty()) {
            store = store(storeId);
        } else {
            store = null;
            for (JsonObject s : stores()) {
                if (store == null || distance(s, lng, lat) < distance(store, lng, lat)) {
                    store = s;
                }
            }
        }
        JsonObject payload = out(store);
        payload.addProperty("distance", Math.round(distance(store, lng, lat) * 10) / 10.0);
        JsonArray activities = new JsonArray();
        for (JsonElement e : arr("storeActivities")) {
            if (str(e.getAsJsonObject(), "storeId").equals(str(store, "storeId"))) {
                activities.add(out(e.getAsJsonObject()));
            }
        }
        payload.add("data", activities);
        return payload;
    }

    JsonObject zoneList() {
        JsonArray zones = new JsonArray();
        for (JsonElement zone : arr("zones")) {
            JsonObject z = zone.getAsJsonObject().deepCopy();
            for (JsonElement city : z.getAsJsonArray("cities")) {
                JsonArray stores = new JsonArray();
                for (JsonElement s : city.getAsJsonObject().getAsJsonArray("stores")) {
                    JsonObject store = new JsonObject();
                    store.add("storeId", s.getAsJsonObject().get("storeId"));
                    store.add("storeName", s.getAsJsonObject().get("storeName"));
                    stores.add(store);
                }
                city.getAsJsonObject().add("stores", stores);
            }
            zones.add(z);
        }
        return data(zones);
    }

    JsonObject platformActivities() {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("platformActivities")) {
            list.add(out(e.getAsJsonObject()));
        }
        return data(list);
    }

    JsonObject document() {
        return data(seed.getAsJsonObject("document").deepCopy());
    }

    /** New products, the top ten by sales and the top ten by score of one store. */
    JsonObject productsTop(String storeId) {
        store(storeId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("products")) {
            if (str(e.getAsJsonObject(), "storeId").equals(storeId)) {
                list.add(e.getAsJsonObject());
            }
        }
        JsonObject top = new JsonObject();
        JsonArray fresh = new JsonArray();
        for (JsonObject p : list) {
            if (flag(p, "isNew")) {
                fresh.add(out(p));
            }
        }
        top.add("newProducts", fresh);
        top.add("saleTopProducts", ranked(list, "saleNum"));
        top.add("scoreTopProducts", ranked(list, "scoreNum"));
        return data(top);
    }

    private static JsonArray ranked(List<JsonObject> list, final String key) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble()));
        JsonArray top = new JsonArray();
        for (int i = 0; i < sorted.size() && i < 10; i++) {
            JsonObject p = out(sorted.get(i));
            p.addProperty("num", str(sorted.get(i), key));
            top.add(p);
        }
        return top;
    }

    /** type 0 all, 1 store ratings (item type 0), 2 goods ratings (item type 1); newest first. */
    JsonObject rateAll(int type, String storeId, int pageNo, int pageSize, String baseUrl) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("rates")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "storeId").equals(storeId) && (type == 0 || num(r, "type") == type - 1)) {
                // Seeded photos are addresses on this server.
                JsonObject shown = r.deepCopy();
                JsonArray images = new JsonArray();
                for (JsonElement image : r.getAsJsonArray("imageUrls")) {
                    images.add(image.getAsString().startsWith("http") ? image.getAsString() : baseUrl + image.getAsString());
                }
                shown.add("imageUrls", images);
                list.add(0, shown);
            }
        }
        JsonObject rates = new JsonObject();
        rates.add("rates", page(list, pageNo, pageSize));
        rates.addProperty("total", list.size());
        return data(rates);
    }

    // ---------------------------------------------------------------- member records

    JsonObject pineNutRecords(int memberId, int pageNo, int pageSize) {
        List<JsonObject> list = of("pineNutRecords", memberId);
        java.util.Collections.reverse(list);
        return data(page(list, pageNo, pageSize));
    }

    /** type 0: cards with nothing spent, 1: cards with spending. */
    JsonObject feedCards(int memberId, int type, int pageNo, int pageSize) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject card : of("feedCards", memberId)) {
            boolean spent = card.get("consumeMoney").getAsDouble() > 0;
            if (spent == (type == 1)) {
                list.add(card);
            }
        }
        return data(page(list, pageNo, pageSize));
    }

    private JsonObject card(String cardNo) {
        for (JsonElement e : arr("feedCards")) {
            if (str(e.getAsJsonObject(), "cardNo").equals(cardNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("404", "卡号不存在");
    }

    JsonObject consumeRecords(int memberId, String cardNo, int pageNo, int pageSize) {
        if (num(card(cardNo), "memberId") != memberId) {
            throw new Fail("403", "这张卡不属于你");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("consumeRecords")) {
            if (str(e.getAsJsonObject(), "cardNo").equals(cardNo)) {
                list.add(0, e.getAsJsonObject());
            }
        }
        return data(page(list, pageNo, pageSize));
    }

    /**
     * type 2 (ConstantUtil.TYPE_LOST) reports a card lost: status becomes 2. type 1
     * (TYPE_CANCEL_LOST) cancels that: status back to 0 (TYPE_NORMAL). type 0 (TYPE_BIND) binds an
     * unbound card to the member.
     */
    JsonObject bindOrLoss(int memberId, String cardNo, int type) {
        JsonObject card = card(cardNo);
        int owner = num(card, "memberId");
        if (type == 0) {
            if (owner == memberId) {
                throw new Fail("409", "这张卡已绑定在你的账户");
            }
            if (owner != 0) {
                throw new Fail("409", "这张卡已被其他会员绑定");
            }
            card.addProperty("memberId", memberId);
            card.addProperty("status", 0);
        } else if (owner != memberId) {
            throw new Fail("403", "这张卡不属于你");
        } else if (type == 2) {
            if (num(card, "status") == 2) {
                throw new Fail("409", "这张卡已经挂失");
            }
            card.addProperty("status", 2);
        } else if (type == 1) {
            if (num(card, "status") != 2) {
                throw new Fail("409", "这张卡未挂失，无需解除");
            }
            card.addProperty("status", 0);
        } else {
            throw new Fail("400", "未知的操作类型");
        }
        return data(out(card));
    }

    // ---------------------------------------------------------------- ratings of orders

    private JsonObject order(int memberId, String orderNo) {
        for (JsonObject o : of("orders", memberId)) {
            if (str(o, "orderNo").equals(orderNo)) {
                return o;
            }
        }
        throw new Fail("404", "订单不存在");
    }

    private static JsonObject child(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    /** Rated: finished by the app (finishStatus 1), or shop, every good and the assistant rated. */
    private static boolean rated(JsonObject order) {
        if (flag(order, "finished")) {
            return true;
        }
        if (!order.has("shopRate")) {
            return false;
        }
        if (order.getAsJsonArray("shopAssistants").size() > 0 && !order.has("assistantRate")) {
            return false;
        }
        return child(order, "goodsRates").size() >= order.getAsJsonArray("goods").size();
    }

    /** rateStatus of a part: 2 rated in time, 1 rated automatically (order closed), 0 not yet. */
    private static int status(JsonObject order, JsonElement rate) {
        return rate != null ? 2 : flag(order, "finished") ? 1 : 0;
    }

    /** type 0: orders waiting for a rating, 1: rated orders. */
    JsonObject rateList(int memberId, int type, int pageNo, int pageSize) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : of("orders", memberId)) {
            if (rated(o) == (type == 1)) {
                list.add(0, o);
            }
        }
        JsonArray orders = page(list, pageNo, pageSize);
        for (JsonElement o : orders) {
            o.getAsJsonObject().remove("shopAssistants");
            o.getAsJsonObject().remove("goods");
        }
        return data(orders);
    }

    /** The order with its shop, goods and shop-assistant parts as the rating screen shows them. */
    JsonObject rateWait(int memberId, String storeId, String orderNo) {
        JsonObject order = order(memberId, orderNo);
        if (storeId != null && !storeId.isEmpty() && !storeId.equals("0") && !storeId.equals(str(order, "storeId"))) {
            throw new Fail("404", "订单不属于该门店");
        }
        JsonObject shop = order.has("shopRate") ? order.getAsJsonObject("shopRate").deepCopy() : new JsonObject();
        shop.addProperty("rateStatus", status(order, order.get("shopRate")));
        if (!shop.has("imageUrls")) {
            shop.add("imageUrls", new JsonArray());
        }
        JsonArray goods = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            JsonElement rate = child(order, "goodsRates").get(str(g, "productGuid"));
            if (rate != null) {
                for (Map.Entry<String, JsonElement> entry : rate.getAsJsonObject().entrySet()) {
                    g.add(entry.getKey(), entry.getValue());
                }
            }
            g.addProperty("rateStatus", status(order, rate));
            goods.add(g);
        }
        JsonObject assistant = new JsonObject();
        JsonElement assistantRate = order.get("assistantRate");
        assistant.addProperty("rateStatus", status(order, assistantRate));
        assistant.add("shopAssistantList", order.getAsJsonArray("shopAssistants").deepCopy());
        if (assistantRate != null) {
            assistant.add("content", assistantRate.getAsJsonObject().get("rateContent"));
            // AdviserShopAssistantBean keeps the chosen assistant in the field mShopAssistantBean.
            assistant.add("mShopAssistantBean", assistantRate.getAsJsonObject().get("employee"));
        }
        JsonObject data = out(order);
        data.remove("shopAssistants");
        data.remove("goods");
        data.add("shop", shop);
        data.add("goods", goods);
        data.add("shopAssistant", assistant);
        return data(data);
    }

    /** Keys are AddAdviserAction's KEY_ constants; type 0 shop, 1 goods, 2 shop assistant. */
    JsonObject rateAdd(int memberId, Map<String, String> p) {
        JsonObject order = order(memberId, p.get("orderNo"));
        if (rated(order)) {
            throw new Fail("409", "该订单已评价");
        }
        int type = p.containsKey("type") ? Integer.parseInt(p.get("type")) : -1;
        String content = p.containsKey("rateContent") ? p.get("rateContent") : "";
        JsonObject rate = new JsonObject();
        rate.addProperty("rateContent", content);
        float average;
        if (type == 0) {
            if (order.has("shopRate")) {
                throw new Fail("409", "门店已评价");
            }
            String[] keys = {"health", "atmosphere", "cashier", "serve", "product"};
            average = average(rate, p, keys);
            rate.addProperty("score", average);
            JsonArray images = new JsonArray();
            // A List value arrives through its toString(), e.g. "[url1, url2]".
            for (String url : p.getOrDefault("images", "").replaceAll("[\\[\\]]", "").split(",")) {
                if (!url.trim().isEmpty()) {
                    images.add(url.trim());
                }
            }
            rate.add("imageUrls", images);
            order.add("shopRate", rate);
        } else if (type == 1) {
            String guid = p.get("productGuid");
            JsonObject goods = null;
            for (JsonElement e : order.getAsJsonArray("goods")) {
                if (str(e.getAsJsonObject(), "productGuid").equals(guid)) {
                    goods = e.getAsJsonObject();
                }
            }
            if (goods == null) {
                throw new Fail("404", "订单中没有该商品");
            }
            if (child(order, "goodsRates").has(guid)) {
                throw new Fail("409", "该商品已评价");
            }
            average = average(rate, p, new String[]{"taste", "freshness", "pack", "love"});
            child(order, "goodsRates").add(guid, rate);
            rate = rate.deepCopy();
            rate.addProperty("productName", str(goods, "productName"));
        } else if (type == 2) {
            if (order.has("assistantRate")) {
                throw new Fail("409", "营养师已评价");
            }
            JsonObject employee = null;
            for (JsonElement e : order.getAsJsonArray("shopAssistants")) {
                if (str(e.getAsJsonObject(), "employeeId").equals(p.get("employeeId"))) {
                    employee = e.getAsJsonObject();
                }
            }
            if (employee == null) {
                throw new Fail("404", "请选择为你服务的营养师");
            }
            rate.add("employee", employee.deepCopy());
            order.add("assistantRate", rate);
            average = -1;
        } else {
            throw new Fail("400", "未知的评价类型");
        }
        if ("1".equals(p.get("finishStatus"))) {
            order.addProperty("finished", true);
        }
        if (average >= 0) {
            JsonObject m = member(memberId);
            JsonObject shown = new JsonObject();
            shown.addProperty("storeId", str(order, "storeId"));
            shown.addProperty("type", type == 0 ? 0 : 1);
            shown.addProperty("memberId", memberId);
            shown.addProperty("orderNo", str(order, "orderNo"));
            shown.addProperty("kingNick", str(m, "kingNick"));
            shown.addProperty("headImage", str(m, "headImage"));
            shown.addProperty("productName", type == 1 ? str(rate, "productName") : "");
            shown.addProperty("rateTime", now());
            shown.addProperty("averageScore", Math.round(average * 10) / 10.0);
            shown.addProperty("rateContent", content);
            shown.add("imageUrls", rate.has("imageUrls") ? rate.get("imageUrls") : new JsonArray());
            arr("rates").add(shown);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("finished", rated(order));
        return payload;
    }

    private static float average(JsonObject rate, Map<String, String> p, String[] keys) {
        float sum = 0;
        for (String key : keys) {
            float value = score(p.get(key));
            if (value < 0 || value > 5) {
                throw new Fail("400", "评分应在0到5之间");
            }
            rate.addProperty(key, value);
            sum += value;
        }
        return sum / keys.length;
    }

    // ---------------------------------------------------------------- letters, privileges, growth

    JsonObject letters(int memberId, int pageNo, int pageSize) {
        List<JsonObject> list = of("letters", memberId);
        java.util.Collections.reverse(list);
        JsonObject payload = data(page(list, pageNo, pageSize));
        payload.addProperty("unreadNum", memberInfo(memberId).get("unreadNum").getAsInt());
        return payload;
    }

    JsonObject readLetter(int memberId, long id) {
        for (JsonObject letter : of("letters", memberId)) {
            if (letter.get("id").getAsLong() == id) {
                letter.addProperty("readStatus", true);
                JsonObject payload = data(out(letter));
                payload.addProperty("unreadNum", memberInfo(memberId).get("unreadNum").getAsInt());
                return payload;
            }
        }
        throw new Fail("404", "信件不存在");
    }

    /** type 0 prize records, 1 exchange records. */
    JsonObject privileges(int memberId, int type, int pageNo, int pageSize) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : of("privileges", memberId)) {
            if (num(o, "type") == type) {
                list.add(o);
            }
        }
        return data(page(list, pageNo, pageSize));
    }

    /** Only an exchange still waiting to be picked up (tradeStatus 0) can be cancelled. */
    JsonObject cancelExchange(int memberId, String orderNo) {
        for (JsonObject o : of("privileges", memberId)) {
            if (str(o, "orderNo").equals(orderNo) && num(o, "type") == 1) {
                if (num(o, "tradeStatus") != 0) {
                    throw new Fail("409", "该兑换已领取、取消或过期，不能取消");
                }
                o.addProperty("tradeStatus", 2);
                JsonObject m = member(memberId);
                m.addProperty("pineNutCoin", num(m, "pineNutCoin") + num(o, "pineNutCoin"));
                JsonObject record = new JsonObject();
                record.addProperty("memberId", memberId);
                record.addProperty("pineNutCoin", "+" + num(o, "pineNutCoin"));
                record.addProperty("name", "取消兑换" + str(o, "productName"));
                record.addProperty("orderNo", orderNo);
                record.addProperty("dutyTime", now());
                arr("pineNutRecords").add(record);
                return data(out(o));
            }
        }
        throw new Fail("404", "兑换订单不存在");
    }

    JsonObject statistics(int memberId) {
        JsonObject m = member(memberId);
        JsonObject s = new JsonObject();
        int waiting = 0;
        int rated = 0;
        for (JsonObject o : of("orders", memberId)) {
            if (rated(o)) {
                rated++;
            } else {
                waiting++;
            }
        }
        int exchanges = 0;
        int prizes = 0;
        for (JsonObject o : of("privileges", memberId)) {
            if (num(o, "type") == 1) {
                exchanges++;
            } else {
                prizes++;
            }
        }
        s.addProperty("pineNutCoin", num(m, "pineNutCoin"));
        s.addProperty("constructionValue", num(m, "constructionValue"));
        s.addProperty("senateValue", num(m, "senateValue"));
        s.addProperty("grownValue", num(m, "grownValue"));
        s.addProperty("orderNum", waiting + rated);
        s.addProperty("waitRateNum", waiting);
        s.addProperty("rateNum", rated);
        s.addProperty("exchangeNum", exchanges);
        s.addProperty("prizeNum", prizes);
        s.addProperty("feedCardNum", of("feedCards", memberId).size());
        s.addProperty("unreadNum", memberInfo(memberId).get("unreadNum").getAsInt());
        return data(s);
    }

    JsonObject constructions(int memberId, int pageNo, int pageSize) {
        List<JsonObject> list = of("constructions", memberId);
        java.util.Collections.reverse(list);
        JsonObject payload = data(page(list, pageNo, pageSize));
        payload.addProperty("constructionValue", num(member(memberId), "constructionValue"));
        return payload;
    }

    // ---------------------------------------------------------------- version and device

    /** updatable when the sent version code is below the current one, forced below the minimum. */
    JsonObject checkVersion(int versionCode, String baseUrl) {
        JsonObject v = seed.getAsJsonObject("version");
        JsonObject data = new JsonObject();
        data.addProperty("updatable", versionCode < num(v, "versionCode"));
        data.addProperty("forceUpdate", versionCode < num(v, "minVersionCode"));
        data.addProperty("version", str(v, "version"));
        data.addProperty("versionCode", num(v, "versionCode"));
        data.add("updateInfo", v.get("updateInfo").deepCopy());
        String address = str(v, "updateAddress");
        data.addProperty("updateAddress", address.startsWith("http") ? address : baseUrl + address);
        return data(data);
    }

    /** The new version's package address as seeded (relative to the server unless it starts with http). */
    String packageAddress() {
        return str(seed.getAsJsonObject("version"), "updateAddress");
    }

    JsonObject uploadDevice(Integer memberId, Map<String, String> p) {
        String deviceId = p.get("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            throw new Fail("400", "缺少设备号");
        }
        Map<String, String> device = new HashMap<>(p);
        if (memberId != null) {
            device.put("memberId", String.valueOf(memberId));
        }
        devices.put(deviceId, device);
        return new JsonObject();
    }

    synchronized String newFileName(String name) {
        String clean = name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        return (nextId++) + "-" + clean;
    }
}
