// Part of the backend stand-in (stubs/server/backend, started by BackendServer), not the app's code.
package backend;

import backend.BackendServer.H;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.*;
import java.util.*;

import static backend.Store.*;

/** Accounts: SMS codes, login, passwords, profile, blocks, follows, posts, reports, chat checks. */
final class Account {
    private final BackendServer s;
    private final Store st;
    private final KeyPair signKeys;
    private final Random random = new Random();

    private Account(BackendServer s) throws GeneralSecurityException {
        this.s = s;
        this.st = s.st;
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        signKeys = gen.generateKeyPair();
    }

    static void register(BackendServer s) {
        try {
            new Account(s).routes();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- views -----------------------------------------------------------------------------

    Map<String, Object> userInfo(JsonObject u, String token) {
        long id = l(u, "id");
        return m("uid", id, "userName", s(u, "mobile"), "mobile", s(u, "mobile"), "nickName", s(u, "nickName"), "img", s(u, "img"),
                "sex", s(u, "sex"), "birthday", s(u, "birthday"), "personalDesc", s(u, "desc"), "areaNo", s(u, "areaNo"),
                "amount", i(u, "coins"), "balance", String.valueOf(i(u, "coins")), "integralAmount", i(u, "integral"), "isRes", b(u, "isNew") ? "1" : "0",
                "modifyPwd", s(u, "password").isEmpty() ? "0" : "1", "token", token, "createTs", s(u, "created"),
                "userLevel", String.valueOf(level(st, l(u, "exp"), "wealthLevels")), "status", "1",
                "updatedNickname", b(u, "nickChanged"), "updateNicknamePrompt", b(u, "nickChanged") ? "昵称只能修改一次" : "");
    }

    /** A user as the follow, space, chat and news screens show one. */
    static Map<String, Object> profile(Store st, JsonObject u, long viewer) {
        long id = l(u, "id");
        JsonObject anchor = st.find("anchors", "userId", id);
        boolean follows = has(st.find("users", "id", viewer), "follows", id);
        int fans = st.where("users", o -> has(o, "follows", id)).size();
        String img = s(u, "img");
        return m("userId", id, "id", id, "uid", id, "nickname", s(u, "nickName"), "nickName", s(u, "nickName"), "headImgUrl", img,
                "headImageUrl", img, "userHeadImgUrl", img, "personalDesc", s(u, "desc"), "sex", l(u, "sex"),
                "fansCount", fans, "followerCount", fans, "focusCount", ids(u, "follows").size(),
                "postCount", st.where("posts", p -> l(p, "userId") == id).size(), "isAttention", follows, "attentionStatus", follows ? "1" : "0",
                "isAnchor", anchor != null, "anchorId", anchor == null ? "" : s(anchor, "id"), "liveStatus", anchor == null ? "0" : s(anchor, "status"),
                "isNewsAdmin", b(u, "admin") ? 1 : 0, "level", level(st, l(u, "exp"), "wealthLevels"));
    }

    static int level(Store st, long exp, String table) {
        int n = 0;
        for (var e : st.obj("config").getAsJsonArray(table)) if (exp >= e.getAsLong()) n++;
        return n;
    }

    /** Level progress in the UserWealth / UserAnchor shape, prefix "wealth" or "anchor". */
    Map<String, Object> progress(long exp, String table, String prefix, long uid) {
        JsonArray t = st.obj("config").getAsJsonArray(table);
        int lv = level(st, exp, table);
        long cur = t.get(lv - 1).getAsLong(), next = lv < t.size() ? t.get(lv).getAsLong() : cur;
        String img = "/files/level_" + prefix + "_%d.png";
        return m("userId", String.valueOf(uid), prefix + "Level", lv, prefix + "Experience", exp, "next" + cap(prefix) + "Experience", next,
                "next" + cap(prefix) + "LevelDifferExperience", Math.max(0, next - exp), "experiencePercentage", next == cur ? 1f : (exp - cur) / (float) (next - cur),
                prefix + "LevelImg", String.format(img, lv), "next" + cap(prefix) + "LevelImg", String.format(img, Math.min(lv + 1, t.size())),
                prefix + "LevelName", "Lv" + lv, "next" + cap(prefix) + "LevelName", "Lv" + Math.min(lv + 1, t.size()));
    }

    private static String cap(String w) {
        return Character.toUpperCase(w.charAt(0)) + w.substring(1);
    }

    private String phone(Req r, String key) {
        String p = r.q(key);
        return p.startsWith("0") ? p.substring(1) : p;
    }

    private void checkCode(String phone, String type, String code) {
        if (code.isEmpty() || !code.equals(st.codes.get(phone + ":" + type))) throw new ApiError(400, "验证码错误");
        st.codes.remove(phone + ":" + type);
    }

    private JsonObject byPhone(String phone) {
        return st.find("users", "mobile", phone);
    }

    private String issueToken(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, l(u, "id"));
        return token;
    }

    private JsonObject target(Req r, String key) {
        long id = r.ql(key, 0);
        JsonObject anchor = st.find("anchors", "id", id);
        return st.need("users", anchor != null ? l(anchor, "userId") : id);
    }

    private String sign(Map<String, String> vals) throws GeneralSecurityException {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(vals).forEach((k, v) -> text.append(text.length() > 0 ? "&" : "").append(k).append('=').append(v));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) md5.append(String.format("%02x", b));
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initSign(signKeys.getPrivate());
        sig.update(md5.toString().getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(sig.sign());
    }

    // ---- routes ----------------------------------------------------------------------------

    private void routes() {
        JsonObject cfg = st.obj("config");
        s.route("/qiutx-sms/sms/send/code", r -> {
            String phone = phone(r, "phone"), type = r.q("type", "1");
            if (!phone.matches("\\d{5,15}")) throw new ApiError(400, "手机号格式错误");
            if (type.equals("2") && byPhone(phone) == null) throw new ApiError(400, "该手机号未注册");
            st.codes.put(phone + ":" + type, String.format("%06d", random.nextInt(1_000_000)));
            return "发送成功";
        });
        s.route("/qiutx-passport/app/login", r -> {
            String phone = phone(r, "userName");
            JsonObject u = byPhone(phone);
            if (!r.q("passWord").isEmpty()) {
                if (u == null || !r.q("passWord").equals(s(u, "password"))) throw new ApiError(400, "账号或密码错误");
                u.addProperty("isNew", false);
            } else {
                checkCode(phone, "1", r.q("code"));
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("id", st.nextId("users"));
                    u.addProperty("mobile", phone);
                    u.addProperty("areaNo", r.q("areaNo", "86"));
                    u.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                    u.addProperty("password", "");
                    u.addProperty("created", date(System.currentTimeMillis()));
                    st.arr("users").add(u);
                }
                u.addProperty("isNew", s(u, "password").isEmpty());
            }
            return userInfo(u, issueToken(u));
        });
        s.route("/qiutx-passport/auth/logout", r -> {
            JsonObject u = r.me();
            st.tokens.values().removeIf(id -> id == l(u, "id"));
            return userInfo(u, "");
        });
        s.route("/qiutx-usercenter/app/findpwd/check", r -> {
            String phone = phone(r, "userName");
            checkCode(phone, "2", r.q("code"));
            JsonObject u = byPhone(phone);
            if (u == null) throw new ApiError(400, "该手机号未注册");
            String ticket = UUID.randomUUID().toString();
            st.tickets.put(ticket, l(u, "id"));
            Map<String, Object> out = userInfo(u, "");
            out.put("ticket", ticket);
            return out;
        });
        H setTicket = r -> {
            String ticket = UUID.randomUUID().toString();
            st.tickets.put(ticket, l(r.me(), "id"));
            Map<String, Object> out = userInfo(r.me(), "");
            out.put("ticket", ticket);
            return out;
        };
        s.route("/qiutx-usercenter/app/setpwd/ticket", setTicket::handle);
        s.route("/qiutx-usercenter/v2/app/setpwd/ticket", setTicket::handle);
        H reset = r -> {
            Long uid = st.tickets.remove(r.q("ticket"));
            if (uid == null) throw new ApiError(400, "凭证已失效，请重新验证");
            JsonObject u = st.need("users", uid);
            if (r.path.contains("/v2/")) checkCode(s(u, "mobile"), "3", r.q("code"));
            if (r.q("passWord").length() < 6) throw new ApiError(400, "密码至少6位");
            u.addProperty("password", r.q("passWord"));
            return "修改成功";
        };
        s.route("/qiutx-passport/app/findpwd/reset", reset::handle);
        s.route("/qiutx-usercenter/v2/app/findpwd/reset", reset::handle);
        s.route("/qiutx-usercenter/v1/user/info/{userId}", r -> {
            JsonObject u = st.need("users", r.q("userId"));
            Map<String, Object> out = userInfo(u, "");
            if (l(u, "id") != r.uid()) out.remove("mobile");
            return out;
        });
        s.route("/qiutx-usercenter/v1/user/personal/{userId}", r -> {
            JsonObject u = r.me();
            if (r.ql("userId", 0) != l(u, "id")) throw new ApiError(403, "无权修改");
            if (!r.q("nickName").isEmpty()) {
                if (b(u, "nickChanged")) throw new ApiError(400, "昵称只能修改一次");
                if (st.find("users", "nickName", r.q("nickName")) != null) throw new ApiError(400, "昵称已被使用");
                u.addProperty("nickName", r.q("nickName"));
                u.addProperty("nickChanged", true);
            }
            for (String[] kv : new String[][]{{"headImg", "img"}, {"img", "img"}, {"sex", "sex"}, {"personalDesc", "desc"}, {"birthday", "birthday"}})
                if (!r.q(kv[0]).isEmpty()) u.addProperty(kv[1], r.q(kv[0]));
            return "修改成功";
        });
        s.route("/qiutx-usercenter/v2/user/personal", r -> {
            JsonObject u = r.me();
            String phone = phone(r, "mobile");
            if (byPhone(phone) != null) throw new ApiError(400, "该手机号已被绑定");
            checkCode(phone, "3", r.q("code"));
            u.addProperty("mobile", phone);
            u.addProperty("areaNo", r.q("areaNo", "86"));
            return "修改成功";
        });
        s.route("/qiutx-support/v1/online/service", r -> m("echatUrl", r.base + "/service", "echatJumpType", "0"));
        s.route("/qiutx-usercenter/v1/user/is/can/upload/avatar", r -> String.valueOf(level(st, l(r.me(), "exp"), "wealthLevels") >= i(cfg, "avatarUploadLevel")));
        s.route("/qiutx-usercenter/user/default/avatar/list", r -> cfg.getAsJsonArray("avatars"));
        s.route("/qiutx-usercenter/log/off/user", r -> {
            JsonObject u = r.me();
            checkCode(s(u, "mobile"), "6", r.q("code"));
            st.arr("users").remove(u);
            st.tokens.values().removeIf(id -> id == l(u, "id"));
            return "注销成功";
        });
        s.route("/qiutx-usercenter/user/addBlockInfo", r -> {
            JsonArray blocks = a(r.me(), "blocks");
            blocks.forEach(e -> {
                if (s(e.getAsJsonObject(), "blockId").equals(r.q("blockId"))) throw new ApiError(400, "已屏蔽");
            });
            blocks.add(BackendServer.GSON.toJsonTree(m("blockId", r.q("blockId"), "blockType", r.qi("blockType", 1),
                    "nickName", r.q("nickName"), "userHeadImgUrl", r.q("userHeadImgUrl"))));
            return "屏蔽成功";
        });
        s.route("/qiutx-usercenter/user/delBlockInfo", r -> {
            a(r.me(), "blocks").asList().removeIf(e -> s(e.getAsJsonObject(), "blockId").equals(r.q("blockId")));
            return "已取消屏蔽";
        });
        s.route("/qiutx-usercenter/user/allBlockInfo", r -> {
            List<Map<String, Object>> users = new ArrayList<>(), anchors = new ArrayList<>();
            for (var e : a(r.me(), "blocks")) {
                JsonObject b = e.getAsJsonObject();
                (i(b, "blockType") == 2 ? anchors : users).add(m("userId", s(b, "blockId"), "nickName", s(b, "nickName"),
                        "userHeadImgUrl", s(b, "userHeadImgUrl"), "blockType", i(b, "blockType")));
            }
            return m("blockUserList", users, "blockAnchorList", anchors);
        });
        s.route("/qiutx-usercenter/user/resources", r -> {
            JsonObject u = r.user;
            List<Long> anchors = new ArrayList<>(), managed = new ArrayList<>();
            for (JsonObject an : st.all("anchors")) {
                if (has(u, "follows", l(an, "userId"))) anchors.add(l(an, "id"));
                if (has(an, "managers", r.uid()) || l(an, "userId") == r.uid()) managed.add(l(an, "roomId"));
            }
            return m("ip", r.headers.getFirst("Host"), "blockingByDeviceId", false, "blockingByIp", false, "blockingLeagueIds", List.of(),
                    "bookMatchIds", u == null ? List.of() : ids(u, "appointments"), "followingAnchors", anchors,
                    "interestedMatchIds", u == null ? List.of() : ids(u, "collects"), "managerOfRooms", managed,
                    "userRoles", u != null && b(u, "admin") ? List.of("admin") : List.of());
        });
        s.route("/qiutx-usercenter/v1/wealth/level", r -> progress(l(r.me(), "exp"), "wealthLevels", "wealth", r.uid()));
        s.route("/live-product/anchor/level/Details", r -> {
            JsonObject an = st.find("anchors", "userId", r.uid());
            return progress(an == null ? 0 : l(an, "exp"), "anchorLevels", "anchor", l(r.me(), "id"));
        });
        H imToken = r -> "im-" + r.q("userId", r.q("deviceId", r.who())) + "-" + Long.toHexString(random.nextLong());
        s.route("/qiutx-usercenter/getNim/accid", imToken::handle);
        s.route("/qiutx-usercenter/getRongCloud/token", imToken::handle);
        s.route("/qiutx-support/get/sign/public/key", r -> m("infoPublicKey", Base64.getEncoder().encodeToString(signKeys.getPublic().getEncoded()),
                "timeThreshold", i(cfg, "signTimeThreshold"), "infoOpenFlag", b(cfg, "signOpen")));
        s.route("/qiutx-news/app/chat/visitor/commonFilter", r -> m("success", "false", "desc", "登录后才能发言"));
        s.route("/qiutx-news/app/chat/commonFilter", r -> {
            JsonObject u = r.me();
            if (l(u, "bannedUntil") > System.currentTimeMillis()) return m("success", "false", "desc", "您已被禁言");
            String content = r.q("content");
            for (var w : cfg.getAsJsonArray("bannedWords")) content = content.replace(w.getAsString(), "*".repeat(w.getAsString().length()));
            String pushTime = String.valueOf(System.currentTimeMillis()), nick = s(u, "nickName"), uid = s(u, "id");
            return m("success", "true", "content", content, "isLink", content.matches("(?s).*https?://.*") ? "1" : "0", "pushTime", pushTime,
                    "userId", uid, "nickname", nick, "sign", sign(Map.of("content", content, "userId", uid, "nickname", nick, "pushTime", pushTime)));
        });
        // ---- follows and personal spaces ----
        H attention = r -> {
            JsonObject me = r.me(), t = target(r, "id");
            if (l(t, "id") == l(me, "id")) throw new ApiError(400, "不能关注自己");
            toggle(me, "follows", l(t, "id"), !r.path.endsWith("/cancel"));
            return profile(st, t, l(me, "id"));
        };
        s.route("/qiutx-news/app/post/attention/{id}", attention::handle);
        s.route("/qiutx-news/app/post/attention/{id}/cancel", attention::handle);
        s.route("/qiutx-news/app/post/space/focus/new", r -> {
            JsonObject who = r.q("userId").isEmpty() ? r.me() : st.need("users", r.q("userId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (long id : ids(who, "follows")) {
                JsonObject f = st.find("users", "id", id);
                if (f != null) list.add(profile(st, f, r.uid()));
            }
            return page(list, r.qi("pageNum", 1), r.qi("pageSize", 20));
        });
        s.route("/qiutx-news/app/post/author/space/{userId}", r -> profile(st, target(r, "userId"), r.uid()));
        s.route("/qiutx-news/app/post/anchor/applist", r -> {
            long author = l(target(r, "userId"), "id");
            List<JsonObject> posts = st.where("posts", p -> l(p, "userId") == author);
            posts.sort(Comparator.comparingLong((JsonObject p) -> "likeCount".equals(r.q("orderField")) ? ids(p, "likedBy").size() : l(p, "time")).reversed());
            return page(posts.stream().map(p -> post(p, r.uid())).toList(), r.qi("pageNum", 1), r.qi("pageSize", 20));
        });
        s.route("/qiutx-news/app/post/detail/{postId}", r -> {
            JsonObject p = st.need("posts", r.q("postId"));
            List<JsonObject> sons = st.where("comments", c -> l(c, "postId") == l(p, "id"));
            sons.sort(Comparator.comparingLong(c -> "1".equals(r.q("sortType")) ? l(c, "time") : -l(c, "time")));
            return m("parent", post(p, r.uid()), "son", page(sons.stream().map(c -> m("id", l(c, "id"), "userId", l(c, "userId"), "content", s(c, "content"),
                    "nickname", s(st.find("users", "id", l(c, "userId")), "nickName"), "postDate", date(l(c, "time")))).toList(), r.qi("pageNum", 1), r.qi("pageSize", 20)));
        });
        s.route("/qiutx-news/app/post/like/{id}", r -> {
            JsonObject p = st.need("posts", r.q("id"));
            toggle(p, "likedBy", l(r.me(), "id"), !has(p, "likedBy", r.uid()));
            return String.valueOf(ids(p, "likedBy").size());
        });
        H collect = r -> {
            boolean on = !r.path.endsWith("/cancel");
            toggle(r.me(), "postFavorites", l(st.need("posts", r.q("id")), "id"), on);
            return on ? "收藏成功" : "取消成功";
        };
        s.route("/qiutx-news/app/post/collect/{id}", collect::handle);
        s.route("/qiutx-news/app/post/collect/{id}/cancel", collect::handle);
        s.route("/qiutx-news/app/post/vote", r -> {
            long voteId = r.ql("voteId", 0), option = r.ql("voteOptionId", 0), me = l(r.me(), "id");
            JsonObject post = st.all("posts").stream().filter(p -> p.has("vote") && l(p.getAsJsonObject("vote"), "id") == voteId).findFirst()
                    .orElseThrow(() -> new ApiError(404, "投票不存在"));
            JsonObject vote = post.getAsJsonObject("vote");
            for (var o : a(vote, "options")) if (has(o.getAsJsonObject(), "voters", me)) throw new ApiError(400, "已投过票");
            for (var o : a(vote, "options")) if (l(o.getAsJsonObject(), "id") == option) toggle(o.getAsJsonObject(), "voters", me, true);
            return voteView(vote, me);
        });
        s.route("/qiutx-news/v1/app/banned/popup", r -> {
            JsonObject u = st.need("users", r.q("userId"));
            long until = l(u, "bannedUntil");
            return m("userId", s(u, "id"), "nickname", s(u, "nickName"), "headImgUrl", s(u, "img"), "isNewsAdmin", b(r.me(), "admin") ? 1 : 0,
                    "isBanned", until > System.currentTimeMillis() ? 1 : 0, "bannedTime", until > 0 ? date(until) : "", "dayNum", s(u, "bannedDays"));
        });
        s.route("/qiutx-news/app/post/freezeStatus", r -> l(r.me(), "bannedUntil") > System.currentTimeMillis());
        s.route("/qiutx-news/v1/app/banned", r -> {
            if (!b(r.me(), "admin")) throw new ApiError(403, "无权操作");
            JsonObject u = st.need("users", r.q("userId"));
            long days = r.ql("dayNum", 1);
            u.addProperty("bannedDays", days);
            u.addProperty("bannedUntil", days >= Integer.MAX_VALUE ? Long.MAX_VALUE : System.currentTimeMillis() + days * 86_400_000L);
            return "禁言成功";
        });
        s.route("/qiutx-news/app/v1/post/delete/{postId}", r -> {
            JsonObject p = st.need("posts", r.q("postId"));
            if (l(p, "userId") != l(r.me(), "id") && !b(r.me(), "admin")) throw new ApiError(403, "无权删除");
            st.arr("posts").remove(p);
            return "删除成功";
        });
        for (String[] kind : new String[][]{{"information", "information"}, {"information/comment", "comment"}, {"post", "post"}})
            s.route("/qiutx-news/app/post/report/" + kind[0], r -> st.where("reportReasons", o -> kind[1].equals(s(o, "type"))).stream()
                    .map(o -> m("id", l(o, "id"), "content", s(o, "content"), "reason", s(o, "content"), "reportType", i(o, "reportType"), "sort", l(o, "id"))).toList());
        s.route("/qiutx-news/app/post/report", r -> {
            st.arr("reports").add(BackendServer.GSON.toJsonTree(m("reporter", l(r.me(), "id"), "target", r.q("reason"), "reasonId", r.q("reasonId"),
                    "reportBy", r.q("reportBy"), "idType", r.q("idType"), "time", System.currentTimeMillis())));
            return new BackendServer.Raw(m("code", 200, "msg", "举报成功", "data", "ok"));
        });
        s.route("/qiutx-news/shorturl/{id}/{type}", r -> m("url", r.base + "/share/" + r.q("type") + "/" + r.q("id"),
                "shortUrl", r.base + "/s/" + Long.toString(Math.abs((r.q("type") + "/" + r.q("id")).hashCode()), 36)));
        s.route("/qiutx-news/share/add/{uid}/{type}/{id}", r -> {
            st.arr("shares").add(BackendServer.GSON.toJsonTree(m("uid", r.q("uid"), "type", r.q("type"), "id", r.q("id"), "time", System.currentTimeMillis())));
            return new BackendServer.Raw(m("code", 200, "msg", "success", "data", st.arr("shares").size()));
        });
        s.route("/qiutx-news/integral/app/look", r -> {
            JsonObject u = r.me();
            boolean first = !has(u, "looked", r.ql("newsId", 0));
            if (first) {
                toggle(u, "looked", r.ql("newsId", 0), true);
                u.addProperty("integral", i(u, "integral") + i(cfg, "lookIntegral"));
            }
            return new BackendServer.Raw(m("code", 200, "msg", "success", "data", first ? i(cfg, "lookIntegral") : 0));
        });
    }

    Map<String, Object> post(JsonObject p, long viewer) {
        JsonObject author = st.find("users", "id", l(p, "userId"));
        Map<String, Object> out = m("id", l(p, "id"), "userId", l(p, "userId"), "nickname", s(author, "nickName"), "headImgUrl", s(author, "img"),
                "content", s(p, "content"), "imgUrl", String.join(",", a(p, "imgs").asList().stream().map(e -> e.getAsString()).toList()),
                "postDate", date(l(p, "time")), "likeCount", ids(p, "likedBy").size(), "isLike", has(p, "likedBy", viewer),
                "isAttention", has(st.find("users", "id", viewer), "follows", l(p, "userId")), "sonNum", st.where("comments", c -> l(c, "postId") == l(p, "id")).size());
        if (p.has("vote")) out.put("vote", voteView(p.getAsJsonObject("vote"), viewer));
        return out;
    }

    private static Map<String, Object> voteView(JsonObject vote, long viewer) {
        List<Map<String, Object>> options = new ArrayList<>();
        long total = 0, mine = 0;
        for (var e : a(vote, "options")) total += ids(e.getAsJsonObject(), "voters").size();
        for (var e : a(vote, "options")) {
            JsonObject o = e.getAsJsonObject();
            int n = ids(o, "voters").size();
            if (has(o, "voters", viewer)) mine = l(o, "id");
            options.add(m("id", l(o, "id"), "voteOption", s(o, "content"), "voteSum", n, "ratio", total == 0 ? 0 : n * 100 / total));
        }
        return m("id", l(vote, "id"), "voteTitle", s(vote, "title"), "voteSum", total, "votedOptionId", mine, "ifVote", mine != 0, "optionList", options);
    }
}
