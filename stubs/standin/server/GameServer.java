// Stand-in for the game's servers (the channel SDK's server and the aggregation layer's own server).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.a.sdk.utils.EnDeHelp;
import com.a.sdk.utils.MD5;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the game's servers: the channel SDK's server (every endpoint of
 * com.a.sdk.net.ApiService plus the oauth2/refreshtoken that LoggingInterceptor posts itself) and
 * the aggregation layer's own server (DateHelper's init and role URLs, served at /jjyx/init and
 * /jjyx/role). Plain and in memory, on the JDK's HTTP server at 127.0.0.1, port 18080.
 * SDK answers are BaseResponse JSON: code 0 success, 1 failure with a message for the user, 100 a
 * token that is unknown or older than tokenLifetimeMillis, 101 a refresh token that doesn't match.
 * The layer's answers carry their data under "data", as DateHelper reads them.
 * What tests may set: tokenLifetimeMillis; googlePlayGoods (an order for an item_id in it gets
 * isggpay 1, any other the pay page); popupType (propupch's type, 10 shows the login popup page).
 * An order is PAID or CANCELLED by the pay page's links, as a person using that page would.
 */
public class GameServer {

    /** The port the app's shipped settings name (SERVER_URL and the layer's URLs). */
    private static final int PORT = 18080;
    private static final int UNPAID = 0;
    public static final int PAID = 1, CANCELLED = 2;
    private static final String LOGIN_ICON = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAFklEQVR42mP4TyFgGDVg1IBRA4aLAQBdePwurSGpXgAAAABJRU5ErkJggg==";
    /** The pay methods' icons, shown on a white row: a plain blue (card) and green (wallet) square. */
    private static final String CARD_ICON = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mOQm/CfJMQwqmFUw/DVAAAwgK0QR5s3qQAAAABJRU5ErkJggg==";
    private static final String WALLET_ICON = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mPQ6w4nCTGMahjVMHw1AABycBAQhz2mEAAAAABJRU5ErkJggg==";
    /** Paths that need a live token: unknown or too old answers code 100. */
    private static final List<String> LOGGED_IN = Arrays.asList("web/setinfo/propupch", "user/reInit",
            "oauth2/loginShowMenu", "scada/gamedata", "payment/create", "payment/pay", "payment/orderQuery");

    public volatile long tokenLifetimeMillis = 2 * 60 * 60 * 1000L;
    public final Set<String> googlePlayGoods = ConcurrentHashMap.newKeySet();
    public volatile int popupType = 0;
    /** The devices the layer reported at init, each the form it came with. */
    public final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<>());
    /** Roles received, each the form it came with plus "path" (scada/gamedata or jjyx/role). */
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> authCodes = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private String lastOrderId;

    private static class Account {
        String uid, kind, username, password, mobile, email, openid, nickname;
    }

    private static class Session {
        Account account;
        String token, secret;
        long issued;
    }

    private static class Order {
        String id, uid, itemId, itemName, purchaseToken;
        int amount, status;
    }

    /** A request that fails: answered with code 1 and this message. */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
    }

    public GameServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> f = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), f);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), f);
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
        Object answer;
        try {
            answer = answer(path, f, ex, base);
        } catch (RuntimeException e) {
            answer = response(1, e instanceof Fail ? e.getMessage() : "Invalid request", null);
        }
        if (answer instanceof Integer) { // a redirect was sent
            return;
        }
        boolean html = answer instanceof String;
        byte[] out = (html ? (String) answer : gson.toJson(answer != null ? answer : response(1, "Not found", null))).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, Map<String, String> f, HttpExchange ex, String base) throws IOException {
        switch (path) {
            case "scada/active":
                return ok("ok", initBean(base));
            case "common/appTip2":
                return ok("ok", map("name", "User Agreement", "content",
                        "<p>By playing you accept the <a href=\"" + base + "page/terms\">terms of service</a>"
                                + " and the <a href=\"" + base + "page/privacy\">privacy policy</a>.</p>"));
            case "common/loginlist":
                // every mode's icon is a plain white square (PNG, Base64), drawn on the mode's colour
                return ok("ok", Arrays.asList(
                        map("lgid", 1, "type", 1, "name", "Guest", "bgcolor", "#FF8C00", "icon", LOGIN_ICON),
                        map("lgid", 2, "type", 2, "name", "Account", "bgcolor", "#1E90FF", "icon", LOGIN_ICON),
                        map("lgid", 3, "type", 3, "name", "Google", "bgcolor", "#DB4437", "icon", LOGIN_ICON),
                        map("lgid", 4, "type", 4, "name", "Facebook", "bgcolor", "#3B5998", "icon", LOGIN_ICON)));
            case "oauth2/sendReq": {
                String authcode = randomHex(8);
                authCodes.add(authcode);
                return ok("ok", map("authcode", authcode, "ts", System.currentTimeMillis() / 1000));
            }
            case "code/sendcode": {
                String phone = de(f.get("mobile"), f.get("tts"));
                checkSendable(find(phone), f.get("type"), "This phone number");
                String code = sendCode("sms:" + f.get("type") + ":" + phone);
                System.out.println("[GameServer] SMS to +" + f.get("countryCode") + " " + phone + ": Your verification code is " + code);
                return ok("Verification code sent", null);
            }
            case "ecode/sendCode": {
                String email = de(f.get("email"), f.get("tts"));
                checkSendable(find(email), f.get("type"), "This mail address");
                String code = sendCode("mail:" + f.get("type") + ":" + email);
                System.out.println("[GameServer] Mail to " + email + ": Your verification code is " + code);
                return ok("Verification code sent", null);
            }
            case "oauth2/accountReg": {
                Account a = register("account", de(f.get("username"), f.get("tts")), de(f.get("passwd"), f.get("tts")));
                return login(a, null, "Registered");
            }
            case "oauth2/mobilereg": {
                String phone = de(f.get("mobile"), f.get("tts"));
                String password = de(f.get("passwd"), f.get("tts"));
                checkCode("sms:reg:" + phone, f.get("code"));
                Account a = register("mobile", phone, password);
                a.mobile = phone;
                return login(a, null, "Registered");
            }
            case "oauth2/emailReg": {
                String email = de(f.get("email"), f.get("tts"));
                String password = de(f.get("passwd"), f.get("tts"));
                checkCode("mail:reg:" + email, f.get("code"));
                Account a = register("mail", email, password);
                a.email = email;
                return login(a, null, "Registered");
            }
            case "oauth2/visitorreg": {
                Account a = register("guest", "guest" + (100001 + accounts.size()), randomHex(4));
                return login(a, a.password, "Registered");
            }
            case "oauth2/login": {
                String name = de(f.get("username"), f.get("tts"));
                if (f.get("authcode") == null || !authCodes.remove(f.get("authcode")))
                    throw new Fail("The login has expired, please try again");
                String password = de(f.get("passwd"), f.get("authcode"));
                Account a = find(name);
                if (a == null)
                    throw new Fail("Account does not exist");
                if (!password.equals(a.password))
                    throw new Fail("Wrong password");
                return login(a, null, "Logged in");
            }
            case "oauth2/mobilelogin": { // a phone number without an account gets one
                String phone = de(f.get("mobile"), f.get("tts"));
                if (f.get("authcode") == null || !authCodes.remove(f.get("authcode")))
                    throw new Fail("The login has expired, please try again");
                checkCode("sms:login:" + phone, f.get("code"));
                Account a = find(phone);
                if (a == null) {
                    a = register("mobile", phone, null);
                    a.mobile = phone;
                }
                return login(a, null, "Logged in");
            }
            case "user/mret":
            case "user/eret": {
                boolean mail = path.equals("user/eret");
                String target = de(f.get(mail ? "email" : "mobile"), f.get("tts"));
                Account a = find(target);
                if (a == null)
                    throw new Fail("Account does not exist");
                checkCode((mail ? "mail:ret:" : "sms:ret:") + target, f.get("code"));
                a.password = need(de(f.get("newpw"), f.get("code")), "Please enter a password");
                return ok("Password reset, please log in", null);
            }
            case "open/oauth/googleLogin":
            case "open/oauth/facebookLogin": {
                String kind = path.contains("google") ? "google" : "facebook";
                JsonObject data = gson.fromJson(need(f.get("data"), "Login failed"), JsonObject.class);
                String openid = data.has("openid") ? data.get("openid").getAsString() : "";
                if (openid.isEmpty() || !data.has("openToken") || data.get("openToken").getAsString().isEmpty())
                    throw new Fail("Login failed");
                Account a = null;
                for (Account x : accounts)
                    if (kind.equals(x.kind) && openid.equals(x.openid))
                        a = x;
                if (a == null) {
                    a = register(kind, kind + "_" + openid, null);
                    a.openid = openid;
                    a.nickname = data.has("openNickname") ? data.get("openNickname").getAsString() : null;
                }
                return login(a, null, "Logged in");
            }
            case "oauth2/refreshtoken": {
                String refresh = f.get("refresh_token");
                Session s = refresh == null || refresh.length() < 8 ? null : sessions.get(refresh.substring(8));
                String appid = f.get("appid");
                String devid = f.get("devid") != null ? f.get("devid") : appid;
                if (s == null || !refresh.substring(0, 8).equalsIgnoreCase(MD5.getMD5(s.account.uid + appid + devid + s.secret).substring(16, 24)))
                    return response(101, "Please log in again", null);
                sessions.remove(s.token);
                s.token = randomHex(16);
                s.issued = System.currentTimeMillis();
                sessions.put(s.token, s);
                return ok("ok", loginBean(s, null));
            }
            case "oauth2/logout": {
                Session s = sessions.get(header(ex, "token", f));
                if (s != null)
                    sessions.remove(s.token);
                return ok("Logged out", null);
            }
            case "payaction/Googlepayrecv/index": {
                Order o = orders.get(need(f.get("jjyOrderId"), "Unknown order"));
                if (o == null)
                    throw new Fail("Unknown order");
                if (!o.itemId.equals(f.get("productId")))
                    throw new Fail("The product does not match the order");
                String token = need(f.get("purchaseToken"), "Invalid purchase");
                if (o.status == PAID && !token.equals(o.purchaseToken))
                    throw new Fail("Order already paid");
                o.status = PAID;
                o.purchaseToken = token;
                return ok("Payment received", o.id);
            }
            case "jjyx/init":
                devices.add(f);
                return map("code", 0, "message", "ok", "data", map("is_mixpay", "0"));
            case "jjyx/role":
                f.put("path", path);
                roles.add(f);
                return map("code", 0, "message", "ok", "data", map());
            case "pay/page": {
                Order o = orders.get(f.get("orderid"));
                if (o == null)
                    return null;
                String link = base + "pay/finish?orderid=" + o.id + "&result=";
                return "<html><body><h2>Order " + o.id + "</h2><p>" + o.itemName + " - " + o.amount + "</p>"
                        + "<p><a href=\"" + link + "paid\">Pay</a></p><p><a href=\"" + link + "cancel\">Cancel</a></p></body></html>";
            }
            case "pay/finish": {
                Order o = orders.get(f.get("orderid"));
                if (o == null)
                    return null;
                if (o.status == UNPAID)
                    o.status = "paid".equals(f.get("result")) ? PAID : CANCELLED;
                ex.getResponseHeaders().set("Location", base + "pay/callback?orderid=" + o.id);
                ex.sendResponseHeaders(302, -1);
                ex.close();
                return 0;
            }
            case "pay/callback":
                return page("Payment finished, back to the game");
        }
        if (path.startsWith("page/") || path.startsWith("agreement/"))
            return page(path.substring(path.indexOf('/') + 1));
        if (!LOGGED_IN.contains(path))
            return null;

        Session s = sessions.get(header(ex, "token", f));
        if (s == null || !s.account.uid.equals(header(ex, "uid", f))
                || System.currentTimeMillis() - s.issued > tokenLifetimeMillis)
            return response(100, "The login has expired", null);
        switch (path) {
            case "web/setinfo/propupch":
                return ok("ok", map("type", popupType, "url", "page/notice"));
            case "user/reInit":
                return ok("ok", map("config", initBean(base), "appid", f.get("appid"), "extra", s.account.kind,
                        "cp", loginBean(s, null)));
            case "oauth2/loginShowMenu":
                return ok("ok", map("tipNum", 1, "tipPath", base + "page/news", "tipTitle", "News"));
            case "scada/gamedata":
                if (f.get("role_id") == null || f.get("role_id").isEmpty())
                    throw new Fail("Invalid role");
                f.put("path", path);
                roles.add(f);
                return ok("ok", map("tipNum", 1, "tipPath", base + "page/welfare", "tipTitle", "Welfare"));
            case "payment/create": {
                double amount;
                try {
                    amount = Double.parseDouble(f.get("amount"));
                } catch (Exception e) {
                    amount = 0;
                }
                if (amount <= 0 || f.get("item_id") == null || f.get("item_id").isEmpty())
                    throw new Fail("Invalid order");
                Order o = new Order();
                o.id = "JJ" + System.currentTimeMillis() + orders.size();
                o.uid = s.account.uid;
                o.itemId = f.get("item_id");
                o.itemName = f.get("item_name");
                o.amount = (int) Math.round(amount);
                orders.put(o.id, o);
                lastOrderId = o.id;
                Map<String, Object> paylist = new LinkedHashMap<>();
                paylist.put("card", map("payid", "card", "name", "Card", "note", "", "enabled", 1, "realamount", "" + o.amount, "icon", CARD_ICON));
                paylist.put("wallet", map("payid", "wallet", "name", "Wallet", "note", "", "enabled", 1, "realamount", "" + o.amount, "icon", WALLET_ICON));
                return ok("ok", map("orderid", o.id, "item_id", o.itemId, "item_name", o.itemName, "amount", o.amount,
                        "cpOrder", f.get("cporder"), "isggpay", googlePlayGoods.contains(o.itemId) ? 1 : 0, "paylist", paylist));
            }
            case "payment/pay": {
                Order o = order(f.get("orderid"), s);
                if (o.status != UNPAID)
                    throw new Fail(o.status == PAID ? "Order already paid" : "Order cancelled");
                String payid = f.get("payid") != null ? f.get("payid") : "card";
                return ok("ok", map("orderid", o.id, "pay", map("payid", payid, "iswap", 1,
                        "payurl", b64(base + "pay/page?orderid=" + o.id), "callbackurl", b64(base + "pay/callback"))));
            }
            case "payment/orderQuery": {
                Order o = order(f.get("orderid"), s);
                return ok(o.status == PAID ? "Payment succeeded" : "Payment not completed", map("orderid", o.id, "status", o.status == PAID ? PAID : CANCELLED));
            }
        }
        return null;
    }

    private Map<String, Object> initBean(String base) {
        return map("countryCode", Arrays.asList(
                        map("code", "86", "name", "+86", "desc", "China"),
                        map("code", "852", "name", "+852", "desc", "Hong Kong"),
                        map("code", "886", "name", "+886", "desc", "Taiwan"),
                        map("code", "1", "name", "+1", "desc", "United States"),
                        map("code", "44", "name", "+44", "desc", "United Kingdom"),
                        map("code", "81", "name", "+81", "desc", "Japan")),
                "privacyUrl", base + "page/privacy", "mwebtermsUrl", base + "page/terms",
                "webViewUrl", base + "page/account", "opensuser", 0);
    }

    private Map<String, Object> login(Account a, String passwd, String message) {
        Session s = new Session();
        s.account = a;
        s.token = randomHex(16);
        s.secret = randomHex(8);
        s.issued = System.currentTimeMillis();
        sessions.put(s.token, s);
        return ok(message, loginBean(s, passwd));
    }

    /** The user block is EnDeHelp-encrypted with the secrect returned beside it, so userDe reads it. */
    private Map<String, Object> loginBean(Session s, String passwd) {
        Account a = s.account;
        Map<String, Object> user = map("uid", a.uid, "username", a.username, "nickname", a.nickname, "mobile", a.mobile,
                "token", s.token, "expires", (s.issued + tokenLifetimeMillis) / 1000, "passwd", passwd);
        return map("secrect", s.secret, "user", EnDeHelp.aesEn(gson.toJson(user), s.secret), "opennews", "0");
    }

    private Account register(String kind, String name, String password) {
        need(name, "Please enter an account");
        if (password != null)
            need(password, "Please enter a password");
        if (find(name) != null)
            throw new Fail("This account is already registered");
        Account a = new Account();
        a.uid = String.valueOf(100001 + accounts.size());
        a.kind = kind;
        a.username = name;
        a.password = password;
        accounts.add(a);
        return a;
    }

    private Account find(String name) {
        for (Account a : accounts)
            if (name.equals(a.username) || name.equals(a.mobile) || name.equals(a.email))
                return a;
        return null;
    }

    private void checkSendable(Account a, String type, String what) {
        if ("reg".equals(type) && a != null)
            throw new Fail(what + " is already registered");
        if ("ret".equals(type) && a == null)
            throw new Fail("Account does not exist");
    }

    private String sendCode(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        return code;
    }

    private void checkCode(String key, String code) {
        if (code == null || !code.equals(codes.get(key)))
            throw new Fail("Wrong verification code");
        codes.remove(key);
    }

    private Order order(String orderid, Session s) {
        Order o = orderid == null ? null : orders.get(orderid);
        if (o == null || !o.uid.equals(s.account.uid))
            throw new Fail("Unknown order");
        return o;
    }

    /** Undoes EnDeHelp's encryption of a field; the key text is the tts, auth code or code sent with it. */
    private static String de(String text, String key) {
        if (text == null || key == null)
            throw new Fail("Please fill in every field");
        try {
            return EnDeHelp.userDe(text, key);
        } catch (RuntimeException e) {
            throw new Fail("Invalid request");
        }
    }

    private static String need(String value, String message) {
        if (value == null || value.trim().isEmpty())
            throw new Fail(message);
        return value;
    }

    /** uid and token come as form fields and as headers (URL-encoded); the form's are read first. */
    private static String header(HttpExchange ex, String name, Map<String, String> f) throws IOException {
        String value = ex.getRequestHeaders().getFirst(name);
        return f.get(name) != null ? f.get(name) : value != null ? URLDecoder.decode(value, "UTF-8") : null;
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!into.containsKey(key))
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static Map<String, Object> response(int code, String message, Object result) {
        return map("code", code, "message", message, "result", result);
    }

    private static Map<String, Object> ok(String message, Object result) {
        return response(0, message, result);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String page(String title) {
        return "<html><body><h2>" + title + "</h2>"
                + "<p><a href=\"javascript:window.javaHandler.closePage()\">Close</a></p></body></html>";
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }
}
