// Stand-in for the app server's social side: follows, fans, blacklist, new likes/comments/fans, who may be @-mentioned.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Social {
    /** When each follow ("follower>followed") was made, in ms. */
    static final Map<String, Long> SINCE = new HashMap<>();
    private static long clock;
    /** The new likes and comments their receiver has listed, and the clock when each user last listed the new fans. */
    private static final Set<Object> READ = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Long, Long> FANS_READ = new HashMap<>();

    /** The user-info "attention": "关注" when the viewer follows u, else "取消". */
    static String attentionType(Accounts.User viewer, Accounts.User u) {
        return viewer != null && viewer.follows.contains(u.userId) ? "关注" : "取消";
    }

    /** The follow lists' relation of me to u. */
    static String relation(Accounts.User me, Accounts.User u) {
        boolean mine = me.follows.contains(u.userId), theirs = u.follows.contains(me.userId);
        return mine && theirs ? "互相关注" : mine ? "已关注" : "被关注";
    }

    static Map<String, Object> popularity(Accounts.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("attentionNum", u.follows.size());
        d.put("fansNum", fans(u).size());
        d.put("likeNum", News.likesOf(u) + Pets.likesOf(u));
        return d;
    }

    /** The users following u, latest first. */
    static List<Accounts.User> fans(Accounts.User u) {
        List<Accounts.User> l = new ArrayList<>();
        for (Accounts.User x : Accounts.USERS) if (x.follows.contains(u.userId)) l.add(x);
        l.sort((a, b) -> Long.compare(SINCE.get(b.userId + ">" + u.userId), SINCE.get(a.userId + ">" + u.userId)));
        return l;
    }

    private static Map<String, Object> entry(Accounts.User me, Accounts.User u, String key) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("concernRelationshipId", SINCE.get(key));
        d.put("userId", u.userId); d.put("nickName", u.nickName); d.put("profile", u.profile);
        d.put("personalStatement", u.personalStatement);
        d.put("attentionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(SINCE.get(key))));
        d.put("attentionType", relation(me, u));
        return d;
    }

    private static List<Object> fanList(Accounts.User me) {
        List<Object> l = new ArrayList<>();
        for (Accounts.User u : fans(me)) l.add(entry(me, u, u.userId + ">" + me.userId));
        return l;
    }

    /** The messages of News' list that are to me, latest first. */
    private static List<Object> toMe(List<?> messages, Accounts.User me) {
        List<Object> l = new ArrayList<>();
        for (Object m : messages) if (String.valueOf(me.userId).equals(String.valueOf(((Map<?, ?>) m).get("toUserId")))) l.add(m);
        Collections.reverse(l);
        return l;
    }

    /** My new "like", "comment" or "fans" list, latest first; unread: only those I have not listed yet. */
    public static List<Object> news(Accounts.User me, String kind, boolean unread) {
        List<Object> l = kind.equals("fans") ? fanList(me) : toMe(kind.equals("like") ? News.LIKE_MESSAGES : News.COMMENT_MESSAGES, me);
        long seen = FANS_READ.getOrDefault(me.userId, 0L);
        if (unread) l.removeIf(m -> kind.equals("fans") ? (Long) ((Map<?, ?>) m).get("concernRelationshipId") <= seen : READ.contains(m));
        return l;
    }

    private static Accounts.User target(Backend.Req r) {
        Accounts.User u = Accounts.byId(r.num("userId", -1));
        if (u == null) throw new Backend.Fail(404, "用户不存在");
        return u;
    }

    static void register() {
        Backend.route("attention/follow", r -> {
            Accounts.User me = r.user(), u = target(r);
            if (u == me) throw new Backend.Fail(400, "不能关注自己");
            if (me.follows.remove(u.userId)) SINCE.remove(me.userId + ">" + u.userId);
            else {
                me.follows.add(u.userId);
                clock = Math.max(System.currentTimeMillis(), clock + 1);
                SINCE.put(me.userId + ">" + u.userId, clock);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("attentionType", relation(me, u));
            return d;
        });
        Backend.route("attention/get/follow/list", r -> {
            Accounts.User me = r.user();
            List<Object> l = new ArrayList<>();
            for (Long id : me.follows) l.add(entry(me, Accounts.byId(id), me.userId + ">" + id));
            Collections.reverse(l);
            return l;
        });
        Backend.route("attention/get/fans/list", r -> fanList(r.user()));
        // The list screens get the whole list and so read it; the messages tab asks with "unread" for its counts.
        for (String kind : new String[]{"like", "comment", "fans"}) Backend.route("info/get/new/" + kind + "/list", r -> {
            Accounts.User me = r.user();
            if (r.param("unread") != null) return news(me, kind, true);
            List<Object> l = news(me, kind, false);
            if (kind.equals("fans")) FANS_READ.put(me.userId, clock); else READ.addAll(l);
            return l;
        });
        Backend.route("user/update/blackList", r -> {
            Accounts.User me = r.user(), u = target(r);
            if (!me.blacks.remove(u.userId)) me.blacks.add(u.userId);
            return new JsonObject();
        });
        Backend.route("user/get/black/list", r -> {
            Accounts.User me = r.user();
            List<Object> l = new ArrayList<>();
            for (Long id : me.blacks) {
                Accounts.User u = Accounts.byId(id);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("userBlackListId", id); d.put("blockedUserId", id);
                d.put("nickName", u.nickName); d.put("profile", u.profile); d.put("personalStatement", u.personalStatement);
                l.add(d);
            }
            Collections.reverse(l);
            return l;
        });
        // The people I follow or who follow me, by nickname, less the blocked and those that only let their follows @ them.
        Backend.route("user/get/allow/call", r -> {
            Accounts.User me = r.user();
            String kw = r.param("keyword") == null ? "" : r.param("keyword");
            List<Object> all = new ArrayList<>();
            for (Accounts.User u : Accounts.USERS) {
                boolean known = me.follows.contains(u.userId) || u.follows.contains(me.userId);
                if (u == me || !known || me.blacks.contains(u.userId) || u.blacks.contains(me.userId)
                        || String.valueOf(u.nickName).indexOf(kw) < 0
                        || Settings.on(u, "onlyFollowUserCall") && !u.follows.contains(me.userId)) continue;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("nickName", u.nickName); d.put("userId", u.userId);
                all.add(d);
            }
            long size = Math.max(1, r.num("size", 10));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("last", Math.max(1, (all.size() + size - 1) / size)); p.put("page", Math.max(1, r.num("current", 1)));
            p.put("size", size); p.put("total", all.size());
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("pagination", p); d.put("content", Backend.page(r, all));
            return d;
        });
    }
}
