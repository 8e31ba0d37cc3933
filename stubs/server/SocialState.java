// Stand-in for the apps' server, which can't be had: the social app's data, held in memory.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users, places, circles with posts and comments, likes, follows, chat and system messages and
 * the content behind the web pages, loaded from seed.json. Callers lock the instance while they
 * read or change it.
 */
final class SocialState {

    static final class User {
        String id, username, mobile, password, nickName, sex, avatar, background, signature, area, info;
        String usertype, role, easeUser, easePass, mycode, inviterCode = "", deviceId = "";

        String displayName() {
            return nickName == null || nickName.isEmpty() ? username : nickName;
        }
    }

    /** A country, state or city; children are the next level down. */
    static final class Place {
        String id, title;
        final List<Place> children = new ArrayList<Place>();
    }

    static final class Circle {
        String id, title, description, logo, status;
    }

    static final class Post {
        String id, circleId, userId, type, typeId, title, content, createTime, applyEndTime;
        int readCount;
        final List<String> pics = new ArrayList<String>();
    }

    static final class Comment {
        String id, postId, userId, parentId, content, createTime;
    }

    static final class ChatMessage {
        String id, from, to, content, time;
        boolean read;
        final Set<String> deletedFor = new HashSet<String>();
    }

    static final class SysMessage {
        String id, userId, content, time, sysStatus, targetId;
        boolean read;
    }

    /** A strategy, a university or a case: a titled text; summary is a short line (e.g. country). */
    static final class Article {
        String id, title, summary, content;
    }

    static final class Service {
        String id, title, description;
        final List<String> counselorIds = new ArrayList<String>();
        final List<Article> cases = new ArrayList<Article>();
    }

    /** A service a user keeps in the collection; sections hold team, report, uniplan, ... texts. */
    static final class Program {
        String id, userId, serviceId;
        final Map<String, String> sections = new LinkedHashMap<String, String>();
    }

    final Map<String, User> users = new LinkedHashMap<String, User>();
    final List<Place> countries = new ArrayList<Place>();
    final Map<String, Circle> circles = new LinkedHashMap<String, Circle>();
    final Map<String, Post> posts = new LinkedHashMap<String, Post>();
    final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
    /** "userId_postId_commentId" (commentId "0" for the post itself). */
    final Set<String> likes = new HashSet<String>();
    /** user id -> ids of the users that user follows. */
    final Map<String, Set<String>> userFollows = new LinkedHashMap<String, Set<String>>();
    /** user id -> (followed circle id -> id of the newest post the user has seen there). */
    final Map<String, Map<String, Integer>> circleFollows = new LinkedHashMap<String, Map<String, Integer>>();
    final List<ChatMessage> messages = new ArrayList<ChatMessage>();
    final List<SysMessage> sysMessages = new ArrayList<SysMessage>();
    final Map<String, Article> strategies = new LinkedHashMap<String, Article>();
    final Map<String, Article> universities = new LinkedHashMap<String, Article>();
    final Map<String, Service> services = new LinkedHashMap<String, Service>();
    final Map<String, Program> programs = new LinkedHashMap<String, Program>();
    final List<String[]> feedback = new ArrayList<String[]>();
    final Map<String, String> texts = new LinkedHashMap<String, String>();

    private int nextId = 1;

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    String now() {
        return timeFormat.format(new Date());
    }

    /** A new id, above every id in the seed, shared by all kinds so ids never clash. */
    String newId() {
        return String.valueOf(nextId++);
    }

    User user(String id) {
        return id == null ? null : users.get(id);
    }

    User userByLogin(String name) {
        for (User u : users.values()) {
            if (u.username.equals(name) || u.mobile.equals(name)) {
                return u;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User userByCode(String code) {
        for (User u : users.values()) {
            if (u.mycode.equals(code)) {
                return u;
            }
        }
        return null;
    }

    Set<String> followsOf(String userId) {
        Set<String> set = userFollows.get(userId);
        if (set == null) {
            set = new LinkedHashSet<String>();
            userFollows.put(userId, set);
        }
        return set;
    }

    Map<String, Integer> circlesOf(String userId) {
        Map<String, Integer> map = circleFollows.get(userId);
        if (map == null) {
            map = new LinkedHashMap<String, Integer>();
            circleFollows.put(userId, map);
        }
        return map;
    }

    /** The highest post id in the circle (0 when it has none). */
    int newestPostId(String circleId) {
        int newest = 0;
        for (Post p : posts.values()) {
            if (p.circleId.equals(circleId)) {
                newest = Math.max(newest, num(p.id));
            }
        }
        return newest;
    }

    List<Post> postsOfCircle(String circleId) {
        List<Post> list = new ArrayList<Post>();
        for (Post p : posts.values()) {
            if (p.circleId.equals(circleId)) {
                list.add(p);
            }
        }
        return list;
    }

    List<Comment> commentsOf(String postId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments.values()) {
            if (c.postId.equals(postId)) {
                list.add(c);
            }
        }
        return list;
    }

    int likeCount(String postId, String commentId) {
        int n = 0;
        String suffix = "_" + postId + "_" + commentId;
        for (String like : likes) {
            if (like.endsWith(suffix) && like.indexOf('_') == like.length() - suffix.length()) {
                n++;
            }
        }
        return n;
    }

    boolean liked(String userId, String postId, String commentId) {
        return userId != null && likes.contains(userId + "_" + postId + "_" + commentId);
    }

    /** Removes a post with its comments and likes. */
    void deletePost(String postId) {
        posts.remove(postId);
        for (Iterator<Comment> it = comments.values().iterator(); it.hasNext();) {
            if (it.next().postId.equals(postId)) {
                it.remove();
            }
        }
        for (Iterator<String> it = likes.iterator(); it.hasNext();) {
            String[] parts = it.next().split("_");
            if (parts[1].equals(postId)) {
                it.remove();
            }
        }
    }

    static int num(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- loading ---------------------------------------------------------------------------

    /** Reads seed.json from the class path (beside this class), or from stubs/server/ as a file. */
    static SocialState load(ImageStore images) {
        try {
            return fromJson(new JSONObject(readSeed()), images);
        } catch (JSONException e) {
            throw new IllegalStateException("seed.json is not valid", e);
        }
    }

    private static String readSeed() {
        try {
            InputStream in = SocialState.class.getResourceAsStream("seed.json");
            if (in != null) {
                try {
                    return new String(Request.readAll(in), StandardCharsets.UTF_8);
                } finally {
                    in.close();
                }
            }
            Path file = Paths.get("stubs", "server", "seed.json");
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found on the class path nor in stubs/server/", e);
        }
    }

    static SocialState fromJson(JSONObject seed, ImageStore images) throws JSONException {
        SocialState s = new SocialState();
        JSONObject imageData = seed.optJSONObject("images");
        if (imageData != null) {
            for (Iterator<String> it = imageData.keys(); it.hasNext();) {
                String name = it.next();
                images.put(name, Base64.getDecoder().decode(imageData.getString(name)));
            }
        }
        int maxId = 0;
        for (JSONObject o : objects(seed, "users")) {
            User u = new User();
            u.id = o.getString("user_id");
            u.username = o.getString("username");
            u.mobile = o.optString("mobile", u.username);
            u.password = o.getString("password");
            u.nickName = o.optString("nick_name");
            u.sex = o.optString("sex", "1");
            u.avatar = image(o.optString("avatar"));
            u.background = image(o.optString("background_pic"));
            u.signature = o.optString("signature");
            u.area = o.optString("area");
            u.info = o.optString("info");
            u.usertype = o.optString("usertype", "0");
            u.role = o.optString("role", "0");
            u.easeUser = o.optString("ease_user", "lv" + u.id);
            u.easePass = o.optString("ease_pass", "pw" + u.id);
            u.mycode = o.getString("mycode");
            u.inviterCode = o.optString("inviter_code");
            s.users.put(u.id, u);
            maxId = Math.max(maxId, num(u.id));
        }
        for (JSONObject o : objects(seed, "user_follows")) {
            s.followsOf(o.getString("user_id")).add(o.getString("target_id"));
        }
        for (JSONObject o : objects(seed, "countries")) {
            Place country = place(o);
            for (JSONObject so : objects(o, "states")) {
                Place state = place(so);
                for (JSONObject co : objects(so, "cities")) {
                    state.children.add(place(co));
                }
                country.children.add(state);
            }
            s.countries.add(country);
        }
        for (JSONObject o : objects(seed, "circles")) {
            Circle c = new Circle();
            c.id = o.getString("id");
            c.title = o.getString("title");
            c.description = o.optString("description");
            c.logo = image(o.optString("logo"));
            c.status = o.optString("status", "1");
            s.circles.put(c.id, c);
            maxId = Math.max(maxId, num(c.id));
        }
        for (JSONObject o : objects(seed, "posts")) {
            Post p = new Post();
            p.id = o.getString("id");
            p.circleId = o.getString("circle_id");
            p.userId = o.getString("user_id");
            p.type = o.optString("type", "0");
            p.typeId = o.optString("type_id", "1");
            p.title = o.getString("title");
            p.content = o.optString("content");
            p.createTime = o.getString("create_time");
            p.applyEndTime = o.optString("apply_end_time");
            p.readCount = o.optInt("read_count");
            JSONArray pics = o.optJSONArray("pics");
            for (int i = 0; pics != null && i < pics.length(); i++) {
                p.pics.add(image(pics.getString(i)));
            }
            s.posts.put(p.id, p);
            maxId = Math.max(maxId, num(p.id));
        }
        for (JSONObject o : objects(seed, "comments")) {
            Comment c = new Comment();
            c.id = o.getString("id");
            c.postId = o.getString("post_id");
            c.userId = o.getString("user_id");
            c.parentId = o.optString("parent_id", "0");
            c.content = o.getString("content");
            c.createTime = o.getString("create_time");
            s.comments.put(c.id, c);
            maxId = Math.max(maxId, num(c.id));
        }
        for (JSONObject o : objects(seed, "likes")) {
            s.likes.add(o.getString("user_id") + "_" + o.getString("post_id") + "_" + o.optString("comment_id", "0"));
        }
        for (JSONObject o : objects(seed, "circle_follows")) {
            s.circlesOf(o.getString("user_id")).put(o.getString("circle_id"), o.optInt("seen_post_id"));
        }
        for (JSONObject o : objects(seed, "messages")) {
            ChatMessage m = new ChatMessage();
            m.id = o.getString("id");
            m.from = o.getString("from");
            m.to = o.getString("to");
            m.content = o.getString("content");
            m.time = o.getString("time");
            m.read = o.optBoolean("read");
            s.messages.add(m);
            maxId = Math.max(maxId, num(m.id));
        }
        for (JSONObject o : objects(seed, "sys_messages")) {
            SysMessage m = new SysMessage();
            m.id = o.getString("id");
            m.userId = o.getString("user_id");
            m.content = o.getString("content");
            m.time = o.getString("time");
            m.sysStatus = o.getString("sys_status");
            m.targetId = o.optString("target_id");
            m.read = o.optBoolean("read");
            s.sysMessages.add(m);
            maxId = Math.max(maxId, num(m.id));
        }
        for (JSONObject o : objects(seed, "strategies")) {
            Article a = article(o);
            s.strategies.put(a.id, a);
        }
        for (JSONObject o : objects(seed, "universities")) {
            Article a = article(o);
            s.universities.put(a.id, a);
        }
        for (JSONObject o : objects(seed, "services")) {
            Service sv = new Service();
            sv.id = o.getString("id");
            sv.title = o.getString("title");
            sv.description = o.optString("description");
            JSONArray counselors = o.optJSONArray("counselor_ids");
            for (int i = 0; counselors != null && i < counselors.length(); i++) {
                sv.counselorIds.add(counselors.getString(i));
            }
            for (JSONObject co : objects(o, "cases")) {
                sv.cases.add(article(co));
            }
            s.services.put(sv.id, sv);
        }
        for (JSONObject o : objects(seed, "programs")) {
            Program p = new Program();
            p.id = o.getString("id");
            p.userId = o.getString("user_id");
            p.serviceId = o.getString("service_id");
            JSONObject sections = o.optJSONObject("sections");
            if (sections != null) {
                for (String key : new String[] {"team", "report", "uniplan", "interview", "business"}) {
                    if (sections.has(key)) {
                        p.sections.put(key, sections.getString(key));
                    }
                }
            }
            s.programs.put(p.id, p);
            maxId = Math.max(maxId, num(p.id));
        }
        JSONObject texts = seed.optJSONObject("texts");
        if (texts != null) {
            for (Iterator<String> it = texts.keys(); it.hasNext();) {
                String key = it.next();
                s.texts.put(key, texts.getString(key));
            }
        }
        s.nextId = maxId + 1;
        return s;
    }

    private static Place place(JSONObject o) throws JSONException {
        Place p = new Place();
        p.id = o.getString("id");
        p.title = o.getString("title");
        return p;
    }

    private static Article article(JSONObject o) throws JSONException {
        Article a = new Article();
        a.id = o.getString("id");
        a.title = o.getString("title");
        a.summary = o.optString("summary");
        a.content = o.optString("content");
        return a;
    }

    /** Seeded image names ("uploads/x.png") become full addresses; full addresses stay. */
    private static String image(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            return name == null ? "" : name;
        }
        return StubServer.BASE + "/" + name;
    }

    private static List<JSONObject> objects(JSONObject parent, String key) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray array = parent.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
