// Stand-in for the apps' server, which can't be had: the web pages the social app shows.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import server.SocialState.Article;
import server.SocialState.Circle;
import server.SocialState.Comment;
import server.SocialState.Post;
import server.SocialState.Program;
import server.SocialState.Service;
import server.SocialState.User;

/**
 * Small HTML pages for the modules the app opens in its web views (about, anuser, anstrategy,
 * anservice, anuni, anguwen, ancloudaide, and the user_help, user_code_share and postsDetail
 * actions), built from the state. Links are absolute addresses of this server; the app's
 * WebViewClients open each followed link in a new screen. Buttons call the app's "Robot" bridge:
 * Robot.callAndroidMethod('login') and Robot.sendmsg(easeUser, nick, avatar, userId).
 */
final class SocialPages {
    private static final String[][] SECTIONS = {
        {"team", "Your service team"}, {"report", "Assessment report"}, {"uniplan", "University plan"},
        {"interview", "Interview preparation"}, {"business", "Other business"},
    };

    private final SocialState state;

    SocialPages(SocialState state) {
        this.state = state;
    }

    void register(SocialApi api) {
        api.on("about", "index", this::about);
        api.on("about", "service", this::terms);
        api.on("user", "user_help", this::help);
        api.on("user", "user_code_share", this::codeShare);
        api.on("circle", "postsDetail", this::post);
        api.on("anuser", "userinfo", this::userPage);
        api.on("anstrategy", "lists", this::strategies);
        api.on("anstrategy", "detail", this::strategy);
        api.on("anservice", "search", this::services);
        api.on("anservice", "detail", this::service);
        api.on("anservice", "case_lists", this::cases);
        api.on("anservice", "case", this::serviceCase);
        api.on("anservice", "counselor_lists", this::serviceCounselors);
        api.on("anuni", "index", this::universities);
        api.on("anuni", "detail", this::university);
        api.on("anguwen", "counselors", this::counselors);
        api.on("ancloudaide", "servicelist", this::collection);
        for (String[] section : SECTIONS) {
            final String key = section[0];
            final String title = section[1];
            api.on("ancloudaide", key, r -> programSection(r, key, title));
        }
    }

    // ---- building blocks ---------------------------------------------------------------------

    static String esc(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** Escaped text with the app's "{n}" line marks as line breaks. */
    static String text(String text) {
        return esc(text).replace("{n}", "<br>").replace("\n", "<br>");
    }

    /** A JavaScript string literal, for the bridge calls. */
    private static String js(String text) {
        StringBuilder b = new StringBuilder("'");
        for (char c : (text == null ? "" : text).toCharArray()) {
            if (c == '\'' || c == '\\') {
                b.append('\\');
            }
            b.append(c < 32 ? ' ' : c);
        }
        return esc(b.append('\'').toString());
    }

    /** Absolute address of a page of this server, with the viewer's user_id when there is one. */
    private static String url(User viewer, String module, String action, String... keyValues) {
        StringBuilder b = new StringBuilder(StubServer.BASE).append("/api_3_2.php?module=").append(module)
                .append("&action=").append(action);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            b.append('&').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        if (viewer != null) {
            b.append("&user_id=").append(viewer.id);
        }
        return b.toString();
    }

    private static String link(String href, String label) {
        return "<a href=\"" + esc(href) + "\">" + esc(label) + "</a>";
    }

    static Reply page(String title, String body) {
        return Reply.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head>\n<body>\n<h1>" + esc(title) + "</h1>\n"
                + body + "\n</body></html>\n");
    }

    private static Reply missing(String what) {
        Reply page = page("Not found", "<p>" + esc(what) + "</p>");
        return new Reply(404, page.contentType, page.body);
    }

    private static String list(List<String> items, String empty) {
        if (items.isEmpty()) {
            return "<p>" + esc(empty) + "</p>";
        }
        StringBuilder b = new StringBuilder("<ul>\n");
        for (String item : items) {
            b.append("<li>").append(item).append("</li>\n");
        }
        return b.append("</ul>").toString();
    }

    private static String loginButton(String label) {
        return "<p><button onclick=\"Robot.callAndroidMethod('login')\">" + esc(label) + "</button></p>\n";
    }

    private User viewer(Request r) {
        return state.user(r.param("user_id"));
    }

    private String textOf(String key) {
        String text = state.texts.get(key);
        return text == null ? "" : text;
    }

    // ---- pages -----------------------------------------------------------------------------------

    private Reply about(Request r) {
        User viewer = viewer(r);
        return page("About", "<p>" + text(textOf("about")) + "</p>\n<p>"
                + link(url(viewer, "about", "service"), "Terms of service") + "</p>");
    }

    private Reply terms(Request r) {
        return page("Terms of service", "<p>" + text(textOf("terms")) + "</p>");
    }

    private Reply help(Request r) {
        return page("User agreement and help", "<p>" + text(textOf("help")) + "</p>");
    }

    private Reply codeShare(Request r) {
        User u = viewer(r);
        if (u == null) {
            return missing("This invitation is not valid.");
        }
        return page(u.displayName() + " invites you", "<p>" + esc(u.displayName())
                + " invites you to join. Enter this invite code after you register:</p>\n<p><b>"
                + esc(u.mycode) + "</b></p>\n<p>" + link(url(null, "about", "index"), "About the app") + "</p>");
    }

    private Reply post(Request r) {
        Post p = state.posts.get(r.param("id"));
        if (p == null) {
            return missing("This post does not exist.");
        }
        User viewer = viewer(r);
        User author = state.user(p.userId);
        Circle circle = state.circles.get(p.circleId);
        StringBuilder b = new StringBuilder();
        b.append("<p>").append(author == null ? "" : link(url(viewer, "anuser", "userinfo", "target_id", author.id),
                author.displayName())).append(" &middot; ").append(esc(p.createTime));
        if (circle != null) {
            b.append(" &middot; ").append(esc(circle.title));
        }
        b.append("</p>\n<p>").append(text(p.content)).append("</p>\n");
        for (String pic : p.pics) {
            b.append("<p><img src=\"").append(esc(pic)).append("\" alt=\"\" style=\"max-width:100%\"></p>\n");
        }
        b.append("<p>").append(state.likeCount(p.id, "0")).append(" likes</p>\n<h2>Comments</h2>\n");
        List<String> items = new ArrayList<String>();
        List<Comment> comments = state.commentsOf(p.id);
        for (Comment c : comments) {
            User commenter = state.user(c.userId);
            items.add("<b>" + esc(commenter == null ? "" : commenter.displayName()) + "</b> "
                    + esc(c.createTime) + "<br>" + text(c.content));
        }
        b.append(list(items, "No comments yet."));
        return page(p.title, b.toString());
    }

    private Reply userPage(Request r) {
        User target = state.user(r.param("target_id"));
        if (target == null) {
            return missing("This user does not exist.");
        }
        User viewer = viewer(r);
        StringBuilder b = new StringBuilder();
        if (!target.avatar.isEmpty()) {
            b.append("<p><img src=\"").append(esc(target.avatar)).append("\" alt=\"\" width=\"64\" height=\"64\"></p>\n");
        }
        String kind = "1".equals(target.usertype) ? "Counselor" : "2".equals(target.usertype) ? "Institution" : "Student";
        b.append("<p>").append(esc(kind)).append(target.area.isEmpty() ? "" : " &middot; " + esc(target.area))
                .append("</p>\n");
        if (!target.signature.isEmpty()) {
            b.append("<p><i>").append(text(target.signature)).append("</i></p>\n");
        }
        if (!target.info.isEmpty()) {
            b.append("<p>").append(text(target.info)).append("</p>\n");
        }
        int followers = 0;
        for (String id : state.users.keySet()) {
            if (state.followsOf(id).contains(target.id)) {
                followers++;
            }
        }
        b.append("<p>Follows ").append(state.followsOf(target.id).size()).append(" &middot; ")
                .append(followers).append(" followers</p>\n");
        if (viewer != target) { // JsBridge.sendmsg asks a viewer it doesn't know to log in
            b.append("<p><button onclick=\"Robot.sendmsg(").append(js(target.easeUser)).append(", ")
                    .append(js(target.displayName())).append(", ").append(js(target.avatar)).append(", ")
                    .append(js(target.id)).append(")\">Send a message</button></p>\n");
        }
        b.append("<h2>Posts</h2>\n");
        List<Post> posts = new ArrayList<Post>();
        for (Post p : state.posts.values()) {
            if (p.userId.equals(target.id)) {
                posts.add(p);
            }
        }
        Collections.sort(posts, new Comparator<Post>() {
            @Override
            public int compare(Post a, Post b) {
                return b.createTime.compareTo(a.createTime);
            }
        });
        List<String> items = new ArrayList<String>();
        for (Post p : posts) {
            items.add(link(url(viewer, "circle", "postsDetail", "id", p.id), p.title) + " " + esc(p.createTime));
        }
        b.append(list(items, "No posts yet."));
        return page(target.displayName(), b.toString());
    }

    private Reply strategies(Request r) {
        User viewer = viewer(r);
        List<String> items = new ArrayList<String>();
        for (Article a : state.strategies.values()) {
            items.add(link(url(viewer, "anstrategy", "detail", "strategy_id", a.id), a.title) + "<br>" + text(a.summary));
        }
        return page("Strategies", list(items, "No strategies yet."));
    }

    private Reply strategy(Request r) {
        Article a = state.strategies.get(r.param("strategy_id"));
        return a == null ? missing("This strategy does not exist.") : page(a.title, "<p>" + text(a.content) + "</p>");
    }

    private Reply services(Request r) {
        User viewer = viewer(r);
        List<String> items = new ArrayList<String>();
        for (Service s : state.services.values()) {
            items.add(link(url(viewer, "anservice", "detail", "service_id", s.id), s.title));
        }
        return page("Services", list(items, "No services yet."));
    }

    private Reply service(Request r) {
        Service s = state.services.get(r.param("service_id"));
        if (s == null) {
            return missing("This service does not exist.");
        }
        User viewer = viewer(r);
        String note = "";
        if (viewer != null) {
            for (Program p : state.programs.values()) {
                if (p.userId.equals(viewer.id) && p.serviceId.equals(s.id)) {
                    note = "<p>This service is in your collection.</p>";
                }
            }
        }
        return page(s.title, "<p>" + text(s.description) + "</p>\n" + note);
    }

    private Reply cases(Request r) {
        Service s = state.services.get(r.param("service_id"));
        if (s == null) {
            return missing("This service does not exist.");
        }
        User viewer = viewer(r);
        List<String> items = new ArrayList<String>();
        for (Article a : s.cases) {
            items.add(link(url(viewer, "anservice", "case", "service_id", s.id, "case_id", a.id), a.title)
                    + "<br>" + text(a.summary));
        }
        return page("Cases: " + s.title, list(items, "No cases yet."));
    }

    private Reply serviceCase(Request r) {
        Service s = state.services.get(r.param("service_id"));
        if (s != null) {
            for (Article a : s.cases) {
                if (a.id.equals(r.param("case_id"))) {
                    return page(a.title, "<p>" + esc(s.title) + "</p>\n<p>" + text(a.content) + "</p>");
                }
            }
        }
        return missing("This case does not exist.");
    }

    private String counselorItems(User viewer, List<String> ids, String empty) {
        List<String> items = new ArrayList<String>();
        for (String id : ids) {
            User c = state.user(id);
            if (c != null) {
                items.add(link(url(viewer, "anuser", "userinfo", "target_id", c.id), c.displayName())
                        + (c.signature.isEmpty() ? "" : "<br>" + text(c.signature)));
            }
        }
        return list(items, empty);
    }

    private Reply serviceCounselors(Request r) {
        Service s = state.services.get(r.param("service_id"));
        if (s == null) {
            return missing("This service does not exist.");
        }
        return page("Counselors: " + s.title, counselorItems(viewer(r), s.counselorIds, "No counselors yet."));
    }

    private Reply counselors(Request r) {
        List<String> ids = new ArrayList<String>();
        for (User u : state.users.values()) {
            if ("1".equals(u.usertype)) {
                ids.add(u.id);
            }
        }
        return page("Counselors", counselorItems(viewer(r), ids, "No counselors yet."));
    }

    private Reply universities(Request r) {
        User viewer = viewer(r);
        List<String> items = new ArrayList<String>();
        for (Article a : state.universities.values()) {
            items.add(link(url(viewer, "anuni", "detail", "uni_id", a.id), a.title) + "<br>" + text(a.summary));
        }
        return page("Universities", list(items, "No universities yet."));
    }

    private Reply university(Request r) {
        Article a = state.universities.get(r.param("uni_id"));
        return a == null ? missing("This university does not exist.")
                : page(a.title, "<p>" + text(a.summary) + "</p>\n<p>" + text(a.content) + "</p>");
    }

    /** The viewer's collection: the services added with addProgram, each with its sections. */
    private Reply collection(Request r) {
        User viewer = viewer(r);
        if (viewer == null) {
            return page("My collection", loginButton("Log in to see your collection"));
        }
        List<String> items = new ArrayList<String>();
        for (Program p : state.programs.values()) {
            Service s = state.services.get(p.serviceId);
            if (p.userId.equals(viewer.id) && s != null) {
                StringBuilder b = new StringBuilder(link(url(viewer, "anservice", "detail", "service_id", s.id), s.title));
                for (String[] section : SECTIONS) {
                    b.append("<br>").append(link(url(viewer, "ancloudaide", section[0], "usid", p.id), section[1]));
                }
                items.add(b.toString());
            }
        }
        return page("My collection", list(items, "Your collection is empty."));
    }

    private Reply programSection(Request r, String key, String title) {
        Program p = state.programs.get(r.param("usid"));
        User viewer = viewer(r);
        if (p == null || (viewer != null && !viewer.id.equals(p.userId))) {
            return missing("This service record does not exist.");
        }
        Service s = state.services.get(p.serviceId);
        String body = p.sections.get(key);
        return page(title, "<p>" + esc(s == null ? "" : s.title) + "</p>\n<p>"
                + (body == null ? "Nothing here yet." : text(body)) + "</p>");
    }
}
