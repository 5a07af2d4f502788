// Part of the backend stand-in (stubs/server/backend, started by BackendServer), not the app's code.
package backend;

import backend.BackendServer.H;
import backend.BackendServer.Raw;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Store.*;

/** Live rooms: lists, room details, gifts, props, chat rights and room admin, appointments, app config. */
final class Live {
    private static final String L = "/live-product";
    private final BackendServer s;
    private final Store st;
    private final Map<String, Map<String, Long>> watchers = new ConcurrentHashMap<>();

    private Live(BackendServer s) {
        this.s = s;
        this.st = s.st;
    }

    static void register(BackendServer s) {
        new Live(s).routes();
    }

    JsonObject anchor(Req r) {
        JsonObject an = st.find("anchors", "id", r.q("anchorId"));
        if (an == null) an = st.find("anchors", "roomId", r.q("roomId"));
        if (an == null) an = st.find("anchors", "chatId", r.q("chatId"));
        if (an == null) throw new ApiError(404, "直播间不存在");
        return an;
    }

    long online(JsonObject an) {
        Map<String, Long> w = watchers.getOrDefault(s(an, "id"), Map.of());
        return l(an, "online") + w.values().stream().filter(t -> t > System.currentTimeMillis() - 60_000).count();
    }

    String playUrl(Req r, JsonObject an) {
        return r.base + "/live/" + s(an, "id") + ".m3u8";
    }

    /** The room card shape shared by ZhiBoData, search rows, recommendations and AnchorInfo. */
    Map<String, Object> card(JsonObject an, Req r) {
        JsonObject u = st.find("users", "id", l(an, "userId"));
        String hot = String.valueOf(l(an, "hot") + online(an));
        return m("anchorId", s(an, "id"), "userId", s(an, "userId"), "nickName", s(u, "nickName"), "nickname", s(u, "nickName"), "headImageUrl", s(u, "img"),
                "liveHeadImage", s(u, "img"), "anchorHot", hot, "title", s(an, "title"), "liveTitle", s(an, "title"), "roomImg", s(an, "img"),
                "liveImage", s(an, "img"), "leagueId", s(an, "leagueId"), "liveType", i(an, "liveType"), "matchId", s(an, "matchId"), "roomId", s(an, "roomId"),
                "chatId", s(an, "chatId"), "status", i(an, "status"), "isShow", "1", "isHide", "0", "isRobot", "0", "isEnvelope", "0", "isGuessing", "0",
                "fans", String.valueOf(st.where("users", o -> has(o, "follows", l(an, "userId"))).size()), "anchorLevel", String.valueOf(i(an, "level")),
                "anchorLevelImg", "/files/level_anchor_" + i(an, "level") + ".png", "isLive", i(an, "status") == 1 ? "1" : "0",
                "isAttention", has(r.user, "follows", l(an, "userId")) ? "1" : "0", "playUrl", playUrl(r, an));
    }

    List<Map<String, Object>> others(JsonObject an, Req r) {
        return st.where("anchors", o -> i(o, "status") == 1 && (an == null || l(o, "id") != l(an, "id"))).stream().map(o -> card(o, r)).toList();
    }

    JsonObject prop(JsonObject u, String articleId) {
        for (JsonElement e : a(u, "props")) if (s(e.getAsJsonObject(), "articleId").equals(articleId)) return e.getAsJsonObject();
        throw new ApiError(400, "道具不存在");
    }

    Map<String, Object> propView(JsonObject p, long uid) {
        return m("id", l(p, "id"), "articleId", s(p, "articleId"), "name", s(p, "name"), "count", i(p, "count"), "validCount", i(p, "count"),
                "imgUrl", s(p, "img"), "logo", s(p, "img"), "propType", i(p, "propType"), "type", i(p, "propType"), "articleType", i(p, "propType"),
                "isSelect", b(p, "selected"), "userStatus", b(p, "selected") ? 1 : 0, "animationUrl", s(p, "animation"), "userId", uid, "status", 1, "colorBarrageBotColor", s(p, "color"), "colorBarrageLogoUrl", s(p, "img"));
    }

    /** Pays for a gift: coins leave the sender, experience goes to sender and anchor. */
    Map<String, Object> pay(Req r, JsonObject an) {
        JsonObject me = r.me(), gift = st.need("gifts", r.q("giftId"));
        long cost = l(gift, "price") * Math.max(1, r.ql("count", 1));
        if (l(me, "coins") < cost) throw new ApiError(400, "余额不足，请充值");
        me.addProperty("coins", l(me, "coins") - cost);
        me.addProperty("exp", l(me, "exp") + cost);
        if (an != null) an.addProperty("exp", l(an, "exp") + cost);
        st.arr("giftLog").add(BackendServer.GSON.toJsonTree(m("userId", l(me, "id"), "giftId", l(gift, "id"), "count", r.ql("count", 1),
                "anchorId", an == null ? 0 : l(an, "id"), "matchId", r.ql("matchId", 0), "time", System.currentTimeMillis())));
        return m("id", String.valueOf(st.arr("giftLog").size()), "userId", s(me, "id"), "changeAmount", (int) -cost, "leftAmount", s(me, "coins"),
                "relatedId", an == null ? r.q("matchId") : s(an, "id"), "createTime", date(System.currentTimeMillis()), "giftType", i(gift, "type"),
                "businessId", 1, "actionId", 1, "isReturnPrize", false);
    }

    private void routes() {
        JsonObject cfg = st.obj("config");
        s.route("/qiutx-support/domain/config", r -> m("newsShareDomain", r.base + "/share/", "videoDomain", r.base, "no1VideoWhiteList", "",
                "no2VideoRequestAddress", "", "no2VideoAppkey", "", "liveContractQq", s(cfg, "liveContractQq"), "onlineCustomerServiceQq", s(cfg, "serviceQq"),
                "isShowMatch", true, "isShowAnchorLive", b(cfg, "showLive"), "isShowInformation", true, "isShowYouLiao", false, "isShowLiveAd", true,
                "liveAdLink", r.base + "/share/ad", "apiDomain", r.base + "/"));
        H flags = r -> BackendServer.GSON.toJson(m("showAnimation", b(cfg, "showAnimation"), "showLive", b(cfg, "showLive"), "showVideo", b(cfg, "showVideo")));
        for (String f : new String[]{"showAnimation/flagForAppStore", "show/switch/live", "showVideo/flag"}) s.route(L + "/anonymous/" + f, flags);
        s.route("/admin/config/{name}", r -> { // turns an app switch (showAnimation, showLive, showVideo) on or off
            cfg.addProperty(r.q("name"), r.qi("on", 1) == 1);
            return "ok";
        });
        s.route("/qiutx-support/cms/config/system/notice", r -> m("id", 1, "configKey", "system_notice", "value", s(cfg, "notice"), "descrition", s(cfg, "notice"),
                "status", "1", "type", "1"));
        s.route("/qiutx-support/cms/config/page/system/color", r -> page(cfg.getAsJsonArray("chatColors").asList().stream().map(e -> m("id", s(e.getAsJsonObject(), "id"),
                "value", s(e.getAsJsonObject(), "value"), "descrition", s(e.getAsJsonObject(), "name"), "nobility", s(e.getAsJsonObject(), "nobility"), "status", "1")).toList(), 1, 100));
        H m3u8 = r -> {
            JsonObject an = st.find("anchors", "id", r.q("vid"));
            String url = an == null ? "" : playUrl(r, an);
            return new Raw(m("code", 200, "msg", "success", "playUrl", url, "data", m("playUrl", url)));
        };
        s.route("/live/m3u8", m3u8);
        s.route("/live/hls", m3u8);
        s.route(L + "/anonymous/new/app/live/list", r -> {
            int type = r.qi("liveType", 0);
            List<JsonObject> live = st.where("anchors", an -> i(an, "status") == 1 && (type == 0 || i(an, "liveType") == type));
            live.sort(Comparator.comparingLong(an -> -(l(an, "hot") + online(an))));
            return page(live.stream().map(an -> card(an, r)).toList(), r.qi("pageNum", 1), r.qi("pageSize", 20));
        });
        s.route(L + "/anonymous/v1/appstoresearch", r -> {
            String k = r.q("keyword").toLowerCase();
            Score sc = s.score;
            List<Map<String, Object>> matches = new ArrayList<>();
            for (JsonObject m : st.all("matches")) {
                String names = (s(sc.team(l(m, "home")), "name") + s(sc.team(l(m, "away")), "name") + s(sc.league(l(m, "leagueId")), "name")).toLowerCase();
                if (k.isEmpty() || !names.contains(k)) continue;
                Map<String, Object> d = sc.detail(m, r);
                d.putAll(m("status", i(m, "status"), "statusCode", i(m, "code"), "sportType", s(m, "sportId"), "userIsAppointment", has(r.user, "appointments", l(m, "id")),
                        "enableAppointment", i(m, "status") == 1, "anchors", st.where("anchors", an -> l(an, "matchId") == l(m, "id")).stream().map(an -> card(an, r)).toList()));
                matches.add(d);
            }
            List<Map<String, Object>> teams = new ArrayList<>();
            for (JsonObject t : st.where("teams", t -> !k.isEmpty() && s(t, "name").toLowerCase().contains(k))) {
                int[] wdl = new int[3];
                for (JsonObject m : sc.teamMatches(l(t, "id"), Set.of(), true)) {
                    int f = i(m, l(m, "home") == l(t, "id") ? "hs" : "as"), g = i(m, l(m, "home") == l(t, "id") ? "as" : "hs");
                    wdl[f > g ? 0 : f == g ? 1 : 2]++;
                }
                Map<String, Object> row = sc.teamView(t);
                row.putAll(m("win", wdl[0], "draw", wdl[1], "lost", wdl[2], "enTeamName", s(t, "enName")));
                teams.add(row);
            }
            List<Map<String, Object>> anchors = st.where("anchors", an -> !k.isEmpty() && (s(st.find("users", "id", l(an, "userId")), "nickName") + s(an, "title"))
                    .toLowerCase().contains(k)).stream().map(an -> card(an, r)).toList();
            List<Map<String, Object>> posts = st.where("posts", p -> !k.isEmpty() && s(p, "content").toLowerCase().contains(k)).stream()
                    .map(p -> m("id", l(p, "id"), "userId", l(p, "userId"), "content", s(p, "content"), "postDate", date(l(p, "time")))).toList();
            return m("matchList", matches, "teamList", teams, "anchors", anchors, "liveRooms", anchors.stream().filter(a -> "1".equals(a.get("isLive"))).toList(), "postList", posts);
        });
        s.route(L + "/anonymous/v1/room/basic/info", r -> {
            JsonObject an = anchor(r);
            Map<String, Object> out = card(an, r);
            out.putAll(m("stb", s(an, "id"), "profile", s(an, "profile"), "systemDesc", s(cfg, "notice"), "level", String.valueOf(i(an, "level")),
                    "levelImg", out.get("anchorLevelImg"), "shareUrl", r.base + "/share/live/" + s(an, "id"), "h5addr", r.base + "/share/live/" + s(an, "id"),
                    "roomRecordId", i(an, "roomId"), "fansType", "0"));
            return out;
        });
        s.route(L + "/anonymous/v1/room/pull/info", r -> {
            JsonObject an = anchor(r);
            return m("chatId", s(an, "chatId"), "animUrl", Score.animUrl(st.find("matches", "id", s(an, "matchId")), r), "playAddr", i(an, "status") == 1 ? m("ori_flv", playUrl(r, an), "hd_flv", playUrl(r, an).replace(".m3u8", "_hd.m3u8"), "ori_m3u8", playUrl(r, an)) : Map.of(),
                    "isShow", 1, "status", i(an, "status"), "liveTitle", s(an, "title"), "roomRecordId", i(an, "roomId"), "leagueId", i(an, "leagueId"),
                    "pushStreamFlag", i(an, "status") == 1);
        });
        s.route(L + "/anonymous/v1/room/recommend/info", r -> others(anchor(r), r));
        s.route(L + "/v2.0/live/recommend/list", r -> others(st.find("anchors", "id", r.q("anchorId")), r));
        s.route(L + "/anonymous/rooms/selectInteractive", r -> {
            JsonObject an = anchor(r), ad = an.has("ad") ? an.getAsJsonObject("ad") : cfg.getAsJsonObject("ad");
            return new Raw(m("code", 200, "msg", "success", "data", m("content", s(ad, "content"), "url", s(ad, "url"), "position", s(ad, "position"),
                    "bgColor", s(ad, "bgColor"), "ftColor", s(ad, "ftColor"), "browseType", "1", "isHidden", ad.size() == 0)));
        });
        s.route(L + "/v1/room/online/amount", r -> String.valueOf(online(anchor(r))));
        s.route(L + "/v1/user/watch", r -> {
            JsonObject an = anchor(r);
            watchers.computeIfAbsent(s(an, "id"), k -> new ConcurrentHashMap<>()).put(r.q("userId", r.who()), System.currentTimeMillis());
            if (r.user != null) {
                JsonObject w = r.user.has("watch") ? r.user.getAsJsonObject("watch") : new JsonObject();
                w.addProperty(s(an, "id"), l(w, s(an, "id")) + r.ql("second", 0));
                r.user.add("watch", w);
            }
            return "ok";
        });
        s.route(L + "/anonymous/next/notice/match", r -> {
            JsonObject an = anchor(r);
            Score sc = s.score;
            return sc.matches(m -> has(an, "schedule", l(m, "id")) && i(m, "status") == 1).stream().findFirst().map(m -> {
                JsonObject h = sc.team(l(m, "home")), a = sc.team(l(m, "away"));
                return (Object) m("matchId", l(m, "id"), "matchTime", l(m, "time"), "hostName", s(h, "name"), "hostLogo", s(h, "logo"), "guestName", s(a, "name"),
                        "guestLogo", s(a, "logo"), "title", s(sc.league(l(m, "leagueId")), "name") + " " + s(m, "round"));
            }).orElseThrow(() -> new ApiError(404, "暂无预告"));
        });
        s.route(L + "/anonymous/v1/app/anchor/record/page", r -> {
            JsonObject an = anchor(r), u = st.find("users", "id", l(an, "userId"));
            List<JsonObject> recs = st.where("records", o -> l(o, "anchorId") == l(an, "id"));
            recs.sort(Comparator.comparingLong(o -> -l(o, "time")));
            Map<String, Object> pg = page(recs, r.qi("pageNum", 1), r.qi("pageSize", 20));
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            for (Object o : (List<?>) pg.get("list")) {
                JsonObject rec = (JsonObject) o;
                String url = r.base + "/files/" + s(rec, "file");
                days.computeIfAbsent(date(l(rec, "time"), "yyyy-MM-dd"), k -> new ArrayList<>()).add(m("id", l(rec, "id"), "anchorId", l(an, "id"),
                        "userId", l(an, "userId"), "roomId", l(an, "roomId"), "title", s(rec, "title"), "liveTitle", s(rec, "title"), "recordImg", s(rec, "img"),
                        "nickname", s(u, "nickName"), "headImageUrl", s(u, "img"), "openDate", date(l(rec, "time")), "endDate", date(l(rec, "time") + l(rec, "minutes") * 60000),
                        "totalTime", l(rec, "minutes") + "分钟", "liveType", i(an, "liveType"), "browseNum", s(rec, "views"), "status", 1, "videoType", 1,
                        "recordAddr", m("mp4", url, "m3u8", url), "playAddr", m("m3u8", url)));
            }
            pg.put("list", days.entrySet().stream().map(e -> BackendServer.GSON.toJson(Map.of(e.getKey(), e.getValue()))).toList());
            return pg;
        });
        s.route(L + "/v1/anchor/order/list", r -> {
            JsonObject an = anchor(r);
            Score sc = s.score;
            return sc.matches(m -> has(an, "schedule", l(m, "id")) && i(m, "status") != 3).stream().map(m -> {
                JsonObject h = sc.team(l(m, "home")), a = sc.team(l(m, "away"));
                return m("orderId", s(m, "id"), "matchId", s(m, "id"), "matchName", s(h, "name") + " VS " + s(a, "name"), "matchTime", String.valueOf(l(m, "time")),
                        "hostTeamName", s(h, "name"), "hostTeamLogo", s(h, "logo"), "guestTeamName", s(a, "name"), "guestTeamLogo", s(a, "logo"),
                        "sportId", s(m, "sportId"), "status", s(m, "status"), "statusCode", s(m, "code"), "tournamentName", s(sc.league(l(m, "leagueId")), "name"),
                        "userIsAppointment", has(r.user, "appointments", l(m, "id")));
            }).toList();
        });
        H appointment = r -> {
            st.need("matches", r.q("matchId"));
            toggle(r.me(), "appointments", r.ql("matchId", 0), r.path.endsWith("/add"));
            return r.path.endsWith("/add") ? "预约成功" : "已取消预约";
        };
        s.route("/qiutx-score/anonymous/v1/app/appointment/add", appointment);
        s.route("/qiutx-score/anonymous/v1/app/appointment/cancel", appointment);
        s.route(L + "/v1/gift/getGiftList", r -> st.all("gifts").stream().map(g -> m("id", s(g, "id"), "name", s(g, "name"), "imgUrl", s(g, "img"),
                "animationUrl", s(g, "anim"), "price", s(g, "price"), "type", i(g, "type"), "status", "1", "sorted", s(g, "id"), "giftMark", s(g, "anim").isEmpty() ? "1" : "2")).toList());
        s.route(L + "/v1/gift/giveGift", r -> {
            JsonObject an = anchor(r), me = r.me();
            Map<String, Object> out = pay(r, an);
            s.pushAnchor(5, m("userId", s(me, "id"), "userName", s(me, "nickName"), "headUrl", s(me, "img"), "anchorId", s(an, "id"),
                    "multiple", r.q("count", "1"), "qz", r.q("giftId")));
            return out;
        });
        s.route(L + "/v1/scoreLive/sendGift", r -> {
            st.need("matches", r.q("matchId"));
            return pay(r, null);
        });
        s.route(L + "/v1/package/list", r -> a(r.me(), "props").asList().stream().map(e -> propView(e.getAsJsonObject(), r.uid())).toList());
        H select = r -> {
            JsonObject p = prop(r.me(), r.q("articleId"));
            for (JsonElement e : a(r.me(), "props")) e.getAsJsonObject().addProperty("selected", false);
            p.addProperty("selected", r.path.endsWith("/use"));
            return "ok";
        };
        s.route(L + "/v1/package/use", select);
        s.route(L + "/v1/package/cancel", select);
        s.route(L + "/v1/use/barrage", r -> {
            JsonObject p = prop(r.me(), r.q("articleId"));
            if (i(p, "count") <= 0) throw new ApiError(400, "道具数量不足");
            p.addProperty("count", i(p, "count") - 1);
            return String.valueOf(i(p, "count"));
        });
        H horns = r -> List.of(m("articleId", "horn", "userId", s(r.me(), "id"), "hornType", "1", "count", s(r.me(), "horns")));
        s.route(L + "/horn/info", horns);
        s.route(L + "/horn/use", r -> {
            JsonObject me = r.me();
            if (l(me, "horns") <= 0) throw new ApiError(400, "喇叭数量不足");
            me.addProperty("horns", l(me, "horns") - 1);
            s.pushAnchor(6, m("userId", s(me, "id"), "userName", s(me, "nickName"), "headUrl", s(me, "img"), "anchorId", r.q("anchorId"), "info", r.q("content")));
            return horns.handle(r);
        });
        s.route("/admin/horn/refuse", r -> { // the review turns a horn down: it goes back to its sender
            JsonObject u = st.need("users", r.q("userId"));
            u.addProperty("horns", l(u, "horns") + 1);
            s.pushAnchor(7, m("userId", s(u, "id"), "userName", s(u, "nickName"), "anchorId", r.q("anchorId"), "info", r.q("content")));
            return "ok";
        });
        s.route(L + "/nobility/user/color", r -> m("nobility", vip(r.me()), "props", a(r.me(), "props").asList().stream()
                .filter(e -> i(e.getAsJsonObject(), "propType") == 1).map(e -> propView(e.getAsJsonObject(), r.uid())).toList()));
        s.route(L + "/nobility/info", r -> m("balance", s(r.me(), "coins"), "topUpBalance", s(r.me(), "coins"), "unTopUpBalance", "0", "nobility", vip(r.me()),
                "list", st.all("vips").stream().map(v -> m("id", s(v, "id"), "name", s(v, "name"), "firstPrice", s(v, "price"), "renewalPrice", s(v, "renew"),
                        "badgeUrl", s(v, "badge"), "sorted", s(v, "id"), "status", "1", "horn", i(v, "horns") > 0, "trumpetNum", i(v, "horns"))).toList()));
        s.route(L + "/anonymous/v1/room/online/user/rights", r -> {
            JsonObject an = anchor(r);
            long uid = r.ql("userId", r.uid());
            JsonObject u = st.find("users", "id", uid);
            return m("userId", String.valueOf(uid), "isAdmin", b(u, "admin") ? "1" : "0", "isAnchor", l(an, "userId") == uid ? "1" : "0",
                    "isRoomManager", has(an, "managers", uid) ? "1" : "0");
        });
        s.route(L + "/v3.0/chat/chatPopup", r -> {
            JsonObject u = st.need("users", r.q("userId"));
            JsonObject an = st.find("anchors", "roomId", r.q("roomId"));
            boolean blocked = r.user != null && a(r.user, "blocks").asList().stream().anyMatch(e -> s(e.getAsJsonObject(), "blockId").equals(s(u, "id")));
            return m("userId", s(u, "id"), "nickname", s(u, "nickName"), "headImgUrl", s(u, "img"), "level", String.valueOf(i(u, "exp") / 1000),
                    "isAdmin", b(u, "admin") ? "1" : "0", "isRoomAdmin", has(an, "managers", l(u, "id")) ? "1" : "0", "isMute", has(an, "mutes", l(u, "id")) ? "1" : "0",
                    "isBanned", has(cfg, "chatBlocked", l(u, "id")) ? "1" : "0", "isBlock", blocked ? "1" : "0", "nobleLevel", "0");
        });
        s.route(L + "/v3.0/chat/addBlock", r -> {
            if (!b(r.me(), "admin") && st.where("anchors", an -> has(an, "managers", r.uid()) || l(an, "userId") == r.uid()).isEmpty())
                throw new ApiError(403, "无权操作");
            toggle(cfg, "chatBlocked", r.ql("userId", 0), true);
            return "ok";
        });
        s.route(L + "/anonymous/v1/room/online/user/operator", r -> {
            JsonObject an = anchor(r), me = r.me();
            if (!b(me, "admin") && l(an, "userId") != l(me, "id") && !has(an, "managers", l(me, "id"))) throw new ApiError(403, "无权操作");
            long target = r.ql("setUserId", 0);
            String op = r.q("operatorType");
            switch (op) { // the app's codes (LiveChatMuteVM): 3 kick, 4 mute, 5 unmute, 6/8 ban/unban device, 7/9 ban/unban IP
                case "3" -> watchers.getOrDefault(s(an, "id"), new HashMap<>()).remove(String.valueOf(target));
                case "4", "5" -> toggle(an, "mutes", target, op.equals("4"));
                case "6", "8" -> toggle(an, "deviceBans", target, op.equals("6"));
                case "7", "9" -> toggle(an, "ipBans", target, op.equals("7"));
                default -> throw new ApiError(400, "未知操作");
            }
            // the room hears of a kick (102), mute (103) or unmute (104) naming the viewer, as LiveChatFragment reads them
            if (List.of("3", "4", "5").contains(op)) s.push(s(an, "chatId"), BackendServer.GSON.toJson(m("type", 99 + Integer.parseInt(op),
                    "content", String.valueOf(target), "userId", s(me, "id"), "nickname", s(me, "nickName"), "roomRecordId", s(an, "roomId"))));
            return "ok";
        });
        H recall = r -> {
            if (r.user == null) throw new ApiError(401, "请先登录");
            s.push(r.q("chatRoomId"), BackendServer.GSON.toJson(m("type", "recall", "userId", r.q("userId"), "msgIds", r.q("msgId", r.q("msgIds")),
                    "sentTime", r.q("sentTime"))));
            return "ok";
        };
        s.route(L + "/v2.0/chat/recallChatRoom", recall);
        s.route(L + "/v2.0/chat/recallChatRoom/user", recall);
        s.route("/admin/anchor/{anchorId}/live", r -> {
            JsonObject an = anchor(r);
            an.addProperty("status", r.qi("on", 1));
            Map<String, Object> info = card(an, r);
            s.pushAnchor(1, info);
            return info;
        });
    }

    Map<String, Object> vip(JsonObject u) {
        JsonObject v = st.find("vips", "id", l(u, "vip"));
        return m("name", s(v, "name"), "badgeUrl", s(v, "badge"), "expireDate", v == null ? "" : s(u, "vipExpire"), "sorted", l(u, "vip"), "isVip", v != null);
    }

}
