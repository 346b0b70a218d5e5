// Stands in for the app's backend and its address lookup: a server on 127.0.0.1 that keeps accounts,
// users, body-fat records, devices, friends and messages in memory and answers with the {code, msg, status, obj} envelope.
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Serves the app's HTTP calls from in-memory maps. It also keeps one websocket per uid so that
 * pushes can reach the app. start must run first, because it fixes baseUrl, which the address
 * lookup, the image links and the error paths depend on. dispatch is synchronized and picks a case
 * by the encoded path, after merging query params with form-body params (the form wins on a
 * clash). Handled errors keep HTTP 200 and carry their own code with status false; only an unknown
 * path or a missing image gives HTTP 404. push succeeds only after the socket's onOpen has stored
 * it for that uid.
 */
public class BackendServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private String baseUrl;

    /** e-mail to account {uid, email, password, token} */
    public final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** e-mail to the verification code last issued for it */
    public final Map<String, String> codes = new HashMap<>();
    /** uid to user */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final List<JsonObject> bodyFats = new ArrayList<>();
    public final List<JsonObject> devices = new ArrayList<>();
    /** uid to friends (VisiteUserBo fields) */
    public final Map<String, JsonArray> friends = new HashMap<>();
    /** uid to its messages, oldest first */
    public final Map<String, List<JsonObject>> messages = new HashMap<>();
    private int lastMessageId;
    /** uid to the time of its last connect */
    public final Map<String, Long> connections = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** uid to the open scale websocket of that user's app */
    public final Map<String, WebSocket> sockets = new java.util.concurrent.ConcurrentHashMap<>();
    /** what the apps sent on their sockets (heartbeats) */
    public final List<String> socketTexts = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The phone details each BLE diagnosis upload sent */
    public final List<Map<String, String>> bleErrors = new ArrayList<>();

    /**
     * Listens on 127.0.0.1 (a free port) and points the app at it: healthu.api.url for LfApi.httpUrl,
     * healthu.config.url for the address lookup. Returns the base address.
     */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        baseUrl = "http://127.0.0.1:" + server.getPort();
        System.setProperty("healthu.api.url", baseUrl);
        System.setProperty("healthu.config.url", baseUrl);
        return baseUrl;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.startsWith("/lefu/image/")) {
            byte[] image = images.get(path.substring("/lefu/image/".length()));
            return image == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(image));
        }
        if (path.equals("/lefu/websocket")) {
            // The scale websocket: kept per uid, for the Wi-Fi pushes
            final String uid = url.queryParameter("uid");
            connections.put(uid, System.currentTimeMillis());
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    sockets.put(uid, webSocket);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    socketTexts.add(text);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    sockets.remove(uid, webSocket);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    sockets.remove(uid, webSocket);
                }
            });
        }
        Map<String, String> p = params(request);
        switch (path) {
            case "/app/common/getAddress": {
                JsonObject address = new JsonObject();
                address.addProperty("http", baseUrl);
                address.addProperty("ws", "ws://127.0.0.1:" + server.getPort());
                return ok(address);
            }
            case "/lefu/user/sendCode": {
                String email = p.get("email");
                if (empty(email)) {
                    return fail(1001, "E-mail is required");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(email, code);
                // No mail goes out here: the code waits in codes, where a test or a run reads it
                return ok(null);
            }
            case "/lefu/user/register": {
                String email = p.get("email");
                if (empty(email) || empty(p.get("password"))) {
                    return fail(1001, "E-mail and password are required");
                }
                if (accounts.containsKey(email)) {
                    return fail(1002, "This e-mail is already registered");
                }
                if (p.get("code") == null || !p.get("code").equals(codes.get(email))) {
                    return fail(1003, "Wrong verification code");
                }
                codes.remove(email);
                JsonObject account = new JsonObject();
                account.addProperty("uid", UUID.randomUUID().toString());
                account.addProperty("email", email);
                account.addProperty("password", p.get("password"));
                account.addProperty("token", UUID.randomUUID().toString());
                accounts.put(email, account);
                return ok(login(account));
            }
            case "/lefu/user/login": {
                JsonObject account = accounts.get(p.get("email"));
                if (account == null) {
                    return fail(1004, "This e-mail is not registered");
                }
                if (!account.get("password").getAsString().equals(p.get("password"))) {
                    return fail(1005, "Wrong password");
                }
                account.addProperty("token", UUID.randomUUID().toString());
                return ok(login(account));
            }
            case "/lefu/user/connect":
                connections.put(p.get("uid"), System.currentTimeMillis());
                return ok(null);
            case "/lefu/user/uploadUserList":
                for (JsonElement item : JsonParser.parseString(p.get("data")).getAsJsonArray()) {
                    JsonObject user = item.getAsJsonObject();
                    users.put(user.get("uid").getAsString(), user);
                }
                return ok(null);
            case "/lefu/user/addUser": {
                JsonObject user = fields(p, "uid", "email", "heightCm", "sex", "userName", "age", "targetWeightKg", "headImage");
                user.addProperty("userType", 0);
                user.addProperty("timeStamp", System.currentTimeMillis());
                users.put(p.get("uid"), user);
                return ok(null);
            }
            case "/lefu/user/updateUser": {
                JsonObject user = users.get(p.get("uid"));
                if (user == null) {
                    return fail(1006, "No such user");
                }
                for (Map.Entry<String, JsonElement> field : fields(p, "userName", "sex", "heightCm", "targetWeightKg", "age",
                        "headImage", "userType").entrySet()) {
                    user.add(field.getKey(), field.getValue());
                }
                return ok(null);
            }
            case "/lefu/user/saveTarget": {
                JsonObject user = users.get(p.get("uid"));
                if (user == null) {
                    return fail(1006, "No such user");
                }
                for (Map.Entry<String, JsonElement> field : fields(p, "targetWeightKg", "targetFat").entrySet()) {
                    user.add(field.getKey(), field.getValue());
                }
                return ok(null);
            }
            case "/lefu/user/uploadHeadImage": {
                String name = images.size() + "_" + p.get("fileName");
                images.put(name, request.getBody().readByteArray());
                return ok(new JsonPrimitive(baseUrl + "/lefu/image/" + name));
            }
            case "/lefu/user/deleteAccount": {
                JsonObject account = accountOf(p.get("userId"));
                if (account == null) {
                    return fail(1007, "No such account");
                }
                accounts.remove(account.get("email").getAsString());
                // The account's users go with it, and their records, devices and friends
                List<String> uids = new ArrayList<>();
                uids.add(p.get("userId"));
                for (JsonObject user : users.values()) {
                    if (user.has("email") && user.get("email").equals(account.get("email"))) {
                        uids.add(user.get("uid").getAsString());
                    }
                }
                for (String uid : uids) {
                    users.remove(uid);
                    friends.remove(uid);
                    messages.remove(uid);
                    bodyFats.removeIf(record -> uid.equals(record.get("uid").getAsString()));
                    devices.removeIf(device -> uid.equals(device.get("uid").getAsString()));
                }
                return ok(null);
            }
            case "/lefu/user/syncData": {
                JsonObject account = accountOf(p.get("uid"));
                if (account == null || !account.get("token").getAsString().equals(p.get("token"))) {
                    return fail(401, "Not logged in");
                }
                long since = Long.parseLong(p.get("lastSyncTime"));
                JsonArray list = new JsonArray();
                for (JsonObject record : recordsOf(p.get("uid"))) {
                    if (record.get("createTime").getAsLong() > since) {
                        list.add(record);
                    }
                }
                return ok(list);
            }
            case "/lefu/home/getHomeData": {
                JsonObject home = new JsonObject();
                home.add("user", users.get(p.get("uid")));
                List<JsonObject> records = recordsOf(p.get("uid"));
                home.add("bodyFat", records.isEmpty() ? null : records.get(0));
                return ok(home);
            }
            case "/lefu/bodyFat/getBodyFatList": {
                List<JsonObject> records = recordsOf(p.get("uid"));
                int page = Integer.parseInt(p.get("page"));
                int size = Integer.parseInt(p.get("size"));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(page * size, records.size()); i++) {
                    list.add(records.get(i));
                }
                JsonObject obj = new JsonObject();
                obj.addProperty("total", records.size());
                obj.addProperty("totalPage", (records.size() + size - 1) / size);
                obj.add("list", list);
                return ok(obj);
            }
            case "/lefu/bodyFat/deleteBodyFat": {
                // Ids the server never had count as deleted
                JsonArray ids = JsonParser.parseString(p.get("infoIds")).getAsJsonArray();
                bodyFats.removeIf(record -> ids.contains(record.get("infoId")));
                return ok(null);
            }
            case "/lefu/bodyFat/syncWeight": {
                if (empty(p.get("uid"))) {
                    return fail(1001, "uid is required");
                }
                JsonObject record = new JsonObject();
                long now = System.currentTimeMillis();
                record.addProperty("infoId", UUID.randomUUID().toString());
                record.addProperty("uid", p.get("uid"));
                record.addProperty("weightKg", Double.parseDouble(p.get("weightKg")));
                record.addProperty("timeStamp", "" + now);
                record.addProperty("createTime", now);
                bodyFats.add(record);
                return ok(null);
            }
            case "/lefu/bodyFat/syncBodyFat": {
                List<JsonObject> records = recordsOf(p.get("uid"));
                if (records.isEmpty()) {
                    return fail(1008, "No weight to add body fat to");
                }
                records.get(0).addProperty("fat", Double.parseDouble(p.get("fat")));
                return ok(null);
            }
            case "/lefu/device/uploadDevices":
                for (JsonElement item : JsonParser.parseString(p.get("data")).getAsJsonArray()) {
                    JsonObject device = item.getAsJsonObject();
                    devices.removeIf(old -> old.get("uid").equals(device.get("uid")) && old.get("address").equals(device.get("address")));
                    devices.add(device);
                }
                return ok(null);
            case "/lefu/device/uploadBleError":
                bleErrors.add(p);
                return ok(null);
            case "/lefu/device/unbindDevice":
                if (!devices.removeIf(device -> device.get("uid").getAsString().equals(p.get("userId"))
                        && device.get("address").getAsString().equals(p.get("address")))) {
                    return fail(1009, "No such device");
                }
                return ok(null);
            case "/lefu/friend/getFriendList": {
                JsonArray list = friends.get(request.getHeader("uid"));
                return ok(list == null ? new JsonArray() : list);
            }
            case "/lefu/friend/addFriend": {
                if (accountOf(p.get("uid")) == null) {
                    return fail(401, "Not logged in");
                }
                // The friend's id is its uid or its e-mail
                JsonObject account = accounts.containsKey(p.get("friendId")) ? accounts.get(p.get("friendId")) : accountOf(p.get("friendId"));
                if (account == null) {
                    return fail(1010, "No such user");
                }
                return ok(befriend(p.get("uid"), account));
            }
            case "/lefu/message/getMsgList": {
                JsonArray list = new JsonArray();
                List<JsonObject> all = messagesOf(p.get("uid"));
                for (int i = all.size() - 1; i >= 0; i--) {
                    list.add(all.get(i));
                }
                return ok(list);
            }
            case "/lefu/message/deleteMsg":
                messagesOf(p.get("uid")).removeIf(message -> "-1".equals(p.get("id")) || message.get("id").getAsString().equals(p.get("id")));
                return ok(null);
            case "/lefu/message/markRead":
                for (JsonObject message : messagesOf(p.get("uid"))) {
                    if ("-1".equals(p.get("id")) || message.get("id").getAsString().equals(p.get("id"))) {
                        message.addProperty("status", 1);
                    }
                }
                return ok(null);
            case "/lefu/message/getMsgDetail": {
                JsonObject message = messageOf(p.get("uid"), p.get("id"));
                if (message == null) {
                    return fail(1011, "No such message");
                }
                message.addProperty("status", 1);
                return ok(message);
            }
            case "/lefu/friend/affirmFriend": {
                JsonObject message = messageOf(p.get("uid"), p.get("id"));
                if (message == null || message.get("type").getAsInt() != 1) {
                    return fail(1011, "No such friend request");
                }
                message.addProperty("status", 1);
                JsonObject from = accountOf(message.get("fromUid").getAsString());
                JsonObject me = accountOf(p.get("uid"));
                // "1" agrees: each becomes the other's friend; "2" refuses
                if ("1".equals(p.get("status")) && from != null && me != null) {
                    befriend(p.get("uid"), from);
                    befriend(from.get("uid").getAsString(), me);
                }
                return ok(null);
            }
            case "/lefu/user/deleteUser": {
                // userType 3: one of mainUid's friends; else one of its users
                if ("3".equals(p.get("userType"))) {
                    JsonArray list = friends.get(p.get("mainUid"));
                    JsonElement found = null;
                    for (JsonElement friend : list == null ? new JsonArray() : list) {
                        if (friend.getAsJsonObject().get("uid").getAsString().equals(p.get("uid"))) {
                            found = friend;
                        }
                    }
                    if (found == null) {
                        return fail(1006, "No such friend");
                    }
                    list.remove(found);
                    return ok(null);
                }
                if (users.remove(p.get("uid")) == null) {
                    return fail(1006, "No such user");
                }
                bodyFats.removeIf(record -> p.get("uid").equals(record.get("uid").getAsString()));
                return ok(null);
            }
            case "/lefu/user/getSportMode":
            case "/lefu/user/updateSportMode": {
                JsonObject user = users.get(p.get("uid"));
                if (user == null) {
                    return fail(1006, "No such user");
                }
                if (p.containsKey("sportType")) {
                    user.addProperty("sportType", Integer.parseInt(p.get("sportType")));
                }
                JsonObject obj = new JsonObject();
                obj.addProperty("sportType", user.has("sportType") ? user.get("sportType").getAsInt() : 0);
                return ok(obj);
            }
            default:
                return envelope(404, 404, "No such path: " + path, null);
        }
    }

    /** Puts account among uid's friends, once; returns its entry there. */
    private JsonObject befriend(String uid, JsonObject account) {
        String friendUid = account.get("uid").getAsString();
        JsonArray list = friends.computeIfAbsent(uid, k -> new JsonArray());
        for (JsonElement known : list) {
            if (known.getAsJsonObject().get("uid").getAsString().equals(friendUid)) {
                return known.getAsJsonObject();
            }
        }
        JsonObject user = users.get(friendUid);
        JsonObject friend = new JsonObject();
        friend.addProperty("uid", friendUid);
        friend.add("userName", user != null && user.has("userName") ? user.get("userName") : account.get("email"));
        friend.add("headImage", user != null ? user.get("headImage") : null);
        friend.addProperty("sex", user != null && user.has("sex") ? user.get("sex").getAsInt() : 0);
        friend.addProperty("userType", 3);
        friend.addProperty("createTime", System.currentTimeMillis());
        list.add(friend);
        return friend;
    }

    /**
     * Leaves a message for uid: type 1 is a friend request from the account fromUid, other types
     * carry text. Returns it.
     */
    public synchronized JsonObject addMessage(String uid, int type, String text, String fromUid) {
        JsonObject message = new JsonObject();
        message.addProperty("id", ++lastMessageId);
        message.addProperty("type", type);
        message.addProperty("status", 0);
        message.addProperty("message", text);
        message.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        JsonObject from = fromUid == null ? null : accountOf(fromUid);
        if (from != null) {
            JsonObject user = users.get(fromUid);
            JsonObject userinfo = new JsonObject();
            userinfo.add("name", user != null && user.has("userName") ? user.get("userName") : from.get("email"));
            userinfo.add("email", from.get("email"));
            userinfo.add("imageUrl", user != null ? user.get("headImage") : null);
            message.add("userinfo", userinfo);
            message.addProperty("fromUid", fromUid);
        }
        messagesOf(uid).add(message);
        return message;
    }

    /** uid's messages, oldest first. */
    public synchronized List<JsonObject> messagesOf(String uid) {
        return messages.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private JsonObject messageOf(String uid, String id) {
        for (JsonObject message : messagesOf(uid)) {
            if (message.get("id").getAsString().equals(id)) {
                return message;
            }
        }
        return null;
    }

    /** What a login answers: the account without its password. */
    private JsonObject login(JsonObject account) {
        JsonObject obj = account.deepCopy();
        obj.remove("password");
        return obj;
    }

    private JsonObject accountOf(String uid) {
        for (JsonObject account : accounts.values()) {
            if (account.get("uid").getAsString().equals(uid)) {
                return account;
            }
        }
        return null;
    }

    /** The user's records, newest first. */
    private List<JsonObject> recordsOf(String uid) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : bodyFats) {
            if (record.get("uid").getAsString().equals(uid)) {
                records.add(0, record);
            }
        }
        return records;
    }

    /** The named params that were sent, numbers as numbers. */
    private static JsonObject fields(Map<String, String> p, String... names) {
        JsonObject obj = new JsonObject();
        for (String name : names) {
            String value = p.get(name);
            if (value == null) {
                continue;
            }
            try {
                obj.addProperty(name, value.contains(".") ? (Number) Double.parseDouble(value) : (Number) Long.parseLong(value));
            } catch (NumberFormatException e) {
                obj.addProperty(name, value);
            }
        }
        return obj;
    }

    /** Query params, then those of a form body. */
    private static Map<String, String> params(RecordedRequest request) {
        Map<String, String> p = new HashMap<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            p.put(name, url.queryParameter(name));
        }
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            try {
                for (String pair : request.getBody().readUtf8().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return p;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private MockResponse ok(JsonElement obj) {
        return envelope(200, 200, "success", obj);
    }

    private MockResponse fail(int code, String msg) {
        return envelope(200, code, msg, null);
    }

    private MockResponse envelope(int httpCode, int code, String msg, JsonElement obj) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.addProperty("status", code == 200);
        body.add("obj", obj);
        return new MockResponse().setResponseCode(httpCode).setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(gson.toJson(body));
    }

    /**
     * A Wi-Fi scale's reading of uid (kg, battery charge as a fraction) reaching the backend: kept as
     * a record, pushed on uid's socket as normal data (code 2003, the reading and the charge) and as
     * claimed for the account (code 2004, type 1, the record's claim key). Returns the record.
     */
    public synchronized JsonObject pushWifiWeight(String uid, double weightKg, double charge) {
        JsonObject record = new JsonObject();
        long now = System.currentTimeMillis();
        record.addProperty("infoId", UUID.randomUUID().toString());
        record.addProperty("uid", uid);
        record.addProperty("weightKg", weightKg);
        record.addProperty("timeStamp", "" + now);
        record.addProperty("createTime", now);
        bodyFats.add(record);
        JsonObject data = record.deepCopy();
        data.addProperty("charge", charge);
        push(uid, 2003, data);
        JsonObject claim = new JsonObject();
        claim.addProperty("type", 1);
        JsonArray keys = new JsonArray();
        keys.add(record.get("infoId"));
        claim.add("claimKeys", keys);
        push(uid, 2004, claim);
        return record;
    }

    /** Sends {"code": code, "data": data} on uid's socket; false when uid has none open. */
    public boolean push(String uid, int code, JsonElement data) {
        WebSocket socket = sockets.get(uid);
        if (socket == null) {
            return false;
        }
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.add("data", data);
        return socket.send(gson.toJson(message));
    }
}
