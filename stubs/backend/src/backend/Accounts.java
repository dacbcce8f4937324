// Stand-in for the app server's accounts: SMS codes, phone and WeChat/QQ log-in, tokens, profiles.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** Accounts made by a phone code or a platform token; a token names its account until log-out. */
public final class Accounts {
    /** One account: the fields of the app's user-info bean, and the ids it follows and blocks. */
    public static class User {
        public long userId;
        public String aoId, phoneNumber, nickName, profile, gender = "0", birthday, address, personalStatement,
                profession, university, userName, token, oid, userRole = "个人";
        public int age, province, city, district, country;
        public int loginType;
        public boolean registered;
        public double longitude, latitude;
        public int status = 2;
        public final Set<Long> follows = new LinkedHashSet<>();
        public final Set<Long> blacks = new LinkedHashSet<>();
    }

    public static final List<User> USERS = new ArrayList<>();
    /** The last code sent to each phone; a test reads it here as a phone would read the SMS. */
    public static final Map<String, String> SMS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<String, User> TOKENS = new HashMap<>();
    /** Tokens ended by a later log-in of the same account (on another device): they get `异地登录！`. */
    static final Set<String> REPLACED = new java.util.HashSet<>();
    private static final Random RANDOM = new Random();
    private static long nextId = 1000;

    static User byToken(String token) { return token == null ? null : TOKENS.get(token); }

    public static User byId(long id) {
        for (User u : USERS) if (u.userId == id) return u;
        return null;
    }

    public static User byPhone(String phone) {
        for (User u : USERS) if (phone != null && phone.equals(u.phoneNumber)) return u;
        return null;
    }

    static User byOid(String oid) {
        for (User u : USERS) if (oid != null && oid.equals(u.oid)) return u;
        return null;
    }

    static User create() {
        User u = new User();
        u.userId = ++nextId;
        u.aoId = String.valueOf(100000 + u.userId);
        u.nickName = "嗷呜" + u.userId;
        u.profile = Files.DEFAULT_AVATAR; // the app takes every account to have an avatar (PersonFragmentTwo)
        USERS.add(u);
        return u;
    }

    /** A new token for the account; earlier tokens of it stop working. */
    static Map<String, Object> signIn(User u) {
        if (u.token != null) REPLACED.add(u.token);
        TOKENS.values().removeIf(x -> x == u);
        u.token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(u.token, u);
        return info(u, u);
    }

    /** The user-info shape the app's beans read, as the viewer sees it. */
    static Map<String, Object> info(User viewer, User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", u.userId); d.put("aoId", u.aoId); d.put("registered", u.registered);
        d.put("nickName", u.nickName); d.put("profile", u.profile); d.put("gender", u.gender);
        d.put("birthday", u.birthday); d.put("age", u.age); d.put("address", u.address);
        d.put("province", u.province); d.put("city", u.city); d.put("district", u.district); d.put("country", u.country);
        d.put("personalStatement", u.personalStatement); d.put("profession", u.profession);
        d.put("university", u.university); d.put("userName", u.userName); d.put("userRole", u.userRole);
        d.put("phoneNumber", viewer == u ? u.phoneNumber : null);
        d.put("token", viewer == u ? u.token : null);
        d.put("oid", u.oid);
        d.put("attention", Social.attentionType(viewer, u));
        d.put("black", viewer != null && viewer.blacks.contains(u.userId) ? "拉黑" : "取消拉黑");
        if (viewer != null && viewer != u && viewer.latitude != 0)
            d.put("distance", Backend.distanceMeters(viewer.longitude, viewer.latitude, u.longitude, u.latitude));
        d.put("popularityVo", Social.popularity(u));
        d.put("likeNewsNum", News.likedBy(u));
        d.put("sendNewsNum", News.postsOf(u));
        d.put("petBasisListVos", Pets.basisOf(u));
        return d;
    }

    static void register() {
        Backend.route("verification/send/register", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new Backend.Fail(400, "手机号码格式错误");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return null;
        });
        Backend.route("auth/login/phone", r -> {
            JsonObject b = r.json();
            String phone = b.has("phoneNumber") ? b.get("phoneNumber").getAsString() : null;
            String code = b.has("verificationCode") ? b.get("verificationCode").getAsString() : null;
            if (phone == null || code == null || !code.equals(SMS.get(phone))) throw new Backend.Fail(400, "验证码错误");
            SMS.remove(phone);
            int type = b.has("type") ? b.get("type").getAsInt() : 0;
            String oid = b.has("oid") ? b.get("oid").getAsString() : null;
            User u = byPhone(phone);
            User platform = type != 0 ? byOid(oid) : null;
            if (platform != null) {
                // binding the phone to the account that the platform log-in made
                if (u != null && u != platform) throw new Backend.Fail(400, "该手机号已绑定其他账号");
                u = platform;
                u.phoneNumber = phone;
            } else if (u == null) {
                u = create();
                u.phoneNumber = phone;
            }
            u.registered = true;
            u.loginType = type;
            return signIn(u);
        });
        Backend.route("login/Weixin/auth/token", r -> platformLogin(r, "wx:" + r.param("openid"), r.param("access_token"), 1));
        Backend.route("login/QQ/accessToken", r -> platformLogin(r, "qq:" + r.param("accessToken"), r.param("accessToken"), 2));
        Backend.route("auth/logout", r -> {
            User u = r.user();
            TOKENS.remove(u.token);
            u.token = null;
            return null;
        });
        // The RongCloud stand-in takes the user id from the text before the token's first ":".
        Backend.route("info/get/rong/token", r -> r.user().userId + ":rong");
        Backend.route("user/info", r -> {
            User me = r.user();
            User u = r.query.containsKey("userId") ? byId(r.num("userId", -1)) : me;
            if (u == null) throw new Backend.Fail(404, "用户不存在");
            return info(me, u);
        });
        Backend.route("user/update", r -> {
            User u = r.user();
            JsonObject b = r.json();
            if (b.has("nickName") && !b.get("nickName").isJsonNull()) u.nickName = b.get("nickName").getAsString();
            if (b.has("gender") && !b.get("gender").isJsonNull()) u.gender = b.get("gender").getAsString();
            if (b.has("age")) u.age = b.get("age").getAsInt();
            if (b.has("birthday") && !b.get("birthday").isJsonNull()) u.birthday = b.get("birthday").getAsString();
            if (b.has("personalStatement") && !b.get("personalStatement").isJsonNull()) u.personalStatement = b.get("personalStatement").getAsString();
            if (b.has("profession") && !b.get("profession").isJsonNull()) u.profession = b.get("profession").getAsString();
            if (b.has("profile") && !b.get("profile").isJsonNull()) u.profile = b.get("profile").getAsString();
            if (b.has("university") && !b.get("university").isJsonNull()) u.university = b.get("university").getAsString();
            if (b.has("address") && !b.get("address").isJsonNull()) u.address = b.get("address").getAsString();
            for (String f : new String[]{"province", "city", "district"})
                if (b.has(f) && !b.get(f).isJsonNull()) {
                    int v = b.get(f).getAsInt();
                    if (f.equals("province")) u.province = v; else if (f.equals("city")) u.city = v; else u.district = v;
                }
            return info(u, u);
        });
    }

    /** A platform token logs in its account; a new one is made unregistered, to be bound to a phone. */
    private static Map<String, Object> platformLogin(Backend.Req r, String oid, String token, int type) {
        if (token == null || token.isEmpty()) throw new Backend.Fail(400, "授权失败");
        User u = byOid(oid);
        if (u == null) {
            u = create();
            u.oid = oid;
        }
        u.loginType = type;
        Map<String, Object> d = signIn(u);
        d.put("oid", oid);
        return d;
    }
}
