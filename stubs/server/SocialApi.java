// Stand-in for the apps' server, which can't be had: the social app's /api_3_2.php calls.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.SocialState.ChatMessage;
import server.SocialState.Circle;
import server.SocialState.Comment;
import server.SocialState.Place;
import server.SocialState.Post;
import server.SocialState.Program;
import server.SocialState.Service;
import server.SocialState.SysMessage;
import server.SocialState.User;

/**
 * Answers /api_3_2.php?module=M&amp;action=A&amp;... (query or form body) from the state. JSON shapes follow
 * the app's beans: {isValid, errorMsg, mycode, result} for BaseResponse and its subclasses,
 * {status, ac, msg} for SimpleResponse, {ac, msg:{...}} for the circle and post detail. Every
 * bean field that is a String gets a string. The web-page modules are in {@link SocialPages}.
 */
final class SocialApi implements Endpoint {
    /** R.string.empty_text and R.string.prompt_not_login: ActivityCallback and FragmentCallback take it as an empty list. */
    static final String NO_DATA = "No data";
    /**
     * Sent as errorMsg with isValid "false" by every call that needs a user_id naming a known
     * user, and as msg with status 0 by the calls that answer in the SimpleResponse shape.
     */
    static final String NOT_LOGGED_IN = "Please log in first";
    /** R.string.share_my_code: InviteActivity shows the inviter-code area when errorMsg has it. */
    static final String SHARE_MY_CODE = "Share my code";
    /**
     * Length of one page for page() and for the post_list of the home list, and the default count
     * for postsList when nums is missing or unreadable.
     */
    static final int PAGE_SIZE = 10;

    /** One call: module and action pick it. */
    interface Action {
        /**
         * Each handler gets the whole decoded request and builds its own Reply; a JSONException it
         * throws goes up through handle() to the caller.
         */
        Reply run(Request request) throws Exception;
    }

    /**
     * Keyed by key(module, action), so lookups ignore the case of both names; registering the same
     * pair twice keeps only the later handler.
     */
    private final Map<String, Action> actions = new HashMap<String, Action>();
    /**
     * Loaded once, in the constructor, from the server's image store; every handler reads and
     * changes this one object, always under the lock taken in handle().
     */
    private final SocialState state;
    private final StubServer server;
    /**
     * Feeds both the 16-character invite codes of newCode() and the chat passwords given to new
     * users at registration.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * The server must already hold its image store, because SocialState.load is handed
     * server.images() before any action is registered.
     */
    SocialApi(StubServer server) {
        this.server = server;
        this.state = SocialState.load(server.images());

        on("login", "login", this::login);
        on("login", "send_code", this::sendCode);
        on("login", "register", this::register);
        on("login", "change_pwd", this::changePassword);
        on("login", "get_user_info", this::getUserInfo);

        on("user", "bindapp", this::bindApp);
        on("user", "userInfo", this::userInfo);
        on("user", "userInfo_save", this::userInfoSave);
        on("user", "get_user_code", this::getUserCode);
        on("user", "user_code_save", this::userCodeSave);
        on("user", "userattention", this::userAttention);
        on("user", "circleattention", this::circleAttentionList);
        on("user", "circleNoAttention", this::circleNoAttention);
        on("user", "userPosts", this::userPosts);
        on("user", "user_post_del", this::userPostDelete);
        on("user", "user_bug", this::userBug);

        on("circle", "Message", this::messages);
        on("circle", "circleMessageDel", this::messageDelete);
        on("circle", "syslist", this::sysList);
        on("circle", "is_read", this::isRead);
        on("circle", "circleDetailIOS", this::circleDetail);
        on("circle", "postsList", this::postsList);
        on("circle", "circleAttention", this::circleAttention);
        on("circle", "changePraise", this::changePraise);
        on("circle", "circlemember", this::circleMembers);
        on("circle", "uploadsan", this::upload);
        on("circle", "sendPosts", this::sendPost);
        on("circle", "postsDetailAPI", this::postDetail);

        on("programstudy", "ctcity", this::places);
        on("programstudy", "addProgram", this::addProgram);

        // The page modules are registered last and through on(), so a page action with the same
        // module and action as one above would replace it.
        new SocialPages(state).register(this);
    }

    /**
     * Also the entry point SocialPages uses to add its actions to the same table, so both kinds of
     * call share dispatch and the state lock.
     */
    void on(String module, String action, Action handler) {
        actions.put(key(module, action), handler);
    }

    private static String key(String module, String action) {
        // For example, module "Circle" with action "postsList" gives "circle/postslist"; a missing
        // module and action give "/", which is not in the table.
        return module.toLowerCase(Locale.ROOT) + "/" + action.toLowerCase(Locale.ROOT);
    }

    @Override
    public Reply handle(Request request) throws Exception {
        // Request.param gives "" for a missing name, so a request without module or action still
        // looks up a key and falls to the unknown-call answer rather than failing.
        Action action = actions.get(key(request.param("module"), request.param("action")));
        if (action == null) {
            // An unknown call still answers HTTP 200 with isValid "false", so the app shows
            // errorMsg the same way as for any refused call.
            return Reply.json(fail("Unknown call: module=" + request.param("module")
                    + " action=" + request.param("action")));
        }
        // Holding the state's monitor for the whole action means two requests never change users,
        // posts or messages at once, and a handler may read, check and then write without further
        // locking.
        synchronized (state) {
            return action.run(request);
        }
    }

    // ---- envelopes ---------------------------------------------------------------------------

    static JSONObject ok(String message) throws JSONException {
        // isValid goes out as the string "true", not a JSON boolean, and mycode is always present
        // as "", which getUserCode and userCodeSave overwrite with the user's own code.
        return new JSONObject().put("isValid", "true").put("errorMsg", message).put("mycode", "");
    }

    static JSONObject ok(String message, Object result) throws JSONException {
        // result is added to the same object, so it may be a JSONObject or a JSONArray, whichever
        // the bean expects.
        return ok(message).put("result", result);
    }

    static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("isValid", "false").put("errorMsg", message).put("mycode", "");
    }

    static Reply okReply(String message) throws JSONException {
        return Reply.json(ok(message));
    }

    static Reply okReply(String message, Object result) throws JSONException {
        return Reply.json(ok(message, result));
    }

    static Reply failReply(String message) throws JSONException {
        return Reply.json(fail(message));
    }

    /** SimpleResponse: status 1/0, ac "ok"/"no", msg. */
    static Reply simple(boolean success, String message) throws JSONException {
        // For example simple(false, "Bad request") gives {"status":0,"ac":"no","msg":"Bad
        // request"}; the status is a number here while isValid in the other shape is a string.
        return Reply.json(new JSONObject().put("status", success ? 1 : 0).put("ac", success ? "ok" : "no")
                .put("msg", message));
    }

    static String s(String value) {
        // Lets optional fields of seeded or registered users go out as "" instead of being left
        // out, since JSONObject.put with a null value removes the key.
        return value == null ? "" : value;
    }

    /** The user named by user_id, or null when it is missing, "0" or unknown. */
    private User viewer(Request r) {
        return state.user(r.param("user_id"));
    }

    private static int intParam(Request r, String name, int fallback) {
        // The value is trimmed first, so " 3 " reads as 3; a missing parameter ("") or text such
        // as "abc" gives the fallback instead.
        try {
            return Integer.parseInt(r.param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Page n (from 1) of the list, PAGE_SIZE long. */
    private static <T> List<T> page(List<T> list, int page) {
        // Pages below 1 are read as 1. With 25 items, page 1 gives indexes 0 to 9, page 3 gives 20
        // to 24, and page 4 starts at 30, past the end, so it is empty.
        return slice(list, (Math.max(page, 1) - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    private static <T> List<T> slice(List<T> list, int start, int count) {
        // A start at or past the end, a negative start or a count of 0 gives an empty list, which
        // the callers turn into the NO_DATA answer.
        if (start < 0 || start >= list.size() || count <= 0) {
            return Collections.emptyList();
        }
        // The result is a view of the given list, not a copy, so it is read straight away by the
        // callers and never kept.
        return list.subList(start, Math.min(list.size(), start + count));
    }

    private static boolean validMobile(String mobile) {
        // The whole string must match: an optional leading '+' and then 6 to 15 digits, so
        // "13800000000" passes while "12345" or "138-0000" fail.
        return mobile.matches("\\+?[0-9]{6,15}");
    }

    private String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String code;
        // Draws again until no existing user holds the code, so every user's mycode stays unique
        // and userByCode finds at most one owner.
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                b.append(letters.charAt(random.nextInt(letters.length())));
            }
            code = b.toString();
        } while (state.userByCode(code) != null);
        return code;
    }

    // ---- JSON of the beans ---------------------------------------------------------------------

    private static JSONObject loginJson(User u) throws JSONException {
        // The login bean: username and mobile are put without s(), so they are expected to be set
        // on every user, as register() does.
        return new JSONObject().put("user_id", u.id).put("ease_user", s(u.easeUser)).put("ease_pass", s(u.easePass))
                .put("nick_name", s(u.nickName)).put("username", u.username).put("avatar", s(u.avatar))
                .put("sex", s(u.sex)).put("mobile", u.mobile).put("usertype", s(u.usertype)).put("role", s(u.role));
    }

    private static JSONObject userInfoJson(User u) throws JSONException {
        // The avatar goes out as avatarurl here, the name userInfoSave reads it back from.
        return new JSONObject().put("user_id", u.id).put("nick_name", s(u.nickName)).put("sex", s(u.sex))
                .put("info", s(u.info)).put("area", s(u.area)).put("avatarurl", s(u.avatar))
                .put("signature", s(u.signature)).put("background_pic", s(u.background));
    }

    private static JSONObject friendJson(User u) throws JSONException {
        // The user's own id fills both user_id and attention_user_id, and the avatar fills both
        // avatarurl and picture.
        return new JSONObject().put("user_id", u.id).put("username", u.username).put("nick_name", s(u.nickName))
                .put("type", s(u.usertype)).put("attention_user_id", u.id).put("avatarurl", s(u.avatar))
                .put("picture", s(u.avatar)).put("pinyin", pinyin(u.displayName()));
    }

    /**
     * Names are latin in the seed; others get no pinyin here (the app computes its own key). Upper
     * case, as the app writes the keys that it computes, so that both sort together.
     */
    private static String pinyin(String name) {
        StringBuilder b = new StringBuilder();
        // Only ASCII letters and digits are kept, upper-cased: "Anna Lee" becomes "ANNALEE", while
        // a name of other characters only gives "".
        for (char c : name.toCharArray()) {
            if (c < 128 && Character.isLetterOrDigit(c)) {
                b.append(Character.toUpperCase(c));
            }
        }
        return b.toString();
    }

    private JSONObject circleJson(Circle c, User viewer) throws JSONException {
        // A circle's member count is the number of follow maps in circleFollows that hold its id,
        // found by a scan on each call.
        int members = 0;
        for (Map<String, Integer> follows : state.circleFollows.values()) {
            if (follows.containsKey(c.id)) {
                members++;
            }
        }
        List<Post> posts = state.postsOfCircle(c.id);
        int unread = 0;
        // seen is the post id stored when the viewer followed the circle or last marked it read;
        // it is null for a viewer who does not follow it or for no viewer, and then unread stays
        // 0.
        Integer seen = viewer == null ? null : state.circlesOf(viewer.id).get(c.id);
        if (seen != null) {
            for (Post p : posts) {
                // A post counts as unread when SocialState.num of its id is above the stored one
                // and someone other than the viewer wrote it, so the viewer's own new posts never
                // raise read_sum.
                if (SocialState.num(p.id) > seen && !p.userId.equals(viewer.id)) {
                    unread++;
                }
            }
        }
        // Carries the viewer's id only when there is a viewer, so an is_read call built from an
        // anonymous list has no user_id and isRead refuses it.
        String isRead = StubServer.BASE + "/api_3_2.php?module=circle&action=is_read&type=circle&id=" + c.id
                + (viewer == null ? "" : "&user_id=" + viewer.id);
        return new JSONObject().put("id", c.id).put("title", c.title).put("description", s(c.description))
                .put("logo", s(c.logo)).put("member_count", String.valueOf(members))
                .put("post_count", String.valueOf(posts.size())).put("is_read", isRead)
                .put("read_sum", String.valueOf(unread)).put("status", s(c.status));
    }

    private int commentCount(String postId) {
        return state.commentsOf(postId).size();
    }

    private JSONObject postJson(Post p, User viewer) throws JSONException {
        User author = state.user(p.userId);
        Circle circle = state.circles.get(p.circleId);
        // Comment id "0" stands for the post itself, the same third part changePraise writes for a
        // like of the post, so comment likes do not add to a post's count.
        int likes = state.likeCount(p.id, "0");
        JSONArray pics = new JSONArray();
        for (String pic : p.pics) {
            pics.put(pic);
        }
        return new JSONObject().put("id", p.id).put("title", p.title).put("content", s(p.content))
                .put("picture", p.pics.isEmpty() ? "" : p.pics.get(0))
                .put("nick_name", author == null ? "" : s(author.nickName))
                .put("username", author == null ? "" : author.username)
                .put("avatarurl", author == null ? "" : s(author.avatar)).put("user_id", p.userId)
                .put("type", s(p.type)).put("type_id", s(p.typeId)).put("create_time", p.createTime)
                .put("apply_count", "0").put("apply_end_time", s(p.applyEndTime))
                .put("read_count", String.valueOf(p.readCount)).put("like_count", String.valueOf(likes))
                .put("good", state.liked(viewer == null ? null : viewer.id, p.id, "0") ? 1 : 0)
                .put("good_count", String.valueOf(likes)).put("circle_name", circle == null ? "" : circle.title)
                .put("commnet_count", String.valueOf(commentCount(p.id))).put("circle_id", p.circleId)
                .put("status", "1").put("picnum", String.valueOf(p.pics.size())).put("picary", pics);
    }

    private JSONObject postDetailInfoJson(Post p, User viewer) throws JSONException {
        JSONObject json = postJson(p, viewer);
        JSONArray pics = new JSONArray();
        for (String pic : p.pics) {
            int[] size = {0, 0};
            // Only pictures served by this server from its image store have known sizes; any other
            // address is listed with width and height "0".
            String prefix = StubServer.BASE + ImageStore.PATH;
            if (pic.startsWith(prefix)) {
                // For example "BASE/uploads/img3.png" gives the store name "img3.png"; a name
                // missing from the store also keeps the size 0 by 0.
                byte[] data = server.images().get(pic.substring(prefix.length()));
                if (data != null) {
                    size = ImageStore.size(data);
                }
            }
            pics.put(new JSONObject().put("img", pic).put("width", String.valueOf(size[0]))
                    .put("height", String.valueOf(size[1])));
        }
        // Replaces the list of plain addresses that postJson put under the same key with objects
        // of img, width and height.
        json.put("picary", pics);
        return json;
    }

    private JSONObject commentJson(Comment c, User viewer) throws JSONException {
        User author = state.user(c.userId);
        int replies = 0;
        // Replies are counted by a scan of every comment, taking those whose parentId is this
        // comment's id.
        for (Comment other : state.comments.values()) {
            if (c.id.equals(other.parentId)) {
                replies++;
            }
        }
        return new JSONObject().put("id", c.id).put("status", "1").put("content", c.content)
                .put("avatarurl", author == null ? "" : s(author.avatar)).put("create_time", c.createTime)
                .put("username", author == null ? "" : author.username)
                .put("nick_name", author == null ? "" : s(author.nickName))
                .put("type", author == null ? "" : s(author.usertype)).put("user_id", c.userId)
                .put("comment_id", c.parentId).put("parent_id", c.postId)
                .put("good_count", String.valueOf(state.likeCount(c.postId, c.id)))
                .put("comment_count", String.valueOf(replies)).put("picture", "")
                .put("good", state.liked(viewer == null ? null : viewer.id, c.postId, c.id) ? 1 : 0);
    }

    private static final Comparator<Post> NEWEST_FIRST = new Comparator<Post>() {
        @Override
        public int compare(Post a, Post b) {
            // createTime strings are compared as text, newest first; for equal times the post
            // whose id has the larger SocialState.num value comes first.
            int byTime = b.createTime.compareTo(a.createTime);
            return byTime != 0 ? byTime : SocialState.num(b.id) - SocialState.num(a.id);
        }
    };

    // ---- login module ----------------------------------------------------------------------------

    private Reply login(Request r) throws JSONException {
        // The username is trimmed but the password is compared exactly as sent, so spaces in it
        // count.
        String name = r.param("username").trim();
        if (name.isEmpty()) {
            return failReply("Please enter your username");
        }
        User u = state.userByLogin(name);
        // An unknown name and a wrong password give the same message.
        if (u == null || !u.password.equals(r.param("password"))) {
            return failReply("Wrong username or password");
        }
        return okReply("Login successful", loginJson(u));
    }

    private Reply sendCode(Request r) throws JSONException {
        String mobile = r.param("mobile").trim();
        if (!validMobile(mobile)) {
            return failReply("Please enter a valid mobile number");
        }
        // The gateway prints the new code and keeps it as the one pending for the mobile,
        // replacing any code sent before; register and changePassword check it.
        server.sms().send(mobile);
        return okReply("A verification code has been sent to " + mobile);
    }

    private Reply register(Request r) throws JSONException {
        String mobile = r.param("mobile").trim();
        String password = r.param("psw");
        // The checks run in this order and the code is checked last, so a request refused for a
        // missing agreement, an empty password or a taken mobile leaves the pending code usable
        // for the next try.
        if (!validMobile(mobile)) {
            return failReply("Please enter a valid mobile number");
        }
        if (!"1".equals(r.param("agree"))) {
            return failReply("Please accept the terms of service");
        }
        if (password.isEmpty()) {
            return failReply("Please enter a password");
        }
        // userByLogin is asked with the mobile, which a new user also gets as username, so a
        // mobile already used as some user's login cannot register again.
        if (state.userByLogin(mobile) != null) {
            return failReply("This mobile number is already registered");
        }
        if (!server.sms().matches(mobile, r.param("code").trim())) {
            return failReply("Wrong verification code");
        }
        // The code is used up only after it matched, so the same code cannot register a second
        // account or change a password later.
        server.sms().consume(mobile);
        User u = new User();
        u.id = state.newId();
        u.username = mobile;
        u.mobile = mobile;
        u.password = password;
        u.nickName = "";
        u.sex = "1";
        u.avatar = "";
        u.background = "";
        u.signature = "";
        u.area = "";
        u.info = "";
        // New users get user type "0", which sendPost turns into post type "0" and circleMembers
        // puts in group "3".
        u.usertype = "0";
        u.role = "0";
        // The chat login is "lv" followed by the new id, and the chat password is a random int in
        // hex, such as "1a2b3c4d".
        u.easeUser = "lv" + u.id;
        u.easePass = Integer.toHexString(random.nextInt());
        // Every registered user gets a unique invite code at once, so getUserCode always has one
        // to hand back for them.
        u.mycode = newCode();
        state.users.put(u.id, u);
        return okReply("Registration successful");
    }

    private Reply changePassword(Request r) throws JSONException {
        String mobile = r.param("mobile").trim();
        // Works without a logged-in user, so a password can be reset knowing only the mobile and
        // the texted code.
        User u = state.userByMobile(mobile);
        if (u == null) {
            return failReply("This mobile number is not registered");
        }
        User viewer = viewer(r);
        // When a user_id is sent it must name the same stored user as the mobile, compared by
        // reference; a user_id that names nobody counts as no user.
        if (viewer != null && viewer != u) {
            return failReply("This mobile number belongs to another account");
        }
        String password = r.param("pass_new");
        if (password.isEmpty()) {
            return failReply("Please enter the new password");
        }
        // The new password and its confirmation must match exactly, untrimmed, and the code is
        // checked only after both.
        if (!password.equals(r.param("pass_confirm"))) {
            return failReply("The two passwords do not match");
        }
        if (!server.sms().matches(mobile, r.param("code").trim())) {
            return failReply("Wrong verification code");
        }
        server.sms().consume(mobile);
        u.password = password;
        return okReply("Password changed");
    }

    private Reply getUserInfo(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        return okReply("", loginJson(u));
    }

    // ---- user module -----------------------------------------------------------------------------

    private Reply bindApp(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        // Overwrites any earlier device; an empty or missing device_id stores "".
        u.deviceId = r.param("device_id");
        return okReply("Device bound");
    }

    private Reply userInfo(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        return okReply("", userInfoJson(u));
    }

    private Reply userInfoSave(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        // has() tests that the field was sent, so a nick_name, area, signature or info sent empty
        // clears the stored value, while one not sent keeps it.
        if (r.has("nick_name")) {
            u.nickName = r.param("nick_name").trim();
        }
        // Only "1" and "2" change the sex; any other value, or none, leaves it as it was.
        if ("1".equals(r.param("sex")) || "2".equals(r.param("sex"))) {
            u.sex = r.param("sex");
        }
        if (r.has("area")) {
            u.area = r.param("area").trim();
        }
        if (r.has("signature")) {
            u.signature = r.param("signature");
        }
        if (r.has("info")) {
            u.info = r.param("info");
        }
        // The two pictures change only for a non-empty value, so an empty field never removes an
        // avatar or background.
        if (!r.param("avatarurl").isEmpty()) {
            u.avatar = r.param("avatarurl");
        }
        if (!r.param("background_pic").isEmpty()) {
            u.background = r.param("background_pic");
        }
        return okReply("Profile saved");
    }

    /**
     * The user's own code in mycode. InviteActivity shows the area to enter an inviter's code when
     * errorMsg contains "Share my code", and InviteResetCallback hides it once a code is saved, so
     * that text comes while no inviter code is saved yet.
     */
    private Reply getUserCode(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        // The message starts with SHARE_MY_CODE only while no inviter code is saved; once one is
        // saved the text leaves it out.
        String message = u.inviterCode.isEmpty()
                ? SHARE_MY_CODE + " with friends, or enter the code of the friend who invited you"
                : "Your inviter's code " + u.inviterCode + " is saved; invite friends with your code";
        // The user's own invite code goes in mycode, overwriting the "" that ok() puts there.
        return Reply.json(ok(message).put("mycode", u.mycode));
    }

    private Reply userCodeSave(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        // Upper-cased before any check, so a code typed in lower case still matches its owner's
        // code made by newCode().
        String code = r.param("code").trim().toUpperCase(Locale.ROOT);
        if (code.isEmpty()) {
            return failReply("Please enter an invite code");
        }
        // The checks run from the cheapest: empty, wrong length, own code, already saved, and only
        // then a lookup of the owner.
        if (code.length() != 16) {
            return failReply("An invite code has 16 characters");
        }
        if (code.equals(u.mycode)) {
            return failReply("This is your own invite code");
        }
        // An inviter code can be saved once; there is no call here that changes or removes it
        // afterwards.
        if (!u.inviterCode.isEmpty()) {
            return failReply("An inviter code is already saved");
        }
        if (state.userByCode(code) == null) {
            return failReply("No user has this invite code");
        }
        u.inviterCode = code;
        return Reply.json(ok("Invite code saved").put("mycode", u.mycode));
    }

    private Reply userAttention(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        JSONArray result = new JSONArray();
        // Ids from followsOf with no matching user are skipped rather than listed.
        for (String id : state.followsOf(u.id)) {
            User friend = state.user(id);
            if (friend != null) {
                result.put(friendJson(friend));
            }
        }
        // An empty list is answered with failReply(NO_DATA), not with an empty array.
        return result.length() == 0 ? failReply(NO_DATA) : okReply("", result);
    }

    private Reply circleAttentionList(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        JSONArray result = new JSONArray();
        // The followed circles come in the key order of the viewer's follow map, and ids with no
        // circle are skipped; this list is not paged.
        for (String id : state.circlesOf(u.id).keySet()) {
            Circle c = state.circles.get(id);
            if (c != null) {
                result.put(circleJson(c, u));
            }
        }
        return result.length() == 0 ? failReply(NO_DATA) : okReply("", result);
    }

    private Reply circleNoAttention(Request r) throws JSONException {
        // Needs no login: with no viewer every circle counts as not followed and none shows unread
        // posts.
        User u = viewer(r);
        List<Circle> others = new ArrayList<Circle>();
        for (Circle c : state.circles.values()) {
            if (u == null || !state.circlesOf(u.id).containsKey(c.id)) {
                others.add(c);
            }
        }
        JSONArray result = new JSONArray();
        for (Circle c : page(others, intParam(r, "page", 1))) {
            result.put(circleJson(c, u));
        }
        return result.length() == 0 ? failReply(NO_DATA) : okReply("", result);
    }

    private Reply userPosts(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        List<Post> mine = new ArrayList<Post>();
        for (Post p : state.posts.values()) {
            if (p.userId.equals(u.id)) {
                mine.add(p);
            }
        }
        // The user's own posts, newest first, ten to a page by the page parameter (1 when
        // missing).
        Collections.sort(mine, NEWEST_FIRST);
        JSONArray result = new JSONArray();
        for (Post p : page(mine, intParam(r, "page", 1))) {
            result.put(postJson(p, u));
        }
        return result.length() == 0 ? failReply(NO_DATA) : okReply("", result);
    }

    private Reply userPostDelete(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        Post p = state.posts.get(r.param("id"));
        if (p == null) {
            return failReply("This post does not exist");
        }
        // Only the author may delete; the removal itself is done by state.deletePost.
        if (!p.userId.equals(u.id)) {
            return failReply("You can only delete your own posts");
        }
        state.deletePost(p.id);
        return okReply("Post deleted");
    }

    private Reply userBug(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        String content = r.param("content").trim();
        if (content.isEmpty()) {
            return failReply("Please write your feedback");
        }
        // Each entry holds the user id, the trimmed text and the time from state.now().
        state.feedback.add(new String[] {u.id, content, state.now()});
        return okReply("Thank you for your feedback");
    }

    // ---- circle module: messages -----------------------------------------------------------------

    private String isReadUrl(String query) {
        // The query is appended after "is_read&", so it must not start with '&'.
        return StubServer.BASE + "/api_3_2.php?module=circle&action=is_read&" + query;
    }

    private List<SysMessage> sysMessagesOf(String userId) {
        List<SysMessage> list = new ArrayList<SysMessage>();
        for (SysMessage m : state.sysMessages) {
            if (m.userId.equals(userId)) {
                list.add(m);
            }
        }
        // Newest first by time string, larger id number first for equal times, so element 0 is the
        // newest system message.
        Collections.sort(list, new Comparator<SysMessage>() {
            @Override
            public int compare(SysMessage a, SysMessage b) {
                int byTime = b.time.compareTo(a.time);
                return byTime != 0 ? byTime : SocialState.num(b.id) - SocialState.num(a.id);
            }
        });
        return list;
    }

    /** The viewer's conversations: partner id -> messages, oldest first, without deleted ones. */
    private Map<String, List<ChatMessage>> conversations(User u) {
        Map<String, List<ChatMessage>> byPartner = new LinkedHashMap<String, List<ChatMessage>>();
        for (ChatMessage m : state.messages) {
            // Messages the viewer deleted are left out for the viewer only; the other side still
            // sees them.
            if (m.deletedFor.contains(u.id)) {
                continue;
            }
            // Messages the viewer neither sent nor received give no partner and are skipped, as
            // are messages with a partner id that names no user.
            String partner = m.from.equals(u.id) ? m.to : m.to.equals(u.id) ? m.from : null;
            if (partner == null || state.user(partner) == null) {
                continue;
            }
            List<ChatMessage> list = byPartner.get(partner);
            if (list == null) {
                list = new ArrayList<ChatMessage>();
                // The LinkedHashMap keeps partners in the order their first message appears in
                // state.messages; rows are sorted again by the caller.
                byPartner.put(partner, list);
            }
            list.add(m);
        }
        return byPartner;
    }

    /**
     * The home list: one row (type "0") for the system messages, one row (type "1") per
     * conversation, newest first; post_list holds the newest posts of the followed circles (of
     * all circles when none is followed or nobody is logged in).
     */
    private Reply messages(Request r) throws JSONException {
        User u = viewer(r);
        JSONArray result = new JSONArray();
        if (u != null) {
            List<SysMessage> sys = sysMessagesOf(u.id);
            if (!sys.isEmpty()) {
                // The list is newest first, so element 0 supplies the row's id, content and time,
                // while read_sum counts every unread system message.
                SysMessage latest = sys.get(0);
                int unread = 0;
                for (SysMessage m : sys) {
                    unread += m.read ? 0 : 1;
                }
                result.put(new JSONObject().put("type", "0").put("id", latest.id).put("title", "System messages")
                        .put("nick_name", "").put("username", "").put("content", latest.content)
                        .put("msgtime", latest.time).put("read_sum", String.valueOf(unread))
                        .put("read", unread == 0 ? "1" : "0").put("count", String.valueOf(sys.size()))
                        .put("pic", "").put("user_img", "").put("target_id", "0").put("to_user_id", u.id)
                        .put("is_read", isReadUrl("type=0&user_id=" + u.id)));
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Map.Entry<String, List<ChatMessage>> e : conversations(u).entrySet()) {
                User partner = state.user(e.getKey());
                List<ChatMessage> list = e.getValue();
                // The last message in the conversation's list is taken as its latest.
                ChatMessage latest = list.get(list.size() - 1);
                int unread = 0;
                for (ChatMessage m : list) {
                    // Only unread messages sent to the viewer count; unread messages the viewer
                    // sent do not raise the viewer's read_sum.
                    unread += !m.read && m.to.equals(u.id) ? 1 : 0;
                }
                rows.add(new JSONObject().put("type", "1").put("id", latest.id)
                        .put("title", partner.displayName()).put("nick_name", s(partner.nickName))
                        .put("username", partner.easeUser).put("content", latest.content)
                        .put("msgtime", latest.time).put("read_sum", String.valueOf(unread))
                        .put("read", unread == 0 ? "1" : "0").put("count", String.valueOf(list.size()))
                        .put("pic", s(partner.avatar)).put("user_img", s(partner.avatar))
                        .put("target_id", partner.id).put("to_user_id", u.id)
                        .put("is_read", isReadUrl("type=1&user_id=" + u.id + "&target_id=" + partner.id)));
            }
            // Conversation rows are sorted by msgtime text, newest first, and added after the
            // system row, so the system row always stays on top.
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return b.optString("msgtime").compareTo(a.optString("msgtime"));
                }
            });
            for (JSONObject row : rows) {
                result.put(row);
            }
        }
        // For a viewer who follows circles, post_list is limited to those circles; for no viewer
        // or no follows, every post counts.
        Set<String> followed = u == null ? null : state.circlesOf(u.id).keySet();
        List<Post> newest = new ArrayList<Post>();
        for (Post p : state.posts.values()) {
            if (followed == null || followed.isEmpty() || followed.contains(p.circleId)) {
                newest.add(p);
            }
        }
        Collections.sort(newest, NEWEST_FIRST);
        JSONArray postList = new JSONArray();
        // post_list holds at most PAGE_SIZE posts and is sent even when the row list is empty or
        // nobody is logged in.
        for (Post p : slice(newest, 0, PAGE_SIZE)) {
            postList.put(postJson(p, u));
        }
        // Only when there are neither rows nor posts does the call answer NO_DATA.
        if (result.length() == 0 && postList.length() == 0) {
            return failReply(NO_DATA);
        }
        return Reply.json(ok("", result).put("post_list", postList));
    }

    /**
     * Deletes a row of the home list for the viewer: a conversation (type 1) or the system
     * messages (type 0).
     */
    private Reply messageDelete(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        String type = r.param("type");
        String id = r.param("id");
        if ("0".equals(type)) {
            // The given id must be one of the viewer's system messages; when it is, all of the
            // viewer's system messages are removed, since the home list shows them as one row.
            boolean found = false;
            for (SysMessage m : state.sysMessages) {
                found |= m.userId.equals(u.id) && m.id.equals(id);
            }
            if (found) {
                // Removal goes through the iterator, as removing from the list while a for-each
                // loop walks it would throw a ConcurrentModificationException.
                for (Iterator<SysMessage> it = state.sysMessages.iterator(); it.hasNext();) {
                    if (it.next().userId.equals(u.id)) {
                        it.remove();
                    }
                }
                return okReply("Message deleted");
            }
        }
        if ("1".equals(type)) {
            for (ChatMessage m : state.messages) {
                // The id must name a message of the viewer that the viewer has not deleted
                // already; then every message between the viewer and that partner is hidden for
                // the viewer only.
                if (m.id.equals(id) && !m.deletedFor.contains(u.id) && (m.from.equals(u.id) || m.to.equals(u.id))) {
                    String partner = m.from.equals(u.id) ? m.to : m.from;
                    for (ChatMessage other : state.messages) {
                        if ((other.from.equals(u.id) && other.to.equals(partner))
                                || (other.to.equals(u.id) && other.from.equals(partner))) {
                            other.deletedFor.add(u.id);
                        }
                    }
                    return okReply("Message deleted");
                }
            }
        }
        // Also reached for a type other than "0" or "1", and for a type 0 id that is not the
        // viewer's.
        return failReply("This message does not exist");
    }

    private Reply sysList(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        JSONArray result = new JSONArray();
        for (SysMessage m : sysMessagesOf(u.id)) {
            result.put(new JSONObject().put("id", m.id).put("type", "0").put("title", "System message")
                    .put("content", m.content).put("msgtime", m.time).put("read", m.read ? "1" : "0")
                    .put("is_read", isReadUrl("type=0&user_id=" + u.id + "&id=" + m.id))
                    .put("sys_status", m.sysStatus).put("target_id", s(m.targetId)).put("to_user_id", u.id));
        }
        return result.length() == 0 ? failReply(NO_DATA) : okReply("", result);
    }

    /**
     * The addresses the lists carry in is_read: type=circle&amp;id marks a followed circle's posts
     * seen; type=0 marks the viewer's system messages (one with id, else all) read; type=1 marks
     * the messages from target_id read.
     */
    private Reply isRead(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        String type = r.param("type");
        if ("circle".equals(type)) {
            String id = r.param("id");
            if (state.circlesOf(u.id).containsKey(id)) {
                // Stores the circle's newest post id as seen, so circleJson's read_sum drops to 0;
                // a circle the viewer does not follow is left alone but the call still answers
                // success.
                state.circlesOf(u.id).put(id, state.newestPostId(id));
            }
        } else if ("0".equals(type)) {
            for (SysMessage m : state.sysMessages) {
                // With no id every system message of the viewer is marked read; with an id only
                // that one, and an id that matches nothing still answers success.
                if (m.userId.equals(u.id) && (r.param("id").isEmpty() || m.id.equals(r.param("id")))) {
                    m.read = true;
                }
            }
        } else if ("1".equals(type)) {
            for (ChatMessage m : state.messages) {
                // Marks read only what target_id sent to the viewer; the viewer's own messages to
                // target_id keep their state.
                if (m.to.equals(u.id) && m.from.equals(r.param("target_id"))) {
                    m.read = true;
                }
            }
        } else {
            return failReply("Unknown read mark");
        }
        return okReply("");
    }

    // ---- circle module: circles and posts --------------------------------------------------------

    private Reply circleDetail(Request r) throws JSONException {
        Circle c = state.circles.get(r.param("id"));
        if (c == null) {
            // Uses the {ac, msg} shape of the circle detail bean, not BaseResponse, even for a
            // missing circle.
            return Reply.json(new JSONObject().put("ac", "no").put("msg", "This circle does not exist"));
        }
        User u = viewer(r);
        // Anyone may view a circle; user_id is "" for no viewer and read_sum is then 0.
        JSONObject detail = new JSONObject().put("circleDetail", circleJson(c, u))
                .put("user_id", u == null ? "" : u.id);
        return Reply.json(new JSONObject().put("ac", "ok").put("msg", detail));
    }

    /** type 0: newest first; type 1: hot (most likes and comments) first. Paged by start/nums. */
    private Reply postsList(Request r) throws JSONException {
        Circle c = state.circles.get(r.param("id"));
        if (c == null) {
            return failReply("This circle does not exist");
        }
        final User u = viewer(r);
        List<Post> list = state.postsOfCircle(c.id);
        // The list is sorted newest first before the heat sort; Collections.sort is stable, so
        // posts of equal heat stay newest first.
        Collections.sort(list, NEWEST_FIRST);
        if ("1".equals(r.param("type"))) {
            final Map<String, Integer> heat = new HashMap<String, Integer>();
            for (Post p : list) {
                // Heat is the post's own likes plus its comments, replies included; for example 3
                // likes and 2 comments give 5.
                heat.put(p.id, state.likeCount(p.id, "0") + commentCount(p.id));
            }
            Collections.sort(list, new Comparator<Post>() {
                @Override
                public int compare(Post a, Post b) {
                    return heat.get(b.id) - heat.get(a.id);
                }
            });
        }
        // nums is kept between 1 and 50: 0 gives 1, 100 gives 50, and a missing value gives
        // PAGE_SIZE.
        int nums = Math.min(Math.max(intParam(r, "nums", PAGE_SIZE), 1), 50);
        JSONArray result = new JSONArray();
        // start is an item index, not a page number; a missing start means 0, and a start past the
        // end answers NO_DATA.
        for (Post p : slice(list, intParam(r, "start", 0), nums)) {
            result.put(postJson(p, u));
        }
        return result.length() == 0 ? failReply(NO_DATA) : okReply("", result);
    }

    /** allstr = circleId_userId; status 1 follows, 0 unfollows. */
    private Reply circleAttention(Request r) throws JSONException {
        String[] parts = r.param("allstr").split("_");
        // For example "7_12" means circle 7 and user 12; the user comes from allstr, not from
        // user_id.
        if (parts.length != 2) {
            return simple(false, "Bad request");
        }
        User u = state.user(parts[1]);
        if (u == null) {
            return simple(false, NOT_LOGGED_IN);
        }
        Circle c = state.circles.get(parts[0]);
        if (c == null) {
            return simple(false, "This circle does not exist");
        }
        Map<String, Integer> follows = state.circlesOf(u.id);
        String status = r.param("status");
        if ("1".equals(status)) {
            if (follows.containsKey(c.id)) {
                return simple(false, "You already follow this circle");
            }
            // Follows start at the circle's newest post, so posts written before the follow never
            // count as unread.
            follows.put(c.id, state.newestPostId(c.id));
            return simple(true, "You follow " + c.title + " now");
        } else if ("0".equals(status)) {
            // remove() gives null when the circle was not followed, which is reported instead of
            // answering success.
            if (follows.remove(c.id) == null) {
                return simple(false, "You do not follow this circle");
            }
            return simple(true, "You no longer follow " + c.title);
        }
        return simple(false, "Bad request");
    }

    /** allstr = userId_postId_commentId (commentId 0: the post); status 1 likes, 0 unlikes. */
    private Reply changePraise(Request r) throws JSONException {
        String[] parts = r.param("allstr").split("_");
        if (parts.length != 3) {
            return simple(false, "Bad request");
        }
        User u = state.user(parts[0]);
        if (u == null) {
            return simple(false, NOT_LOGGED_IN);
        }
        Post p = state.posts.get(parts[1]);
        if (p == null) {
            return simple(false, "This post does not exist");
        }
        String commentId = parts[2];
        if (!"0".equals(commentId)) {
            Comment c = state.comments.get(commentId);
            if (c == null || !c.postId.equals(p.id)) {
                return simple(false, "This comment does not exist");
            }
        }
        // A like is the string "user_post_comment" in a set, so one user can like each post and
        // each comment at most once.
        String like = u.id + "_" + p.id + "_" + commentId;
        String status = r.param("status");
        if ("1".equals(status)) {
            // Set.add and Set.remove return false when nothing changed, which tells a repeated
            // like or an unlike of nothing from a real change.
            if (!state.likes.add(like)) {
                return simple(false, "You already like this");
            }
            return simple(true, "Liked");
        } else if ("0".equals(status)) {
            if (!state.likes.remove(like)) {
                return simple(false, "You have not liked this");
            }
            return simple(true, "Like removed");
        }
        return simple(false, "Bad request");
    }

    /** The circle's followers in three groups by user type: "1" counselors, "2" institutions, "3" students. */
    private Reply circleMembers(Request r) throws JSONException {
        Circle c = state.circles.get(r.param("id"));
        if (c == null) {
            return failReply("This circle does not exist");
        }
        JSONObject groups = new JSONObject().put("1", new JSONArray()).put("2", new JSONArray())
                .put("3", new JSONArray());
        int count = 0;
        for (User u : state.users.values()) {
            if (state.circlesOf(u.id).containsKey(c.id)) {
                // Any user type other than "1" or "2", including the "0" that register() gives,
                // lands in group "3".
                String group = "1".equals(u.usertype) ? "1" : "2".equals(u.usertype) ? "2" : "3";
                groups.getJSONArray(group).put(friendJson(u));
                count++;
            }
        }
        // All three arrays are always in the answer, empty ones included, unless the circle has no
        // followers at all.
        return count == 0 ? failReply(NO_DATA) : okReply("", groups);
    }

    /** Stores base64_img; result.name is the address it is served at. */
    private Reply upload(Request r) throws JSONException {
        // A missing filetype is allowed; any other value than "img" is refused.
        if (!r.param("filetype").isEmpty() && !"img".equals(r.param("filetype"))) {
            return failReply("Only images can be uploaded");
        }
        // A '+' that came unencoded reads as a space; base64 has no spaces of its own.
        String base64 = r.param("base64_img").replace(' ', '+').replaceAll("[\\r\\n]", "");
        byte[] data;
        try {
            // The basic decoder refuses characters outside the base64 alphabet with
            // IllegalArgumentException, which becomes the failure answer instead of an error.
            data = Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return failReply("The image could not be read");
        }
        if (data.length == 0) {
            return failReply("The image is empty");
        }
        // The stored name takes only its extension from filename; ImageStore.add turns anything
        // but png or gif into jpg.
        String name = server.images().add(r.param("filename"), data);
        // The full address is handed back, so the app can put it into piclist or avatarurl, and
        // postDetailInfoJson can find the image again by its prefix.
        JSONObject info = new JSONObject().put("name", StubServer.BASE + ImageStore.PATH + name)
                .put("size", String.valueOf(data.length));
        return okReply("Upload successful", info);
    }

    private Reply sendPost(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        Circle c = state.circles.get(r.param("circleid"));
        if (c == null) {
            return failReply("This circle does not exist");
        }
        String title = r.param("title").trim();
        if (title.isEmpty()) {
            return failReply("Please enter a title");
        }
        String type = r.param("type");
        // The type must be one digit from 1 to 4; it becomes the post's typeId, while the post's
        // type comes from the author's user type.
        if (!type.matches("[1-4]")) {
            return failReply("Unknown post type");
        }
        List<String> pics = new ArrayList<String>();
        // piclist holds addresses joined by '|'; blank parts are dropped, so an empty piclist
        // gives a post with no pictures.
        for (String pic : r.param("piclist").split("\\|")) {
            if (!pic.trim().isEmpty()) {
                pics.add(pic.trim());
            }
        }
        // Pictures are counted after blanks are dropped, so ten addresses with one blank among
        // them still pass.
        if (pics.size() > 9) {
            return failReply("At most 9 pictures");
        }
        Post p = new Post();
        p.id = state.newId();
        p.circleId = c.id;
        p.userId = u.id;
        p.type = "0".equals(u.usertype) ? "0" : "1";
        p.typeId = type;
        p.title = title;
        p.content = r.param("content");
        p.createTime = state.now();
        p.applyEndTime = r.param("apply_end_time");
        p.pics.addAll(pics);
        state.posts.put(p.id, p);
        return okReply("Post sent");
    }

    /** Without inajax: the post with one page of comments (newest first). With inajax=1: a comment. */
    private Reply postDetail(Request r) throws JSONException {
        // With inajax=1 the call adds a comment and answers in the SimpleResponse shape instead of
        // the detail.
        if ("1".equals(r.param("inajax"))) {
            return addComment(r);
        }
        Post p = state.posts.get(r.param("id"));
        if (p == null) {
            return Reply.json(new JSONObject().put("ac", "no").put("msg", "This post does not exist"));
        }
        User u = viewer(r);
        int page = intParam(r, "page", 1);
        // Only the first page counts as a read, so loading further pages of comments does not
        // raise read_count.
        if (page <= 1) {
            p.readCount++;
        }
        // Every comment of the post is listed, replies included, newest first and ten to a page.
        List<Comment> list = state.commentsOf(p.id);
        Collections.sort(list, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                int byTime = b.createTime.compareTo(a.createTime);
                return byTime != 0 ? byTime : SocialState.num(b.id) - SocialState.num(a.id);
            }
        });
        JSONArray comments = new JSONArray();
        for (Comment c : page(list, page)) {
            comments.put(commentJson(c, u));
        }
        // schary holds the post with picture sizes, and comment_list the page of comments.
        JSONObject msg = new JSONObject().put("user_id", u == null ? "" : u.id).put("id", p.id)
                .put("type", s(p.type)).put("schary", postDetailInfoJson(p, u)).put("comment_list", comments);
        return Reply.json(new JSONObject().put("ac", "ok").put("msg", msg));
    }

    private Reply addComment(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return simple(false, NOT_LOGGED_IN);
        }
        // parentId names the post; commentId, when given and not "0", names the comment answered.
        Post p = state.posts.get(r.param("parentId"));
        if (p == null) {
            return simple(false, "This post does not exist");
        }
        String content = r.param("content").trim();
        if (content.isEmpty()) {
            return simple(false, "Please write a comment");
        }
        // A missing commentId is stored as "0", which the detail shows as a comment on the post
        // itself.
        String replyTo = r.param("commentId").isEmpty() ? "0" : r.param("commentId");
        if (!"0".equals(replyTo)) {
            Comment target = state.comments.get(replyTo);
            // A reply must target a comment of the same post; a comment of another post is refused
            // like a missing one.
            if (target == null || !target.postId.equals(p.id)) {
                return simple(false, "This comment does not exist");
            }
        }
        Comment c = new Comment();
        c.id = state.newId();
        c.postId = p.id;
        c.userId = u.id;
        c.parentId = replyTo;
        c.content = content;
        c.createTime = state.now();
        state.comments.put(c.id, c);
        return simple(true, "Comment sent");
    }

    // ---- programstudy module -------------------------------------------------------------------

    /** No ct_id: countries; ct_id: that country's states; ct_id and p: that state's cities. */
    private Reply places(Request r) throws JSONException {
        String countryId = r.param("ct_id");
        String stateId = r.param("p");
        List<Place> list;
        String key;
        // Without ct_id the countries are listed; with ct_id the states of that country; with p as
        // well, the cities of that state. A p without ct_id is ignored.
        if (countryId.isEmpty()) {
            list = state.countries;
            key = "country";
        } else {
            Place country = find(state.countries, countryId);
            if (country == null) {
                return failReply("This country does not exist");
            }
            if (stateId.isEmpty()) {
                list = country.children;
                key = "state";
            } else {
                Place province = find(country.children, stateId);
                if (province == null) {
                    return failReply("This state does not exist");
                }
                list = province.children;
                key = "city";
            }
        }
        JSONArray array = new JSONArray();
        for (Place p : list) {
            array.put(new JSONObject().put("id", p.id).put("title", p.title));
        }
        // The list goes under a key naming its level, for example {"state": [...]}; a level with
        // no entries answers NO_DATA.
        return array.length() == 0 ? failReply(NO_DATA) : okReply("", new JSONObject().put(key, array));
    }

    /**
     * A linear search by id over one level; null when no entry has the id.
     */
    private static Place find(List<Place> places, String id) {
        for (Place p : places) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private Reply addProgram(Request r) throws JSONException {
        User u = viewer(r);
        if (u == null) {
            return failReply(NOT_LOGGED_IN);
        }
        Service service = state.services.get(r.param("service_id"));
        if (service == null) {
            return failReply("This service does not exist");
        }
        // A user may collect each service once; the check scans every stored program.
        for (Program p : state.programs.values()) {
            if (p.userId.equals(u.id) && p.serviceId.equals(service.id)) {
                return failReply("This service is already in your collection");
            }
        }
        Program p = new Program();
        p.id = state.newId();
        p.userId = u.id;
        p.serviceId = service.id;
        state.programs.put(p.id, p);
        return okReply("Added to your collection");
    }
}
