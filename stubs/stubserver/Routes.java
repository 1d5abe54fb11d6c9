package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BiPredicate;

/**
 * The path table: each path of the app's server mapped to one operation on the {@link Store}.
 * Collections: users (e-mail, password, player id), sessions (token, player id), players, teams,
 * events (the server's "competition"), competitions (its "competitionTournament"), matches,
 * matchEvents, news, comments, pictures, pitches, sponsors, notifications, friends, market, cart,
 * personalIds, devices, feedback, plans and roles (those of plans.json), and licenses (which only
 * a test fills).
 * Relations: followTeam, followEvent, followCompetition, claim (player to element), member (team
 * to player), enrolled and waiting (competition to team), referee (event to player),
 * newsGoal/newsCard (news to player).
 * <p>
 * Keys: a match links its event by "id_competition" and its competition by "id_tournament", its
 * teams by "id_team" and "id_opponent"; a competition links its event by "id_competition"; other
 * children carry "id_event", "id_news" or "id_player". Every list is paged by 50.
 */
class Routes {

    interface Handler {
        JsonNode handle(Call c);
    }

    /**
     * Ends a call with an HTTP error, for the one GET path whose caller expects one.
     */
    static class HttpError extends RuntimeException {
        final int code;

        HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    static final int PAGE = 50;
    static final int EVENT_ROLE_ADMIN = 1;
    static final int EVENT_ROLE_REFEREE = 2;
    /**
     * Notification types (ListFriendsToInviteFragment.TypeElement) and statuses (NotifCompatActivity).
     */
    static final int NOTIF_TEAM = 2;
    static final int NOTIF_FRIEND = 4;
    static final int NOTIF_EVENT = 3;

    private final StubServer server;
    private final Map<String, Handler> table = new HashMap<>();

    Routes(StubServer server) {
        this.server = server;

        // Sign-up, log-in, session, membership
        table.put("register", this::register);
        table.put("signin", this::signin);
        table.put("loginfb", this::loginWithSource);
        table.put("recovery", this::recovery);
        table.put("updateToken", this::updateToken);
        table.put("logout", this::logout);
        table.put("updateFcmKey", this::updateFcmKey);
        table.put("checkMembership", this::checkMembership);
        table.put("history", this::history);
        table.put("v1/person", this::person);

        // Profiles and players
        table.put("getProfile", get("players", null));
        table.put("getPlayerProfile", c -> profile(c, c.id("id_friend")));
        table.put("getFriendProfile", c -> profile(c, c.id("id_friend")));
        table.put("updateProfileNew", c -> ((ObjectNode) media("players", "player", "@me").handle(c))
                .put("showPlans", !server.isMember(c.me)));
        table.put("updateOnboardingProfile", this::updateOnboardingProfile);
        table.put("updatePlayerPhotoUrl", media("players", null, null));
        table.put("updatePlayerBannerUrl", media("players", null, null));
        table.put("updatePlayerTeam", c -> merge(c, "players", c.id(), c.fields(null)));
        table.put("canEditPlayers", c -> Call.ok().put("result", owns(c, "teams", c.id()) ? 200 : 0));
        table.put("getSearchPlayers", list("players", "players", search("name", "email")));
        table.put("searchPlayersWithStats", list("players", "players", (c, o) ->
                !c.has("id_age_group") || c.num("id_age_group") == 0 || Call.num(o, "id_age_group") == c.num("id_age_group")));
        table.put("searchPlayers", list("players", "players", search("nickname", "city", "country")));
        table.put("getOrganisers", list("players", "players", (c, o) -> c.store.all("events").stream()
                .anyMatch(e -> Call.num(e, "owner") == id(o) && c.store.isRelated("followEvent", c.me, id(e)))));
        table.put("searchOrganisers", list("players", "players", (c, o) -> isOrganiser(c, o) && search("name", "city", "country").test(c, o)));
        table.put("getPopularOrganisers", list("players", "players", this::isOrganiser));
        table.put("getPersonalId", c -> personalId(c, null));
        table.put("uploadPersonalId", c -> personalId(c, c.text("document")));
        table.put("deletePersonalId", c -> personalId(c, ""));
        table.put("linkPlayer", this::linkPlayer);
        table.put("getPlayerByCurp", c -> first(c, "players", "personal_id", c.text("curp")));
        table.put("getLicenses", list("licenses", "licenses", (c, o) -> Call.num(o, "id_player") == c.me));
        table.put("feedback", create("feedback", null, "id_player=@me"));

        // Friends (Api.postData)
        table.put("addFriend", this::addFriend);
        table.put("acceptRequest", c -> friendStatus(c, 2));
        table.put("ignoreRequest", c -> friendStatus(c, 1));
        table.put("rejectRequest", c -> friendStatus(c, 3));

        // Notifications
        table.put("getNotifs", list("notifications", "notifications", (c, o) -> Call.num(o, "id_player") == c.me));
        table.put("getNotif", get("notifications", null));
        table.put("setReadNotif", c -> merge(c, "notifications", c.id(), Call.object().put("read", true)));
        table.put("acceptNotif", c -> answerNotification(c, true));
        table.put("rejectNotif", c -> answerNotification(c, false));

        // Teams
        table.put("insertTeam", this::insertTeam);
        table.put("updateTeamReduced", media("teams", null, null));
        table.put("updateTeamPhotoUrl", media("teams", null, null));
        table.put("updateTeamBannerUrl", media("teams", null, null));
        table.put("deleteTeam", remove("teams", "id_team"));
        table.put("getTeam", get("teams", "id_team"));
        table.put("getTeams", list("teams", "teams", this::isMyTeam));
        table.put("searchTeamsOld", list("teams", "teams", search("name", "city", "country")));
        table.put("searchFavouriteTeams", list("teams", "favouriteTeams", search("name")));
        table.put("getPopularTeamsNews", popular("teams", "teams", "followTeam"));
        table.put("getClaimableTeams", list("teams", "teams", (c, o) -> Call.num(o, "owner") <= 0 && search("name", "city").test(c, o)));
        table.put("getAdminTeams", list("teams", "teams", (c, o) -> Call.num(o, "owner") == c.me));
        table.put("getClubTeams", list("teams", "teams", (c, o) -> {
            ObjectNode team = c.store.get("teams", c.id());
            return Call.num(o, "owner") == (team != null ? Call.num(team, "owner") : c.id());
        }));
        table.put("claimTeam", this::claimTeam);
        table.put("followTeam", relate("followTeam", true, "id_team"));
        table.put("unFollowTeam", relate("followTeam", false, "id_team"));
        table.put("joinTeam", c -> {
            c.store.relate("member", c.id("id_team"), c.me);
            return Call.ok().put("result", 200);
        });
        table.put("leaveTeam", c -> {
            c.store.unrelate("member", c.id("id_team"), c.me);
            return Call.ok();
        });
        table.put("getmembersTeam", c -> members(c, c.id()));
        table.put("addPlayerToTeam", this::addPlayerToTeam);
        table.put("invitePlayerToTeam", this::invitePlayerToTeam);
        table.put("teamSeasons", list("competitions", "competitions", (c, o) -> c.store.isRelated("enrolled", id(o), c.id("id_team"))));
        table.put("teamTimeline", timeline((c, o) -> false, (c, o) -> playsIn(o, c.id("id_team"))));
        table.put("getFollowingTeamsTimeline", timeline((c, o) -> false, (c, o) ->
                c.store.related("followTeam", c.me).contains(Call.num(o, "id_team"))
                        || c.store.related("followTeam", c.me).contains(Call.num(o, "id_opponent"))));

        // Events (the server's "competition")
        table.put("insertCompetition", create("events", null, "owner=@me"));
        table.put("updateEvent", media("events", null, null));
        table.put("updateTournamentPhotoUrl", media("events", null, null));
        table.put("updateTournamentBannerUrl", media("events", null, null));
        table.put("deleteEvent", remove("events", null));
        table.put("getEvent", get("events", null));
        table.put("getEvents", list("events", "events", this::isMyEvent));
        table.put("getCompetitions", list("events", "events", this::isMyEvent));
        table.put("searchCompetitions", list("events", "events", search("name", "city", "country")));
        table.put("getPopularEventsNew", popular("events", "events", "followEvent"));
        table.put("getOrganiserEvents", list("events", "events", (c, o) -> Call.num(o, "owner") == c.id()));
        table.put("getTournamentsLive", list("events", "events", (c, o) -> c.store.all("matches").stream()
                .anyMatch(m -> Call.num(m, "id_competition") == id(o) && !isPlayed(m) && Call.num(m, "statusMatch") > 0)));
        table.put("followCompetition", relate("followEvent", true, "id_event", "id_competition"));
        table.put("unFollowCompetition", relate("followEvent", false, "id_event", "id_competition"));
        table.put("updateEventVisibility", c -> visibility(c, "events", "public"));
        table.put("getEventRole", c -> Call.ok().put("result", eventRole(c, c.store.get("events", c.id()))));
        // result 300 (the app's upgrade prompt) once a non-member's event has plans.json's venuesPerEvent
        Handler addVenue = create("pitches", "pitch", "id_event=@id");
        table.put("addEventVenue", c -> !server.isMember(c.me) && c.store.all("pitches").stream()
                .filter(p -> Call.num(p, "id_event") == c.id()).count() >= server.venuesPerEvent()
                ? Call.ok().put("result", 300) : addVenue.handle(c));
        table.put("getEventVenues", list("pitches", "pitches", (c, o) -> Call.num(o, "id_event") == c.id()
                || Call.num(o, "id_event") == Call.num(c.store.get("competitions", c.id()), "id_competition")));
        table.put("getTournamentPitch", get("pitches", null));
        table.put("deleteCompetitionPitch", remove("pitches", "id_pitch"));
        table.put("isLiveVenue", c -> Call.ok().put("result", c.store.get("pitches", c.id()) != null ? 1 : 0));
        table.put("addSponsor", create("sponsors", null, "id_event=@id"));
        table.put("editSponsor", c -> merge(c, "sponsors", c.id("id_sponsor"), c.fields(null)));
        table.put("getEventSponsors", list("sponsors", "sponsors", (c, o) -> Call.num(o, "id_event") == c.id()));
        table.put("inviteReferee", this::inviteReferee);
        table.put("getEventReferees", list("players", "referees", (c, o) -> c.store.isRelated("referee", c.id(), id(o))));

        // News and comments
        table.put("addNews", create("news", null, "id_event=@id", "owner=@me", "date=@now"));
        table.put("editNews", c -> merge(c, "news", c.id("id_sponsor", "id_news"), c.fields(null)));
        table.put("getNews", get("news", null));
        table.put("getMainNews", list("news", "news", (c, o) -> isMyEvent(c, c.store.get("events", Call.num(o, "id_event")))));
        table.put("getEventNews", timeline((c, o) -> Call.num(o, "id_event") == c.id(), (c, o) -> false));
        table.put("getOrganiserNews", timeline((c, o) -> Call.num(c.store.get("events", Call.num(o, "id_event")), "owner") == c.id(),
                (c, o) -> false));
        table.put("publishEventNews", c -> merge(c, "news", c.id(), Call.object().put("published", c.num("status"))));
        table.put("setNewsGoal", c -> toggle(c, "newsGoal", "goals"));
        table.put("setNewsCard", c -> toggle(c, "newsCard", "cards"));
        table.put("setNewsComment", this::addComment);
        table.put("getEventNewsComments", list("comments", "comments", (c, o) -> Call.num(o, "id_news") == c.id()));

        // Competitions (the server's "competitionTournament")
        table.put("addCompetitionTournament", create("competitions", "competition", "owner=@me"));
        table.put("updateCompetitionTournament", c -> merge(c, "competitions", c.id(), c.fields("competition")));
        table.put("deleteCompetitionTournament", remove("competitions", null));
        table.put("getCompetitionTournament", get("competitions", null));
        table.put("getCompetitionTournaments", list("competitions", "competitions", (c, o) -> Call.num(o, "id_competition") == c.id()));
        table.put("getcompetitionMatchdays", list("competitions", "competitions", (c, o) -> Call.num(o, "id_parent") == c.id()));
        table.put("followCompetitionTournament", relate("followCompetition", true, "id_competition"));
        table.put("unFollowCompetitionTournament", relate("followCompetition", false, "id_competition"));
        table.put("updateCompetitionVisibility", c -> visibility(c, "competitions", "published"));
        table.put("updateCompetitionReady", c -> merge(c, "competitions", c.id(), c.fields(null)));
        table.put("enrollTeam", this::enrollTeam);
        table.put("getCompetitionTeams", list("teams", "teams", this::isEnrolled));
        table.put("getTournamentTeams", list("teams", "teams", this::isEnrolled));
        table.put("getTeamsInCompetition", list("teams", "teams", this::isEnrolled));
        table.put("getmembersCompetition", list("teams", "members", this::isEnrolled));
        table.put("deleteCompetitionTeams", c -> {
            c.ids("id_teams").forEach(team -> c.store.unrelate("enrolled", c.id(), team));
            return Call.ok();
        });
        table.put("addSampleTeams", this::addSampleTeams);
        table.put("getCompetitionPlayers", list("players", "players", (c, o) -> c.store.related("enrolled", c.id()).stream()
                .anyMatch(team -> c.store.isRelated("member", team, id(o)))));
        table.put("addMatchDay", this::addMatchDay);
        table.put("deleteMatchDays", this::deleteMatchDays);
        table.put("generateSchedule", this::generateSchedule);
        table.put("getCompetitionNoReadyGroups", this::groups);
        table.put("generateRandomGroups", this::generateRandomGroups);
        table.put("undoGroups", c -> {
            ObjectNode competition = c.store.get("competitions", c.id());
            if (competition != null) {
                competition.remove("groupsOfTeams");
            }
            return groups(c);
        });
        table.put("updateTeamGroup", c -> {
            ObjectNode competition = c.store.get("competitions", c.id());
            if (competition == null) {
                return Call.status(404);
            }
            groupsOf(competition).put(String.valueOf(c.num("idTeam")), c.num("idGroupNew"));
            return Call.ok();
        });
        table.put("areGroupsReady", c -> {
            ObjectNode reply = Call.list("matches", competitionMatches(c, null));
            ObjectNode competition = c.store.get("competitions", c.id());
            boolean ready = competition != null && (Call.num(competition, "num_groups") <= 1
                    || groupsOf(competition).size() == c.store.related("enrolled", c.id()).size());
            return reply.put("status", ready ? 200 : 300);
        });
        table.put("breakTableTie", c -> merge(c, "competitions", c.id(), Call.object().set("tieList", c.body.get("tielist"))));
        table.put("getCompetitionKnockout", this::knockout);
        table.put("getCompetitionSummary", this::summary);
        table.put("getNewCompetitionRankings", this::rankings);
        table.put("getCompetitionFullRanking", c -> {
            ObjectNode ranking = ranking(c, c.id(), (int) c.num("ranking"), Integer.MAX_VALUE);
            return ranking.put("status", 200);
        });
        table.put("getCompetitionSanctions", this::sanctions);
        table.put("getManagingCompetitionsTimeline", timeline((c, o) -> false, (c, o) -> false,
                (c, o) -> Call.num(o, "owner") == c.me));
        table.put("getFollowingCompetitionsTimeline", timeline((c, o) -> false, (c, o) -> false,
                (c, o) -> c.store.isRelated("followCompetition", c.me, id(o))
                        || c.store.isRelated("followEvent", c.me, Call.num(o, "id_competition"))));

        // Matches and match events
        table.put("addMatch", create("matches", "match", "owner=@me"));
        table.put("getMatch", get("matches", null));
        table.put("getPendingMatch", c -> {
            ObjectNode match = c.store.get("matches", c.id());
            return match == null ? Call.status(404) : Call.ok().set("match", decorate(c, "matches", match));
        });
        table.put("getMatches", list("matches", "matches", (c, o) ->
                isMyMatch(c, o) && (!c.has("played") || isPlayed(o) == (c.num("played") == 1))));
        table.put("getFollowingMatches", list("matches", "matches", (c, o) ->
                c.store.related("followTeam", c.me).contains(Call.num(o, "id_team"))
                        || c.store.related("followTeam", c.me).contains(Call.num(o, "id_opponent"))
                        || c.store.related("followEvent", c.me).contains(Call.num(o, "id_competition"))));
        table.put("getCompetitionMatches", c -> Call.list("matches", competitionMatches(c, null)));
        table.put("getCompetitionFixtures", c -> Call.list("matches", competitionMatches(c, false)));
        table.put("getCompetitionResults", c -> Call.list("matches", competitionMatches(c, true)));
        table.put("deleteCompetitionMatches", c -> {
            c.ids("id_matches").forEach(match -> c.store.delete("matches", match));
            return Call.ok();
        });
        table.put("updatematchteam", this::updateMatchTeam);
        table.put("updateMatchDateLocation", c -> merge(c, "matches", c.id(), c.fields(null)));
        table.put("updateMatchDetails", c -> merge(c, "matches", c.id(), rename(c.fields(null),
                "assistantReferee1", "assistant_referee_1", "assistantReferee2", "assistant_referee_2",
                "fourthOfficial", "fourth_official", "pitchState", "pitch_state",
                "viewersIncidents", "viewers_incidents", "tableJudge", "table_judge",
                "tableJudgeAssistant", "table_judge_assistant", "secondsOperator", "seconds_operator",
                "secondJudge", "second_judge")));
        table.put("updateMatchStatus", c -> {
            ObjectNode fields = rename(c.fields(null), "status", "statusMatch");
            if (c.num("status") == 1) {
                // the referee's end plays the match, as the live screen's and the score's do
                fields.put("played", true);
            }
            return merge(c, "matches", c.id(), fields);
        });
        table.put("updateSummary", c -> merge(c, "matches", c.id(), c.fields(null)));
        table.put("updateSignature", c -> merge(c, "matches", c.id(), c.fields(null)));
        table.put("updateMatchFacts", this::updateMatchFacts);
        table.put("updateScore", c -> merge(c, "matches", c.id(), c.fields(null).put("played", true)));
        table.put("setTeamReady", c -> merge(c, "matches", c.id(), Call.object()
                .put(c.num("id_team") == Call.num(c.store.get("matches", c.id()), "id_team") ? "homeReady" : "awayReady", true)));
        table.put("updateLiveMatch", c -> {
            merge(c, "matches", c.id(), c.fields(null).put("played", true));
            return nextMatch(c);
        });
        table.put("getNextMatch", this::nextMatch);
        table.put("voteMvp", c -> {
            ObjectNode match = c.store.get("matches", c.id());
            if (match == null) {
                return Call.status(404);
            }
            match.with("mvpVotes").put(String.valueOf(c.me), c.num("mvp"));
            return Call.ok();
        });
        table.put("addMatchEvent", this::addMatchEvent);
        table.put("removeMatchEvent", this::removeMatchEvent);
        table.put("getMatchEvents", c -> {
            List<ObjectNode> events = c.store.all("matchEvents");
            events.removeIf(o -> Call.num(o, "id_match") != c.id());
            if ("desc".equals(c.text("order"))) {
                Collections.reverse(events);
            }
            return Call.list("match_events", events);
        });
        table.put("getMatchTeamPlayers", c -> members(c, c.num("id_team")));
        table.put("getmembersMatch", c -> {
            ObjectNode match = c.store.get("matches", c.id());
            List<ObjectNode> players = new ArrayList<>();
            for (ObjectNode player : c.store.all("players")) {
                if (match != null && (c.store.isRelated("member", Call.num(match, "id_team"), id(player))
                        || c.store.isRelated("member", Call.num(match, "id_opponent"), id(player)))) {
                    players.add(player);
                }
            }
            return Call.list("players", players);
        });
        table.put("importPlayerMatches", c -> Call.error(400, "no file import here"));

        // Pictures, cart, market, payments
        table.put("addGalleryPhoto", c -> {
            ObjectNode fields = c.fields(null);
            long id = c.store.insert("pictures", fields.put("id_element", c.id()).put("owner", c.me));
            // the app uploads the file under this name to the storage stand-in's gallery folder for its ids
            String folder = fields.has("id_match") ? "galleryMatch" : fields.has("id_tournament") ? "galleryCompetition"
                    : fields.has("home_team") ? "galleryTeam" : "galleryEvent";
            File file = new File(System.getProperty("java.io.tmpdir"),
                    "firebase-storage/your-project-id.appspot.com/" + folder + "/" + id + ".jpg");
            c.store.get("pictures", id).put("name", id + ".jpg").put("photoUrl", "file://" + file.getAbsolutePath());
            return Call.created(id).put("value", id + ".jpg");
        });
        // a gallery picture belongs to the element whose id came with it (ids are unique)
        for (String path : new String[]{"getMatchPictures", "getTeamPictures", "getTournamentPictures", "getCompetitionPictures"}) {
            Handler pictures = list("pictures", "pictures", (c, o) -> Call.num(o, "id_element") == c.id());
            table.put(path, c -> ((ObjectNode) pictures.handle(c)).set("videos", StubServer.JSON.createArrayNode()));
        }
        // the cart row shows the bought picture
        table.put("addPictureToCart", c -> Call.created(c.store.insert("cart", Call.object().put("id_picture", c.id())
                .put("id_player", c.me).put("quantity", 1).put("photoUrl", Call.text(c.store.get("pictures", c.id()), "photoUrl")))));
        table.put("getCart", list("cart", "orders", (c, o) -> Call.num(o, "id_player") == c.me));
        // the app sends {quantity, physical} and reads the physical copies back as quantity_physical
        table.put("updateQuantity", c -> merge(c, "cart", c.id(), Call.object().put(
                c.body.path("physical").asBoolean() ? "quantity_physical" : "quantity", c.body.path("quantity").asInt())));
        table.put("removePictureFromCart", remove("cart", null));
        table.put("createMarketItem", create("market", null, "owner=@me"));
        table.put("updateMarketItem", c -> merge(c, "market", c.id(), c.fields(null)));
        table.put("deleteMarketItem", remove("market", null));
        table.put("getPlans", c -> Call.list("plans", c.store.all("plans")).set("roles", c.store.all("roles").isEmpty()
                ? StubServer.JSON.createArrayNode() : StubServer.JSON.valueToTree(c.store.all("roles"))));
        // a member's plan is taken to be the largest on offer; anyone else has none (no plan id)
        table.put("getUserPlan", c -> server.isMember(c.me) ? c.store.all("plans").stream()
                .max(Comparator.comparingLong(p -> Call.num(p, "id"))).get() : Call.status(404));
        table.put("validateCoupon", c -> Call.ok().put("error", "Unknown coupon"));
        table.put("subscribePlan", c -> Call.ok().put("error", "Payments are not available"));
        table.put("getPaymentToken", c -> Call.error(402, "Payments are not available"));
        table.put("paidinapp", c -> Call.error(402, "Payments are not available"));
        table.put("payInShop", c -> Call.error(402, "Payments are not available"));
    }

    /**
     * The handler of a path; a base URL with its own path (".../api/") is allowed for.
     */
    Handler find(String path) {
        Handler handler = table.get(path);
        if (handler == null && path.contains("/")) {
            handler = table.get(path.substring(path.lastIndexOf('/') + 1));
            if (handler == null && path.endsWith("v1/person")) {
                handler = table.get("v1/person");
            }
        }
        return handler;
    }

    // ---- generic operations ----

    /**
     * Stores the object under {@code key} (or the body's own fields) in the collection. Each link
     * "field=source" sets a field from a request key, "@id" (the element id), "@me" (the caller),
     * "@now" (the time) or a number.
     */
    private Handler create(String collection, String key, String... links) {
        return c -> {
            ObjectNode object = c.fields(key);
            for (String link : links) {
                String[] parts = link.split("=", 2);
                String source = parts[1];
                if ("owner".equals(parts[0]) && Call.num(object, "owner") > 0) {
                    continue;
                }
                if ("@id".equals(source)) {
                    object.put(parts[0], c.id());
                } else if ("@me".equals(source)) {
                    object.put(parts[0], c.me);
                } else if ("@now".equals(source)) {
                    object.put(parts[0], now());
                } else if (source.matches("-?\\d+")) {
                    object.put(parts[0], Long.parseLong(source));
                } else {
                    object.set(parts[0], c.body.get(source));
                }
            }
            return Call.created(c.store.insert(collection, object));
        };
    }

    /**
     * The element with the id of {@code idKey} (or the call's id), as stored plus its computed
     * fields and status 200; status 404 when there is none.
     */
    private Handler get(String collection, String idKey) {
        return c -> {
            ObjectNode object = c.store.get(collection, idKey == null ? c.id() : c.id(idKey));
            if (object == null) {
                return Call.status(404);
            }
            ObjectNode reply = decorate(c, collection, object);
            return reply.has("status") || "teams".equals(collection) ? reply : reply.put("status", 200);
        };
    }

    private Handler remove(String collection, String idKey) {
        return c -> c.store.delete(collection, idKey == null ? c.id() : c.id(idKey)) ? Call.ok() : Call.status(404);
    }

    /**
     * Copies the fields that have a value into the stored element; Status 200, or 404 when there
     * is none.
     */
    private ObjectNode merge(Call c, String collection, long id, ObjectNode fields) {
        ObjectNode object = c.store.get(collection, id);
        if (object == null) {
            return Call.status(404);
        }
        fields.remove("status");
        fields.remove("_id");
        fields.fields().forEachRemaining(field -> {
            if (!field.getValue().isNull()) {
                object.set(field.getKey(), field.getValue());
            }
        });
        return Call.ok();
    }

    /**
     * An update whose reply is MediaUrls: status and the element's photoUrl and bannerUrl. The
     * id is the call's, or the caller's for "@me".
     */
    private Handler media(String collection, String key, String idKey) {
        return c -> {
            long id = "@me".equals(idKey) ? (c.me > 0 ? c.me : c.id()) : c.id();
            ObjectNode reply = merge(c, collection, id, c.fields(key));
            ObjectNode object = c.store.get(collection, id);
            if (object != null) {
                reply.put("photoUrl", Call.text(object, "photoUrl")).put("bannerUrl", Call.text(object, "bannerUrl"));
            }
            return reply;
        };
    }

    /**
     * The elements that pass the filter, computed fields added, under {@code key}, one page.
     */
    private Handler list(String collection, String key, BiPredicate<Call, ObjectNode> filter) {
        return c -> {
            List<ObjectNode> items = new ArrayList<>();
            for (ObjectNode object : c.store.all(collection)) {
                if (filter.test(c, object)) {
                    items.add(decorate(c, collection, object));
                }
            }
            return Call.list(key, page(c, items));
        };
    }

    /**
     * All elements, most followed first.
     */
    private Handler popular(String collection, String key, String relation) {
        return c -> {
            List<ObjectNode> items = new ArrayList<>();
            for (ObjectNode object : c.store.all(collection)) {
                items.add(decorate(c, collection, object).put("followers", followers(c, relation, id(object))));
            }
            items.sort(Comparator.comparingLong(o -> -Call.num(o, "followers")));
            return Call.list(key, page(c, items));
        };
    }

    /**
     * Adds or removes the caller's relation to the element named by the first of the keys the call
     * carries (else its id).
     */
    private Handler relate(String relation, boolean add, String... idKeys) {
        return c -> {
            if (c.me < 0) {
                return Call.status(401);
            }
            long target = c.id(idKeys);
            if (add) {
                c.store.relate(relation, c.me, target);
            } else {
                c.store.unrelate(relation, c.me, target);
            }
            return Call.ok();
        };
    }

    /**
     * A text filter: each value the call gives for these keys must be found (case aside) in one of
     * the keys that carry that same value, so {name: x, city: x} finds x in the name or the city.
     */
    private static BiPredicate<Call, ObjectNode> search(String... keys) {
        return (c, o) -> {
            Map<String, List<String>> byValue = new LinkedHashMap<>();
            for (String key : keys) {
                if (c.has(key)) {
                    byValue.computeIfAbsent(c.text(key).toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(key);
                }
            }
            for (Map.Entry<String, List<String>> entry : byValue.entrySet()) {
                boolean found = false;
                for (String key : entry.getValue()) {
                    String field = "nickname".equals(key) ? Call.text(o, "nickname") + " " + Call.text(o, "name")
                            + " " + Call.text(o, "surname") : Call.text(o, key);
                    found |= field.toLowerCase(Locale.ROOT).contains(entry.getKey());
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        };
    }

    /**
     * Paged timeline for Api.getTimeline: news, matches and competitions that pass the filters,
     * each tagged with its "timelineType", newest first.
     */
    @SafeVarargs
    private final Handler timeline(BiPredicate<Call, ObjectNode> news, BiPredicate<Call, ObjectNode> matches,
                                   BiPredicate<Call, ObjectNode>... competitions) {
        return c -> {
            List<ObjectNode> items = new ArrayList<>();
            for (ObjectNode o : c.store.all("news")) {
                if (news.test(c, o)) {
                    items.add(decorate(c, "news", o));
                }
            }
            for (ObjectNode o : c.store.all("matches")) {
                if (matches.test(c, o)) {
                    items.add(decorate(c, "matches", o).put("timelineType", "match"));
                }
            }
            for (BiPredicate<Call, ObjectNode> filter : competitions) {
                for (ObjectNode o : c.store.all("competitions")) {
                    if (filter.test(c, o)) {
                        items.add(decorate(c, "competitions", o).put("timelineType", "competition"));
                    }
                }
            }
            items.sort(Comparator.comparingLong(o -> -id(o)));
            return Call.list("timeline", page(c, items));
        };
    }

    private static List<ObjectNode> page(Call c, List<ObjectNode> items) {
        int from = Math.min(items.size(), c.page() * PAGE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE)));
    }

    /**
     * A copy of the element with the fields the server computes for the caller: follow flags and
     * roles, and for a competition its teams and tables.
     */
    private ObjectNode decorate(Call c, String collection, ObjectNode object) {
        ObjectNode copy = object.deepCopy();
        long id = id(object);
        switch (collection) {
            case "teams":
                copy.put("followed", c.store.isRelated("followTeam", c.me, id));
                copy.put("claimed", c.store.isRelated("claim", c.me, id));
                break;
            case "events":
                copy.put("followed", c.store.isRelated("followEvent", c.me, id));
                copy.put("event_role", eventRole(c, object));
                copy.set("competitions", StubServer.JSON.valueToTree(decorateAll(c, "competitions",
                        filter(c.store.all("competitions"), o -> Call.num(o, "id_competition") == id))));
                break;
            case "competitions":
                copy.put("followed", c.store.isRelated("followCompetition", c.me, id));
                copy.put("event_name", Call.text(c.store.get("events", Call.num(object, "id_competition")), "name"));
                List<ObjectNode> teams = filter(c.store.all("teams"), o -> c.store.isRelated("enrolled", id, id(o)));
                copy.set("teams", StubServer.JSON.valueToTree(teams));
                copy.set("table", tables(c, object));
                copy.set("tableTie", ties(c, object, (ObjectNode) copy.get("table")));
                copy.remove("groupsOfTeams");
                // ready: 0 until teams are enrolled, 1 with teams, 2 once a match is played, 3 once
                // every match is played and no round is left to schedule
                if (Call.num(object, "ready") == 0 && !teams.isEmpty()) {
                    List<ObjectNode> matches = filter(c.store.all("matches"), m -> Call.num(m, "id_tournament") == id);
                    copy.put("ready", knockoutRounds(c, object, false) && matches.stream().allMatch(Routes::isPlayed) ? 3
                            : matches.stream().anyMatch(Routes::isPlayed) ? 2 : 1);
                }
                // teamsReady (the panel's live scoring): 1 once teams are enrolled and matches scheduled
                copy.put("teamsReady", !teams.isEmpty() && c.store.all("matches").stream()
                        .anyMatch(m -> Call.num(m, "id_tournament") == id) ? 1 : 0);
                break;
            case "matches":
                // a training match (team id 1) carries its own team names
                if (c.store.get("teams", Call.num(object, "id_team")) != null) {
                    copy.put("teamName", Call.text(c.store.get("teams", Call.num(object, "id_team")), "name"));
                }
                if (c.store.get("teams", Call.num(object, "id_opponent")) != null) {
                    copy.put("opponent", Call.text(c.store.get("teams", Call.num(object, "id_opponent")), "name"));
                }
                // the competition the match screens name: its event
                ObjectNode event = c.store.get("events", Call.num(object, "id_competition"));
                if (event != null) {
                    copy.put("competitionName", Call.text(event, "name"));
                }
                copy.remove("mvpVotes");
                copy.remove("playerFacts");
                copy.set("playerMatches", playerMatches(c, object));
                // the result and MVP voting as the server decides them, not as addMatch's body sent them
                // ("0-0", false): no result text, so Match.getResult builds it from the stored scores
                // (as the score screen's new scores), and voting open once the match is played
                copy.remove("result");
                copy.put("allowMvpVote", isPlayed(object));
                break;
            case "news":
                // the news rows (VHNews) read their timelineType, in timelines and news lists alike
                copy.put("timelineType", "news");
                copy.put("active_goals", c.store.isRelated("newsGoal", id, c.me));
                copy.put("active_cards", c.store.isRelated("newsCard", id, c.me));
                copy.put("comments", filter(c.store.all("comments"), o -> Call.num(o, "id_news") == id).size());
                break;
            default:
                break;
        }
        return copy;
    }

    private List<ObjectNode> decorateAll(Call c, String collection, List<ObjectNode> items) {
        List<ObjectNode> result = new ArrayList<>();
        for (ObjectNode item : items) {
            result.add(decorate(c, collection, item));
        }
        return result;
    }

    private static List<ObjectNode> filter(List<ObjectNode> items, java.util.function.Predicate<ObjectNode> test) {
        items.removeIf(test.negate());
        return items;
    }

    private static ObjectNode rename(ObjectNode fields, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            JsonNode value = fields.remove(pairs[i]);
            if (value != null) {
                fields.set(pairs[i + 1], value);
            }
        }
        return fields;
    }

    static long id(JsonNode object) {
        return Call.num(object, "_id");
    }

    static ObjectNode find(Store store, String collection, String key, String value) {
        for (ObjectNode object : store.all(collection)) {
            if (Call.text(object, key).equalsIgnoreCase(value) && !value.isEmpty()) {
                return object;
            }
        }
        return null;
    }

    private ObjectNode first(Call c, String collection, String key, String value) {
        ObjectNode object = find(c.store, collection, key, value);
        return object == null ? Call.status(404) : decorate(c, collection, object).put("status", 200);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static long followers(Call c, String relation, long id) {
        return c.store.relatedTo(relation, id).size();
    }

    private static boolean owns(Call c, String collection, long id) {
        ObjectNode object = c.store.get(collection, id);
        return object != null && c.me > 0 && Call.num(object, "owner") == c.me;
    }

    // ---- sign-up, log-in, session ----

    /**
     * RegisterInfo: status 200, a new session token and the player as "profile".
     */
    private ObjectNode registerInfo(Call c, long idPlayer) {
        String token = UUID.randomUUID().toString();
        ObjectNode session = Call.object().put("token", token).put("id_player", idPlayer);
        c.store.insert("sessions", session);
        ObjectNode reply = Call.ok().put("token", token);
        reply.set("profile", decorate(c, "players", c.store.get("players", idPlayer)));
        return reply;
    }

    /**
     * The player of a sign-up: the "player" object, or the body's name fields.
     */
    private static ObjectNode newPlayer(Call c, String email) {
        ObjectNode player = c.fields("player");
        for (String key : new String[]{"name", "surname", "nickname", "city", "country", "role", "personal_id"}) {
            if (!player.has(key) && c.has(key)) {
                player.set(key, c.body.get(key));
            }
        }
        player.remove("_id");
        player.put("email", email);
        return player;
    }

    /**
     * register {email, password, player: Player, newsletter}: a new user; 409 when the e-mail is
     * taken, 400 without e-mail or password.
     */
    private JsonNode register(Call c) {
        String email = c.text("email").trim();
        if (email.isEmpty() || c.text("password").isEmpty()) {
            return Call.error(400, "E-mail and password are required");
        }
        if (find(c.store, "users", "email", email) != null) {
            return Call.error(409, "This e-mail is already registered");
        }
        ObjectNode player = newPlayer(c, email);
        player.put("newsletter", c.num("newsletter") == 1);
        long id = c.store.insert("players", player);
        c.store.insert("users", Call.object()
                .put("email", email).put("password", c.text("password")).put("id_player", id));
        return registerInfo(c, id);
    }

    /**
     * signin {email, password}: 404 for an unknown e-mail, 401 for a wrong password.
     */
    private JsonNode signin(Call c) {
        ObjectNode user = find(c.store, "users", "email", c.text("email").trim());
        if (user == null) {
            return Call.error(404, "Unknown e-mail");
        }
        if (!Call.text(user, "password").equals(c.text("password"))) {
            return Call.error(401, "Wrong password");
        }
        return registerInfo(c, Call.num(user, "id_player"));
    }

    /**
     * loginfb {email, source, player}: a sign-in vouched for by another service (Facebook,
     * Google, Oadext): the user with that e-mail, made on first use.
     */
    private JsonNode loginWithSource(Call c) {
        String email = c.text("email").trim();
        if (email.isEmpty()) {
            return Call.error(400, "E-mail is required");
        }
        ObjectNode user = find(c.store, "users", "email", email);
        if (user == null) {
            long id = c.store.insert("players", newPlayer(c, email));
            user = Call.object().put("email", email).put("id_player", id)
                    .put("source", c.text("source"));
            c.store.insert("users", user);
        }
        return registerInfo(c, Call.num(user, "id_player"));
    }

    private JsonNode recovery(Call c) {
        if (find(c.store, "users", "email", c.text("email").trim()) == null) {
            return Call.error(404, "Unknown e-mail");
        }
        c.store.insert("recoveries", Call.object().put("email", c.text("email").trim()));
        return Call.ok().put("value", c.text("email"));
    }

    private JsonNode updateToken(Call c) {
        return c.me < 0 || c.store.get("players", c.me) == null ? Call.status(401) : registerInfo(c, c.me);
    }

    private JsonNode logout(Call c) {
        ObjectNode session = find(c.store, "sessions", "token", c.text("token"));
        if (session != null) {
            c.store.delete("sessions", id(session));
        }
        return Call.ok();
    }

    /**
     * updateFcmKey {uid, gcm}: the device's push key and player, kept per device.
     */
    private JsonNode updateFcmKey(Call c) {
        ObjectNode device = find(c.store, "devices", "uid", c.text("uid"));
        if (device == null) {
            device = Call.object().put("uid", c.text("uid"));
            c.store.insert("devices", device);
        }
        device.put("gcm", c.text("gcm")).put("id_player", c.me);
        return Call.ok();
    }

    /**
     * Status 200 with result 200 for a member, result 0 for anyone else; 401 without a session
     * (the app then leaves its plans gate off).
     */
    private JsonNode checkMembership(Call c) {
        if (c.me < 0) {
            return Call.status(401);
        }
        return Call.ok().put("result", server.isMember(c.me) ? 200 : 0);
    }

    /**
     * History: the caller's own and followed events and teams, their matches and the caller's
     * notifications.
     */
    private JsonNode history(Call c) {
        if (c.me < 0) {
            return Call.status(401);
        }
        ObjectNode reply = Call.ok();
        List<ObjectNode> events = new ArrayList<>();
        List<ObjectNode> followedEvents = new ArrayList<>();
        for (ObjectNode event : c.store.all("events")) {
            if (Call.num(event, "owner") == c.me || c.store.isRelated("referee", id(event), c.me)) {
                events.add(decorate(c, "events", event));
            } else if (c.store.isRelated("followEvent", c.me, id(event))) {
                followedEvents.add(decorate(c, "events", event));
            }
        }
        List<ObjectNode> teams = new ArrayList<>();
        List<ObjectNode> claimed = new ArrayList<>();
        List<ObjectNode> followedTeams = new ArrayList<>();
        for (ObjectNode team : c.store.all("teams")) {
            if (isMyTeam(c, team)) {
                teams.add(decorate(c, "teams", team));
            } else if (c.store.isRelated("claim", c.me, id(team))) {
                claimed.add(decorate(c, "teams", team));
            } else if (c.store.isRelated("followTeam", c.me, id(team))) {
                followedTeams.add(decorate(c, "teams", team));
            }
        }
        List<ObjectNode> matches = new ArrayList<>();
        for (ObjectNode match : c.store.all("matches")) {
            if (isMyMatch(c, match)) {
                matches.add(decorate(c, "matches", match));
            }
        }
        reply.set("events", StubServer.JSON.valueToTree(events));
        reply.set("followedEvents", StubServer.JSON.valueToTree(followedEvents));
        reply.set("teams", StubServer.JSON.valueToTree(teams));
        reply.set("claimedTeams", StubServer.JSON.valueToTree(claimed));
        reply.set("followedTeams", StubServer.JSON.valueToTree(followedTeams));
        reply.set("matches", StubServer.JSON.valueToTree(matches));
        reply.set("notifications", StubServer.JSON.valueToTree(
                filter(c.store.all("notifications"), o -> Call.num(o, "id_player") == c.me)));
        return reply;
    }

    /**
     * GET v1/person?token&uid: the person of a session token, as OadextUser (e-mail and names);
     * HTTP 404 for an unknown token.
     */
    private JsonNode person(Call c) {
        ObjectNode session = find(c.store, "sessions", "token", c.text("token"));
        ObjectNode player = session == null ? null : c.store.get("players", Call.num(session, "id_player"));
        if (player == null) {
            throw new HttpError(404);
        }
        return decorate(c, "players", player).put("uid", c.text("uid"));
    }

    // ---- players, friends, notifications ----

    private JsonNode updateOnboardingProfile(Call c) {
        ObjectNode player = c.fields("player");
        for (long team : c.ids("selectedTeams")) {
            c.store.relate("followTeam", c.me, team);
        }
        for (long team : c.ids("selectedFavouriteTeams")) {
            c.store.relate("followTeam", c.me, team);
        }
        for (long event : c.ids("selectedEvents")) {
            c.store.relate("followEvent", c.me, event);
        }
        ObjectNode reply = merge(c, "players", c.me, player);
        ObjectNode stored = c.store.get("players", c.me);
        if (stored != null) {
            reply.put("photoUrl", Call.text(stored, "photoUrl")).put("bannerUrl", Call.text(stored, "bannerUrl"))
                    .put("showPlans", !server.isMember(c.me));
        }
        return reply;
    }

    /**
     * A player's profile, readable both as a Player (its fields, "stats") and as the friend JSON of
     * ShowFriendCompatActivity ("friend", "statistics").
     */
    private JsonNode profile(Call c, long id) {
        ObjectNode player = c.store.get("players", id);
        if (player == null) {
            return Call.status(404);
        }
        ObjectNode statistics = statistics(c, id);
        ObjectNode profile = decorate(c, "players", player);
        profile.set("stats", statistics);
        ObjectNode reply = profile.deepCopy().put("status", 200);
        reply.set("friend", profile);
        reply.set("statistics", statistics);
        return reply;
    }

    /**
     * Statistic counted from the played matches of the player's teams (only the call's id_team,
     * when it names one) and the player's match events.
     */
    private ObjectNode statistics(Call c, long player) {
        int played = 0;
        int wins = 0;
        int draws = 0;
        int defeats = 0;
        for (ObjectNode match : c.store.all("matches")) {
            if (c.num("id_team") > 0 && !playsIn(match, c.num("id_team"))) {
                continue;
            }
            long home = Call.num(match, "id_team");
            long away = Call.num(match, "id_opponent");
            boolean atHome = c.store.isRelated("member", home, player);
            if (!isPlayed(match) || !atHome && !c.store.isRelated("member", away, player)) {
                continue;
            }
            long scored = Call.num(match, atHome ? "scoreLocal" : "scoreVisitant");
            long conceded = Call.num(match, atHome ? "scoreVisitant" : "scoreLocal");
            played++;
            wins += scored > conceded ? 1 : 0;
            draws += scored == conceded ? 1 : 0;
            defeats += scored < conceded ? 1 : 0;
        }
        List<ObjectNode> events = filter(c.store.all("matchEvents"), o -> Call.num(o, "id_player") == player);
        long goals = 0;
        for (ObjectNode event : events) {
            if (server.isScoring((int) Call.num(event, "type"))) {
                goals += Math.max(1, Call.num(event, "value"));
            }
        }
        ObjectNode statistics = Call.object().put("goals_scored", goals)
                .put("matches_played", played).put("matches", played)
                .put("wins", wins).put("draws", draws).put("defeats", defeats);
        statistics.set("match_events", StubServer.JSON.valueToTree(events));
        return statistics;
    }

    /**
     * PersonalId of the player (the call's id): reads it, or stores a document ("" deletes).
     */
    private JsonNode personalId(Call c, String document) {
        long player = c.id() > 0 ? c.id() : c.me;
        ObjectNode stored = null;
        for (ObjectNode o : c.store.all("personalIds")) {
            if (Call.num(o, "id_player") == player) {
                stored = o;
            }
        }
        if (document != null) {
            if (stored != null) {
                c.store.delete("personalIds", id(stored));
                stored = null;
            }
            if (!document.isEmpty()) {
                stored = Call.object().put("id_player", player).put("document", document);
                c.store.insert("personalIds", stored);
            }
            if (document.isEmpty()) {
                return Call.ok();
            }
        }
        return stored == null ? Call.status(404) : stored.deepCopy().put("status", 200);
    }

    /**
     * linkPlayer {personal_id}: sets the caller's personal id; 404 when it names no other player
     * record, whose teams the caller then joins.
     */
    private JsonNode linkPlayer(Call c) {
        String personalId = c.text("personal_id");
        ObjectNode other = null;
        for (ObjectNode player : c.store.all("players")) {
            if (personalId.equalsIgnoreCase(Call.text(player, "personal_id")) && id(player) != c.me) {
                other = player;
            }
        }
        if (other == null) {
            return Call.error(404, "No player with that personal id");
        }
        for (ObjectNode team : c.store.all("teams")) {
            if (c.store.isRelated("member", id(team), id(other))) {
                c.store.relate("member", id(team), c.me);
            }
        }
        return merge(c, "players", c.me, Call.object().put("personal_id", personalId));
    }

    /**
     * addFriend {id_friend | email_friend}: a pending request (status 0) and a notification for
     * the friend.
     */
    private JsonNode addFriend(Call c) {
        long friend = c.num("id_friend");
        if (friend == 0 && c.has("email_friend")) {
            ObjectNode user = find(c.store, "users", "email", c.text("email_friend"));
            friend = user == null ? 0 : Call.num(user, "id_player");
        }
        if (friend == 0 || c.store.get("players", friend) == null) {
            return Call.status(404);
        }
        ObjectNode request = Call.object().put("id_player", c.me).put("id_friend", friend).put("status_friend", 0);
        c.store.insert("friends", request);
        notify(c, friend, NOTIF_FRIEND, c.me, Call.text(c.store.get("players", c.me), "name"));
        return decorate(c, "players", c.store.get("players", friend)).put("status", 200);
    }

    /**
     * Answers the request that id_friend sent the caller with a new status; replies with the
     * friend's profile.
     */
    private JsonNode friendStatus(Call c, int status) {
        long friend = c.num("id_friend");
        for (ObjectNode request : c.store.all("friends")) {
            if (Call.num(request, "id_player") == friend && Call.num(request, "id_friend") == c.me) {
                request.put("status_friend", status);
                return decorate(c, "players", c.store.get("players", friend)).put("status", 200);
            }
        }
        return Call.status(404);
    }

    /**
     * A new notification (status 0) for the player, from the caller.
     */
    private void notify(Call c, long player, int type, long element, String message) {
        ObjectNode sender = c.store.get("players", c.me);
        c.store.insert("notifications", Call.object()
                .put("id_player", player).put("type", type).put("status", 0).put("id_element", element)
                .put("message", message).put("extra_message", Call.text(sender, "name"))
                .put("photoUrl", Call.text(sender, "photoUrl")).put("id_friend", c.me)
                .put("read", false).put("date", now()));
    }

    /**
     * acceptNotif/rejectNotif {type}, id = notification: a team invitation joins the team (status
     * 2) or is refused (1); other invitations are approved (2) or refused (3). The new status is
     * the result.
     */
    private JsonNode answerNotification(Call c, boolean accept) {
        ObjectNode notification = c.store.get("notifications", c.id());
        if (notification == null) {
            return Call.status(404);
        }
        int result;
        if (Call.num(notification, "type") == NOTIF_TEAM) {
            result = accept ? 2 : 1;
            if (accept) {
                c.store.relate("member", Call.num(notification, "id_element"), c.me);
            }
        } else {
            result = accept ? 2 : 3;
        }
        notification.put("status", result);
        return Call.ok().put("result", result);
    }

    // ---- teams ----

    private boolean isMyTeam(Call c, ObjectNode team) {
        return c.me > 0 && (Call.num(team, "owner") == c.me || c.store.isRelated("member", id(team), c.me));
    }

    private static boolean playsIn(ObjectNode match, long team) {
        return Call.num(match, "id_team") == team || Call.num(match, "id_opponent") == team;
    }

    private JsonNode insertTeam(Call c) {
        ObjectNode team = c.fields(null);
        team.remove("id_competition");
        if (Call.num(team, "owner") <= 0) {
            team.put("owner", c.me);
        }
        // Teams take join requests unless their owner says otherwise; the app never sends this.
        if (!team.has("allow_join")) {
            team.put("allow_join", true);
        }
        long id = c.store.insert("teams", team);
        if (c.me > 0) {
            c.store.relate("member", id, c.me);
        }
        if (c.num("id_competition") > 0) {
            c.store.relate("enrolled", c.num("id_competition"), id);
        }
        return Call.created(id);
    }

    /**
     * A team without owner becomes the caller's (result 1); one with an owner is claimed pending
     * (result 0).
     */
    private JsonNode claimTeam(Call c) {
        ObjectNode team = c.store.get("teams", c.id("id_team"));
        if (team == null) {
            return Call.status(404);
        }
        if (Call.num(team, "owner") <= 0) {
            team.put("owner", c.me);
            c.store.relate("member", id(team), c.me);
            return Call.ok().put("result", 1);
        }
        c.store.relate("claim", c.me, id(team));
        return Call.ok().put("result", 0);
    }

    private JsonNode members(Call c, long team) {
        List<ObjectNode> players = new ArrayList<>();
        for (ObjectNode player : c.store.all("players")) {
            if (c.store.isRelated("member", team, id(player))) {
                players.add(decorate(c, "players", player));
            }
        }
        return Call.list("players", players);
    }

    /**
     * addPlayerToTeam {name, surname, shirtNumber}, id = team: a new player record in the team.
     */
    private JsonNode addPlayerToTeam(Call c) {
        if (c.store.get("teams", c.id()) == null) {
            return Call.status(404);
        }
        ObjectNode player = Call.object().put("name", c.text("name"))
                .put("surname", c.text("surname")).put("shirtNumber", c.num("shirtNumber"))
                .put("id_team", c.id()).put("default_team", c.id());
        long id = c.store.insert("players", player);
        c.store.relate("member", c.id(), id);
        return Call.created(id);
    }

    /**
     * invitePlayerToTeam {id_team, player}, id = player (0 for an e-mail in "player"): a team
     * invitation notification for that player.
     */
    private JsonNode invitePlayerToTeam(Call c) {
        ObjectNode team = c.store.get("teams", c.num("id_team"));
        long player = c.id();
        if (player <= 0) {
            ObjectNode user = find(c.store, "users", "email", c.text("player"));
            player = user == null ? 0 : Call.num(user, "id_player");
        }
        if (team == null || c.store.get("players", player) == null) {
            return Call.error(404, "Unknown player");
        }
        notify(c, player, NOTIF_TEAM, id(team), Call.text(team, "name"));
        return Call.ok().put("value", Call.text(c.store.get("players", player), "name"));
    }

    // ---- events, news ----

    private boolean isMyEvent(Call c, ObjectNode event) {
        return event != null && c.me > 0 && (Call.num(event, "owner") == c.me
                || c.store.isRelated("followEvent", c.me, id(event)) || c.store.isRelated("referee", id(event), c.me));
    }

    private boolean isOrganiser(Call c, ObjectNode player) {
        return c.store.all("events").stream().anyMatch(e -> Call.num(e, "owner") == id(player));
    }

    /**
     * The caller's role in an event other than owning it (the app knows the owner by "owner" and
     * hides owner-only actions, such as delete, from EVENT_ROLE_ADMIN).
     */
    private int eventRole(Call c, ObjectNode event) {
        if (event == null || c.me < 0) {
            return 0;
        }
        return c.store.isRelated("referee", id(event), c.me) ? EVENT_ROLE_REFEREE : 0;
    }

    /**
     * {visibility}: the flag is stored; the result is 1 when visible.
     */
    private JsonNode visibility(Call c, String collection, String field) {
        boolean visible = c.body.path("visibility").asBoolean(c.num("visibility") == 1);
        ObjectNode reply = merge(c, collection, c.id(), Call.object().put(field, visible));
        return reply.put("result", visible ? 1 : 0);
    }

    /**
     * inviteReferee {id_user | email}, id = event.
     */
    private JsonNode inviteReferee(Call c) {
        ObjectNode event = c.store.get("events", c.id());
        long player = c.num("id_user");
        if (player <= 0) {
            ObjectNode user = find(c.store, "users", "email", c.text("email"));
            player = user == null ? 0 : Call.num(user, "id_player");
        }
        if (event == null || c.store.get("players", player) == null) {
            return Call.error(404, "Unknown referee");
        }
        c.store.relate("referee", id(event), player);
        notify(c, player, NOTIF_EVENT, id(event), Call.text(event, "name"));
        return Call.ok().put("value", Call.text(c.store.get("players", player), "name"));
    }

    /**
     * Goal or card on a news item: toggles the caller's mark; value "insert" or "delete".
     */
    private JsonNode toggle(Call c, String relation, String counter) {
        ObjectNode news = c.store.get("news", c.id());
        if (news == null) {
            return Call.status(404);
        }
        boolean insert = !c.store.isRelated(relation, id(news), c.me);
        if (insert) {
            c.store.relate(relation, id(news), c.me);
        } else {
            c.store.unrelate(relation, id(news), c.me);
        }
        news.put(counter, c.store.related(relation, id(news)).size());
        return Call.ok().put("value", insert ? "insert" : "delete");
    }

    private JsonNode addComment(Call c) {
        ObjectNode player = c.store.get("players", c.me);
        ObjectNode comment = Call.object().put("id_news", c.id()).put("id_player", c.me)
                .put("comment", c.text("comment")).put("time", now())
                .put("username", Call.text(player, "name") + " " + Call.text(player, "surname"))
                .put("photoUrl", Call.text(player, "photoUrl"));
        c.store.insert("comments", comment);
        return comment.deepCopy().put("status", 200);
    }

    // ---- competitions: enrolment, calendar, groups, tables, rankings ----

    private boolean isEnrolled(Call c, ObjectNode team) {
        return c.store.isRelated("enrolled", c.id(), id(team));
    }

    /**
     * enrollTeam {id_team}: result 100, enrolled; 102 once the competition has started ("fromStart"
     * before today), not enrolled; 103 when its divisions hold "max_teams_division" teams each and
     * are full, on the waiting list instead (EventFragment's request 612).
     */
    private JsonNode enrollTeam(Call c) {
        ObjectNode competition = c.store.get("competitions", c.id());
        if (competition == null) {
            return Call.status(404);
        }
        String start = Call.text(competition, "fromStart");
        if (!start.isEmpty() && new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()).compareTo(start) > 0) {
            return Call.ok().put("result", 102);
        }
        long limit = Call.num(competition, "divisions") * Call.num(competition, "max_teams_division");
        if (limit > 0 && c.store.related("enrolled", c.id()).size() >= limit) {
            c.store.relate("waiting", c.id(), c.num("id_team"));
            return Call.ok().put("result", 103);
        }
        c.store.relate("enrolled", c.id(), c.num("id_team"));
        return Call.ok().put("result", 100);
    }

    /**
     * addSampleTeams {numberTeams, nameTeams}: that many new teams without owner, named
     * "nameTeams 1".., enrolled in the competition.
     */
    private JsonNode addSampleTeams(Call c) {
        for (int i = 1; i <= c.num("numberTeams"); i++) {
            long team = c.store.insert("teams", Call.object()
                    .put("name", c.text("nameTeams") + " " + i).put("owner", 0));
            c.store.relate("enrolled", c.id(), team);
        }
        return Call.ok();
    }

    /**
     * The competition's match days, the JSON array text of Competition.match_days.
     */
    private static ArrayNode matchDays(ObjectNode competition) {
        try {
            JsonNode days = StubServer.JSON.readTree(Call.text(competition, "match_days"));
            return days instanceof ArrayNode ? (ArrayNode) days : StubServer.JSON.createArrayNode();
        } catch (java.io.IOException e) {
            return StubServer.JSON.createArrayNode();
        }
    }

    private JsonNode addMatchDay(Call c) {
        ObjectNode competition = c.store.get("competitions", c.id());
        if (competition == null) {
            return Call.status(404);
        }
        ArrayNode days = matchDays(competition);
        days.addObject().put("pitch", c.num("pitch")).put("day", c.num("day")).put("time", c.text("time"));
        competition.put("match_days", days.toString());
        return Call.ok().put("value", days.toString());
    }

    private JsonNode deleteMatchDays(Call c) {
        ObjectNode competition = c.store.get("competitions", c.id());
        if (competition == null) {
            return Call.status(404);
        }
        ArrayNode days = matchDays(competition);
        for (JsonNode gone : c.body.path("matchdays")) {
            for (Iterator<JsonNode> it = days.iterator(); it.hasNext(); ) {
                JsonNode day = it.next();
                if (Call.num(day, "pitch") == Call.num(gone, "pitch") && Call.num(day, "day") == Call.num(gone, "day")
                        && Call.text(day, "time").equals(Call.text(gone, "time"))) {
                    it.remove();
                    break;
                }
            }
        }
        competition.put("match_days", days.toString());
        return Call.ok().put("value", days.toString());
    }

    /**
     * A round robin of the enrolled teams (within each group when there are groups), its rounds as
     * match days (round 0) on the competition's match days in turn (see schedule); a competition
     * without a group phase gets its first knockout round instead. Result 301 when it already has
     * matches.
     */
    private JsonNode generateSchedule(Call c) {
        ObjectNode competition = c.store.get("competitions", c.id());
        if (competition == null) {
            return Call.status(404);
        }
        if (!competitionMatches(c, null).isEmpty()) {
            return Call.ok().put("result", 301);
        }
        if (!hasGroupPhase(competition)) {
            knockoutRounds(c, competition, true);
            return Call.ok().put("result", 200);
        }
        Map<Long, List<Long>> groups = new LinkedHashMap<>();
        ObjectNode groupsOfTeams = groupsOf(competition);
        for (long team : c.store.related("enrolled", c.id())) {
            groups.computeIfAbsent(Call.num(groupsOfTeams, String.valueOf(team)), k -> new ArrayList<>()).add(team);
        }
        for (Map.Entry<Long, List<Long>> group : groups.entrySet()) {
            List<Long> teams = new ArrayList<>(group.getValue());
            if (teams.size() % 2 == 1) {
                teams.add(0L);
            }
            for (int round = 0; round < teams.size() - 1; round++) {
                for (int i = 0; i < teams.size() / 2; i++) {
                    long home = teams.get(i);
                    long away = teams.get(teams.size() - 1 - i);
                    if (home != 0 && away != 0) {
                        schedule(c, competition, home, away, 0, round + 1, group.getKey(), round);
                    }
                }
                teams.add(1, teams.remove(teams.size() - 1));
            }
        }
        return Call.ok().put("result", 200);
    }

    /**
     * Stores a match of the competition on the slot-th (from 0) of its match days: its weekly
     * match days ({day: 1 Monday .. 7 Sunday, time, pitch}) in turn from its start, at their time
     * and pitch; a week apart at 00:00 when it has none.
     */
    private void schedule(Call c, ObjectNode competition, long home, long away, long round, long matchDay, long group, int slot) {
        ObjectNode match = Call.object().put("id_team", home).put("id_opponent", away)
                .put("id_tournament", id(competition)).put("id_competition", Call.num(competition, "id_competition"))
                .put("id_sport", Call.num(competition, "id_sport")).put("groupCompetition", group)
                .put("match_day", matchDay).put("round", round).put("played", false).put("owner", Call.num(competition, "owner"));
        java.time.LocalDate start;
        try {
            start = java.time.LocalDate.parse(Call.text(competition, "fromStart"));
        } catch (java.time.format.DateTimeParseException e) {
            start = java.time.LocalDate.now();
        }
        List<JsonNode> days = new ArrayList<>();
        matchDays(competition).forEach(days::add);
        days.sort(Comparator.comparing(day -> Call.text(day, "time")));
        int found = -1;
        for (java.time.LocalDate date = start; date.isBefore(start.plusWeeks(slot + 1)); date = date.plusDays(1)) {
            for (JsonNode day : days) {
                if (Call.num(day, "day") == date.getDayOfWeek().getValue() && ++found == slot) {
                    c.store.insert("matches", match.put("date", date + " " + Call.text(day, "time") + ":00")
                            .put("id_venue_pitch", Call.num(day, "pitch"))
                            .put("place", Call.text(c.store.get("pitches", Call.num(day, "pitch")), "name")));
                    return;
                }
            }
        }
        c.store.insert("matches", match.put("date", start.plusWeeks(slot) + " 00:00:00"));
    }

    /**
     * Model Competition.hasGroupPhase and hasKnockout, by the competition's type.
     */
    private static boolean hasGroupPhase(ObjectNode competition) {
        return !List.of(4L, 9L, 11L, 12L, 14L).contains(Call.num(competition, "id_type_tournament"));
    }

    private static boolean hasKnockout(ObjectNode competition) {
        return !List.of(1L, 5L, 6L, 10L, 14L, 15L).contains(Call.num(competition, "id_type_tournament"));
    }

    /**
     * The team a played match puts through: more goals (or sets), else more penalties; 0 if none.
     */
    private static long winner(ObjectNode match) {
        long lead = Call.num(match, "scoreLocal") - Call.num(match, "scoreVisitant");
        lead = lead != 0 ? lead : Call.num(match, "penaltyHome") - Call.num(match, "penaltyAway");
        return !isPlayed(match) || lead == 0 ? 0 : Call.num(match, lead > 0 ? "id_team" : "id_opponent");
    }

    /**
     * Schedules the competition's knockout as far as its results go. Knockout rounds are numbered
     * as the app names them (it reads round - 1 into Utils.getRoundFormatted): with R knockout
     * rounds (num_rounds, or as many as its teams need) round R + 1 is the final, R the
     * semi-finals and so on down to 2; group and league matches have round 0. The first round pairs
     * the enrolled teams (on start, for a competition without a group phase) or, once every group
     * match is played and no table tie is left, the top 2^R teams of the groups (first against
     * last); each next round pairs the winners of the round before in match order, once all of them
     * are known (a team left over goes through). With consolation 1 or 2 the losers of the round
     * that far before the final play their own knockout, its rounds 100 higher. True once the
     * competition is decided: its final played, or with no knockout every group or league match.
     */
    private boolean knockoutRounds(Call c, ObjectNode competition, boolean start) {
        List<ObjectNode> matches = filter(c.store.all("matches"), m -> Call.num(m, "id_tournament") == id(competition));
        List<Long> teams = new ArrayList<>(c.store.related("enrolled", id(competition)));
        long rounds = Call.num(competition, "num_rounds");
        if (hasGroupPhase(competition)) {
            ObjectNode tables = tables(c, competition);
            List<ObjectNode> groupMatches = filter(new ArrayList<>(matches), m -> Call.num(m, "round") < 2);
            boolean groupsPlayed = !groupMatches.isEmpty() && groupMatches.stream().allMatch(Routes::isPlayed);
            if (!hasKnockout(competition) || rounds < 1) {
                return groupsPlayed;
            }
            if (!groupsPlayed || ties(c, competition, tables).findValuesAsText("has_issues").contains("true")) {
                return false;
            }
            List<List<JsonNode>> groups = new ArrayList<>();
            tables.forEach(table -> {
                List<JsonNode> rows = new ArrayList<>();
                table.forEach(rows::add);
                groups.add(rows);
            });
            teams.clear();
            for (int place = 0; place < Math.max(1, (1L << rounds) / Math.max(1, groups.size())); place++) {
                for (List<JsonNode> rows : groups) {
                    if (place < rows.size()) {
                        teams.add(Call.num(rows.get(place), "id_team"));
                    }
                }
            }
        } else if (!start && matches.isEmpty()) {
            return false;
        }
        int needed = 32 - Integer.numberOfLeadingZeros(Math.max(1, teams.size()) - 1);
        rounds = Math.max(rounds, needed);
        List<Long> seeded = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            seeded.add(teams.get(i % 2 == 0 ? i / 2 : teams.size() - 1 - i / 2));
        }
        boolean decided = bracket(c, competition, matches, seeded, rounds - needed + 2);
        long consolation = Call.num(competition, "consolation"), from = rounds - consolation + 1;
        List<ObjectNode> losing = filter(new ArrayList<>(matches), m -> Call.num(m, "round") == from);
        if ((consolation == 1 || consolation == 2) && !losing.isEmpty() && losing.stream().allMatch(m -> winner(m) != 0)) {
            List<Long> losers = new ArrayList<>();
            losing.forEach(m -> losers.add(Call.num(m, "id_team") + Call.num(m, "id_opponent") - winner(m)));
            bracket(c, competition, matches, losers, 100 + from + 1);
        }
        return decided;
    }

    /**
     * One knockout (see knockoutRounds) from its first round and teams: schedules its next round
     * when it is due, on the match day after the competition's last one; true once it has a winner.
     */
    private boolean bracket(Call c, ObjectNode competition, List<ObjectNode> matches, List<Long> teams, long round) {
        for (; teams.size() > 1; round++) {
            long number = round;
            List<ObjectNode> played = filter(new ArrayList<>(matches), m -> Call.num(m, "round") == number);
            if (played.isEmpty()) {
                int slot = (int) matches.stream().map(m -> Call.num(m, "round") + "/" + Call.num(m, "match_day")).distinct().count();
                for (int i = 0; i + 1 < teams.size(); i += 2) {
                    schedule(c, competition, teams.get(i), teams.get(i + 1), number, 0, 0, slot);
                }
                return false;
            }
            if (played.stream().anyMatch(m -> winner(m) == 0)) {
                return false;
            }
            List<Long> next = new ArrayList<>();
            played.forEach(m -> next.add(winner(m)));
            teams.stream().filter(team -> played.stream().noneMatch(m -> playsIn(m, team))).forEach(next::add);
            teams = next;
        }
        return true;
    }

    private static ObjectNode groupsOf(ObjectNode competition) {
        return competition.with("groupsOfTeams");
    }

    /**
     * NoReadyGroups: the enrolled teams not yet in a group, and each group with its teams.
     */
    private JsonNode groups(Call c) {
        ObjectNode competition = c.store.get("competitions", c.id());
        if (competition == null) {
            return Call.status(404);
        }
        ObjectNode groupsOfTeams = groupsOf(competition);
        List<ObjectNode> free = new ArrayList<>();
        Map<Long, List<ObjectNode>> groups = new LinkedHashMap<>();
        for (long g = 1; g <= Call.num(competition, "num_groups"); g++) {
            groups.put(g, new ArrayList<>());
        }
        for (long team : c.store.related("enrolled", c.id())) {
            ObjectNode stored = c.store.get("teams", team);
            if (stored == null) {
                continue;
            }
            long group = Call.num(groupsOfTeams, String.valueOf(team));
            if (group > 0) {
                groups.computeIfAbsent(group, k -> new ArrayList<>()).add(stored.deepCopy());
            } else {
                free.add(stored.deepCopy());
            }
        }
        ObjectNode reply = Call.list("teams", free);
        ArrayNode array = reply.putArray("groups");
        for (Map.Entry<Long, List<ObjectNode>> group : groups.entrySet()) {
            array.addObject().put("_id", group.getKey()).put("name", group.getKey())
                    .set("teams", StubServer.JSON.valueToTree(group.getValue()));
        }
        return reply;
    }

    private JsonNode generateRandomGroups(Call c) {
        ObjectNode competition = c.store.get("competitions", c.id());
        if (competition == null) {
            return Call.status(404);
        }
        List<Long> teams = new ArrayList<>(c.store.related("enrolled", c.id()));
        Collections.shuffle(teams);
        long count = Math.max(1, Call.num(competition, "num_groups"));
        ObjectNode groupsOfTeams = groupsOf(competition);
        for (int i = 0; i < teams.size(); i++) {
            groupsOfTeams.put(String.valueOf(teams.get(i)), i % count + 1);
        }
        return groups(c);
    }

    private static boolean isPlayed(ObjectNode match) {
        return match.path("played").asBoolean(false) || Call.num(match, "played") == 1;
    }

    private boolean isMyMatch(Call c, ObjectNode match) {
        if (c.me < 0) {
            return false;
        }
        if (Call.num(match, "owner") == c.me) {
            return true;
        }
        ObjectNode home = c.store.get("teams", Call.num(match, "id_team"));
        ObjectNode away = c.store.get("teams", Call.num(match, "id_opponent"));
        return home != null && isMyTeam(c, home) || away != null && isMyTeam(c, away);
    }

    /**
     * The competition's matches (the call's id), all or only the played or unplayed ones, by date;
     * its knockout first brought up to date with its results.
     */
    private List<ObjectNode> competitionMatches(Call c, Boolean played) {
        ObjectNode competition = c.store.get("competitions", c.id());
        if (competition != null) {
            knockoutRounds(c, competition, false);
        }
        List<ObjectNode> matches = new ArrayList<>();
        for (ObjectNode match : c.store.all("matches")) {
            if (Call.num(match, "id_tournament") == c.id() && (played == null || isPlayed(match) == played)) {
                matches.add(decorate(c, "matches", match));
            }
        }
        matches.sort(Comparator.comparing(m -> Call.text(m, "date")));
        return matches;
    }

    /**
     * Competition.table as Competition.setTable reads it: {group: {team id: TableItem}}, the groups
     * in their number's order, each group's rows counting the played group or league matches (round
     * below 2; 3 points a win, 1 a draw), ordered by points, goal difference, goals and then the
     * order breakTableTie stored.
     */
    private ObjectNode tables(Call c, ObjectNode competition) {
        long id = id(competition);
        ObjectNode groupsOfTeams = competition.has("groupsOfTeams") ? (ObjectNode) competition.get("groupsOfTeams")
                : Call.object();
        Map<Long, ObjectNode> rows = new LinkedHashMap<>();
        for (long team : c.store.related("enrolled", id)) {
            ObjectNode stored = c.store.get("teams", team);
            rows.put(team, Call.object().put("id_team", team)
                    .put("name", Call.text(stored, "name")).put("photoUrl", Call.text(stored, "photoUrl"))
                    .put("played", 0).put("win", 0).put("draw", 0).put("lost", 0)
                    .put("gf", 0).put("ga", 0).put("gd", 0).put("points", 0));
        }
        for (ObjectNode match : c.store.all("matches")) {
            ObjectNode home = rows.get(Call.num(match, "id_team"));
            ObjectNode away = rows.get(Call.num(match, "id_opponent"));
            if (Call.num(match, "id_tournament") != id || !isPlayed(match) || Call.num(match, "round") >= 2
                    || home == null || away == null) {
                continue;
            }
            long scoreHome = Call.num(match, "scoreLocal");
            long scoreAway = Call.num(match, "scoreVisitant");
            count(home, scoreHome, scoreAway);
            count(away, scoreAway, scoreHome);
        }
        Map<Long, List<ObjectNode>> groups = new TreeMap<>();
        for (Map.Entry<Long, ObjectNode> row : rows.entrySet()) {
            groups.computeIfAbsent(Call.num(groupsOfTeams, String.valueOf(row.getKey())), k -> new ArrayList<>())
                    .add(row.getValue());
        }
        ObjectNode tables = Call.object();
        Map<Long, Integer> tieOrder = tieOrder(competition);
        for (Map.Entry<Long, List<ObjectNode>> group : groups.entrySet()) {
            List<ObjectNode> items = group.getValue();
            items.sort(Comparator.comparingLong((ObjectNode o) -> -Call.num(o, "points"))
                    .thenComparingLong(o -> -Call.num(o, "gd"))
                    .thenComparingLong(o -> -Call.num(o, "gf"))
                    .thenComparingInt(o -> tieOrder.getOrDefault(Call.num(o, "id_team"), 0)));
            ObjectNode table = tables.putObject(String.valueOf(group.getKey()));
            for (ObjectNode item : items) {
                table.set(String.valueOf(Call.num(item, "id_team")), item);
            }
        }
        return tables;
    }

    /**
     * The order breakTableTie stored ("tielist": per group, "idGroup-idTeam" entries), as each
     * team's place in its list.
     */
    private static Map<Long, Integer> tieOrder(ObjectNode competition) {
        Map<Long, Integer> order = new HashMap<>();
        for (JsonNode group : competition.path("tieList")) {
            int place = 0;
            for (JsonNode entry : group) {
                order.put(Long.parseLong(entry.asText().replaceAll(".*-", "")), place++);
            }
        }
        return order;
    }

    /**
     * Competition.tableTie: for each group whose matches are all played, the teams level on
     * points, goal difference and goals that breakTableTie has not yet put in order.
     */
    private ArrayNode ties(Call c, ObjectNode competition, ObjectNode tables) {
        Map<Long, Integer> ordered = tieOrder(competition);
        ArrayNode ties = StubServer.JSON.createArrayNode();
        for (Iterator<Map.Entry<String, JsonNode>> groups = tables.fields(); groups.hasNext(); ) {
            Map.Entry<String, JsonNode> group = groups.next();
            List<Long> teams = new ArrayList<>();
            group.getValue().fieldNames().forEachRemaining(team -> teams.add(Long.parseLong(team)));
            boolean finished = c.store.all("matches").stream().filter(m -> Call.num(m, "id_tournament") == id(competition)
                    && teams.contains(Call.num(m, "id_team")) && teams.contains(Call.num(m, "id_opponent")))
                    .allMatch(Routes::isPlayed);
            ObjectNode item = ties.addObject().put("group_id", Integer.parseInt(group.getKey()));
            ArrayNode tied = item.putArray("tie_teams");
            int position = 0;
            for (JsonNode row : group.getValue()) {
                position++;
                boolean level = false;
                for (JsonNode other : group.getValue()) {
                    level |= other != row && Call.num(other, "points") == Call.num(row, "points")
                            && Call.num(other, "gd") == Call.num(row, "gd") && Call.num(other, "gf") == Call.num(row, "gf");
                }
                if (finished && Call.num(row, "played") > 0 && level && !ordered.containsKey(Call.num(row, "id_team"))) {
                    tied.addObject().put("id_team", Call.num(row, "id_team")).put("team_name", Call.text(row, "name"))
                            .put("crest", Call.text(row, "photoUrl")).put("position", position);
                }
            }
            item.put("has_issues", tied.size() > 1);
        }
        return ties;
    }

    private static void count(ObjectNode row, long scored, long conceded) {
        row.put("played", Call.num(row, "played") + 1);
        row.put("gf", Call.num(row, "gf") + scored);
        row.put("ga", Call.num(row, "ga") + conceded);
        row.put("gd", Call.num(row, "gf") - Call.num(row, "ga"));
        String result = scored > conceded ? "win" : scored == conceded ? "draw" : "lost";
        row.put(result, Call.num(row, result) + 1);
        row.put("points", Call.num(row, "points") + (scored > conceded ? 3 : scored == conceded ? 1 : 0));
    }

    /**
     * KnockoutList: the competition's knockout matches (round 2 and up, see knockoutRounds) grouped
     * by round, as KnockoutRoundMatch rows; rounds above 100 are the consolation ones.
     */
    private JsonNode knockout(Call c) {
        Map<Long, ArrayNode> rounds = new LinkedHashMap<>();
        for (ObjectNode match : competitionMatches(c, null)) {
            if (Call.num(match, "round") < 2) {
                continue;
            }
            ObjectNode home = c.store.get("teams", Call.num(match, "id_team"));
            ObjectNode away = c.store.get("teams", Call.num(match, "id_opponent"));
            rounds.computeIfAbsent(Call.num(match, "round"), k -> StubServer.JSON.createArrayNode()).addObject()
                    .put("idMatch", id(match)).put("isPublic", 1).put("played", isPlayed(match))
                    .put("homeWinner", winner(match) == Call.num(match, "id_team"))
                    .put("homeTeamName", Call.text(home, "name")).put("awayTeamName", Call.text(away, "name"))
                    .put("homeScore", Call.num(match, "scoreLocal")).put("awayScore", Call.num(match, "scoreVisitant"))
                    .put("homeCrest", Call.text(home, "photoUrl")).put("awayCrest", Call.text(away, "photoUrl"));
        }
        ObjectNode reply = Call.ok();
        ArrayNode knockouts = reply.putArray("knockouts");
        ArrayNode consolations = reply.putArray("knockouts_consolations");
        for (Map.Entry<Long, ArrayNode> round : rounds.entrySet()) {
            (round.getKey() > 100 ? consolations : knockouts).addObject().put("round", round.getKey()).set("matches", round.getValue());
        }
        return reply;
    }

    /**
     * Ranking of one match event type in a competition: the players by how many such events (or
     * their values) they have, "individual".
     */
    private ObjectNode ranking(Call c, long competition, int type, int limit) {
        Map<Long, Long> counts = new HashMap<>();
        for (ObjectNode event : c.store.all("matchEvents")) {
            if (Call.num(event, "id_competition") == competition && Call.num(event, "type") == type) {
                counts.merge(Call.num(event, "id_player"), Math.max(1, Call.num(event, "value")), Long::sum);
            }
        }
        ObjectNode ranking = playerRanking(c, type, Call.text(find(c.store, "matchEvents", "type", String.valueOf(type)), "reason"), counts, limit);
        // each row's Player.stats: the count, and the competition's matches with an event of the player
        for (JsonNode player : ranking.path("players")) {
            long matches = c.store.all("matchEvents").stream().filter(e -> Call.num(e, "id_competition") == competition
                    && Call.num(e, "id_player") == id(player)).map(e -> Call.num(e, "id_match")).distinct().count();
            ((ObjectNode) player).putObject("stats").put("goals_scored", Call.num(player, "value")).put("matches_played", matches);
        }
        return ranking;
    }

    private ObjectNode playerRanking(Call c, long id, String name, Map<Long, Long> counts, int limit) {
        List<Map.Entry<Long, Long>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        ObjectNode ranking = Call.object().put("_id", id).put("name", name).put("individual", true);
        ArrayNode players = ranking.putArray("players");
        for (Map.Entry<Long, Long> entry : entries.subList(0, Math.min(limit, entries.size()))) {
            ObjectNode player = c.store.get("players", entry.getKey());
            if (player != null) {
                players.add(decorate(c, "players", player).put("value", entry.getValue()).put("ranking", entry.getValue()));
            }
        }
        return ranking;
    }

    /**
     * Rankings: one ranking per match event type recorded in the competition (the call's id).
     */
    private JsonNode rankings(Call c) {
        List<Long> types = new ArrayList<>();
        for (ObjectNode event : c.store.all("matchEvents")) {
            long type = Call.num(event, "type");
            if (Call.num(event, "id_competition") == c.id() && !types.contains(type)) {
                types.add(type);
            }
        }
        ObjectNode reply = Call.ok();
        ArrayNode rankings = reply.putArray("rankings");
        for (long type : types) {
            rankings.add(ranking(c, c.id(), (int) type, 5));
        }
        return reply;
    }

    /**
     * CompetitionSummary: the final's winner and loser and then the semi-finals' losers once its
     * knockout has a champion, else the first three of the (first) table; the top scorers and the
     * players most voted MVP.
     */
    private JsonNode summary(Call c) {
        ObjectNode competition = c.store.get("competitions", c.id());
        if (competition == null) {
            return Call.status(404);
        }
        ObjectNode reply = Call.ok();
        ArrayNode teams = reply.putArray("teams");
        List<ObjectNode> knockout = filter(c.store.all("matches"), m -> Call.num(m, "id_tournament") == c.id()
                && Call.num(m, "round") >= 2 && Call.num(m, "round") < 100);
        knockout.sort(Comparator.comparingLong(m -> -Call.num(m, "round")));
        List<Long> podium = new ArrayList<>();
        if (!knockout.isEmpty() && winner(knockout.get(0)) != 0) {
            long last = Call.num(knockout.get(0), "round");
            podium.add(winner(knockout.get(0)));
            knockout.stream().filter(m -> Call.num(m, "round") >= last - 1)
                    .forEach(m -> podium.add(Call.num(m, "id_team") + Call.num(m, "id_opponent") - winner(m)));
        } else {
            Iterator<JsonNode> groups = tables(c, competition).elements();
            if (groups.hasNext()) {
                groups.next().forEach(row -> podium.add(Call.num(row, "id_team")));
            }
        }
        for (long id : podium.subList(0, Math.min(3, podium.size()))) {
            ObjectNode team = c.store.get("teams", id);
            if (team != null) {
                teams.add(team.deepCopy());
            }
        }
        Map<Long, Long> goals = new HashMap<>();
        for (ObjectNode event : c.store.all("matchEvents")) {
            if (Call.num(event, "id_competition") == c.id() && server.isScoring((int) Call.num(event, "type"))) {
                goals.merge(Call.num(event, "id_player"), Math.max(1, Call.num(event, "value")), Long::sum);
            }
        }
        Map<Long, Long> mvps = new HashMap<>();
        for (ObjectNode match : c.store.all("matches")) {
            if (Call.num(match, "id_tournament") == c.id()) {
                match.path("mvpVotes").forEach(vote -> mvps.merge(vote.asLong(), 1L, Long::sum));
            }
        }
        reply.set("scorers", playerRanking(c, 0, "", goals, 5).get("players"));
        reply.set("mvps", playerRanking(c, 0, "", mvps, 5).get("players"));
        return reply;
    }

    /**
     * SanctionList: the non-scoring match events of the competition (cards and the like), each
     * with its player's name, a message of the name and the reason, and its match's round.
     */
    private JsonNode sanctions(Call c) {
        List<ObjectNode> sanctions = new ArrayList<>();
        for (ObjectNode event : c.store.all("matchEvents")) {
            if (Call.num(event, "id_competition") == c.id() && !server.isScoring((int) Call.num(event, "type"))) {
                ObjectNode player = c.store.get("players", Call.num(event, "id_player"));
                ObjectNode match = c.store.get("matches", Call.num(event, "id_match"));
                String name = (Call.text(player, "name") + " " + Call.text(player, "surname")).trim();
                sanctions.add(Call.object().put("_id", id(event)).put("id", id(event)).put("name", name)
                        .put("message", ("<b>" + name + "</b> " + Call.text(event, "reason")).trim())
                        .put("round", Call.num(match, "round"))
                        .put("matchday", Call.num(match, "match_day")));
            }
        }
        return Call.list("sanctions", sanctions);
    }

    // ---- matches ----

    private JsonNode updateMatchTeam(Call c) {
        ObjectNode match = c.store.get("matches", c.id());
        if (match == null) {
            return Call.status(404);
        }
        boolean local = c.body.path("isLocal").asBoolean(c.num("isLocal") == 1);
        match.put(local ? "id_team" : "id_opponent", c.num("id_team"));
        match.put(local ? "teamName" : "opponent", c.text("teamName"));
        return Call.ok();
    }

    /**
     * The next unplayed match, by date, of the events the caller runs or referees, as a Match; one
     * with _id 0 when there is none.
     */
    private JsonNode nextMatch(Call c) {
        List<ObjectNode> candidates = new ArrayList<>();
        for (ObjectNode match : c.store.all("matches")) {
            ObjectNode event = c.store.get("events", Call.num(match, "id_competition"));
            if (!isPlayed(match) && (Call.num(match, "owner") == c.me || Call.num(event, "owner") == c.me
                    || eventRole(c, event) > 0)) {
                candidates.add(match);
            }
        }
        candidates.sort(Comparator.comparing(m -> Call.text(m, "date")));
        if (candidates.isEmpty()) {
            return Call.ok().put("_id", 0);
        }
        // played live: the competition's sets (0-0 until scored), period countdown and break
        ObjectNode next = decorate(c, "matches", candidates.get(0)).put("status", 200);
        ObjectNode competition = c.store.get("competitions", Call.num(next, "id_tournament"));
        if (!next.has("num_sets")) {
            next.put("num_sets", Call.num(competition, "num_sets"));
        }
        if (!next.has("sets")) {
            ArrayNode sets = next.putArray("sets");
            for (int i = 1; i <= Call.num(next, "num_sets"); i++) {
                sets.addObject().put("num_set", i).put("score_home", 0).put("score_away", 0);
            }
        }
        if (!next.has("currentSecs")) {
            next.put("currentSecs", server.minutes(competition, "period_duration") * 60);
        }
        if (!next.has("break_duration")) {
            next.put("break_duration", server.minutes(competition, "break_duration"));
        }
        return next;
    }

    /**
     * updateMatchFacts {fact, homeTeam, awayTeam, scoreLocal, scoreVisitant}: each side's map is
     * player id to 1 (starter) or 2 (substitute) for fact 1, a new line-up of that side; player id
     * to {stat type: count} for fact 0. Kept per player in the match's "playerFacts".
     */
    private JsonNode updateMatchFacts(Call c) {
        ObjectNode match = c.store.get("matches", c.id());
        if (match == null) {
            return Call.status(404);
        }
        ObjectNode facts = match.with("playerFacts");
        for (String[] side : new String[][]{{"scoreLocal", "homeTeam"}, {"scoreVisitant", "awayTeam"}}) {
            long team = c.num(side[1]);
            if (c.num("fact") == 1) {
                facts.forEach(player -> {
                    if (Call.num(player, "id_team") == team) {
                        ((ObjectNode) player).remove("lineup");
                    }
                });
            }
            c.body.path(side[0]).fields().forEachRemaining(entry -> {
                ObjectNode player = facts.with(entry.getKey()).put("id_team", team);
                if (c.num("fact") == 1) {
                    player.put("lineup", entry.getValue().asInt());
                } else {
                    player.set("stats", entry.getValue());
                }
            });
        }
        if (c.num("fact") != 1) {
            // a line-up is saved before kick-off; the facts of play are the played match's
            match.put("played", true);
        }
        return Call.ok();
    }

    /**
     * The match's PlayerMatch rows from its playerFacts: players in the line-up or with a stat,
     * each stat count as that many match events, and the MVP votes (mvp 1 for the most voted).
     */
    private ArrayNode playerMatches(Call c, ObjectNode match) {
        ArrayNode rows = StubServer.JSON.createArrayNode();
        JsonNode votes = match.path("mvpVotes");
        Map<Long, Integer> nominations = new HashMap<>();
        votes.forEach(vote -> nominations.merge(vote.asLong(), 1, Integer::sum));
        int most = nominations.values().stream().max(Integer::compare).orElse(0);
        match.path("playerFacts").fields().forEachRemaining(entry -> {
            long id = Long.parseLong(entry.getKey());
            ObjectNode player = c.store.get("players", id);
            ArrayNode events = StubServer.JSON.createArrayNode();
            entry.getValue().path("stats").fields().forEachRemaining(stat -> {
                for (int i = 0; i < stat.getValue().asInt(); i++) {
                    events.addObject().put("type", Integer.parseInt(stat.getKey())).put("id_player", id);
                }
            });
            if (player == null || Call.num(entry.getValue(), "lineup") == 0 && events.size() == 0) {
                return;
            }
            int nominated = nominations.getOrDefault(id, 0);
            rows.addObject().put("id_player", id).put("id_team", Call.num(entry.getValue(), "id_team"))
                    .put("name", Call.text(player, "name"))
                    .put("whole_name", (Call.text(player, "name") + " " + Call.text(player, "surname")).trim())
                    .put("photoUrl", Call.text(player, "photoUrl"))
                    .put("first_team", Call.num(entry.getValue(), "lineup") == 1)
                    .put("mvp_nom", nominated).put("mvp", nominated > 0 && nominated == most ? 1 : 0)
                    .put("mvp_voted", votes.has(String.valueOf(c.me)))
                    .set("match_events", events);
        });
        return rows;
    }

    /**
     * addMatchEvent {match_event}: stores it; a scoring type adds its value (1 when 0) to the
     * score of the team it names. The value is the score "home - away".
     */
    private JsonNode addMatchEvent(Call c) {
        ObjectNode event = c.fields("match_event");
        event.remove("_id");
        ObjectNode match = c.store.get("matches", Call.num(event, "id_match"));
        if (match == null) {
            return Call.status(404);
        }
        long id = c.store.insert("matchEvents", event);
        score(match, event, 1);
        return Call.created(id).put("value", Call.num(match, "scoreLocal") + " - " + Call.num(match, "scoreVisitant"));
    }

    private JsonNode removeMatchEvent(Call c) {
        ObjectNode event = c.store.get("matchEvents", c.id());
        if (event == null) {
            return Call.status(404);
        }
        c.store.delete("matchEvents", c.id());
        ObjectNode match = c.store.get("matches", Call.num(event, "id_match"));
        if (match != null) {
            score(match, event, -1);
            return Call.ok().put("value", Call.num(match, "scoreLocal") + " - " + Call.num(match, "scoreVisitant"));
        }
        return Call.ok();
    }

    private void score(ObjectNode match, ObjectNode event, int sign) {
        if (!server.isScoring((int) Call.num(event, "type"))) {
            return;
        }
        String side = Call.num(event, "id_team") == Call.num(match, "id_opponent") ? "scoreVisitant" : "scoreLocal";
        match.put(side, Call.num(match, side) + sign * Math.max(1, Call.num(event, "value")));
    }
}
