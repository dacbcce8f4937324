// Stand-in for the app server's community: posts, feeds, likes, comments and replies, topics, search, banners, posters, reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Posts made by news/release and what hangs on them; banners, posters, hot words, report types and first topics from the catalogue. */
public final class News {
    public static class Post {
        public long newsId, userId;
        public int type;
        public String title, text, cover, video, place, time;
        public Double lon, lat;
        public final List<Map<String, Object>> images = new ArrayList<>();
        public final List<Integer> topics = new ArrayList<>();
        public final List<Long> calls = new ArrayList<>();
        public final Set<Long> likes = new LinkedHashSet<>();
    }

    /** A comment, or a reply (parent = the comment it hangs under, repliedUserId = whom it answers). */
    public static class Comment {
        public long id, newsId, userId, parent, repliedUserId;
        public String text, time;
        public final Set<Long> likes = new LinkedHashSet<>();
    }

    static class Topic { int id; String name, profile; }

    public static final List<Post> POSTS = new ArrayList<>();
    public static final List<Comment> COMMENTS = new ArrayList<>(), REPLIES = new ArrayList<>();
    static final List<Topic> TOPICS = new ArrayList<>();
    public static final List<JsonObject> REPORTS = new ArrayList<>();
    // Message records for Social, oldest first: toUserId (who gets it), userId/nickName/profile of the actor, createTime, newsId, newsType, newsCoverUrl (+ type 1 comment / 2 reply, commentText, ref = its id); removed when the like, comment or post goes.
    static final List<Map<String, Object>> LIKE_MESSAGES = new ArrayList<>(), COMMENT_MESSAGES = new ArrayList<>();
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]+#");
    private static long nextId = 1;

    /** Posts the user liked (user info likeNewsNum). */
    static int likedBy(Accounts.User u) {
        int n = 0;
        for (Post p : POSTS) if (p.likes.contains(u.userId)) n++;
        return n;
    }

    /** Posts the user sent (user info sendNewsNum). */
    static int postsOf(Accounts.User u) {
        int n = 0;
        for (Post p : POSTS) if (p.userId == u.userId) n++;
        return n;
    }

    /** Likes the user's posts received. */
    static int likesOf(Accounts.User u) {
        int n = 0;
        for (Post p : POSTS) if (p.userId == u.userId) n += p.likes.size();
        return n;
    }

    static void register() {
        for (JsonElement e : Settings.catalog("topics").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = o.get("topicTagId").getAsInt(); t.name = o.get("topicTagName").getAsString(); t.profile = str(o, "topicTagProfile");
            TOPICS.add(t);
        }
        Backend.route("news/release", r -> {
            Accounts.User me = r.user();
            JsonObject b = r.json();
            Post p = new Post();
            p.newsId = nextId++; p.userId = me.userId; p.time = now();
            p.type = b.has("type") ? b.get("type").getAsInt() : 1;
            p.title = str(b, "newsTitle"); p.text = str(b, "newsText"); p.cover = str(b, "newsCoverUrl"); p.video = str(b, "videoUrl");
            p.place = str(b, "locationName") == null ? "" : str(b, "locationName");
            double lat = b.has("locationCoordinateLatitude") ? b.get("locationCoordinateLatitude").getAsDouble() : 0;
            double lon = b.has("locationCoordinateLongitude") ? b.get("locationCoordinateLongitude").getAsDouble() : 0;
            double[] at = lat != 0 || lon != 0 ? new double[]{lon, lat} : r.position();
            if (at != null) { p.lon = at[0]; p.lat = at[1]; }
            if (b.has("imageUrlList") && b.get("imageUrlList").isJsonArray())
                for (JsonElement e : b.getAsJsonArray("imageUrlList")) {
                    Map<String, Object> i = new LinkedHashMap<>();
                    i.put("imageId", nextId++); i.put("imageUrl", str(e.getAsJsonObject(), "imageUrl"));
                    i.put("sort", e.getAsJsonObject().has("sort") ? e.getAsJsonObject().get("sort").getAsInt() : 0);
                    p.images.add(i);
                }
            p.images.sort(Comparator.comparingInt(i -> (Integer) i.get("sort")));
            if (p.type == 1 ? p.images.isEmpty() : p.video == null) throw new Backend.Fail(400, "发布失败");
            if (p.cover == null && !p.images.isEmpty()) p.cover = (String) p.images.get(0).get("imageUrl");
            if (b.has("topicTagId") && b.get("topicTagId").isJsonArray())
                for (JsonElement e : b.getAsJsonArray("topicTagId"))
                    for (Topic t : TOPICS) if (t.id == e.getAsInt() && !p.topics.contains(t.id)) p.topics.add(t.id);
            Matcher m = TOPIC.matcher(p.text == null ? "" : p.text);
            while (m.find()) {
                Topic t = topic(m.group());
                if (!p.topics.contains(t.id)) p.topics.add(t.id);
            }
            if (b.has("callUserIds") && b.get("callUserIds").isJsonArray())
                for (JsonElement e : b.getAsJsonArray("callUserIds"))
                    if (Accounts.byId(e.getAsLong()) != null && !p.calls.contains(e.getAsLong())) p.calls.add(e.getAsLong());
            POSTS.add(p);
            return new JsonObject();
        });
        Backend.route("news/delete", r -> {
            Accounts.User me = r.user();
            Post p = post(r.num("newsId", -1));
            if (p.userId != me.userId) throw new Backend.Fail(403, "只能删除自己的动态");
            POSTS.remove(p);
            COMMENTS.removeIf(c -> c.newsId == p.newsId);
            REPLIES.removeIf(c -> c.newsId == p.newsId);
            LIKE_MESSAGES.removeIf(x -> x.get("newsId").equals(p.newsId));
            COMMENT_MESSAGES.removeIf(x -> x.get("newsId").equals(p.newsId));
            return new JsonObject();
        });
        Backend.route("news/get/info", r -> {
            Accounts.User me = r.user();
            Post p = post(r.num("newsId", -1));
            Accounts.User u = Accounts.byId(p.userId);
            Map<String, Object> d = card(me, p, position(r, me));
            d.put("attention", Social.attentionType(me, u));
            d.put("videoUrl", p.video);
            d.put("locationCoordinateLatitude", p.lat == null ? 0 : p.lat);
            d.put("locationCoordinateLongitude", p.lon == null ? 0 : p.lon);
            d.put("followUserIds", new ArrayList<>(u.follows));
            List<Object> calls = new ArrayList<>(), topics = new ArrayList<>();
            for (long id : p.calls) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("nickName", Accounts.byId(id).nickName); c.put("userId", id);
                calls.add(c);
            }
            for (Topic t : TOPICS) if (p.topics.contains(t.id)) topics.add(topicVo(t));
            d.put("callUsers", calls); d.put("imageList", p.images); d.put("topicTags", topics);
            return d;
        });
        Backend.route("news/get/list/recommend", r -> feed(r, x -> true, null));
        Backend.route("news/get/list/attention", r -> feed(r, x -> r.user().follows.contains(x.userId), null));
        Backend.route("news/get/list/user", r -> feed(r, x -> x.userId == r.num("userId", r.user().userId), null));
        Backend.route("news/get/list/like", r -> feed(r, x -> x.likes.contains(r.num("userId", r.user().userId)), null));
        Backend.route("news/get/list/search", r -> {
            String kw = r.param("keyword") == null ? "" : r.param("keyword");
            return feed(r, x -> String.valueOf(x.title).contains(kw) || String.valueOf(x.text).contains(kw)
                    || String.valueOf(Accounts.byId(x.userId).nickName).contains(kw), null);
        });
        Backend.route("news/get/list/topic", r -> {
            int id = (int) r.num("topicTagId", -1);
            return feed(r, x -> x.topics.contains(id), r.num("type", 1) == 1 ? Comparator.comparingInt(x -> -x.likes.size()) : null);
        });
        Backend.route("news/get/list/nearby", r -> {
            double[] at = position(r, r.user());
            return feed(r, x -> at == null || x.lon != null, at == null ? null : Comparator.comparingDouble(x -> distance(x, at)));
        });
        Backend.route("news/get/list/myNews", r -> {
            Accounts.User me = r.user();
            List<Object> l = new ArrayList<>();
            for (Post p : newest()) if (p.userId == me.userId && l.size() < 3) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("newsCoverUrl", p.cover); d.put("newsId", p.newsId); d.put("type", p.type);
                l.add(d);
            }
            return l;
        });
        Backend.route("news/like", r -> {
            Accounts.User me = r.user();
            Post p = post(r.num("newsId", -1));
            if (p.likes.remove(me.userId)) LIKE_MESSAGES.removeIf(x -> x.get("newsId").equals(p.newsId) && x.get("userId").equals(me.userId));
            else {
                p.likes.add(me.userId);
                if (p.userId != me.userId) LIKE_MESSAGES.add(message(me, p.userId, p));
            }
            return new JsonObject();
        });
        Backend.route("news/comment/send", r -> {
            Accounts.User me = r.user();
            Post p = post(r.num("newsId", -1));
            Comment c = comment(me, p, r.param("commentText"));
            c.repliedUserId = p.userId;
            COMMENTS.add(c);
            if (p.userId != me.userId) COMMENT_MESSAGES.add(commentMessage(me, p, c, 1));
            return new JsonObject();
        });
        Backend.route("news/reply/send", r -> {
            Accounts.User me = r.user();
            long parent = r.num("parentRepliedId", -1);
            Comment to = r.num("type", 1) == 1 ? find(COMMENTS, parent) : find(REPLIES, parent);
            Comment c = comment(me, post(to.newsId), r.param("replyText"));
            c.parent = to.parent == 0 ? to.id : to.parent;
            c.repliedUserId = to.userId;
            REPLIES.add(c);
            if (to.userId != me.userId) COMMENT_MESSAGES.add(commentMessage(me, post(to.newsId), c, 2));
            return new JsonObject();
        });
        Backend.route("news/comment/delete", r -> {
            Comment c = mayDelete(r.user(), find(COMMENTS, r.num("newsCommentId", -1)));
            COMMENTS.remove(c);
            for (Comment x : new ArrayList<>(REPLIES)) if (x.parent == c.id) drop(x);
            COMMENT_MESSAGES.removeIf(x -> x.get("ref").equals(c.id));
            return new JsonObject();
        });
        Backend.route("news/reply/delete", r -> {
            drop(mayDelete(r.user(), find(REPLIES, r.num("newsReplyId", -1))));
            return new JsonObject();
        });
        Backend.route("news/comment/like", r -> toggle(find(COMMENTS, r.num("newsCommentId", -1)).likes, r.user()));
        Backend.route("news/reply/like", r -> toggle(find(REPLIES, r.num("newsReplyId", -1)).likes, r.user()));
        Backend.route("news/comment/get/list", r -> {
            Accounts.User me = r.user();
            long newsId = r.num("newsId", -1);
            List<Comment> l = new ArrayList<>();
            for (Comment c : COMMENTS) if (c.newsId == newsId) l.add(0, c);
            return paged(r, l, c -> {
                List<Object> replies = new ArrayList<>();
                for (Comment x : REPLIES) if (x.parent == c.id) replies.add(replyVo(me, x));
                Map<String, Object> d = vo(me, c);
                d.put("newsCommentId", c.id); d.put("commentText", c.text); d.put("replyCount", replies.size());
                d.put("replyVos", new ArrayList<>(replies.subList(0, Math.min(2, replies.size()))));
                return d;
            });
        });
        Backend.route("news/reply/get/list", r -> {
            Accounts.User me = r.user();
            long id = r.num("id", -1);
            List<Comment> l = new ArrayList<>();
            for (Comment x : REPLIES) if (x.parent == id) l.add(x);
            return paged(r, l, x -> replyVo(me, x));
        });
        Backend.route("news/topic/tag/search", r -> {
            String kw = r.param("keyword") == null ? "" : r.param("keyword");
            List<Topic> l = new ArrayList<>();
            for (Topic t : TOPICS) if (t.name.contains(kw)) l.add(t);
            l.sort(Comparator.comparingInt(t -> -newsNum(t)));
            return paged(r, l, News::topicVo);
        });
        Backend.route("news/get/recommend/page/list", r -> {
            Accounts.User me = r.user();
            List<Accounts.User> l = new ArrayList<>();
            for (Accounts.User u : Accounts.USERS)
                if (u != me && !me.follows.contains(u.userId) && !Settings.on(u, "prohibitRecommendToFriend")) l.add(u);
            l.sort(Comparator.comparingInt(u -> -Social.fans(u).size()));
            return paged(r, l, u -> userVo(me, u));
        });
        Backend.route("user/search", r -> {
            Accounts.User me = r.user();
            String kw = r.param("keyword") == null ? "" : r.param("keyword");
            List<Accounts.User> l = new ArrayList<>();
            for (Accounts.User u : Accounts.USERS)
                if (u != me && (String.valueOf(u.nickName).contains(kw) || kw.equals(u.aoId))) l.add(u);
            return paged(r, l, u -> userVo(me, u));
        });
        Backend.route("news/get/search/hot", r -> Settings.catalog("hotWords"));
        Backend.route("banner/get/community", r -> {
            List<JsonObject> l = pick("banners", o -> o.get("type").getAsString().equals(r.param("type")));
            l.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
            return l;
        });
        Backend.route("poster/get/app/list", r -> pick("posters", o -> o.get("posterModule").getAsString().equals(r.param("posterModule"))));
        Backend.route("report/get/type/list", r -> Settings.catalog("reportTypes"));
        Backend.route("report/add/report", r -> {
            JsonObject b = r.json();
            b.addProperty("userId", r.user().userId);
            b.addProperty("createTime", now());
            REPORTS.add(b);
            return new JsonObject();
        });
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static Post post(long id) {
        for (Post p : POSTS) if (p.newsId == id) return p;
        throw new Backend.Fail(404, "动态不存在");
    }

    private static Comment find(List<Comment> l, long id) {
        for (Comment c : l) if (c.id == id) return c;
        throw new Backend.Fail(404, "评论不存在");
    }

    private static Topic topic(String name) {
        int max = 0;
        for (Topic t : TOPICS) {
            if (t.name.equals(name)) return t;
            max = Math.max(max, t.id);
        }
        Topic t = new Topic();
        t.id = max + 1; t.name = name;
        TOPICS.add(t);
        return t;
    }

    private static int newsNum(Topic t) {
        int n = 0;
        for (Post p : POSTS) if (p.topics.contains(t.id)) n++;
        return n;
    }

    private static List<Post> newest() {
        List<Post> l = new ArrayList<>(POSTS);
        Collections.reverse(l);
        return l;
    }

    /** The position headers, else the user's last known position. */
    private static double[] position(Backend.Req r, Accounts.User me) {
        double[] at = r.position();
        return at != null || me.latitude == 0 ? at : new double[]{me.longitude, me.latitude};
    }

    private static double distance(Post p, double[] at) {
        return at == null || p.lon == null ? 0 : Backend.distanceMeters(at[0], at[1], p.lon, p.lat);
    }

    /** A page of the posts that pass, newest first or in the given order, as feed cards. */
    private static Map<String, Object> feed(Backend.Req r, Predicate<Post> keep, Comparator<Post> order) {
        Accounts.User me = r.user();
        double[] at = position(r, me);
        List<Post> l = new ArrayList<>();
        for (Post p : newest()) if (keep.test(p)) l.add(p);
        if (order != null) l.sort(order);
        return paged(r, l, p -> card(me, p, at));
    }

    private static <T> Map<String, Object> paged(Backend.Req r, List<T> all, Function<T, Object> f) {
        long size = Math.max(1, r.num("size", 10));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("last", Math.max(1, (all.size() + size - 1) / size)); p.put("page", Math.max(1, r.num("current", 1)));
        p.put("size", size); p.put("total", all.size());
        List<Object> content = new ArrayList<>();
        for (T t : Backend.page(r, all)) content.add(f.apply(t));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pagination", p); d.put("content", content);
        return d;
    }

    private static Map<String, Object> card(Accounts.User me, Post p, double[] at) {
        Accounts.User u = Accounts.byId(p.userId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("newsId", p.newsId); d.put("userId", p.userId); d.put("type", p.type);
        d.put("nickName", u.nickName); d.put("profile", u.profile);
        d.put("newsTitle", p.title); d.put("newsText", p.text); d.put("newsCoverUrl", p.cover);
        d.put("createTime", p.time); d.put("locationName", p.place); d.put("distance", distance(p, at));
        d.put("like", p.likes.contains(me.userId) ? "点赞" : "取消"); d.put("likeNum", p.likes.size());
        int n = 0;
        for (Comment c : COMMENTS) if (c.newsId == p.newsId) n++;
        for (Comment c : REPLIES) if (c.newsId == p.newsId) n++;
        d.put("commentNum", n); d.put("shareNum", 0);
        d.put("onlyFollowUserComment", Settings.on(u, "onlyFollowUserComment") ? "开启" : "关闭");
        return d;
    }

    private static Map<String, Object> topicVo(Topic t) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("topicTagId", t.id); d.put("topicTagName", t.name); d.put("topicTagNewsNum", newsNum(t)); d.put("topicTagProfile", t.profile);
        return d;
    }

    private static Map<String, Object> userVo(Accounts.User me, Accounts.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", u.userId); d.put("nickName", u.nickName); d.put("profile", u.profile); d.put("gender", u.gender);
        d.put("attention", Social.attentionType(me, u)); d.put("fansNum", Social.fans(u).size());
        return d;
    }

    /** The fields comments and replies share. */
    private static Map<String, Object> vo(Accounts.User me, Comment c) {
        Accounts.User u = Accounts.byId(c.userId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", c.userId); d.put("nickName", u.nickName); d.put("profile", u.profile); d.put("createTime", c.time);
        d.put("like", c.likes.contains(me.userId) ? "点赞" : "取消"); d.put("likeNum", c.likes.size());
        return d;
    }

    private static Map<String, Object> replyVo(Accounts.User me, Comment x) {
        Map<String, Object> d = vo(me, x);
        d.put("newsReplyId", x.id); d.put("replyText", x.text);
        d.put("repliedUserId", String.valueOf(x.repliedUserId)); d.put("repliedUserName", Accounts.byId(x.repliedUserId).nickName);
        return d;
    }

    /** A new comment or reply by me on the post; the post author may let only the people they follow comment. */
    private static Comment comment(Accounts.User me, Post p, String text) {
        if (text == null || text.trim().isEmpty()) throw new Backend.Fail(400, "请输入文字");
        Accounts.User owner = Accounts.byId(p.userId);
        if (owner != me && Settings.on(owner, "onlyFollowUserComment") && !owner.follows.contains(me.userId))
            throw new Backend.Fail(403, "作者只允许TA关注的人评论");
        Comment c = new Comment();
        c.id = nextId++; c.newsId = p.newsId; c.userId = me.userId; c.text = text; c.time = now();
        return c;
    }

    /** Its writer or the post's author may delete a comment or reply. */
    private static Comment mayDelete(Accounts.User me, Comment c) {
        if (c.userId != me.userId && post(c.newsId).userId != me.userId) throw new Backend.Fail(403, "无权删除");
        return c;
    }

    private static void drop(Comment reply) {
        REPLIES.remove(reply);
        COMMENT_MESSAGES.removeIf(x -> x.get("ref").equals(reply.id));
    }

    private static Object toggle(Set<Long> likes, Accounts.User me) {
        if (!likes.remove(me.userId)) likes.add(me.userId);
        return new JsonObject();
    }

    private static Map<String, Object> message(Accounts.User from, long to, Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("toUserId", to); m.put("userId", from.userId); m.put("nickName", from.nickName); m.put("profile", from.profile);
        m.put("createTime", now()); m.put("newsId", p.newsId); m.put("newsType", p.type); m.put("newsCoverUrl", p.cover);
        return m;
    }

    private static Map<String, Object> commentMessage(Accounts.User from, Post p, Comment c, int type) {
        Map<String, Object> m = message(from, c.repliedUserId, p);
        m.put("type", type); m.put("commentText", c.text);
        m.put("ref", c.id);
        return m;
    }

    private static List<JsonObject> pick(String key, Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : Settings.catalog(key).getAsJsonArray()) if (keep.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }
}
