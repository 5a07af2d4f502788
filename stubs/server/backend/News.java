// Part of the backend stand-in (stubs/server/backend, started by BackendServer), not the app's code.
package backend;

import backend.BackendServer.H;
import com.google.gson.JsonObject;

import java.util.*;

import static backend.Store.*;

/**
 * News: tabs, feeds, articles, comments, likes, favourites, banners, content inspection, at the
 * paths the app's InfoHttpApi, InforMationHttpApi and MaterialApi call. mediaType 1 is a video.
 */
final class News {
    private static final String N = "/qiutx-news/app/news", C = "/qiutx-news/app/comment";
    private final BackendServer s;
    private final Store st;

    private News(BackendServer s) {
        this.s = s;
        this.st = s.st;
    }

    static void register(BackendServer s) {
        new News(s).routes();
    }

    /** InfoNews / ArticleBean row. */
    Map<String, Object> news(JsonObject n, Req r) {
        long id = l(n, "id");
        JsonObject author = st.find("users", "id", l(n, "userId"));
        List<Map<String, Object>> imgs = a(n, "imgs").asList().stream().map(e -> m("newsId", String.valueOf(id), "imgUrl", e.getAsString(), "content", "")).toList();
        String cover = imgs.isEmpty() ? "" : (String) imgs.get(0).get("imgUrl");
        return m("id", String.valueOf(id), "title", s(n, "title"), "content", s(n, "content"), "preview", s(n, "preview"), "categoryId", s(n, "categoryId"),
                "categoryName", s(st.find("newsTabs", "categoryId", s(n, "categoryId")), "name"), "mediaType", i(n, "mediaType"), "showType", imgs.size() >= 3 ? 3 : 1,
                "appShowType", imgs.size() >= 3 ? 3 : 1, "imgUrl", cover, "coverPicture", cover, "coverPictureHd", cover, "newsImgs", imgs, "playUrl", s(n, "playUrl"),
                "isTop", b(n, "top"), "createdDate", date(l(n, "time")), "pageViews", i(n, "views"), "likeCount", ids(n, "likedBy").size(),
                "isLike", has(n, "likedBy", r.uid()), "isFavorite", has(r.user, "favorites", id), "isFavorites", has(r.user, "favorites", id),
                "commentCount", st.where("comments", c -> l(c, "newsId") == id).size(), "commentStatus", 1, "status", 1, "userId", l(n, "userId"),
                "nickName", s(author, "nickName"), "headImgUrl", s(author, "img"), "isAttention", has(r.user, "follows", l(n, "userId")),
                "user", author == null ? null : Account.profile(st, author, r.uid()), "webShareUrl", r.base + "/share/news/" + id, "releaseSource", s(author, "nickName"),
                "labels", List.of(), "reviewStatus", "1");
    }

    /** CommitBean / CommentBean.ListBean / PublishCommentResBean row; parent is the comment replied to. */
    Map<String, Object> comment(JsonObject c, Req r, boolean withParent) {
        long id = l(c, "id");
        JsonObject u = st.find("users", "id", l(c, "userId")), parent = st.find("comments", "id", l(c, "replyId"));
        int sons = st.where("comments", o -> l(o, "mainId") == id).size();
        Map<String, Object> out = m("id", id, "replyId", l(c, "replyId"), "mainCommentId", l(c, "mainId"), "newsId", s(c, "newsId"), "userId", l(c, "userId"),
                "nickName", s(u, "nickName"), "headImg", s(u, "img"), "headImgUrl", s(u, "img"), "content", s(c, "content"), "createdDate", date(l(c, "time")),
                "imgUrl1", s(c, "img"), "videoUrl", s(c, "video"), "videoCoverUrl", s(c, "videoCover"), "commentType", l(c, "replyId") == 0 ? 1 : 2,
                "likeCount", ids(c, "likedBy").size(), "isLike", has(c, "likedBy", r.uid()), "replyCount", sons, "sonNum", sons, "type", 1, "mediaType", 1);
        if (withParent && parent != null && l(c, "replyId") != l(c, "mainId")) out.put("parent", comment(parent, r, false));
        return out;
    }

    List<JsonObject> feed(Req r) {
        List<JsonObject> list = st.where("news", n -> (r.q("categoryId").isEmpty() || r.q("categoryId").equals("0") || r.q("categoryId").equals(s(n, "categoryId")))
                && (r.q("mediaType").isEmpty() || r.q("mediaType").equals(s(n, "mediaType")))
                && (r.q("sportType").isEmpty() || r.q("sportType").equals(s(n, "sportType"))) && (r.q("targetId").isEmpty() || has(n, "targets", r.ql("targetId", 0))));
        list.sort(Comparator.comparingLong(n -> -l(n, "time")));
        return list;
    }

    List<JsonObject> comments(Req r, long mainId) {
        List<JsonObject> list = st.where("comments", c -> s(c, "newsId").equals(r.q("newsId")) && l(c, "mainId") == mainId);
        // sortType 0: most liked first; otherwise newest first
        list.sort(Comparator.comparingLong(c -> "0".equals(r.q("sortType")) ? -ids(c, "likedBy").size() : -l(c, "time")));
        return list;
    }

    private void routes() {
        s.route(N + "/tabs", r -> m("customLables", st.all("newsTabs").stream().map(t -> m("id", s(t, "id"), "name", s(t, "name"), "lableType", i(t, "lableType"),
                "categoryId", s(t, "categoryId"), "mediaType", s(t, "mediaType"), "sportType", s(t, "sportType"))).toList()));
        s.route(N + "/list", r -> {
            Map<String, Object> pg = page(feed(r).stream().map(n -> news(n, r)).toList(), r.qi("pageNum", 1), r.qi("pageSize", 20));
            pg.put("updateNum", ((List<?>) pg.get("list")).size());
            return pg;
        });
        s.route(N + "/hot", r -> {
            List<JsonObject> all = feed(r);
            Map<String, Object> pg = page(all.stream().filter(n -> !b(n, "top")).map(n -> news(n, r)).toList(), r.qi("pageNum", 1), r.qi("pageSize", 20));
            pg.put("updateNum", ((List<?>) pg.get("list")).size());
            return m("news", pg, "updateNum", pg.get("updateNum"), "newsTopBlocks", all.stream().filter(n -> b(n, "top")).map(n -> {
                        Map<String, Object> top = news(n, r); // a top block names its article by newsId
                        top.put("newsId", top.get("id"));
                        return top;
                    }).toList(),
                    "bulletBlocks", st.where("banners", b -> i(b, "position") == 3).stream().map(b -> m("id", s(b, "id"), "title", s(b, "title"),
                            "imgUrl", s(b, "img"), "jumpType", 1, "jumpUrl", s(b, "link"))).toList());
        });
        s.route(N + "/detail/{id}", r -> {
            JsonObject n = st.need("news", r.q("id"));
            n.addProperty("views", l(n, "views") + 1);
            return m("news", news(n, r), "empty", false, "currentNews", st.where("news", o -> s(o, "categoryId").equals(s(n, "categoryId")) && l(o, "id") != l(n, "id"))
                    .stream().limit(3).map(o -> news(o, r)).toList());
        });
        H like = r -> {
            JsonObject n = st.need("news", r.q("id"));
            toggle(n, "likedBy", l(r.me(), "id"), !r.path.endsWith("/cancel"));
            return String.valueOf(ids(n, "likedBy").size());
        };
        s.route(N + "/like/{id}", like);
        s.route(N + "/like/{id}/cancel", like);
        H favorite = r -> {
            st.need("news", r.q("id"));
            toggle(r.me(), "favorites", r.ql("id", 0), !r.path.endsWith("/cancel"));
            return m("isCollect", has(r.me(), "favorites", r.ql("id", 0)));
        };
        s.route(N + "/favorite/{id}", favorite);
        s.route(N + "/favorite/{id}/cancel", favorite);
        s.route(N + "/favorite/list", r -> page(ids(r.me(), "favorites").stream().map(id -> st.find("news", "id", id)).filter(Objects::nonNull)
                .map(n -> news(n, r)).toList(), r.qi("pageNum", 1), r.qi("pageSize", 20)));
        s.route(C + "/list", r -> page(comments(r, 0).stream().map(c -> comment(c, r, true)).toList(), r.qi("pageNum", 1), r.qi("pageSize", 15)));
        s.route(C + "/son/list", r -> {
            long main = r.ql("parentId", 0);
            JsonObject parent = st.find("comments", "id", main);
            Map<String, Object> sons = page(comments(r, main).stream().map(c -> comment(c, r, true)).toList(), r.qi("pageNum", 1), r.qi("pageSize", 15));
            sons.put("newsId", r.ql("newsId", 0));
            return m("parent", parent == null ? null : comment(parent, r, false), "sonComments", sons);
        });
        s.route(C, r -> {
            JsonObject me = r.me();
            if (l(me, "bannedUntil") > System.currentTimeMillis()) throw new ApiError(403, "您已被禁言");
            st.need("news", r.q("newsId"));
            if (r.q("content").isEmpty()) throw new ApiError(400, "评论内容不能为空");
            JsonObject reply = st.find("comments", "id", r.q("replyId"));
            JsonObject c = new JsonObject();
            c.addProperty("id", st.nextId("comments"));
            c.addProperty("newsId", r.ql("newsId", 0));
            c.addProperty("userId", l(me, "id"));
            c.addProperty("content", r.q("content"));
            c.addProperty("img", r.q("imgUrl1"));
            c.addProperty("replyId", reply == null ? 0 : l(reply, "id"));
            c.addProperty("mainId", reply == null ? 0 : l(reply, "mainId") == 0 ? l(reply, "id") : l(reply, "mainId"));
            c.addProperty("time", System.currentTimeMillis());
            st.arr("comments").add(c);
            return comment(c, r, true);
        });
        H commentLike = r -> {
            JsonObject c = st.need("comments", r.q("id"));
            toggle(c, "likedBy", l(r.me(), "id"), !r.path.endsWith("/cancel"));
            return String.valueOf(ids(c, "likedBy").size());
        };
        s.route(C + "/like/{id}", commentLike);
        s.route(C + "/like/{id}/cancel", commentLike);
        s.route(C + "/delete/{id}", r -> {
            JsonObject c = st.need("comments", r.q("id"));
            if (l(c, "userId") != l(r.me(), "id")) throw new ApiError(403, "只能删除自己的评论");
            st.arr("comments").asList().removeIf(o -> l(o.getAsJsonObject(), "id") == l(c, "id") || l(o.getAsJsonObject(), "mainId") == l(c, "id"));
            return "删除成功";
        });
        // data: the banned words found in the content, comma-joined ("" when it is clean)
        s.route("/qiutx-news/app/material/inspect", r -> String.join(",", st.obj("config").getAsJsonArray("bannedWords").asList().stream()
                .map(w -> w.getAsString()).filter(w -> r.q("content").contains(w)).toList()));
        s.route("/qiutx-support/banner/list", r -> st.where("banners", b -> i(b, "position") == r.qi("type", 1)).stream().map(b -> m("id", s(b, "id"),
                "title", s(b, "title"), "img", s(b, "img"), "appEntranceImg", s(b, "img"), "link", s(b, "link"), "redirectType", s(b, "redirectType"),
                "relateType", s(b, "relateType"), "mediaType", s(b, "mediaType"), "position", s(b, "position"), "sorted", s(b, "id"), "client", "android", "isShowWebViewRightView", false)).toList());
        s.route("/qiutx-news/app/act/rule", r -> st.obj("config").getAsJsonObject("actRule"));
    }
}
