// Stand-in for the app server's pets: pets of each user, likes, labels (preset and custom), breeds from the catalogue.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class Pets {
    public static class Pet {
        public long petId, userId;
        public String petName, petAge, petGender, sterilization, petDesc, petProfile;
        public int petTypeId;
        public List<Integer> petTagIds = new ArrayList<>();
        public final Set<Long> likes = new LinkedHashSet<>();
    }

    public static final List<Pet> PETS = new ArrayList<>();
    /** Custom labels: id, name and owner; preset labels are the catalogue's, numbered from 1. */
    public static final List<Object[]> CUSTOM_TAGS = new ArrayList<>();
    private static long nextPetId = 5000;
    private static int nextTagId = 1000;

    static List<Object> basisOf(Accounts.User u) {
        List<Object> l = new ArrayList<>();
        for (Pet p : PETS)
            if (p.userId == u.userId) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("petGender", p.petGender); d.put("petId", p.petId); d.put("petName", p.petName);
                d.put("petProfile", p.petProfile); d.put("petTypeName", typeName(p.petTypeId));
                l.add(d);
            }
        return l;
    }

    /** Likes that the user's pets got. */
    static int likesOf(Accounts.User u) {
        int n = 0;
        for (Pet p : PETS) if (p.userId == u.userId) n += p.likes.size();
        return n;
    }

    static String typeName(int id) {
        for (Map.Entry<String, JsonElement> t : Settings.catalog("petTypes").getAsJsonObject().entrySet())
            for (JsonElement e : t.getValue().getAsJsonArray())
                if (e.getAsJsonObject().get("petTypeId").getAsInt() == id) return e.getAsJsonObject().get("petTypeName").getAsString();
        return null;
    }

    /** The labels the user can pick: the preset ones, then the user's own. */
    static List<Map<String, Object>> tagsOf(Accounts.User u) {
        List<Map<String, Object>> l = new ArrayList<>();
        JsonArray preset = Settings.catalog("petTags").getAsJsonArray();
        for (int i = 0; i < preset.size(); i++) l.add(tag(i + 1, preset.get(i).getAsString()));
        for (Object[] t : CUSTOM_TAGS) if ((long) t[2] == u.userId) l.add(tag((int) t[0], (String) t[1]));
        return l;
    }

    private static Map<String, Object> tag(int id, String name) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("petTagId", id); d.put("petTagName", name);
        return d;
    }

    private static Pet pet(Backend.Req r) {
        long id = r.num("petId", -1);
        for (Pet p : PETS) if (p.petId == id) return p;
        throw new Backend.Fail(404, "宠物不存在");
    }

    private static Map<String, Object> detail(Accounts.User me, Pet p) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("petId", p.petId); d.put("userId", p.userId); d.put("petName", p.petName); d.put("petAge", p.petAge);
        d.put("petGender", p.petGender); d.put("sterilization", p.sterilization); d.put("petTypeId", p.petTypeId);
        d.put("petTypeName", typeName(p.petTypeId)); d.put("petDesc", p.petDesc); d.put("petProfile", p.petProfile);
        d.put("likeNum", p.likes.size()); d.put("like", p.likes.contains(me.userId) ? "点赞" : "取消");
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map<String, Object> t : tagsOf(Accounts.byId(p.userId))) if (p.petTagIds.contains(t.get("petTagId"))) tags.add(t);
        d.put("petTags", tags);
        return d;
    }

    private static String str(JsonObject b, String f, String def) { return b.has(f) && !b.get(f).isJsonNull() ? b.get(f).getAsString() : def; }

    static void register() {
        Backend.route("pet/addOrUpdate", r -> {
            Accounts.User me = r.user();
            JsonObject b = r.json();
            Pet p;
            if (Long.parseLong(str(b, "petId", "0")) > 0) {
                p = pet(r);
                if (p.userId != me.userId) throw new Backend.Fail(403, "无权修改该宠物");
            } else {
                p = new Pet();
                p.petId = ++nextPetId;
                p.userId = me.userId;
                PETS.add(p);
            }
            // an edit sends the whole pet; a field it leaves out keeps its value
            p.petName = str(b, "petName", p.petName); p.petAge = str(b, "petAge", p.petAge);
            p.petGender = str(b, "petGender", p.petGender); p.sterilization = str(b, "sterilization", p.sterilization);
            p.petDesc = str(b, "petDesc", p.petDesc); p.petProfile = str(b, "petProfile", p.petProfile);
            p.petTypeId = Integer.parseInt(str(b, "petTypeId", String.valueOf(p.petTypeId)));
            if (b.has("petTagIds") && b.get("petTagIds").isJsonArray()) {
                p.petTagIds = new ArrayList<>();
                for (JsonElement e : b.getAsJsonArray("petTagIds")) p.petTagIds.add(e.getAsInt());
            }
            return detail(me, p);
        });
        Backend.route("pet/delete", r -> {
            Pet p = pet(r);
            if (p.userId != r.user().userId) throw new Backend.Fail(403, "无权删除该宠物");
            PETS.remove(p);
            return new JsonObject();
        });
        Backend.route("pet/get/Info", r -> detail(r.user(), pet(r)));
        Backend.route("pet/like", r -> {
            Accounts.User me = r.user();
            Pet p = pet(r);
            if (!p.likes.remove(me.userId)) p.likes.add(me.userId);
            return detail(me, p);
        });
        Backend.route("pet/get/basis/list", r -> basisOf(r.user()));
        Backend.route("pet/tag/get/list", r -> tagsOf(r.user()));
        Backend.route("pet/tag/add", r -> {
            Accounts.User me = r.user();
            List<Map<String, Object>> added = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                Map<String, Object> t = null;
                for (Map<String, Object> x : tagsOf(me)) if (x.get("petTagName").equals(e.getAsString())) t = x;
                if (t == null) {
                    CUSTOM_TAGS.add(new Object[]{++nextTagId, e.getAsString(), me.userId});
                    t = tag(nextTagId, e.getAsString());
                }
                added.add(t);
            }
            return added;
        });
        Backend.route("pet/type/get/list", r -> {
            r.user();
            JsonElement types = Settings.catalog("petTypes").getAsJsonObject().get(r.param("typeName"));
            Map<String, List<JsonElement>> byInitial = new TreeMap<>();
            if (types != null)
                for (JsonElement e : types.getAsJsonArray())
                    byInitial.computeIfAbsent(e.getAsJsonObject().get("initials").getAsString(), k -> new ArrayList<>()).add(e);
            List<Object> groups = new ArrayList<>();
            for (List<JsonElement> g : byInitial.values()) groups.add(Map.of("petTypeVos", g));
            return groups;
        });
        Backend.route("pet/type/get/hot", r -> {
            r.user();
            JsonElement hot = Settings.catalog("hotPetTypes").getAsJsonObject().get(r.param("typeName"));
            List<Object> l = new ArrayList<>();
            if (hot != null)
                for (JsonElement id : hot.getAsJsonArray()) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("petTypeId", id.getAsInt()); d.put("petTypeName", typeName(id.getAsInt()));
                    l.add(d);
                }
            return l;
        });
    }
}
