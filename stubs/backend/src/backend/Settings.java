// Stand-in for the app server's settings: switches, linked platforms, about links, shipping address, feedback, invitations.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Settings {
    /** Switch names of the update paths and their defaults; a path segment names its field, else segment + "Status". */
    private static final String[][] SWITCHES = {{"commentStatus", "开启"}, {"likeStatus", "开启"}, {"attentionStatus", "开启"},
            {"callStatus", "开启"}, {"patStatus", "开启"}, {"personalizedPush", "开启"}, {"onlyFollowUserCall", "关闭"},
            {"onlyFollowUserComment", "关闭"}, {"prohibitRecommendToFriend", "关闭"}, {"hideMyLocation", "关闭"},
            {"onlyWifiPlayVideo", "关闭"}, {"prohibitSavingMyWork", "关闭"}};
    private static final Map<Long, Map<String, Object>> SETTINGS = new HashMap<>();
    public static final Map<Long, JsonObject> ADDRESSES = new HashMap<>();
    public static final List<JsonObject> FEEDBACK = new ArrayList<>();
    /** Per user: who invited them (aoId), how many they invited, how many rewards are not yet exchanged, exchange remarks. */
    public static final Map<Long, String> INVITED_BY = new HashMap<>();
    public static final Map<Long, int[]> INVITES = new HashMap<>();
    public static final List<JsonObject> EXCHANGES = new ArrayList<>();
    private static JsonObject catalog;

    /** A top-level entry of data/catalog.json, found above the classes' folder or the working directory. */
    static synchronized JsonElement catalog(String key) {
        if (catalog == null) {
            List<Path> starts = new ArrayList<>();
            try { starts.add(Paths.get(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI())); } catch (Exception ignored) { }
            starts.add(Paths.get("").toAbsolutePath());
            for (Path p : starts)
                for (; p != null && catalog == null; p = p.getParent()) {
                    Path f = p.resolve("stubs/backend/data/catalog.json");
                    try {
                        if (java.nio.file.Files.exists(f))
                            catalog = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject();
                    } catch (Exception e) { throw new RuntimeException(e); }
                }
            if (catalog == null) throw new IllegalStateException("stubs/backend/data/catalog.json not found");
        }
        return catalog.get(key);
    }

    public static Map<String, Object> of(Accounts.User u) {
        return SETTINGS.computeIfAbsent(u.userId, id -> {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("userId", id); s.put("userSystemSettingsId", id);
            for (String[] sw : SWITCHES) s.put(sw[0], sw[1]);
            return s;
        });
    }

    /** Whether a switch of the user is on. */
    static boolean on(Accounts.User u, String name) { return "开启".equals(of(u).get(name)); }

    static void register() {
        Backend.route("user/system/get/settings", r -> of(r.user()));
        for (String seg : new String[]{"comment", "like", "attention", "call", "pat", "personalizedPush", "onlyFollowUserCall",
                "onlyFollowUserComment", "prohibitRecommendToFriend", "hideMyLocation", "onlyWifiPlayVideo"})
            Backend.route("user/system/update/" + seg + "/settings", r -> {
                Map<String, Object> s = of(r.user());
                String f = s.containsKey(seg) ? seg : seg + "Status";
                s.put(f, "开启".equals(s.get(f)) ? "关闭" : "开启");
                return s;
            });
        Backend.route("user/system/get/third_party/info", r -> {
            Accounts.User u = r.user();
            boolean wx = u.oid != null && u.oid.startsWith("wx:"), qq = u.oid != null && u.oid.startsWith("qq:");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userThirdPartyId", u.userId); d.put("userId", u.userId);
            d.put("wxUserId", wx ? u.userId : 0); d.put("wxNickname", wx ? u.nickName : null);
            d.put("qqUserId", qq ? u.userId : 0); d.put("qqNickname", qq ? u.nickName : null);
            d.put("appleUserId", 0); d.put("appleNickname", null);
            return d;
        });
        Backend.route("common/get/about_aowu", r -> catalog("about"));
        Backend.route("user/shipping/address/get", r -> ADDRESSES.getOrDefault(r.user().userId, new JsonObject()));
        Backend.route("user/shipping/address/save", r -> {
            Accounts.User u = r.user();
            JsonObject a = new JsonObject();
            for (String f : new String[]{"userName", "userPhone", "shippingAddress"}) a.addProperty(f, r.param(f));
            ADDRESSES.put(u.userId, a);
            return a;
        });
        Backend.route("user/feedback/add", r -> {
            JsonObject f = r.json();
            f.addProperty("userId", r.user().userId);
            FEEDBACK.add(f);
            return new JsonObject();
        });
        Backend.route("user/invite/get/count", r -> {
            Accounts.User u = r.user();
            int[] n = INVITES.getOrDefault(u.userId, new int[2]);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("eventDetailsUrl", catalog("inviteEventUrl").getAsString());
            d.put("userInviteCount", n[0]); d.put("notRedeemedCount", n[1]);
            d.put("address", ADDRESSES.containsKey(u.userId)); d.put("fill", INVITED_BY.containsKey(u.userId));
            return d;
        });
        Backend.route("user/invite/fill/code", r -> {
            Accounts.User u = r.user();
            String code = r.param("code");
            Accounts.User by = null;
            for (Accounts.User x : Accounts.USERS) if (x.aoId != null && x.aoId.equals(code)) by = x;
            if (by == null) throw new Backend.Fail(400, "邀请人嗷ID错误");
            if (by == u) throw new Backend.Fail(400, "邀请人不能是自己哦！");
            if (INVITED_BY.containsKey(u.userId)) throw new Backend.Fail(400, "已填写过邀请码");
            INVITED_BY.put(u.userId, code);
            int[] n = INVITES.computeIfAbsent(by.userId, id -> new int[2]);
            n[0]++; n[1]++;
            return new JsonObject();
        });
        Backend.route("user/invite/exchange", r -> {
            Accounts.User u = r.user();
            int[] n = INVITES.get(u.userId);
            if (n == null || n[1] == 0) throw new Backend.Fail(400, "没有可兑换的奖励");
            if (!ADDRESSES.containsKey(u.userId)) throw new Backend.Fail(400, "还没填写收货地址！");
            JsonObject e = r.json();
            e.addProperty("userId", u.userId); e.addProperty("count", n[1]);
            EXCHANGES.add(e);
            n[1] = 0;
            return new JsonObject();
        });
    }
}
