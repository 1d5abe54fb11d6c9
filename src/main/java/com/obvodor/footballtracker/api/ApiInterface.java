/*
 * Declares the app's catalogue of HTTP endpoints as a Retrofit service interface. Each method
 * pairs a relative server path with a request shape and the model type the response body is
 * converted into. Nearly every call is a POST whose body is either a loosely keyed
 * HashMap<String,Object> built by the caller or a typed AuthenticationObject, returned as an
 * RxJava Flowable so callers can compose it into reactive chains. Two calls differ: a GET that
 * passes its inputs as query parameters, and a multipart upload returned as a plain Retrofit Call.
 * Several method names do not match their server paths, and some paths are reached through more
 * than one method, so the annotation string, not the method name, decides which endpoint is hit.
 */
package com.obvodor.footballtracker.api;

import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.CartList;
import com.obvodor.footballtracker.model.Comment;
import com.obvodor.footballtracker.model.CommentList;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.CompetitionSummary;
import com.obvodor.footballtracker.model.CompetitionTournaments;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.EventList;
import com.obvodor.footballtracker.model.FavouriteTeamList;
import com.obvodor.footballtracker.model.History;
import com.obvodor.footballtracker.model.KnockoutList;
import com.obvodor.footballtracker.model.LicenseList;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvents;
import com.obvodor.footballtracker.model.MatchesList;
import com.obvodor.footballtracker.model.MediaUrls;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.model.NewsList;
import com.obvodor.footballtracker.model.NoReadyGroups;
import com.obvodor.footballtracker.model.Notification;
import com.obvodor.footballtracker.model.OadextUser;
import com.obvodor.footballtracker.model.PaymentToken;
import com.obvodor.footballtracker.model.PersonalId;
import com.obvodor.footballtracker.model.PictureList;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.model.Plan;
import com.obvodor.footballtracker.model.PlanList;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerCurpInfo;
import com.obvodor.footballtracker.model.PlayerList;
import com.obvodor.footballtracker.model.PlayerMembers;
import com.obvodor.footballtracker.model.Ranking;
import com.obvodor.footballtracker.model.Rankings;
import com.obvodor.footballtracker.model.RefereeList;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.model.SanctionList;
import com.obvodor.footballtracker.model.SponsorsList;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TeamList;
import com.obvodor.footballtracker.model.VenuesList;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create. Every path here is
 * relative, so it is resolved against the base URL of that Retrofit instance. The Flowable return
 * types work only if an RxJava 2 call adapter factory is registered on that instance. With that
 * adapter, each subscription sends its own request, emits one converted body, and signals a
 * non-2xx reply as an error rather than as an item.
 */
public interface ApiInterface {

    //PAYMENT
    @POST("validateCoupon")
    Flowable<Status> validateCoupon(@Body HashMap<String,Object> body);

    /**
     * The HashMap body carries whatever keys the caller puts into it, and nothing here checks
     * their names or value types. The server's expected field names are therefore the only
     * contract, and a missing or misspelled key shows up only in the server's reply.
     */
    @POST("acceptNotif")
    Flowable<Status> acceptNotif(@Body HashMap<String,Object> body);

    /**
     * Named addEvent but posts to insertCompetition, while creating a competition tournament goes
     * through createCompetition below; choose by the path string, not the name.
     */
    @POST("insertCompetition")
    Flowable<Status> addEvent(@Body HashMap<String,Object> body);

    @POST("addGalleryPhoto")
    Flowable<Status> addGalleryPhoto(@Body HashMap<String,Object> body);

    @POST("addMatch")
    Flowable<Status> addMatch(@Body HashMap<String,Object> body);

    @POST("addMatchDay")
    Flowable<Status> addMatchDay(@Body HashMap<String,Object> body);

    @POST("addNews")
    Flowable<Status> addNews(@Body HashMap<String,Object> body);

    /**
     * Unlike the map-based calls, this one and others like it take an AuthenticationObject, so the
     * body's fields are fixed by that model class and serialized by whichever converter the
     * Retrofit instance uses.
     */
    @POST("setNewsCard")
    Flowable<Status> addNewsCard(@Body AuthenticationObject body);

    /**
     * Returns the created Comment model rather than a Status, so the caller can show the new
     * comment straight from the response instead of refetching the comment list.
     */
    @POST("setNewsComment")
    Flowable<Comment> addNewsComment(@Body HashMap<String,Object> body);

    @POST("setNewsGoal")
    Flowable<Status> addNewsGoal(@Body AuthenticationObject body);

    @POST("addPictureToCart")
    Flowable<Status> addPictureToCart(@Body AuthenticationObject body);

    @POST("addPlayerToTeam")
    Flowable<Status> addPlayerToTeam(@Body HashMap<String,Object> body);

    @POST("addSampleTeams")
    Flowable<Status> addSampleTeams(@Body HashMap<String,Object> body);

    @POST("addSponsor")
    Flowable<Status> addSponsor(@Body HashMap<String,Object> body);

    @POST("insertTeam")
    Flowable<Status> addTeam(@Body HashMap<String,Object> body);

    @POST("addEventVenue")
    Flowable<Status> addVenue(@Body HashMap<String,Object> body);

    /**
     * Despite the yes/no sound of its path, the response is converted into a MatchesList, not a
     * Status.
     */
    @POST("areGroupsReady")
    Flowable<MatchesList> areGroupsReady(@Body AuthenticationObject body);

    @POST("breakTableTie")
    Flowable<Status> breakTableTie(@Body HashMap<String,Object> body);

    @POST("canEditPlayers")
    Flowable<Status> canEditPlayers(@Body AuthenticationObject body);

    @POST("checkMembership")
    Flowable<Status> checkMembership(@Body AuthenticationObject body);

    @POST("claimTeam")
    Flowable<Status> claimTeam(@Body HashMap<String,Object> body);

    @POST("addCompetitionTournament")
    Flowable<Status> createCompetition(@Body HashMap<String,Object> body);

    @POST("addMatchEvent")
    Flowable<Status> createMatchEvent(@Body HashMap<String,Object> body);

    /**
     * Deleting a competition tournament takes the typed AuthenticationObject, whereas deleting its
     * matches, pitch or teams below takes a free-form map.
     */
    @POST("deleteCompetitionTournament")
    Flowable<Status> deleteCompetition(@Body AuthenticationObject body);

    @POST("deleteCompetitionMatches")
    Flowable<Status> deleteCompetitionMatches(@Body HashMap<String,Object> body);

    @POST("deleteCompetitionPitch")
    Flowable<Status> deleteCompetitionPitch(@Body HashMap<String,Object> body);

    @POST("deleteCompetitionTeams")
    Flowable<Status> deleteCompetitionTeams(@Body HashMap<String,Object> body);

    @POST("deleteEvent")
    Flowable<Status> deleteEvent(@Body AuthenticationObject body);

    @POST("deleteMatchDays")
    Flowable<Status> deleteMatchDays(@Body HashMap<String , Object> body);

    @POST("deletePersonalId")
    Flowable<Status> deletePersonalId(@Body AuthenticationObject body);

    @POST("enrollTeam")
    Flowable<Status> enrollTeam(@Body HashMap<String,Object> body);

    /**
     * followCompetition posts to followCompetitionTournament, and followEvent posts to
     * followCompetition, so the names are shifted by one level relative to the paths.
     */
    @POST("followCompetitionTournament")
    Flowable<Status> followCompetition(@Body HashMap<String,Object> body);

    @POST("followCompetition")
    Flowable<Status> followEvent(@Body HashMap<String,Object> body);

    @POST("followTeam")
    Flowable<Status> followTeam(@Body HashMap<String,Object> body);

    /**
     * generateRandomGroups, getCompetitionNoReadyGroups and undoGroups all answer with
     * NoReadyGroups, so the same model can be rendered after any of the three.
     */
    @POST("generateRandomGroups")
    Flowable<NoReadyGroups> generateRandomGroups(@Body AuthenticationObject body);

    @POST("generateSchedule")
    Flowable<Status> generateSchedule(@Body HashMap<String, Object> body);

    @POST("getAdminTeams")
    Flowable<TeamList> getAdminTeams(@Body AuthenticationObject body);

    @POST("getCart")
    Flowable<CartList> getCart(@Body AuthenticationObject body);

    @POST("getClaimableTeams")
    Flowable<TeamList> getClaimableTeams(@Body HashMap<String,Object> body);

    @POST("getClubTeams")
    Flowable<TeamList> getClubTeams(@Body AuthenticationObject body);

    /**
     * getCompetition and getCompetitionTournament both post to getCompetitionTournament and both
     * yield a Competition. They differ only in body type (a map here, an AuthenticationObject
     * there), so the choice decides how the request fields are assembled.
     */
    @POST("getCompetitionTournament")
    Flowable<Competition> getCompetition(@Body HashMap<String,Object> body);

    @POST("getCompetitionFixtures")
    Flowable<MatchesList> getCompetitionFixtures(@Body AuthenticationObject body);

    @POST("getCompetitionKnockout")
    Flowable<KnockoutList> getCompetitionKnockout(@Body AuthenticationObject body);

    /**
     * The path starts with a lower-case "getcompetition" and is sent exactly as written.
     */
    @POST("getcompetitionMatchdays")
    Flowable<CompetitionTournaments> getCompetitionMatchdays(@Body AuthenticationObject body);

    @POST("getCompetitionMatches")
    Flowable<MatchesList> getCompetitionMatches(@Body AuthenticationObject body);

    @POST("getCompetitionNoReadyGroups")
    Flowable<NoReadyGroups> getCompetitionNoReadyGroups(@Body AuthenticationObject body);

    @POST("getCompetitionPictures")
    Flowable<PictureList> getCompetitionPictures(@Body HashMap<String,Object> body);

    @POST("getCompetitionPlayers")
    Flowable<PlayerList> getCompetitionPlayers(@Body AuthenticationObject body);

    @POST("getCompetitionResults")
    Flowable<MatchesList> getCompetitionResults(@Body AuthenticationObject body);

    @POST("getCompetitionSanctions")
    Flowable<SanctionList> getCompetitionSanctions(@Body HashMap<String,Object> body);

    @POST("getCompetitionSummary")
    Flowable<CompetitionSummary> getCompetitionSummary(@Body AuthenticationObject body);

    @POST("getCompetitionTeams")
    Flowable<TeamList> getCompetitionTeams(@Body AuthenticationObject body);

    @POST("getCompetitionTournament")
    Flowable<Competition> getCompetitionTournament(@Body AuthenticationObject body);

    @POST("getCompetitionTournaments")
    Flowable<CompetitionTournaments> getCompetitions(@Body AuthenticationObject body);

    /**
     * Named getEphemeralKey but posts to getPaymentToken and yields a PaymentToken.
     */
    @POST("getPaymentToken")
    Flowable<PaymentToken> getEphemeralKey(@Body HashMap<String,Object> body);

    @POST("getEvent")
    Flowable<Event> getEvent(@Body AuthenticationObject body);

    /**
     * With ResponseBody as the type, Retrofit returns the raw, unconverted body. The caller must
     * parse it itself and must close it, or read it fully, to release the connection. The timeline
     * and news feeds below that return ResponseBody share this rule.
     */
    @POST("getEventNews")
    Flowable<ResponseBody> getEventNews(@Body HashMap<String,Object> body);

    @POST("getEventNewsComments")
    Flowable<CommentList> getEventNewsComments(@Body AuthenticationObject body);

    @POST("getEventReferees")
    Flowable<RefereeList> getEventReferees(@Body HashMap<String,Object> body);

    @POST("getEventRole")
    Flowable<Status> getEventRole(@Body AuthenticationObject body);

    @POST("getEventSponsors")
    Flowable<SponsorsList> getEventSponsors(@Body AuthenticationObject body);

    @POST("getEventVenues")
    Flowable<VenuesList> getEventVenues(@Body AuthenticationObject body);

    @POST("getEvents")
    Flowable<EventList> getEvents(@Body HashMap<String,Object> body);

    @POST("getFollowingCompetitionsTimeline")
    Flowable<ResponseBody> getFollowingCompetitionsTimeline(@Body HashMap<String,Object> body);

    @POST("getFollowingMatches")
    Flowable<MatchesList> getFollowingMatches(@Body HashMap<String,Object> body);

    @POST("getFollowingTeamsTimeline")
    Flowable<ResponseBody> getFollowingTeamsTimeline(@Body HashMap<String,Object> body);

    /**
     * getFullRanking yields a single Ranking from getCompetitionFullRanking, while getRankings
     * further down yields Rankings from getNewCompetitionRankings.
     */
    @POST("getCompetitionFullRanking")
    Flowable<Ranking> getFullRanking(@Body HashMap<String, Object> body);

    @POST("history")
    Flowable<History> getHistory(@Body AuthenticationObject body);

    @POST("getLicenses")
    Flowable<LicenseList> getLicenses(@Body AuthenticationObject body);

    @POST("getMainNews")
    Flowable<NewsList> getMainNews(@Body HashMap<String,Object> body);

    @POST("getManagingCompetitionsTimeline")
    Flowable<ResponseBody> getManagingCompetitionsTimeline(@Body HashMap<String,Object> body);

    @POST("getMatch")
    Flowable<Match> getMatch(@Body AuthenticationObject body);

    @POST("getMatchEvents")
    Flowable<MatchEvents> getMatchEvents(@Body HashMap<String, Object> body);

    @POST("getMatchPictures")
    Flowable<PictureList> getMatchPictures(@Body HashMap<String,Object> body);

    @POST("getMatchTeamPlayers")
    Flowable<PlayerList> getMatchTeamPlayers(@Body HashMap<String,Object> body);

    @POST("getMatches")
    Flowable<MatchesList> getMatches(@Body HashMap<String,Object> body);

    @POST("getNews")
    Flowable<News> getNews(@Body AuthenticationObject body);

    @POST("getNextMatch")
    Flowable<Match> getNextMatch(@Body HashMap<String,Object> body);

    @POST("getNotif")
    Flowable<Notification> getNotif(@Body HashMap<String,Object> body);

    @POST("getOrganiserEvents")
    Flowable<EventList> getOrganiserEvents(@Body AuthenticationObject body);

    @POST("getOrganiserNews")
    Flowable<ResponseBody> getOrganiserNews(@Body HashMap<String,Object> body);

    @POST("getOrganisers")
    Flowable<PlayerList> getOrganisers(@Body AuthenticationObject body);

    @POST("getPersonalId")
    Flowable<PersonalId> getPersonalId(@Body AuthenticationObject body);

    @POST("getPlans")
    Flowable<PlanList> getPlans(@Body HashMap<String,Object> body);

    @POST("getPlayerByCurp")
    Flowable<PlayerCurpInfo> getPlayerByCurp(@Body HashMap<String,Object> body);

    @POST("getPlayerProfile")
    Flowable<Player> getPlayerProfile(@Body HashMap<String,Object> body);

    @POST("getSearchPlayers")
    Flowable<PlayerList> getPlayersByNameOrEmail(@Body HashMap<String,Object> body);

    @POST("getPopularEventsNew")
    Flowable<EventList> getPopularEvents(@Body AuthenticationObject body);

    @POST("getPopularOrganisers")
    Flowable<PlayerList> getPopularOrganisers(@Body HashMap<String,Object> body);

    /**
     * Named getPopularTeams but posts to getPopularTeamsNews.
     */
    @POST("getPopularTeamsNews")
    Flowable<TeamList> getPopularTeams(@Body HashMap<String,Object> body);

    @POST("getProfile")
    Flowable<Player> getProfile(@Body AuthenticationObject body);

    @POST("getNewCompetitionRankings")
    Flowable<Rankings> getRankings(@Body HashMap<String,Object> body);

    @POST("getTeam")
    Flowable<Team> getTeam(@Body AuthenticationObject body);

    @POST("getTeamPictures")
    Flowable<PictureList> getTeamPictures(@Body HashMap<String,Object> body);

    @POST("teamSeasons")
    Flowable<CompetitionTournaments> getTeamSeasons(@Body HashMap<String,Object> body);

    @POST("teamTimeline")
    Flowable<ResponseBody> getTeamTimeline(@Body HashMap<String,Object> body);

    @POST("getTeamsInCompetition")
    Flowable<TeamList> getTeamsInCompetition(@Body AuthenticationObject body);

    @POST("getTournamentPictures")
    Flowable<PictureList> getTournamentPictures(@Body HashMap<String,Object> body);

    @POST("getTournamentPitch")
    Flowable<Pitch> getTournamentPitch(@Body AuthenticationObject body);

    @POST("getTournamentTeams")
    Flowable<TeamList> getTournamentTeams(@Body AuthenticationObject body);

    @POST("getTournamentsLive")
    Flowable<EventList> getTournamentsLive(@Body HashMap<String,Object> body);

    @POST("getUserPlan")
    Flowable<Plan> getUserPlan(@Body AuthenticationObject body);

    /**
     * The path begins with a lower-case "getmembers", matching the method name, and is sent
     * exactly as written.
     */
    @POST("getmembersTeam")
    Flowable<PlayerMembers> getmembersTeam(@Body AuthenticationObject body);

    @POST("importPlayerMatches")
    @Multipart
    Call<Status> importPlayerMatches(@Part("description")RequestBody description, @Part MultipartBody.Part file);

    @POST("invitePlayerToTeam")
    Flowable<Status> invitePlayerToTeam(@Body HashMap<String,Object> body);

    @POST("inviteReferee")
    Flowable<Status> inviteReferee(@Body HashMap<String,Object> body);

    @POST("isLiveVenue")
    Flowable<Status> isLiveVenue(@Body HashMap<String,Object> body);

    @POST("joinTeam")
    Flowable<Status> joinTeam(@Body HashMap<String,Object> body);

    @POST("leaveTeam")
    Flowable<Status> leaveTeam(@Body HashMap<String,Object> body);

    @POST("linkPlayer")
    Flowable<Status> linkPlayer(@Body HashMap<String,Object> body);

    /**
     * login, loginWithSource and register all return RegisterInfo. login posts to signin and
     * loginWithSource posts to loginfb.
     */
    @POST("signin")
    Flowable<RegisterInfo> login(@Body HashMap<String,Object> body);

    /**
     * This is the only GET here: token and uid travel in the URL query string rather than in a
     * body, and Retrofit omits a query parameter whose value is null. Its relative path v1/person
     * resolves against the same base URL as the rest, unless the interface is created from a
     * differently configured Retrofit instance.
     */
    @GET("v1/person")
    Flowable<OadextUser> loginOadext(@Query("token") String token, @Query("uid") String uid);

    @POST("loginfb")
    Flowable<RegisterInfo> loginWithSource(@Body HashMap<String,Object> body);

    @POST("paidinapp")
    Flowable<Status> payInApp(@Body HashMap<String,Object> body);

    @POST("payInShop")
    Flowable<Status> payInShop(@Body HashMap<String,Object> body);

    @POST("publishEventNews")
    Flowable<Status> publishEventNews(@Body HashMap<String,Object> body);

    @POST("recovery")
    Flowable<Status> recoverPassword(@Body HashMap<String,Object> body);

    @POST("register")
    Flowable<RegisterInfo> register(@Body HashMap<String,Object> body);

    @POST("rejectNotif")
    Flowable<Status> rejectNotif(@Body HashMap<String,Object> body);

    @POST("removeMatchEvent")
    Flowable<Status> removeMatchEvent(@Body HashMap<String, Object> body);

    @POST("removePictureFromCart")
    Flowable<Status> removePictureFromCart(@Body AuthenticationObject body);

    /**
     * searchCompetitions and searchEvents post to the same searchCompetitions path with the same
     * body and result types, so a given map produces identical requests through either.
     */
    @POST("searchCompetitions")
    Flowable<EventList> searchCompetitions(@Body HashMap<String ,Object> body);

    @POST("searchCompetitions")
    Flowable<EventList> searchEvents(@Body HashMap<String ,Object> body);

    @POST("searchFavouriteTeams")
    Flowable<FavouriteTeamList> searchFavouriteTeams(@Body HashMap<String ,Object> body);

    @POST("searchOrganisers")
    Flowable<PlayerList> searchOrganisers(@Body HashMap<String ,Object> body);

    @POST("searchPlayersWithStats")
    Flowable<PlayerList> searchPlayers(@Body HashMap<String ,Object> body);

    /**
     * Named searchTeams but posts to searchTeamsOld; searchPlayers above likewise posts to
     * searchPlayersWithStats.
     */
    @POST("searchTeamsOld")
    Flowable<TeamList> searchTeams(@Body HashMap<String ,Object> body);

    @POST("feedback")
    Flowable<Status> sendFeedback(@Body HashMap<String,Object> body);

    @POST("setTeamReady")
    Flowable<Status> setTeamReady(@Body HashMap<String,Object> body);

    @POST("subscribePlan")
    Flowable<Status> subscribePlan(@Body HashMap<String,Object> body);

    /**
     * unFollowCompetition posts to unFollowCompetitionTournament and unFollowEvent posts to
     * unFollowCompetition, mirroring the follow pair.
     */
    @POST("unFollowCompetitionTournament")
    Flowable<Status> unFollowCompetition(@Body HashMap<String,Object> body);

    @POST("unFollowCompetition")
    Flowable<Status> unFollowEvent(@Body HashMap<String,Object> body);

    @POST("unFollowTeam")
    Flowable<Status> unFollowTeam(@Body HashMap<String,Object> body);

    @POST("undoGroups")
    Flowable<NoReadyGroups> undoGroups(@Body AuthenticationObject body);

    @POST("updateCompetitionTournament")
    Flowable<Status> updateCompetition(@Body HashMap<String,Object> body);

    @POST("updateCompetitionReady")
    Flowable<Status> updateCompetitionReady(@Body HashMap<String ,Object> body);

    @POST("updateCompetitionVisibility")
    Flowable<Status> updateCompetitionVisibility(@Body HashMap<String ,Object> body);

    /**
     * updateEvent, like the profile, team and tournament photo or banner updates, returns
     * MediaUrls rather than Status, so the caller reads its result from that model.
     */
    @POST("updateEvent")
    Flowable<MediaUrls> updateEvent(@Body HashMap<String,Object> body);

    @POST("updateEventVisibility")
    Flowable<Status> updateEventVisibility(@Body HashMap<String ,Object> body);

    /**
     * Named updateGcmKey but posts to updateFcmKey.
     */
    @POST("updateFcmKey")
    Flowable<Status> updateGcmKey(@Body HashMap<String,Object> body);

    /**
     * Unlike the other match updates, which return Status, this one returns a Match model, so the
     * caller gets the match back in the same response.
     */
    @POST("updateLiveMatch")
    Flowable<Match> updateLiveMatch(@Body HashMap<String, Object> body);

    @POST("updateMatchDateLocation")
    Flowable<Status> updateMatchDateLocation(@Body HashMap<String,Object> body);

    @POST("updateMatchDetails")
    Flowable<Status> updateMatchDetails(@Body HashMap<String,Object> body);

    @POST("updateMatchFacts")
    Flowable<Status> updateMatchFacts(@Body HashMap<String,Object> body);

    @POST("updateMatchStatus")
    Flowable<Status> updateMatchStatus(@Body HashMap<String,Object> body);

    /**
     * Named updateMatchSummary but posts to updateSummary; updateNews below likewise posts to
     * editNews.
     */
    @POST("updateSummary")
    Flowable<Status> updateMatchSummary(@Body HashMap<String,Object> body);

    @POST("editNews")
    Flowable<Status> updateNews(@Body HashMap<String,Object> body);

    @POST("updateOnboardingProfile")
    Flowable<MediaUrls> updateOnboardingProfile(@Body HashMap<String,Object> body);

    @POST("updatePlayerBannerUrl")
    Flowable<MediaUrls> updatePlayerBannerUrl(@Body HashMap<String,Object> body);

    @POST("updatePlayerPhotoUrl")
    Flowable<MediaUrls> updatePlayerPhotoUrl(@Body HashMap<String,Object> body);

    @POST("updatePlayerTeam")
    Flowable<Status> updatePlayerTeam(@Body HashMap<String,Object> body);

    @POST("updateProfileNew")
    Flowable<MediaUrls> updateProfile(@Body HashMap<String,Object> body);

    @POST("updateQuantity")
    Flowable<Status> updateQuantity(@Body HashMap<String,Object> body);

    @POST("updateScore")
    Flowable<Status> updateScore(@Body HashMap<String,Object> body);

    @POST("updateSignature")
    Flowable<Status> updateSignature(@Body HashMap<String,Object> body);

    @POST("editSponsor")
    Flowable<Status> updateSponsor(@Body HashMap<String,Object> body);

    /**
     * Named updateTeam but posts to updateTeamReduced, and returns MediaUrls like the team photo
     * and banner updates.
     */
    @POST("updateTeamReduced")
    Flowable<MediaUrls> updateTeam(@Body HashMap<String,Object> body);

    @POST("updateTeamBannerUrl")
    Flowable<MediaUrls> updateTeamBannerUrl(@Body HashMap<String,Object> body);

    @POST("updateTeamGroup")
    Flowable<Status> updateTeamGroup(@Body HashMap<String,Object> body);

    @POST("updateTeamPhotoUrl")
    Flowable<MediaUrls> updateTeamPhotoUrl(@Body HashMap<String,Object> body);

    /**
     * Returns RegisterInfo, the same model that login and register return, so its result can be
     * handled the same way as a fresh sign-in.
     */
    @POST("updateToken")
    Flowable<RegisterInfo> updateToken(@Body HashMap<String,Object> body);

    @POST("updateTournamentBannerUrl")
    Flowable<MediaUrls> updateTournamentBannerUrl(@Body HashMap<String,Object> body);

    @POST("updateTournamentPhotoUrl")
    Flowable<MediaUrls> updateTournamentPhotoUrl(@Body HashMap<String,Object> body);

    /**
     * The all-lower-case path is sent exactly as written and is a separate endpoint from
     * updateTeamGroup and updatePlayerTeam.
     */
    @POST("updatematchteam")
    Flowable<Status> updatematchteam(@Body HashMap<String,Object> body);

    /**
     * Returns PersonalId, the same type getPersonalId reads, while deletePersonalId takes an
     * AuthenticationObject instead of a map.
     */
    @POST("uploadPersonalId")
    Flowable<PersonalId> uploadPersonalId(@Body HashMap<String,Object> body);

    @POST("voteMvp")
    Flowable<Status> voteMvp(@Body HashMap<String,Object> body);

}
