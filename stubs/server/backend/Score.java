// Part of the backend stand-in (stubs/server/backend, started by BackendServer), not the app's code.
package backend;

import backend.BackendServer.H;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Store.*;

/** Scores and the data bank: leagues, seasons, teams, players, matches, standings and stats. */
final class Score {
    private static final String S = "/qiutx-score", BANK = S + "/data/bank/", APP_BANK = S + "/app/data/bank/";
    private static final String[] BOX = {"points", "rebounds", "assists", "steals", "blocks", "turnovers", "fouls", "minutes",
            "fgm", "fga", "tpm", "tpa", "ftm", "fta"};
    private final BackendServer s;
    private final Store st;

    private Score(BackendServer s) {
        this.s = s;
        this.st = s.st;
    }

    static Score register(BackendServer s) {
        Score sc = new Score(s);
        sc.routes();
        return sc;
    }

    // ---- lookups and views -----------------------------------------------------------------

    JsonObject team(Object id) {
        return st.find("teams", "id", id);
    }

    JsonObject league(Object id) {
        return st.find("leagues", "id", id);
    }

    JsonObject leagueOfSeason(long seasonId) {
        for (JsonObject lg : st.all("leagues")) for (JsonElement e : a(lg, "seasons")) if (l(e.getAsJsonObject(), "id") == seasonId) return lg;
        return null;
    }

    List<JsonObject> matches(Predicate<JsonObject> p) {
        List<JsonObject> out = st.where("matches", p);
        out.sort(Comparator.comparingLong(o -> l(o, "time")));
        return out;
    }

    List<JsonObject> teamMatches(long teamId, Set<Long> seasons, boolean finished) {
        return matches(m -> (l(m, "home") == teamId || l(m, "away") == teamId) && (seasons.isEmpty() || seasons.contains(l(m, "seasonId")))
                && (!finished || i(m, "status") == 3));
    }

    static Set<Long> seasonSet(String csv) {
        return Arrays.stream(csv.split(",")).filter(x -> x.matches("\\d+")).map(Long::valueOf).collect(Collectors.toSet());
    }

    static String statusText(JsonObject m) {
        return switch (i(m, "status")) {
            case 1 -> "未开始";
            case 3 -> "完场";
            default -> i(m, "sportId") == 2 ? "第" + "一二三四".charAt(Math.max(0, Math.min(3, i(m, "code") - 11))) + "节" : l(m, "minute") + "'";
        };
    }

    Map<String, Object> teamView(JsonObject t) {
        return m("teamId", l(t, "id"), "id", l(t, "id"), "teamName", s(t, "name"), "name", s(t, "name"), "cnAlias", s(t, "name"), "cnName", s(t, "name"),
                "enName", s(t, "enName"), "enAlias", s(t, "enName"), "teamLogo", s(t, "logo"), "logo", s(t, "logo"), "logoUrl", s(t, "logo"),
                "sportId", i(t, "sportId"), "isCountry", b(t, "isCountry") ? 1 : 0);
    }

    Map<String, Object> leagueTab(JsonObject lg, int sort) {
        return m("tournamentId", l(lg, "id"), "cnAlias", s(lg, "name"), "currentSeasonId", s(lg, "current"), "sportId", i(lg, "sportId"),
                "sort", sort, "logoUrl", s(lg, "logo"), "tournamentLogoUrl", s(lg, "logo"));
    }

    /** MatchScoreItem, the list rows. */
    Map<String, Object> scoreItem(JsonObject m) {
        JsonObject h = team(l(m, "home")), a = team(l(m, "away"));
        return m("id", l(m, "id"), "sportId", i(m, "sportId"), "tournamentId", l(m, "leagueId"), "homeTeamAlias", s(h, "name"), "homeTeamId", l(h, "id"),
                "homeTeamLogo", s(h, "logo"), "awayTeamAlias", s(a, "name"), "awayTeamId", l(a, "id"), "awayTeamLogo", s(a, "logo"),
                "status", i(m, "status"), "statusCode", i(m, "code"), "matchTime", date(l(m, "time")), "homeTeamScore", i(m, "hs"),
                "awayTeamScore", i(m, "as"), "timePlayed", l(m, "minute") * 60, "timeRunning", i(m, "status") == 2 ? 1 : 0,
                "groupName", s(m, "round"), "updateTimestamp", (int) (System.currentTimeMillis() / 1000));
    }

    /** The detail shape shared by MatchDetailEntity, MatchItemBean, MatchData and search rows. */
    Map<String, Object> detail(JsonObject m, Req r) {
        JsonObject h = team(l(m, "home")), a = team(l(m, "away")), lg = league(l(m, "leagueId"));
        JsonObject anchor = st.find("anchors", "matchId", l(m, "id"));
        boolean live = anchor != null && i(anchor, "status") == 1;
        Map<String, Object> out = m("matchId", l(m, "id"), "id", l(m, "id"), "matchTime", l(m, "time"), "sportId", i(m, "sportId"),
                "hostTeamId", s(h, "id"), "hostTeamName", s(h, "name"), "enHostTeamName", s(h, "enName"), "hostTeamLogo", s(h, "logo"), "hostTeamFullName", s(h, "name"),
                "guestTeamId", s(a, "id"), "guestTeamName", s(a, "name"), "enGuestTeamName", s(a, "enName"), "guestTeamLogo", s(a, "logo"), "guestTeamFullName", s(a, "name"),
                "hostTeamScore", i(m, "hs"), "guestTeamScore", i(m, "as"), "hostTeamNormalScore", i(m, "hs"), "guestTeamNormalScore", i(m, "as"),
                "hostHalfScore", i(m, "hh"), "guestHalfScore", i(m, "ah"), "matchStatus", i(m, "status"), "matchStatusCode", i(m, "code"),
                "matchStatusDesc", statusText(m), "leagueId", s(lg, "id"), "leagueName", s(lg, "name"), "enLeagueName", s(lg, "enName"),
                "leagueNick", s(lg, "name"), "leagueLogo", s(lg, "logo"), "leagueLevelColor", s(lg, "color"), "seasonId", l(m, "seasonId"),
                "round", s(m, "round"), "hasAnchor", anchor != null ? 1 : 0, "anchorId", anchor == null ? "" : s(anchor, "id"), "hasLive", live ? 1 : 0,
                "liveM3u8Url", live ? r.base + "/live/" + s(anchor, "id") + ".m3u8" : "", "hasLineup", "1", "hasPlayerStat", m.has("playerStat") ? s(m, "playerStat") : "1",
                "elapsedTime", l(m, "minute") * 60, "timePlayed", l(m, "minute") * 60, "periodType", i(m, "sportId") == 2 ? 4 : 2,
                "isReservation", has(r.user, "appointments", l(m, "id")) ? 1 : 0, "stadiumInfo", s(m, "venue"), "weatherDesc", s(m, "weather"),
                "shareUrl", r.base + "/share/match/" + l(m, "id"), "shareTitle", s(h, "name") + " VS " + s(a, "name"), "updateTimestamp", System.currentTimeMillis(),
                "extraTag", BackendServer.PUSH_ROOM + l(m, "id")); // the match's push tag: a room the page enters to subscribe (its pushes go out in PUSH_ROOM)
        String anim = animUrl(m, r);
        if (!anim.isEmpty()) out.putAll(m("animUrl", anim, "obliqueAnimUrl", anim + "/stand")); // flat and stand view
        return out;
    }

    /** A match's animation page, served below: a match with a play-by-play gives one; "" for none. */
    static String animUrl(JsonObject m, Req r) {
        return m != null && m.has("events") ? r.base + "/animation/" + l(m, "id") : "";
    }

    /** The other matches of a match's league, in time order: its page's related matches. */
    List<JsonObject> related(JsonObject m) {
        return matches(o -> l(o, "leagueId") == l(m, "leagueId") && l(o, "id") != l(m, "id"));
    }

    /** A related-match row (MatchScheduleListItemBean): the detail shape with the list's sport and status keys. */
    Map<String, Object> relatedItem(JsonObject m, Req r) {
        Map<String, Object> out = detail(m, r);
        out.putAll(m("sportType", i(m, "sportId"), "status", i(m, "status"), "statusCode", i(m, "code"),
                "incrementBean", m("matchId", l(m, "id"), "ballArenaName", s(m, "venue"), "roundCountChineseName", s(m, "round"))));
        return out;
    }

    /** The sheet's recommended matches: the sport's matches in play in other leagues, in time order. */
    List<JsonObject> recommended(JsonObject m) {
        return matches(o -> i(o, "sportId") == i(m, "sportId") && i(o, "status") == 2 && l(o, "leagueId") != l(m, "leagueId"));
    }

    /**
     * A match's period-and-stats line as the app's PeriodAndStatsStringStreamParser reads it: quarters 4 to 1
     * (id|n|host|Pn|guest), normal time, overtime and current score (id|host|guest); after "^" the cards and
     * corners (id|hostYellow|guestYellow|hostRed|guestRed|hostCorner|guestCorner). A match that went to extra time
     * (minute past 90) has the score of its goals up to 90' as normal time and its extra-time goals as overtime; after
     * eight empty slots (periods 5 to 10, aggregate, extra) come its shoot-out ("pens"), the score after extra time and the shoot-out again.
     */
    String periodAndStats(JsonObject m) {
        long id = l(m, "id");
        JsonArray periods = m.has("periods") ? m.getAsJsonArray("periods") : new JsonArray();
        List<String> pins = new ArrayList<>();
        for (int n = 4; n >= 1; n--) {
            JsonArray p = n <= periods.size() ? periods.get(n - 1).getAsJsonArray() : null;
            pins.add(p == null ? "" : id + "|" + n + "|" + p.get(0).getAsInt() + "|P" + n + "|" + p.get(1).getAsInt());
        }
        String score = id + "|" + i(m, "hs") + "|" + i(m, "as");
        if (l(m, "minute") > 90) {
            int[] ninety = new int[2];
            for (JsonElement e : a(m, "events")) if (i(e.getAsJsonObject(), "type") == 9 && i(e.getAsJsonObject(), "t") <= 90) ninety[i(e.getAsJsonObject(), "team") - 1]++;
            JsonArray pens = m.has("pens") ? m.getAsJsonArray("pens") : null;
            String shootout = pens == null ? "" : id + "|" + pens.get(0).getAsInt() + "|" + pens.get(1).getAsInt();
            pins.addAll(List.of(id + "|" + ninety[0] + "|" + ninety[1], id + "|" + (i(m, "hs") - ninety[0]) + "|" + (i(m, "as") - ninety[1]), score));
            pins.addAll(Collections.nCopies(8, ""));
            pins.addAll(List.of(shootout, score, shootout));
        } else pins.addAll(List.of(score, "", score));
        int[] v = new int[6];
        String[] keys = {"yellowCards", "redCards", "cornerKicks"};
        for (int k = 0; k < keys.length; k++) {
            Map<String, Object> sv = stat(m, keys[k], k + 1);
            v[2 * k] = (int) sv.get("team1");
            v[2 * k + 1] = (int) sv.get("team2");
        }
        return String.join(",", pins) + "^" + id + "|" + Arrays.stream(v).mapToObj(String::valueOf).collect(Collectors.joining("|"));
    }

    /** Goals per side after each event, for running scores. */
    int[] scoreAfter(JsonObject m, JsonObject upTo) {
        int[] sc = new int[2];
        for (JsonElement e : a(m, "events")) {
            JsonObject ev = e.getAsJsonObject();
            if (i(ev, "type") == 9) sc[i(ev, "team") - 1]++;
            if (ev.has("score")) {
                String[] p = s(ev, "score").split("-");
                sc[0] = Integer.parseInt(p[0]);
                sc[1] = Integer.parseInt(p[1]);
            }
            if (ev == upTo) break;
        }
        return sc;
    }

    static int period(JsonObject m, JsonObject ev) {
        return i(m, "sportId") == 2 ? i(ev, "period") : l(ev, "t") > 45 ? 2 : 1;
    }

    String playerName(JsonObject ev, String key) {
        return ev.has(key) ? s(st.find("players", "id", l(ev, key)), "name") : "";
    }

    /** Text-live rows (MatchPhraseBean), newest first, phrase ids are event positions. */
    List<Map<String, Object>> phrases(JsonObject m, long afterId) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonArray evs = a(m, "events");
        for (int n = 0; n < evs.size(); n++) {
            JsonObject ev = evs.get(n).getAsJsonObject();
            if (n + 1 <= afterId) continue;
            int[] sc = scoreAfter(m, ev);
            out.add(0, m("id", n + 1, "cnText", s(ev, "text"), "time", l(ev, "t") + "'", "occurTime", l(ev, "t") * 60, "team", i(ev, "team"),
                    "typeId", s(ev, "type"), "hostScore", String.valueOf(sc[0]), "guestScore", String.valueOf(sc[1]),
                    "period", period(m, ev), "section", period(m, ev), "isLive", i(m, "status") == 2));
        }
        return out;
    }

    // ---- aggregates ------------------------------------------------------------------------

    /** Box-score line of one basketball player in one match, by BOX name. */
    static Map<String, Double> box(JsonObject m, long playerId) {
        JsonObject bx = m.has("box") ? m.getAsJsonObject("box") : new JsonObject();
        if (!bx.has(String.valueOf(playerId))) return null;
        JsonArray row = bx.getAsJsonArray(String.valueOf(playerId));
        Map<String, Double> out = new LinkedHashMap<>();
        for (int n = 0; n < BOX.length; n++) out.put(BOX[n], row.get(n).getAsDouble());
        return out;
    }

    /** Season totals of a player: soccer from events and lineups, basketball per-game averages from box scores. */
    Map<String, Double> playerStats(JsonObject p, Set<Long> seasons) {
        long pid = l(p, "id");
        Map<String, Double> t = new LinkedHashMap<>();
        for (String k : new String[]{"apps", "goals", "assists", "yellow", "red"}) t.put(k, 0.0);
        int games = 0;
        for (JsonObject m : teamMatches(l(p, "teamId"), seasons, true)) {
            Map<String, Double> bx = box(m, pid);
            if (bx != null) {
                games++;
                bx.forEach((k, v) -> t.merge(k, v, Double::sum));
            } else if (i(m, "sportId") == 1) {
                games++;
            }
            for (JsonElement e : a(m, "events")) {
                JsonObject ev = e.getAsJsonObject();
                int type = i(ev, "type");
                if (l(ev, "p") == pid) t.merge(type == 9 ? "goals" : type == 18 ? "yellow" : type == 22 ? "red" : "other", 1.0, Double::sum);
                if (l(ev, "p2") == pid && type == 9) t.merge("assists", 1.0, Double::sum);
            }
        }
        t.put("apps", (double) games);
        if (i(p, "sportId") == 2 && games > 0) for (String k : BOX) if (t.containsKey(k)) t.put(k, Math.round(t.get(k) * 10.0 / games) / 10.0);
        return t;
    }

    /** A standings table as the app asks for it: type 0 or 1 all matches, 2 home only, 3 away only. */
    List<Map<String, Object>> table(long seasonId, String stage, int type) {
        Map<Long, int[]> rows = new LinkedHashMap<>(); // played, win, draw, lose, for, against
        Map<Long, StringBuilder> form = new HashMap<>(); // results in time order: W, D or L
        JsonObject lg = leagueOfSeason(seasonId);
        for (JsonObject t : st.where("teams", t -> lg != null && l(t, "leagueId") == l(lg, "id") && !b(lg, "cup"))) rows.put(l(t, "id"), new int[6]);
        for (JsonObject m : matches(m -> l(m, "seasonId") == seasonId && (stage.isEmpty() || stage.equals(s(m, "stage").isEmpty() ? "0" : s(m, "stage"))))) {
            for (int side = 0; side < 2; side++) {
                long id = l(m, side == 0 ? "home" : "away");
                int[] row = rows.computeIfAbsent(id, k -> new int[6]);
                if (i(m, "status") != 3 || (type == 2 && side == 1) || (type == 3 && side == 0)) continue;
                int f = i(m, side == 0 ? "hs" : "as"), g = i(m, side == 0 ? "as" : "hs");
                row[0]++;
                row[f > g ? 1 : f == g ? 2 : 3]++;
                row[4] += f;
                row[5] += g;
                form.computeIfAbsent(id, k -> new StringBuilder()).append(f > g ? 'W' : f == g ? 'D' : 'L');
            }
        }
        boolean basket = lg != null && i(lg, "sportId") == 2;
        List<Map.Entry<Long, int[]>> sorted = new ArrayList<>(rows.entrySet());
        sorted.sort(Comparator.comparingInt((Map.Entry<Long, int[]> e) -> basket ? e.getValue()[1] * 1000 - e.getValue()[3] : e.getValue()[1] * 3 + e.getValue()[2])
                .thenComparingInt(e -> e.getValue()[4] - e.getValue()[5]).thenComparingInt(e -> e.getValue()[4]).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        int top = sorted.isEmpty() ? 0 : sorted.get(0).getValue()[1] - sorted.get(0).getValue()[3];
        for (Map.Entry<Long, int[]> e : sorted) {
            int[] v = e.getValue();
            String fm = form.getOrDefault(e.getKey(), new StringBuilder()).toString(), ten = fm.substring(Math.max(0, fm.length() - 10));
            int streak = fm.isEmpty() ? 0 : fm.length() - fm.replaceAll(fm.charAt(fm.length() - 1) + "+$", "").length();
            Map<String, Object> row = teamView(team(e.getKey()));
            row.putAll(m("streak", String.valueOf(fm.endsWith("W") ? streak : fm.endsWith("L") ? -streak : 0),
                    "recentTenWin", ten.replace("D", "").replace("L", "").length(), "recentTenLose", ten.replace("D", "").replace("W", "").length()));
            row.putAll(m("rank", out.size() + 1, "totalNum", v[0], "winNum", v[1], "drawNum", v[2], "loseNum", v[3], "goals", v[4], "loseGoals", v[5],
                    "goalDifferential", v[4] - v[5], "score", basket ? v[1] : v[1] * 3 + v[2], "winRate", v[0] == 0 ? 0 : Math.round(v[1] * 1000.0 / v[0]) / 1000.0,
                    "pointsPerGame", v[0] == 0 ? "0" : String.format("%.1f", v[4] / (double) v[0]), "lostPointsPerGame", v[0] == 0 ? "0" : String.format("%.1f", v[5] / (double) v[0]),
                    "gameBehind", String.valueOf((top - (v[1] - v[3])) / 2.0), "leagueId", lg == null ? 0 : l(lg, "id")));
            if (lg != null) for (JsonElement pe : a(lg, "promotions")) {
                JsonObject pr = pe.getAsJsonObject();
                if (out.size() + 1 >= i(pr, "from") && out.size() + 1 <= i(pr, "to"))
                    row.putAll(m("promotionId", l(pr, "id"), "promotionCnName", s(pr, "name"), "promotionEnName", s(pr, "name")));
            }
            out.add(row);
        }
        return out;
    }

    List<Map<String, Object>> standings(Req r) {
        long season = r.ql("seasonId", 0);
        JsonObject lg = leagueOfSeason(season);
        List<Map<String, Object>> promos = new ArrayList<>();
        if (lg != null) for (JsonElement e : a(lg, "promotions")) {
            JsonObject p = e.getAsJsonObject();
            promos.add(m("promotionId", l(p, "id"), "promotionCnName", s(p, "name"), "promotionEnName", s(p, "name"), "promotionColour", s(p, "color")));
        }
        String group = r.q("groupId", "0");
        String name = stages(season).stream().filter(g -> group.equals(g.get("groupId"))).map(g -> (String) g.get("groupName")).findFirst().orElse("积分榜");
        return List.of(m("groupId", group, "groupName", name, "promotions", promos, "stat", table(season, group, r.qi("type", 0))));
    }

    List<Map<String, Object>> stages(long seasonId) {
        Set<String> ids = new TreeSet<>();
        matches(m -> l(m, "seasonId") == seasonId).forEach(m -> ids.add(s(m, "stage").isEmpty() ? "0" : s(m, "stage")));
        JsonObject lg = leagueOfSeason(seasonId);
        return ids.stream().map(id -> m("groupId", id, "groupName", lg != null && lg.has("stages") ? s(lg.getAsJsonObject("stages"), id) : "积分榜",
                "promotionFlag", !"0".equals(id), "sortId", Integer.parseInt(id))).toList();
    }

    /** Knockout bracket of a stage: one chart, a tree of ties; the last round is the root (parentId 0, roundOrder 1), a tie's parent the next round's tie it feeds. */
    List<Map<String, Object>> bracket(Req r) {
        long season = r.ql("seasonId", 0);
        String group = r.q("groupId");
        Map<String, List<Map<String, Object>>> rounds = new LinkedHashMap<>();
        for (JsonObject m : matches(m -> l(m, "seasonId") == season && group.equals(s(m, "stage")))) {
            JsonObject h = team(l(m, "home")), a = team(l(m, "away"));
            List<Map<String, Object>> list = rounds.computeIfAbsent(s(m, "round"), k -> new ArrayList<>());
            list.add(m("id", l(m, "id"), "promotionId", 1, "roundDescript", s(m, "round"), "lineOrder", list.size() + 1, "parentId", 0,
                    "matchIds", s(m, "id"), "beginTime", date(l(m, "time")), "status", i(m, "status"), "team1Id", l(h, "id"), "team1Name", s(h, "name"),
                    "team1Logo", s(h, "logo"), "team1Score", i(m, "hs"), "team2Id", l(a, "id"), "team2Name", s(a, "name"), "team2Logo", s(a, "logo"),
                    "team2Score", i(m, "as"), "team1BoScore", List.of(i(m, "hs")), "team2BoScore", List.of(i(m, "as")),
                    "winner", i(m, "status") != 3 ? 0 : i(m, "hs") > i(m, "as") ? 1 : 2));
        }
        List<List<Map<String, Object>>> byRound = new ArrayList<>(rounds.values());
        List<Map<String, Object>> ties = new ArrayList<>();
        for (int k = 0; k < byRound.size(); k++) {
            for (int n = 0; n < byRound.get(k).size(); n++) {
                Map<String, Object> tie = byRound.get(k).get(n);
                tie.put("roundOrder", byRound.size() - k);
                if (k + 1 < byRound.size() && n / 2 < byRound.get(k + 1).size()) tie.put("parentId", byRound.get(k + 1).get(n / 2).get("id"));
                ties.add(tie);
            }
        }
        return ties.isEmpty() ? List.of() : List.of(m("promotionId", 1, "groupId", group, "seasonId", season, "promotionList", ties, "promotionListSize", ties.size()));
    }

    /** Leaders of a stat: type 1 teams, 2 players; key from the best-type table. */
    List<Map<String, Object>> best(Req r, String sport) {
        long season = r.ql("seasonId", 0);
        int type = r.qi("type", 1), side = r.qi("hostGuestType", 0);
        String key = st.obj("config").getAsJsonObject("bestTypes").getAsJsonArray(sport + "_" + type).asList().stream()
                .map(JsonElement::getAsJsonObject).filter(o -> i(o, "statType") == r.qi("statType", 1)).map(o -> s(o, "key")).findFirst().orElse("goals");
        JsonObject lg = leagueOfSeason(season);
        Map<JsonObject, Double> totals = new HashMap<>();
        if (type == 2) {
            for (JsonObject p : st.where("players", p -> lg != null && i(p, "sportId") == i(lg, "sportId")))
                totals.put(p, playerStats(p, Set.of(season)).getOrDefault(key, 0.0));
        } else {
            for (Map<String, Object> row : table(season, "", side)) {
                JsonObject t = team(row.get("teamId"));
                double v = switch (key) {
                    case "conceded" -> ((Number) row.get("loseGoals")).doubleValue();
                    case "wins" -> ((Number) row.get("winNum")).doubleValue();
                    case "points" -> Double.parseDouble((String) row.get("pointsPerGame"));
                    default -> ((Number) row.get("goals")).doubleValue();
                };
                totals.put(t, v);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        totals.entrySet().stream().filter(e -> e.getValue() > 0).sorted(Map.Entry.<JsonObject, Double>comparingByValue().reversed()).forEach(e -> {
            JsonObject o = e.getKey(), t = type == 2 ? team(l(o, "teamId")) : o;
            String v = e.getValue() % 1 == 0 ? String.valueOf(e.getValue().longValue()) : String.valueOf(e.getValue());
            out.add(m("teamOrPlayerId", s(o, "id"), "name", s(o, "name"), "logo", s(o, "logo"), "teamLogo", s(t, "logo"), "teamName", s(t, "name"),
                    "total", v, "rank", String.valueOf(out.size() + 1), "order", e.getValue()));
        });
        return out;
    }

    // ---- match detail pieces ---------------------------------------------------------------

    JsonObject match(Req r) {
        return st.need("matches", r.q("matchId", r.q("id")));
    }

    Map<String, Object> stat(JsonObject m, String key, int typeId) {
        JsonArray v = m.has("stats") && m.getAsJsonObject("stats").has(key) ? m.getAsJsonObject("stats").getAsJsonArray(key) : null;
        return m("matchId", l(m, "id"), "typeId", typeId, "team1", v == null ? 0 : v.get(0).getAsInt(), "team2", v == null ? 0 : v.get(1).getAsInt());
    }

    static int pos(String p) {
        return "GDMF".indexOf(p.isEmpty() ? "M" : p.substring(0, 1)) + 1;
    }

    List<Integer> minutes(JsonObject m, long pid, String key, int type) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : a(m, "events")) if (l(e.getAsJsonObject(), key) == pid && i(e.getAsJsonObject(), "type") == type) out.add(i(e.getAsJsonObject(), "t"));
        return out;
    }

    Map<String, Object> lineupItem(JsonObject m, JsonObject p) {
        long pid = l(p, "id");
        return m("playerId", pid, "playerName", s(p, "name"), "playerEnName", s(p, "enName"), "shirtNumber", s(p, "number"), "picUrl", s(p, "logo"),
                "position", pos(s(p, "pos")), "positionOften", s(p, "pos"), "substitute", b(p, "starter") ? 0 : 1, "teamId", l(p, "teamId"),
                "matchId", l(m, "id"), "rating", s(p, "rating"), "goalTimeList", minutes(m, pid, "p", 9), "assistTimeList", minutes(m, pid, "p2", 9),
                "yellowTimeList", minutes(m, pid, "p", 18), "redTimeList", minutes(m, pid, "p", 22), "upTimeList", minutes(m, pid, "p2", 23),
                "downTimeList", minutes(m, pid, "p", 23));
    }

    Map<String, Object> playerInfo(JsonObject p, JsonObject m) {
        JsonObject t = team(l(p, "teamId"));
        Map<String, Double> ps = playerStats(p, Set.of());
        Map<String, Object> out = m("playerId", l(p, "id"), "id", l(p, "id"), "name", s(p, "name"), "cnPlayerName", s(p, "name"), "enPlayerName", s(p, "enName"),
                "picUrl", s(p, "logo"), "playerLogo", s(p, "logo"), "shirtNumber", s(p, "number"), "position", s(p, "pos"), "positionOften", s(p, "pos"),
                "nationality", s(p, "nationality"), "height", s(p, "height"), "weight", s(p, "weight"), "age", i(p, "age"), "birthdate", s(p, "birthdate"),
                "teamId", l(t, "id"), "cnTeamName", s(t, "name"), "teamName", s(t, "name"), "teamLogo", s(t, "logo"), "marketvalue", s(p, "value"),
                "marketvalueUnit", "万欧", "ballAge", i(p, "age") - 18, "started", String.valueOf(ps.get("apps").intValue()), "rating", s(p, "rating"));
        if (m != null) out.putAll(m("matchId", l(m, "id"), "shirtNumber", s(p, "number") + "号", "jinQiu", String.valueOf(minutes(m, l(p, "id"), "p", 9).size()),
                "zhuGong", String.valueOf(minutes(m, l(p, "id"), "p2", 9).size()), "yellow", String.valueOf(minutes(m, l(p, "id"), "p", 18).size()),
                "red", String.valueOf(minutes(m, l(p, "id"), "p", 22).size())));
        return out;
    }

    /** The lineup's player card (FootballPlayerInfo): the player, his rating, and his goals and assists in this match. */
    Map<String, Object> playerCard(JsonObject p, JsonObject m) {
        long pid = l(p, "id");
        return m("headPic", s(p, "logo"), "name", s(p, "name"), "country", s(p, "nationality"), "age", i(p, "age") + "岁", "height", s(p, "height") + "cm",
                "weight", s(p, "weight") + "kg", "shirtNumber", s(p, "number"), "shirtNumberSuffix", "号", "score", s(p, "rating"),
                "personalData1", String.valueOf(minutes(m, pid, "p", 9).size()), "personalData2", String.valueOf(minutes(m, pid, "p2", 9).size()));
    }

    Map<String, Object> basketTeamStat(JsonObject m, int side) {
        JsonObject t = team(l(m, side == 0 ? "home" : "away"));
        Map<String, Double> sum = new LinkedHashMap<>();
        List<Map<String, Object>> players = new ArrayList<>();
        for (JsonObject p : st.where("players", p -> l(p, "teamId") == l(t, "id"))) {
            Map<String, Double> bx = box(m, l(p, "id"));
            if (bx == null) continue;
            bx.forEach((k, v) -> sum.merge(k, v, Double::sum));
            players.add(m("teamId", l(t, "id"), "playerId", l(p, "id"), "name", s(p, "name"), "shirtNumber", s(p, "number"), "position", s(p, "pos"),
                    "start", b(p, "starter") ? 1 : 0, "playTime", String.valueOf(bx.get("minutes").intValue()), "point", bx.get("points").intValue(),
                    "rebound", bx.get("rebounds").intValue(), "assist", bx.get("assists").intValue(), "steal", bx.get("steals").intValue(),
                    "block", bx.get("blocks").intValue(), "turnover", bx.get("turnovers").intValue(), "foul", bx.get("fouls").intValue(),
                    "fieldGoalMade", bx.get("fgm").intValue(), "fieldGoalAttempted", bx.get("fga").intValue(), "threePointMade", bx.get("tpm").intValue(),
                    "threePointAttempted", bx.get("tpa").intValue(), "freeThrowMade", bx.get("ftm").intValue(), "freeThrowAttempted", bx.get("fta").intValue()));
        }
        Map<String, Object> out = m("teamName", s(t, "name"), "coachName", t.has("coach") ? s(t.getAsJsonObject("coach"), "name") : "", "playerStats", players);
        for (String[] k : new String[][]{{"point", "points"}, {"rebound", "rebounds"}, {"assist", "assists"}, {"steal", "steals"}, {"block", "blocks"},
                {"turnover", "turnovers"}, {"foul", "fouls"}, {"fieldGoalMade", "fgm"}, {"fieldGoalAttempted", "fga"}, {"threePointMade", "tpm"},
                {"threePointAttempted", "tpa"}, {"freeThrowMade", "ftm"}, {"freeThrowAttempted", "fta"}})
            out.put(k[0], sum.getOrDefault(k[1], 0.0).intValue());
        out.put("point", i(m, side == 0 ? "hs" : "as"));
        return out;
    }

    /** Changes a match's score and pushes it to the app's push room. */
    Map<String, Object> setScore(JsonObject m, int home, int away) {
        boolean hostScored = home > i(m, "hs");
        if (i(m, "sportId") == 1 && home + away > i(m, "hs") + i(m, "as")) {
            JsonObject ev = new JsonObject();
            ev.addProperty("t", l(m, "minute"));
            ev.addProperty("team", hostScored ? 1 : 2);
            ev.addProperty("type", 9);
            ev.addProperty("text", s(team(l(m, hostScored ? "home" : "away")), "name") + " 进球！");
            a(m, "events").add(ev);
        }
        m.addProperty("hs", home);
        m.addProperty("as", away);
        JsonObject h = team(l(m, "home")), a = team(l(m, "away"));
        Map<String, Object> score = m("hostTeamName", s(h, "name"), "guestTeamName", s(a, "name"), "hostTeamScore", home, "guestTeamScore", away,
                "timePlayed", l(m, "minute") * 60, "matchTime", l(m, "time"), "hostScore", hostScored, "totalScore", home + away);
        Map<String, Object> push = m("sportId", i(m, "sportId"), "matchId", l(m, "id"), "ts", String.valueOf(System.currentTimeMillis()), "score", score,
                "status", m("status", i(m, "status"), "statusCode", i(m, "code"), "timePlayed", l(m, "minute") * 60));
        s.push(BackendServer.PUSH_ROOM, BackendServer.GSON.toJson(push));
        return push;
    }

    // ---- routes ----------------------------------------------------------------------------

    private void routes() {
        JsonObject channels = st.obj("channels");
        H labels = r -> {
            String who = r.q("userIdOrDeviceId", r.who());
            List<Long> ids = channels.has(who) ? ids(channels, who) : st.where("leagues", lg -> b(lg, "hot")).stream().map(lg -> l(lg, "id")).toList();
            List<Map<String, Object>> out = new ArrayList<>();
            for (long id : ids) if (league(id) != null) out.add(leagueTab(league(id), out.size() + 1));
            return out;
        };
        s.route(S + "/app/speed/tournament/label/userIdOrDeviceId/v2/query", labels);
        s.route(S + "/app/speed/tournament/label/query", r -> m(
                "soccerTournamentLabel", st.where("leagues", lg -> i(lg, "sportId") == 1).stream().map(lg -> leagueTab(lg, 0)).toList(),
                "basketballTournamentLabel", st.where("leagues", lg -> i(lg, "sportId") == 2).stream().map(lg -> leagueTab(lg, 0)).toList()));
        s.route(S + "/app/speed/tournament/label/save", r -> {
            JsonArray ids = new JsonArray();
            for (String id : r.q("tournamentIds").split(",")) if (id.trim().matches("\\d+") && league(id.trim()) != null) ids.add(Long.parseLong(id.trim()));
            channels.add(r.q("userIdOrDeviceId", r.who()), ids);
            return "保存成功";
        });
        s.route(S + "/app/speed/match/schedule/label/query", r -> st.where("leagues", lg -> i(lg, "sportId") == r.qi("sportId", 1)).stream().map(lg -> leagueTab(lg, 0)).toList());
        s.route(S + "/app/speed/data/{sport}/query", r -> st.where("leagues", lg -> i(lg, "sportId") == ("basketball".equals(r.q("sport")) ? 2 : 1))
                .stream().map(lg -> leagueTab(lg, 0)).toList());
        s.route(S + "/v10/followTournament/hot", r -> st.where("leagues", lg -> b(lg, "hot")).stream().map(lg -> s(lg, "name")).toList());
        s.route(S + "/v10/followTournament/all", r -> {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            List<Long> mine = channels.has(r.who()) ? ids(channels, r.who()) : List.of();
            // One continent's leagues (all without the parameter), grouped by country.
            for (JsonObject lg : st.where("leagues", lg -> (!r.q("sportId").matches("[12]") || i(lg, "sportId") == r.qi("sportId", 1))
                    && (r.q("continent").isEmpty() || r.q("continent").equals(s(lg, "continent")))))
                groups.computeIfAbsent(s(lg, "country").isEmpty() ? s(lg, "continent") : s(lg, "country"), k -> new ArrayList<>()).add(m("tournamentId", l(lg, "id"), "seasonId", l(lg, "current"),
                        "cnName", s(lg, "name"), "cnAlias", s(lg, "name"), "logo", s(lg, "logo"), "logoUrl", s(lg, "logo"), "sportType", i(lg, "sportId"), "type", b(lg, "cup") ? 2 : 1,
                        "isFollow", mine.contains(l(lg, "id")), "userId", r.who()));
            return groups.entrySet().stream().map(e -> m("categoryId", e.getKey(), "cnName", e.getKey(), "logo", "", "sportType", r.q("sportId"), "list", e.getValue())).toList();
        });
        s.route(S + "/app/speed/match/live/query", r -> matches(m -> i(m, "status") == 2 || st.find("anchors", "matchId", l(m, "id")) != null && i(m, "status") == 1)
                .stream().map(this::scoreItem).toList());
        s.route(S + "/app/speed/match/page/query", r -> {
            long start;
            try {
                start = new SimpleDateFormat("yyyy-MM-dd").parse(r.q("queryStartDate")).getTime();
            } catch (Exception e) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                start = c.getTimeInMillis();
            }
            long from = start;
            boolean back = r.q("queryDateDirection").equals("-1");
            // The team page's schedule sends its team id as tournamentId, with one of the team's seasons.
            List<JsonObject> list = matches(m -> (r.q("tournamentId").isEmpty() || r.q("tournamentId").equals("0") || s(m, "leagueId").equals(r.q("tournamentId"))
                    || !r.q("seasonId").isEmpty() && (s(m, "home").equals(r.q("tournamentId")) || s(m, "away").equals(r.q("tournamentId"))))
                    && (r.q("seasonId").isEmpty() || s(m, "seasonId").equals(r.q("seasonId"))) && (r.q("teamId").isEmpty()
                    || s(m, "home").equals(r.q("teamId")) || s(m, "away").equals(r.q("teamId"))) && (back ? l(m, "time") < from : l(m, "time") >= from));
            if (back) Collections.reverse(list);
            Map<String, Object> pg = page(list, r.qi("pageNum", 1), r.qi("pageSize", 20));
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            for (Object o : (List<?>) pg.get("list")) days.computeIfAbsent(date(l((JsonObject) o, "time"), "yyyy-MM-dd"), k -> new ArrayList<>()).add(scoreItem((JsonObject) o));
            pg.put("list", days.entrySet().stream().map(e -> Map.of(e.getKey(), e.getValue())).toList());
            return pg;
        });
        H detail = r -> detail(match(r), r);
        s.route(S + "/v5/match/match", detail);
        s.route(S + "/score/match/detail/lite", detail);
        H animation = r -> { // the animation page a detail's animUrl (flat) or obliqueAnimUrl (stand) names: the match's teams, score and minute as the store holds them now
            JsonObject m = st.need("matches", r.q("matchId")), h = team(l(m, "home")), a = team(l(m, "away"));
            String view = r.path.endsWith("/stand") ? "看台视角" : "平面视角";
            return new BackendServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + view + "</title></head><body><p>" + view + "</p><h3>" + s(h, "name")
                    + " " + i(m, "hs") + " - " + i(m, "as") + " " + s(a, "name") + "</h3><p>" + statusText(m)
                    + (i(m, "sportId") == 2 && i(m, "status") == 2 ? " " + l(m, "minute") + "'" : "") + "</p></body></html>"); // a basketball status names the quarter only
        };
        s.route("/animation/{matchId}", animation);
        s.route("/animation/{matchId}/stand", animation);
        s.route(S + "/v1/match/relate", r -> m("relatedMatches", related(match(r)).stream().map(o -> relatedItem(o, r)).toList(), "recommendedMatches", recommended(match(r)).stream().map(o -> relatedItem(o, r)).toList()));
        s.route(S + "/v1/match/relate/odds", r -> List.of()); // no odds are held here
        s.route(S + "/v1/match/relate/periodAndStats", r -> java.util.stream.Stream.concat(related(match(r)).stream(), recommended(match(r)).stream())
                .map(this::periodAndStats).toList());
        s.route(S + "/match/getMatchSurvey", r -> {
            JsonObject m = match(r), sv = m.has("survey") ? m.getAsJsonObject("survey") : new JsonObject();
            int host = ids(sv, "host").size(), guest = ids(sv, "guest").size(), all = Math.max(1, host + guest);
            int side = has(sv, "host", r.uid()) ? 1 : has(sv, "guest", r.uid()) ? 2 : 0;
            return m("matchId", l(m, "id"), "hostNum", host, "guestNum", guest, "hostPercent", host * 100 / all, "guestPercent", host + guest == 0 ? 0 : 100 - host * 100 / all,
                    "voted", side != 0 ? 1 : 0, "voteSide", side);
        });
        s.route(S + "/match/setMatchSurveyVote", r -> {
            JsonObject m = match(r), me = r.me();
            if (!m.has("survey")) m.add("survey", new JsonObject());
            JsonObject sv = m.getAsJsonObject("survey");
            if (has(sv, "host", l(me, "id")) || has(sv, "guest", l(me, "id"))) throw new ApiError(400, "已投过票");
            toggle(sv, r.qi("type", 1) == 2 ? "guest" : "host", l(me, "id"), true);
            return "投票成功";
        });
        s.route(S + "/v5/match/contrast/soccer", r -> {
            JsonObject m = match(r);
            Map<String, Object> out = m("matchId", l(m, "id"), "sportId", 1, "time", String.valueOf(l(m, "minute")));
            String[] keys = {"possession", "shootOnGoal", "shootOffGoal", "cornerKicks", "yellowCards", "redCards", "fouls", "attack", "dangerAttack",
                    "freeKicks", "pass", "accuratePasses", "throwIns", "goalKicks", "clearances"};
            for (int n = 0; n < keys.length; n++) out.put(keys[n], stat(m, keys[n], n + 1));
            return out;
        });
        s.route(S + "/soccer/match/events", r -> {
            JsonObject m = match(r), h = team(l(m, "home")), a = team(l(m, "away"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : a(m, "events")) {
                JsonObject ev = e.getAsJsonObject();
                out.add(m("matchId", l(m, "id"), "sportId", 1, "eventId", out.size() + 1, "team", i(ev, "team"), "typeId", i(ev, "type"),
                        "occurTime", l(ev, "t") * 60, "content", s(ev, "text"), "playerName", playerName(ev, "p"), "playerName2", playerName(ev, "p2"),
                        "hostTeamName", s(h, "name"), "guestTeamName", s(a, "name"), "hostTeamLogo", s(h, "logo"), "guestTeamLogo", s(a, "logo"),
                        "section", l(ev, "t") > 45 ? 2 : 1, "isLive", i(m, "status") == 2));
            }
            return out;
        });
        s.route(S + "/app/soccer/match/trendChart", r -> {
            JsonObject m = match(r), h = team(l(m, "home")), a = team(l(m, "away"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : a(m, "events")) {
                JsonObject ev = e.getAsJsonObject();
                int[] sc = scoreAfter(m, ev);
                list.add(m("id", list.size() + 1, "team", i(ev, "team"), "typeId", i(ev, "type"), "typeName", s(ev, "text"), "timePlayed", l(ev, "t") * 60,
                        "statusCode", l(ev, "t") > 45 ? 2 : 1, "scores", sc[0] + "-" + sc[1]));
            }
            return m("homeTeamId", l(h, "id"), "homeTeamName", s(h, "name"), "homeTeamLogo", s(h, "logo"), "awayTeamId", l(a, "id"),
                    "awayTeamName", s(a, "name"), "awayTeamLogo", s(a, "logo"), "matchStatus", i(m, "status"), "list", list);
        });
        s.route(S + "/soccer/match/lineup/new", r -> {
            JsonObject m = match(r), lu = m.has("lineup") ? m.getAsJsonObject("lineup") : new JsonObject();
            Map<String, Object> out = m("id", l(m, "id"), "sportId", i(m, "sportId"), "matchTime", l(m, "time"), "matchTimeTimestamp", String.valueOf(l(m, "time")), "hasLineup", "1",
                    "stadiumName", s(m, "venue"), "refereeId", l(m, "referee"), "refereeName", s(st.find("referees", "id", l(m, "referee")), "name"),
                    "winner", i(m, "status") != 3 ? 0 : i(m, "hs") > i(m, "as") ? 1 : i(m, "hs") < i(m, "as") ? 2 : 3);
            for (String side : new String[]{"host", "guest"}) {
                JsonObject t = team(l(m, side.equals("host") ? "home" : "away")), c = t.has("coach") ? t.getAsJsonObject("coach") : new JsonObject();
                List<Map<String, Object>> list = st.where("players", p -> l(p, "teamId") == l(t, "id")).stream().map(p -> lineupItem(m, p)).toList();
                double value = st.where("players", p -> l(p, "teamId") == l(t, "id")).stream().mapToDouble(p -> l(p, "value")).sum();
                List<Map<String, Object>> events = new ArrayList<>(); // the lineup's player events of this side
                for (JsonElement e : a(m, "events")) {
                    JsonObject ev = e.getAsJsonObject();
                    if (i(ev, "team") == (side.equals("host") ? 1 : 2) && ev.has("p")) events.add(m("playerId", l(ev, "p"), "time", i(ev, "t"), "typeId", i(ev, "type"),
                            "playerName", s(st.find("players", "id", l(ev, "p")), "name")));
                }
                out.putAll(m(side + "TeamId", l(t, "id"), side + "TeamName", s(t, "name"), side + "TeamLogo", s(t, "logo"),
                        side + "TeamScore", s(m, side.equals("host") ? "hs" : "as"), side + "Formation", s(lu, side.equals("host") ? "hf" : "af"),
                        side + "CoachId", l(c, "id"), side + "CoachName", s(c, "name"), side + "CoachPic", s(c, "pic"), side + "MarketValue", (long) value + "万欧",
                        side + "TeamMatchLineupList", list, side + "EventList", events));
            }
            return out;
        });
        H phrases = r -> phrases(match(r), r.path.contains("/increment/") ? r.ql("id", 0) : 0);
        s.route(S + "/v7/queryMatchPhrase", phrases);
        s.route(S + "/v8/queryMatchPhrase", phrases);
        s.route(S + "/v1/increment/queryMatchPhrase", phrases);
        s.route(S + "/v1/match/event/prase", r -> {
            JsonObject m = match(r);
            List<Map<String, Object>> events = new ArrayList<>();
            for (JsonElement e : a(m, "events")) {
                JsonObject ev = e.getAsJsonObject();
                int[] sc = scoreAfter(m, ev);
                int period = i(ev, "period");
                events.add(m("id", events.size() + 1, "time", l(ev, "t") * 60, "cnText", s(ev, "text"), "team", i(ev, "team"), "score", sc[0] + "-" + sc[1],
                        "typeId", i(ev, "type"), "goalType", 0, "overTime", 0, "section", i(m, "sportId") == 2 ? "第" + "一二三四".charAt(Math.max(0, period - 1)) + "节"
                                : l(ev, "t") > 45 ? "下半场" : "上半场"));
            }
            return BackendServer.GSON.toJson(m("events", events));
        });
        s.route(S + "/v6/match/contrast/basketball", r -> {
            JsonObject m = match(r);
            Map<String, Object> out = m("matchId", l(m, "id"), "sportId", 2, "periodType", 4);
            JsonArray periods = a(m, "periods");
            for (int n = 0; n < periods.size(); n++) {
                JsonArray pr = periods.get(n).getAsJsonArray();
                out.put(n < 4 ? "Period" + (n + 1) : "Overtime", m("matchId", l(m, "id"), "typeId", n + 1, "typeCode", "P" + (n + 1), "team1", pr.get(0).getAsInt(), "team2", pr.get(1).getAsInt()));
            }
            out.put("Current", m("team1", i(m, "hs"), "team2", i(m, "as")));
            return out;
        });
        s.route(S + "/v7/queryBasketballTeamStat", r -> {
            JsonObject m = match(r);
            Map<String, Object> out = m("matchId", l(m, "id"), "sportId", 2);
            for (int side = 0; side < 2; side++) {
                Map<String, Object> t = basketTeamStat(m, side);
                String p = side == 0 ? "host" : "guest";
                int fgm = (int) t.get("fieldGoalMade"), fga = (int) t.get("fieldGoalAttempted"), tpm = (int) t.get("threePointMade"), tpa = (int) t.get("threePointAttempted");
                int ftm = (int) t.get("freeThrowMade"), fta = (int) t.get("freeThrowAttempted");
                out.putAll(m(p + "Point", t.get("point"), p + "Rbnd", t.get("rebound"), p + "Assist", t.get("assist"), p + "Steal", t.get("steal"),
                        p + "BlckSht", t.get("block"), p + "Turnover", t.get("turnover"), p + "Foul", t.get("foul"), p + "ThrPntMade", tpm, p + "ThrPnt", tpa,
                        p + "Pnlty", fta, p + "PnltyPoint", ftm, p + "Throw", fga, p + "ThrowPoint", fgm, p + "ShtRt", fga == 0 ? 0 : fgm * 100.0 / fga,
                        p + "ThrPntRt", tpa == 0 ? 0 : tpm * 100.0 / tpa, p + "PnltyRt", fta == 0 ? 0 : ftm * 100.0 / fta,
                        p + "TwoPointMade", fgm - tpm, p + "TwoPointAttempted", fga - tpa));
            }
            return out;
        });
        s.route(S + "/v7/queryBasketballPlayerStat", r -> {
            JsonObject m = match(r);
            Map<String, Object> out = new LinkedHashMap<>();
            String[][] cats = {{"Scr", "points"}, {"Rbnd", "rebounds"}, {"Assist", "assists"}, {"Stl", "steals"}, {"Time", "minutes"}, {"Foul", "fouls"},
                    {"BlckSht", "blocks"}, {"Miss", "turnovers"}};
            for (String side : new String[]{"host", "guest"}) {
                List<JsonObject> ps = st.where("players", p -> l(p, "teamId") == l(m, side.equals("host") ? "home" : "away") && box(m, l(p, "id")) != null);
                for (String[] c : cats) ps.stream().max(Comparator.comparingDouble(p -> box(m, l(p, "id")).get(c[1]))).ifPresent(p -> out.putAll(m(
                        side + c[0] + "Id", i(p, "id"), side + c[0] + "Name", s(p, "name"), side + c[0], box(m, l(p, "id")).get(c[1]).intValue(),
                        side + (c[0].equals("BlckSht") ? "Blck" : c[0]) + "Pic", s(p, "logo"))));
            }
            return out;
        });
        s.route(S + "/v9/info/match/player/stat/detail", r -> {
            JsonObject m = match(r);
            return new BackendServer.Raw(m("code", 200, "msg", "success", "data", m(s(m, "home"), basketTeamStat(m, 0), s(m, "away"), basketTeamStat(m, 1))));
        });
        String lineup = S + "/v4/matchLineup/getMatchLineup/";
        H player = r -> playerInfo(st.need("players", r.q("playerId")), match(r));
        s.route(lineup + "getPlayerInfo", r -> playerCard(st.need("players", r.q("playerId")), match(r)));
        s.route(lineup + "getMatchInfoDetails", player);
        s.route(lineup + "getCoachInfo", r -> {
            JsonObject t = team(r.q("teamId")), c = t == null || !t.has("coach") ? null : t.getAsJsonObject("coach");
            if (c == null) throw new ApiError(404, "数据不存在");
            List<JsonObject> ms = teamMatches(l(t, "id"), Set.of(), true);
            long wins = ms.stream().filter(m -> (l(m, "home") == l(t, "id")) == (i(m, "hs") > i(m, "as")) && i(m, "hs") != i(m, "as")).count();
            return m("name", s(c, "name"), "picUrl", s(c, "pic"), "age", s(c, "age"), "nationality", s(c, "nationality"), "identity", "主教练",
                    "count", String.valueOf(ms.size()), "winRate", ms.isEmpty() ? "0%" : wins * 100 / ms.size() + "%", "teamLogo", s(t, "logo"),
                    "careerStartEnd", s(c, "start") + "至今");
        });
        s.route(lineup + "getRefereeInfo", r -> {
            JsonObject ref = st.need("referees", r.q("refereeId"));
            List<JsonObject> ms = matches(m -> l(m, "referee") == l(ref, "id"));
            long yellow = ms.stream().mapToLong(m -> a(m, "events").asList().stream().filter(e -> i(e.getAsJsonObject(), "type") == 18).count()).sum();
            return m("name", s(ref, "name"), "picUrl", s(ref, "pic"), "nationality", s(ref, "nationality"), "age", s(ref, "age"),
                    "count", String.valueOf(ms.size()), "yellowAvg", ms.isEmpty() ? "0" : String.format("%.1f", yellow / (double) ms.size()));
        });
        s.route("/admin/match/{id}/score", r -> {
            JsonObject m = st.need("matches", r.q("id"));
            return setScore(m, r.qi("home", i(m, "hs")), r.qi("away", i(m, "as")));
        });
        s.route("/admin/match/{id}/status", r -> {
            JsonObject m = st.need("matches", r.q("id"));
            for (String k : new String[]{"status", "code", "minute"}) if (!r.q(k).isEmpty()) m.addProperty(k, r.ql(k, 0));
            return setScore(m, i(m, "hs"), i(m, "as"));
        });
        bankRoutes();
    }

    private void bankRoutes() {
        s.route(S + "/v9/league/info", r -> {
            JsonObject lg = st.need("leagues", r.q("leagueId"));
            List<JsonObject> teams = st.where("teams", t -> l(t, "leagueId") == l(lg, "id") || !matches(m -> l(m, "leagueId") == l(lg, "id")
                    && (l(m, "home") == l(t, "id") || l(m, "away") == l(t, "id"))).isEmpty());
            List<JsonObject> players = st.where("players", p -> teams.stream().anyMatch(t -> l(t, "id") == l(p, "teamId")));
            JsonObject ch = st.obj("channels");
            return m("id", s(lg, "id"), "sportId", s(lg, "sportId"), "categoryId", s(lg, "continent"), "currentSeasonId", s(lg, "current"),
                    "cnName", s(lg, "name"), "cnAlias", s(lg, "name"), "enName", s(lg, "enName"), "enAlias", s(lg, "enName"), "logoUrl", s(lg, "logo"),
                    "type", b(lg, "cup") ? "2" : "1", "leagueColor", s(lg, "color"), "isFollow", has(ch, r.who(), l(lg, "id")) ? 1 : 0,
                    "teamNum", String.valueOf(teams.size()), "playerNum", String.valueOf(players.size()),
                    "foreignNum", String.valueOf(players.stream().filter(p -> !s(p, "nationality").equals(s(lg, "country"))).count()),
                    "playerValue", players.stream().mapToLong(p -> l(p, "value")).sum() + "万");
        });
        H seasons = r -> {
            JsonObject lg = r.q("leagueId").isEmpty() ? leagueOfSeason(r.ql("seasonId", 0)) : st.need("leagues", r.q("leagueId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : a(lg, "seasons")) out.add(m("seasonId", s(e.getAsJsonObject(), "id"), "year", s(e.getAsJsonObject(), "year"),
                    "tournamentId", s(lg, "id"), "seasonName", s(e.getAsJsonObject(), "year"), "defaultActive", l(e.getAsJsonObject(), "id") == l(lg, "current")));
            return m("seasons", out);
        };
        s.route(S + "/v4/league/seasons", seasons);
        H extend = r -> {
            JsonObject lg = leagueOfSeason(r.ql("seasonId", 0));
            if (lg == null) throw new ApiError(404, "赛季不存在");
            return m("leagueType", b(lg, "cup") ? 2 : 1, "type", b(lg, "cup") ? 2 : 1, "isCountry", 0, "cnRankingRule", s(lg, "rule"), "enRankingRule", s(lg, "rule"),
                    "descAbout", s(lg, "desc"), "gameMode", s(lg, "desc"), "dataUpdateTime", System.currentTimeMillis());
        };
        H standings = this::standings;
        for (String sport : new String[]{"soccer", "basketball"}) {
            s.route(BANK + sport + "/season/extend", extend);
            s.route(BANK + sport + "/best/" + (sport.equals("soccer") ? "type/new" : "type"), r -> st.obj("config").getAsJsonObject("bestTypes")
                    .getAsJsonArray(sport + "_" + r.qi("type", 1)).asList().stream().map(e -> m("statType", i(e.getAsJsonObject(), "statType"),
                            "statName", s(e.getAsJsonObject(), "statName"), "column", 1, "columnName", s(e.getAsJsonObject(), "statName"), "selectEnable", true)).toList());
            s.route(BANK + sport + "/best/" + (sport.equals("soccer") ? "stat/new" : "stat"), r -> best(r, sport));
            s.route(BANK + sport + "/worldRank/countryRank", r -> worldRank(r, sport.equals("soccer") ? 1 : 2, true));
            s.route(APP_BANK + sport + "/player/detail", r -> playerInfo(st.need("players", r.q("playerId")), null));
            s.route(APP_BANK + sport + "/player/career/stat", r -> {
                JsonObject p = st.need("players", r.q("playerId")), lg = league(l(team(l(p, "teamId")), "leagueId"));
                List<Map<String, Object>> out = new ArrayList<>();
                for (JsonElement e : a(lg, "seasons")) {
                    JsonObject season = e.getAsJsonObject();
                    Map<String, Double> ps = playerStats(p, Set.of(l(season, "id")));
                    Map<String, Object> row = m("seasonId", l(season, "id"), "seasonName", s(season, "year"), "tournamentId", l(lg, "id"),
                            "cnTournamentName", s(lg, "name"), "teamId", l(p, "teamId"), "cnTeamName", s(team(l(p, "teamId")), "name"),
                            "teamLogo", s(team(l(p, "teamId")), "logo"), "playerCount", String.valueOf(ps.get("apps").intValue()),
                            "firstCount", String.valueOf(ps.get("apps").intValue()), "goals", String.valueOf(ps.get("goals").intValue()),
                            "yellowCards", String.valueOf(ps.get("yellow").intValue()), "redCards", String.valueOf(ps.get("red").intValue()));
                    for (String k : BOX) if (ps.containsKey(k)) row.put(k, String.valueOf(ps.get(k)));
                    if (i(p, "sportId") == 1) row.putAll(m("assists", String.valueOf(ps.get("assists").intValue()), "score", s(p, "rating")));
                    row.put("personalFouls", row.get("fouls"));
                    row.put("playerTime", ps.getOrDefault("minutes", ps.get("apps") * 90));
                    out.add(row);
                }
                return out;
            });
            s.route(APP_BANK + sport + "/player/recent/match", r -> {
                JsonObject p = st.need("players", r.q("playerId"));
                List<Map<String, Object>> out = new ArrayList<>();
                for (JsonObject m : teamMatches(l(p, "teamId"), seasonSet(r.q("seasonIdArray")), true)) {
                    JsonObject h = team(l(m, "home")), a = team(l(m, "away")), lg = league(l(m, "leagueId"));
                    Map<String, Double> bx = Optional.ofNullable(box(m, l(p, "id"))).orElse(Map.of());
                    out.add(0, m("matchId", l(m, "id"), "matchTime", l(m, "time"), "seasonId", l(m, "seasonId"), "tournamentId", l(lg, "id"),
                            "cnTournamentName", s(lg, "name"), "homeTeamId", s(h, "id"), "homeTeamName", s(h, "name"), "homeTeamScore", s(m, "hs"),
                            "homeTeamHalfTimeScore", s(m, "hh"), "awayTeamId", l(a, "id"), "awayTeamName", s(a, "name"), "awayTeamScore", s(m, "as"),
                            "awayTeamHalfTimeScore", s(m, "ah"), "teamId", l(p, "teamId"), "startedFlag", b(p, "starter"),
                            "points", i(p, "sportId") == 1 ? s(p, "rating") : String.valueOf(bx.getOrDefault("points", 0.0).intValue()),
                            "rebound", bx.getOrDefault("rebounds", 0.0), "assist", bx.getOrDefault("assists", (double) minutes(m, l(p, "id"), "p2", 9).size()),
                            "playerTime", String.valueOf(bx.getOrDefault("minutes", 90.0).intValue()), "fieldGoalMade", bx.getOrDefault("fgm", 0.0),
                            "fieldGoalAttempted", bx.getOrDefault("fga", 0.0), "threePointMade", bx.getOrDefault("tpm", 0.0),
                            "threePointAttempted", bx.getOrDefault("tpa", 0.0), "freeThrowMade", bx.getOrDefault("ftm", 0.0), "freeThrowAttempted", bx.getOrDefault("fta", 0.0)));
                }
                return out;
            });
            String team = BANK + sport + "/team/";
            s.route(team + "baseInfo", r -> {
                Map<String, Object> out = teamView(st.need("teams", r.q("teamId")));
                out.put("followFlag", has(st.obj("channels"), "team_" + r.who(), r.ql("teamId", 0)));
                return out;
            });
            // The team's seasons grouped by year: all its competitions of a year in one entry.
            s.route(team + "timeSelect", r -> {
                Map<String, Set<Long>> years = new TreeMap<>(Comparator.reverseOrder());
                for (JsonObject m : teamMatches(r.ql("teamId", 0), Set.of(), false)) {
                    JsonObject lg = leagueOfSeason(l(m, "seasonId"));
                    years.computeIfAbsent(a(lg, "seasons").asList().stream().filter(e -> l(e.getAsJsonObject(), "id") == l(m, "seasonId"))
                            .map(e -> s(e.getAsJsonObject(), "year")).findFirst().orElse(""), k -> new LinkedHashSet<>()).add(l(m, "seasonId"));
                }
                return years.entrySet().stream().map(e -> m("seasonIdArray", e.getValue().stream().map(String::valueOf).collect(Collectors.joining(",")),
                        "year", e.getKey(), "leagueNameArray", e.getValue().stream().map(id -> s(leagueOfSeason(id), "name")).collect(Collectors.joining(",")))).toList();
            });
            s.route(team + "tabSelect", r -> seasonSet(r.q("seasonIdArray")).stream().map(id -> m("seasonIdArray", String.valueOf(id),
                    "selectName", s(leagueOfSeason(id), "name"))).toList());
            s.route(team + "lineup/coach", r -> {
                JsonObject c = st.need("teams", r.q("teamId")).getAsJsonObject("coach");
                if (c == null) throw new ApiError(404, "数据不存在");
                List<JsonObject> ms = teamMatches(r.ql("teamId", 0), Set.of(), true);
                long wins = ms.stream().filter(m -> i(m, l(m, "home") == r.ql("teamId", 0) ? "hs" : "as") > i(m, l(m, "home") == r.ql("teamId", 0) ? "as" : "hs")).count();
                return m("coachId", l(c, "id"), "winRate", ms.isEmpty() ? 0 : Math.round(wins * 1000.0 / ms.size()) / 10.0, "cnName", s(c, "name"), "cnAlias", s(c, "name"), "enName", s(c, "enName"), "enAlias", s(c, "enName"),
                        "age", i(c, "age"), "nationality", s(c, "nationality"), "picUrl", s(c, "pic"), "start", s(c, "start"));
            });
            s.route(team + "lineup/player", r -> st.where("players", p -> s(p, "teamId").equals(r.q("teamId"))).stream().map(p -> {
                Map<String, Double> ps = playerStats(p, seasonSet(r.q("seasonIdArray")));
                Map<String, Object> out = playerInfo(p, null);
                out.putAll(m("cnName", s(p, "name"), "cnAlias", s(p, "name"), "enName", s(p, "enName"), "enAlias", s(p, "enName"),
                        "goals", ps.get("goals").intValue(), "assist", ps.get("assists").intValue(), "matches", ps.get("apps").intValue(),
                        "yellow", ps.get("yellow").intValue(), "red", ps.get("red").intValue(), "marketvalue", l(p, "value") / 100f, "marketvalueUnit", "M€",
                        "rating", (float) Double.parseDouble(s(p, "rating").isEmpty() ? "0" : s(p, "rating")), "started", ps.get("apps").intValue(),
                        "orderIndex", pos(s(p, "pos"))));
                return out;
            }).toList());
            s.route(team + "data/stat", r -> teamData(r.ql("teamId", 0), seasonSet(r.q("seasonIdArray"))));
        }
        s.route(BANK + "basketball/team/player/data/stat", r -> st.where("players", p -> s(p, "teamId").equals(r.q("teamId"))).stream().map(p -> {
            Map<String, Double> ps = playerStats(p, seasonSet(r.q("seasonIdArray")));
            return m("playerId", l(p, "id"), "playerName", s(p, "name"), "playerAvatar", s(p, "logo"), "position", s(p, "pos"), "shirtNumber", s(p, "number"),
                    "playerAge", i(p, "age"), "matches", ps.get("apps").intValue(), "points", ps.getOrDefault("points", 0.0), "rebounds", ps.getOrDefault("rebounds", 0.0),
                    "assists", ps.getOrDefault("assists", 0.0), "steals", ps.getOrDefault("steals", 0.0), "blocks", ps.getOrDefault("blocks", 0.0),
                    "turnovers", ps.getOrDefault("turnovers", 0.0), "personalFouls", ps.getOrDefault("fouls", 0.0), "minutesPlayed", ps.getOrDefault("minutes", 0.0),
                    "fieldGoalsMade", pct(ps, "fgm", "fga"), "threePointersMade", pct(ps, "tpm", "tpa"), "freeThrowsMade", pct(ps, "ftm", "fta"),
                    "startedCount", b(p, "starter") ? ps.get("apps").intValue() : 0, "benchCount", b(p, "starter") ? 0 : ps.get("apps").intValue());
        }).toList());
        s.route(BANK + "soccer/integral/seasonStage", r -> stages(r.ql("seasonId", 0)));
        s.route(BANK + "basketball/rank/seasonStage", r -> stages(r.ql("seasonId", 0)));
        s.route(BANK + "soccer/integral/integralRank", standings);
        s.route(S + "/v4/league/teamRank", standings);
        s.route(BANK + "basketball/team/rank", standings);
        s.route(BANK + "soccer/integral/promotionChart", this::bracket);
        s.route(BANK + "basketball/rank/promotionChart", this::bracket);
        s.route(BANK + "soccer/info/fifaRank", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : table(r.ql("seasonId", 0), "", 0)) out.add(rankRow(team(row.get("teamId")), 0));
            out.sort(Comparator.comparingInt(o -> -((Number) o.get("point")).intValue()));
            for (int n = 0; n < out.size(); n++) out.get(n).put("rank", n + 1);
            return out;
        });
        s.route(BANK + "soccer/info/valueRank", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : table(r.ql("seasonId", 0), "", 0)) {
                List<JsonObject> ps = st.where("players", p -> l(p, "teamId") == ((Number) row.get("teamId")).longValue());
                double total = ps.stream().mapToLong(p -> l(p, "value")).sum();
                out.add(m("teamId", row.get("teamId"), "teamName", row.get("teamName"), "teamLogo", row.get("teamLogo"), "playerNum", ps.size(),
                        "totalValue", total / 100, "totalValueUnit", "m€", "avgValue", ps.isEmpty() ? 0 : Math.round(total / ps.size()) / 100.0, "avgValueUnit", "m€"));
            }
            out.sort(Comparator.comparingDouble(o -> -(double) o.get("totalValue")));
            for (int n = 0; n < out.size(); n++) out.get(n).put("rank", n + 1);
            return out;
        });
        s.route(BANK + "soccer/worldRank/clubRank", r -> new BackendServer.Raw(m("code", 200, "msg", "success", "data", m("list", worldRank(r, 1, false)))));
        s.route(BANK + "soccer/worldRank/clubRank/select", r -> { // clubs a confederation code, first "ALL" with every club
            Map<String, Long> n = st.where("teams", t -> i(t, "sportId") == 1 && !b(t, "isCountry")).stream()
                    .collect(Collectors.groupingBy(t -> s(t, "confed"), TreeMap::new, Collectors.counting()));
            List<Map<String, Object>> out = new ArrayList<>(List.of(m("cnName", "ALL", "confederation", "ALL", "size", n.values().stream().mapToInt(Long::intValue).sum())));
            n.forEach((k, v) -> out.add(m("cnName", k, "confederation", k, "size", v.intValue())));
            return out;
        });
        s.route(APP_BANK + "soccer/player/ability", r -> st.need("players", r.q("playerId")).getAsJsonObject("ability"));
        s.route(APP_BANK + "soccer/player/transfer", r -> {
            JsonObject p = st.need("players", r.q("playerId"));
            List<Map<String, Object>> list = new ArrayList<>();
            long fee = 0;
            for (JsonElement e : a(p, "transfers")) {
                JsonObject t = e.getAsJsonObject(), to = team(l(t, "to")), from = team(l(t, "from"));
                fee += l(t, "fee");
                list.add(m("id", list.size() + 1, "teamId", l(t, "to"), "teamName", to == null ? s(t, "toName") : s(to, "name"), "teamLogo", s(to, "logo"),
                        "fromTeamId", l(t, "from"), "fromTeamName", from == null ? s(t, "fromName") : s(from, "name"), "fromTeamLogo", s(from, "logo"),
                        "startTime", s(t, "date") + " 00:00:00", "transferFee", s(t, "fee"), "transferFeeUnit", "万欧", "type", i(t, "type"), "active", l(t, "to") == l(p, "teamId") ? 1 : 0));
            }
            return m("transferFee", String.valueOf(fee), "transferFeeUnit", "万欧", "list", list);
        });
    }

    /** A shooting percentage, made over attempted × 100 to one decimal; 0 with no attempts. */
    static double pct(Map<String, Double> stats, String made, String attempted) {
        double a = stats.getOrDefault(attempted, 0.0);
        return a == 0 ? 0 : Math.round(stats.getOrDefault(made, 0.0) * 1000 / a) / 10.0;
    }

    /** A match stat of the team (the away side's unless teamId is the home team), 0 when not recorded. */
    static double teamStat(JsonObject m, String key, long teamId) {
        JsonObject st = m.has("stats") ? m.getAsJsonObject("stats") : new JsonObject();
        return st.has(key) ? st.getAsJsonArray(key).get(l(m, "home") == teamId ? 0 : 1).getAsDouble() : 0;
    }

    Map<String, Object> rankRow(JsonObject t, int rank) {
        return m("teamId", l(t, "id"), "teamName", s(t, "name"), "teamLogo", s(t, "logo"), "point", i(t, "point"), "prePoint", i(t, "prePoint"),
                "rankChange", 0, "rank", rank);
    }

    /** World ranking by points; the optional confederation parameter filters. */
    List<Map<String, Object>> worldRank(Req r, int sport, boolean countries) {
        List<JsonObject> teams = st.where("teams", t -> i(t, "sportId") == sport && b(t, "isCountry") == countries
                && (r.q("confederation").isEmpty() || r.q("confederation").equals(s(t, "confed"))));
        teams.sort(Comparator.comparingLong(t -> -l(t, "point")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject t : teams) out.add(rankRow(t, out.size() + 1));
        for (Map<String, Object> row : out) {
            int pre = (int) teams.stream().filter(t -> l(t, "prePoint") > l(team(row.get("teamId")), "prePoint")).count() + 1;
            row.put("rankChange", pre - (int) row.get("rank"));
        }
        return out;
    }

    /** TeamData: goal, half/full and goal-time spreads (soccer) or per-game averages (basketball). */
    Map<String, Object> teamData(long teamId, Set<Long> seasons) {
        List<JsonObject> ms = teamMatches(teamId, seasons, true);
        JsonObject t = st.need("teams", teamId);
        if (i(t, "sportId") == 2) {
            Map<String, Double> sum = new HashMap<>();
            for (JsonObject m : ms) for (JsonObject p : st.where("players", p -> l(p, "teamId") == teamId)) {
                Map<String, Double> bx = box(m, l(p, "id"));
                if (bx != null) bx.forEach((k, v) -> sum.merge(k, v, Double::sum));
            }
            int n = Math.max(1, ms.size());
            Map<String, Object> out = new LinkedHashMap<>();
            for (String[] k : new String[][]{{"points", "points"}, {"rebounds", "rebounds"}, {"assists", "assists"}, {"steals", "steals"}, {"blocks", "blocks"},
                    {"turnovers", "turnovers"}, {"personalFouls", "fouls"}})
                out.put(k[0], Math.round(sum.getOrDefault(k[1], 0.0) * 10 / n) / 10.0);
            out.putAll(m("fieldGoalsMade", pct(sum, "fgm", "fga"), "threePointersMade", pct(sum, "tpm", "tpa"), "freeThrowsMade", pct(sum, "ftm", "fta")));
            out.put("points", Math.round(ms.stream().mapToInt(m -> i(m, l(m, "home") == teamId ? "hs" : "as")).sum() * 10.0 / n) / 10.0);
            return out;
        }
        List<Map<String, Object>> goal = new ArrayList<>(), halfFull = new ArrayList<>(), goalTime = new ArrayList<>(), loseTime = new ArrayList<>(), corner = new ArrayList<>();
        for (int side : new int[]{2, 0, 1}) { // away, all, home, as the app orders them; hostGuestType 1 all, 2 home, 3 away
            int sd = side;
            List<JsonObject> sel = ms.stream().filter(m -> sd == 0 || (sd == 1) == (l(m, "home") == teamId)).toList();
            int[] goals = new int[8], hf = new int[9], gt = new int[6], lt = new int[6], cn = new int[6];
            for (JsonObject m : sel) {
                boolean home = l(m, "home") == teamId;
                int f = i(m, home ? "hs" : "as"), g = i(m, home ? "as" : "hs"), hf1 = i(m, home ? "hh" : "ah"), hg = i(m, home ? "ah" : "hh");
                goals[Math.min(7, f)]++;
                cn[Math.max(0, Math.min(5, (int) (teamStat(m, "cornerKicks", l(m, "home")) + teamStat(m, "cornerKicks", l(m, "away"))) - 7))]++;
                hf[(hf1 > hg ? 0 : hf1 == hg ? 1 : 2) * 3 + (f > g ? 0 : f == g ? 1 : 2)]++;
                for (JsonElement e : a(m, "events")) {
                    JsonObject ev = e.getAsJsonObject();
                    if (i(ev, "type") != 9) continue;
                    int slot = Math.min(5, (int) Math.max(0, (l(ev, "t") - 1) / 15));
                    if ((i(ev, "team") == 1) == home) gt[slot]++;
                    else lt[slot]++;
                }
            }
            goal.add(m("hostGuestType", side + 1, "matchSize", sel.size(), "goal0", goals[0], "goal1", goals[1], "goal2", goals[2], "goal3", goals[3],
                    "goal4", goals[4], "goal5", goals[5], "goal6", goals[6], "goalMoreOrEqual7", goals[7]));
            halfFull.add(m("hostGuestType", side + 1, "matchSize", sel.size(), "winAndWin", hf[0], "winAndDraw", hf[1], "winAndLose", hf[2], "drawAndWin", hf[3],
                    "drawAndDraw", hf[4], "drawAndLose", hf[5], "loseAndWin", hf[6], "loseAndDraw", hf[7], "loseAndLose", hf[8]));
            corner.add(m("hostGuestType", side + 1, "matchSize", sel.size(), "cornerLessOrEqual7", cn[0], "corner8", cn[1], "corner9", cn[2], "corner10", cn[3],
                    "corner11", cn[4], "cornerMoreOrEqual12", cn[5]));
            for (int[][] pair : new int[][][]{{gt}, {lt}})
                (pair[0] == gt ? goalTime : loseTime).add(m("hostGuestType", side + 1, "goal", Arrays.stream(pair[0]).sum(), "range15", pair[0][0],
                        "range30", pair[0][1], "range45", pair[0][2], "range60", pair[0][3], "range75", pair[0][4], "range90", pair[0][5]));
        }
        Map<String, Object> avg = new LinkedHashMap<>();
        for (String[] k : new String[][]{{"cornerKicks", "cornerKicks"}, {"shotsOnGoal", "shootOnGoal"}, {"ballPossession", "possession"}, {"yellow", "yellowCards"}, {"red", "redCards"}})
            avg.put(k[0], Math.round(ms.stream().mapToDouble(m -> teamStat(m, k[1], teamId)).sum() * 10 / Math.max(1, ms.size())) / 10.0);
        avg.put("goal", Math.round(ms.stream().mapToInt(m -> i(m, l(m, "home") == teamId ? "hs" : "as")).sum() * 10.0 / Math.max(1, ms.size())) / 10.0);
        avg.put("goalLose", Math.round(ms.stream().mapToInt(m -> i(m, l(m, "home") == teamId ? "as" : "hs")).sum() * 10.0 / Math.max(1, ms.size())) / 10.0);
        return m("goal", goal, "halfFull", halfFull, "goalTime", goalTime, "loseTime", loseTime, "corner", corner, "avgStat", avg, "goalsAgainstPgTotal",
                ms.isEmpty() ? 0 : ms.stream().mapToInt(m -> i(m, l(m, "home") == teamId ? "as" : "hs")).sum() / (float) ms.size());
    }
}
