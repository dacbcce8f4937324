// Stand-in for the app server's map and walks: positions from the AO-LONGITUDE/AO-LATITUDE headers, nearby users and shops, walk totals.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapWalks {
    /** The map's circle: users and shops within it are nearby. */
    static final double RADIUS = 2000;
    /** Shop accounts (userRole 商铺) made from the catalogue, by user id. */
    static final Map<Long, JsonObject> SHOPS = new LinkedHashMap<>();
    /** Per user: walks, seconds, distance as the app sends it. */
    public static final Map<Long, double[]> WALKS = new HashMap<>();

    /** The caller, with its position taken from the headers when it sends one. */
    private static Accounts.User here(Backend.Req r) {
        Accounts.User me = r.user();
        double[] p = r.position();
        if (p != null) { me.longitude = p[0]; me.latitude = p[1]; }
        return me;
    }

    private static double distance(Accounts.User me, Accounts.User u) {
        return Backend.distanceMeters(me.longitude, me.latitude, u.longitude, u.latitude);
    }

    private static Accounts.User user(Backend.Req r) {
        Accounts.User u = Accounts.byId(r.num("userId", -1));
        if (u == null) throw new Backend.Fail(404, "用户不存在");
        return u;
    }

    private static JsonObject shop(Accounts.User me, Accounts.User u) {
        JsonObject s = SHOPS.get(u.userId);
        if (s == null) throw new Backend.Fail(404, "商家不存在");
        s = s.deepCopy();
        s.addProperty("userId", u.userId); s.addProperty("aoId", u.aoId); s.addProperty("distance", distance(me, u));
        return s;
    }

    static void register() {
        for (JsonElement e : Settings.catalog("shops").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            Accounts.User u = Accounts.create();
            u.userRole = "商铺"; u.registered = true;
            u.nickName = s.get("shopName").getAsString();
            u.longitude = s.get("shopLongitude").getAsDouble(); u.latitude = s.get("shopLatitude").getAsDouble();
            SHOPS.put(u.userId, s);
        }
        Backend.route("map/refresh", r -> {
            Accounts.User me = here(r);
            List<Object> l = new ArrayList<>();
            for (Accounts.User u : Accounts.USERS) {
                boolean shop = SHOPS.containsKey(u.userId);
                if (u == me || u.latitude == 0 && u.longitude == 0 || distance(me, u) > RADIUS
                        || !shop && Settings.on(u, "hideMyLocation") || me.blacks.contains(u.userId)) continue;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("userRole", shop ? "商铺" : "个人"); d.put("aoId", u.aoId); d.put("userId", u.userId);
                d.put("latitude", u.latitude); d.put("longitude", u.longitude); d.put("gender", u.gender);
                d.put("profile", shop ? SHOPS.get(u.userId).get("shopProfile") : u.profile);
                d.put("shopTypeId", shop ? SHOPS.get(u.userId).get("shopTypeId") : 0);
                d.put("distance", distance(me, u));
                l.add(d);
            }
            return l;
        });
        Backend.route("map/get/user/info", r -> {
            Accounts.User me = here(r), u = user(r);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userId", u.userId); d.put("aoId", u.aoId); d.put("nickName", u.nickName); d.put("profile", u.profile);
            d.put("status", u.status); d.put("distance", distance(me, u)); d.put("petBasisListVos", Pets.basisOf(u));
            return d;
        });
        Backend.route("map/get/shop/info", r -> {
            Accounts.User me = here(r);
            return shop(me, user(r));
        });
        Backend.route("shop/get/info", r -> {
            Accounts.User me = here(r), u = user(r);
            JsonObject s = shop(me, u);
            s.addProperty("attention", Social.attentionType(me, u));
            s.addProperty("likeNewsNum", News.likedBy(u)); s.addProperty("sendNewsNum", News.postsOf(u));
            return s;
        });
        Backend.route("map/get/strollPets/count", r -> {
            double[] w = WALKS.getOrDefault(here(r).userId, new double[3]);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("strollNum", (int) w[0]); d.put("strollTime", (long) w[1]);
            return d;
        });
        Backend.route("map/stroll/start", r -> {
            here(r).status = 3;
            return new JsonObject();
        });
        Backend.route("map/stroll/end", r -> {
            Accounts.User me = here(r);
            me.status = 2;
            double[] w = WALKS.computeIfAbsent(me.userId, id -> new double[3]);
            w[0]++; w[1] += r.num("time", 0);
            try { w[2] += Double.parseDouble(r.param("travelDistance")); } catch (RuntimeException ignored) { }
            return new JsonObject();
        });
    }
}
