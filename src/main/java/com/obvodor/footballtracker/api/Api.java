/*
 * Builds JSON request bodies that carry the stored session fields and POSTs them with OkHttp to
 * BuildConfig.API_URL plus an endpoint path. Each send returns the parsed JSON object, or null on
 * any failure. Most public methods take getAuthenticationObject(), add one or more ids or search
 * fields and hand the result to postData, which blocks until the response is read. getMarket and
 * getCart only build a body and send nothing. Static helpers read "status" and "_id" from
 * responses and map JSON into model classes with Jackson. getTimeline turns a timeline response
 * into a list of elements, expanding each competition into one entry per table.
 */
package com.obvodor.footballtracker.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvodor.footballtracker.BuildConfig;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.MarketItem;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Statistic;
import com.obvodor.footballtracker.model.Table;
import com.obvodor.footballtracker.model.Training;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementacion del Api REST.
 * Contiene una definición para transformar un Object en un JSONObject, un JSONObject en un Object,
 * y unos getters con la definicion de todas las rutas posibles donde obtener datos de carácter
 * específico por equipo, jugador que está logado...
 */
@SuppressWarnings("unused")
public class Api {

    /**
     * Read anew on every call, so a changed token or player id takes effect on the next request.
     */
    private final FootballtrackerPreferences preferences;
    /**
     * Shared by the instance methods; the static parsing helpers create their own ObjectMapper
     * each time.
     */
    private ObjectMapper objectMapper;

    public Api(FootballtrackerPreferences preferences) {
        // Setting up the preferences
        this.preferences = preferences;
        this.objectMapper = new ObjectMapper();
    }

    /**
     * The version is sent as a string and "organiser" is fixed at 1. A JSONException is swallowed,
     * so any keys already added stay and the object is still returned.
     */
    public JSONObject getAuthenticationObject() {
        JSONObject messageObject = new JSONObject();

        try {
            messageObject.put("token", preferences.getToken());
            messageObject.put("id_player", preferences.getId());
            messageObject.put("push_key", preferences.getGcmKEY());
            messageObject.put("versionCode", String.valueOf(getVersion()));
            messageObject.put("SO", "Android");
            messageObject.put("organiser", 1);
        } catch (JSONException ignore) {
        }

        return messageObject;
    }

    /**
     * Carries the same session values as the JSON body but has no organiser flag;
     * ApiDownloadHelper changes its id before using it.
     */
    public AuthenticationObject getAuthentication() {
        return new AuthenticationObject(preferences.getToken(), preferences.getId(), "Android",
                String.valueOf(getVersion()), preferences.getGcmKEY());
    }

    // Get the versionCode
    private int getVersion() {
        // Stays 0 if the package lookup fails.
        int version = 0;
        try {
            Context context = FootballTrackerApplication.getContext();
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return version;
    }

    private JSONObject getMarketItemParams(MarketItem item) throws JSONException, JsonProcessingException {
        // Jackson serialises the item, and the text is parsed again into an org.json object so it
        // can be merged with the session fields.
        String jSonClub = objectMapper.writeValueAsString(item);
        final JSONObject o = new JSONObject(jSonClub);
        // The item is merged second, so any item field with the same name as a session key
        // overrides it.
        return mergeJSONObjects(getAuthenticationObject(), o);
    }

    /**
     * Session fields plus one id under the given key, for example "_id" or "id_team".
     */
    private JSONObject getDeleteParams(String idName, long idValue) throws JSONException {
        JSONObject messageObject = getAuthenticationObject();
        messageObject.put(idName, idValue);
        return messageObject;
    }

    /**
     * The URL is API_URL followed by iface, for example "getTeams/" appended directly. Each call
     * creates a new client with a 30-second connect timeout. A null body sends nothing and returns
     * null.
     */
    private static JSONObject postData(JSONObject jsnobject, String iface) {
        String desturl = String.format("%s%s", BuildConfig.API_URL, iface);
        OkHttpClient httpclient = new OkHttpClient();
        httpclient.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
        if (jsnobject != null) {
            String jsonString = jsnobject.toString();
            try {
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), jsonString);
                Request request = new Request.Builder()
                        .url(desturl)
                        .post(body)
                        .build();
                // execute() is synchronous and blocks the calling thread until the server answers
                // or the call fails.
                Response response = httpclient.newCall(request).execute();
                return getJSONFromResponse(response);
            } catch (Exception e) {
                String msg = "postData error " + e.getMessage();
            }
        }
        return null;
    }

    /**
     * Returns -1 when "_id" is absent, JSON null, or cannot be read as a long.
     */
    public static long getIdFromJson(JSONObject jsonObject) {
        long id = -1;
        try {
            if (!jsonObject.isNull("_id"))
                id = jsonObject.getLong("_id");
        } catch (JSONException e) {
            String msg = "getIdFromResponse " + e.getMessage();
        }
        return id;
    }

    /**
     * Defaults to 500 when the object is null, has no "status" or holds a non-integer, so a null
     * from postData reads as a 500 status.
     */
    public static int getStatusJson(JSONObject jsonObject) {
        int status = 500;
        if (jsonObject != null && !jsonObject.isNull("status")) {
            try {
                status = jsonObject.getInt("status");
            } catch (JSONException e) {
                return 500;
            }
        }
        return status;
    }

    /**
     * Jackson maps the whole object onto Player; any failure prints the stack trace and returns
     * null.
     */
    public static Player getFriendProfileFromJson(JSONObject jsonObject) {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonFactory jfactory = new JsonFactory();

        Player profile = null;

        try {
            profile = objectMapper.readValue(jfactory.createParser(jsonObject.toString()), Player.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profile;
    }

    /**
     * The server reply is discarded, so the caller cannot tell whether the notification was marked
     * as read.
     */
    public void readNotification(long idNotif) throws Exception {
        JSONObject messageObject = getAuthenticationObject();
        messageObject.put("_id", idNotif);
        postData(messageObject, "setReadNotif/");
    }

    /**
     * Same pattern as getFriendProfileFromJson, but it maps onto Statistic and returns null on any
     * failure.
     */
    public static Statistic getStatisticsFromJson(JSONObject jsonObject) {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonFactory jfactory = new JsonFactory();

        Statistic statistic = null;

        try {
            statistic = objectMapper.readValue(jfactory.createParser(jsonObject.toString()), Statistic.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statistic;
    }

    /**
     * The body is decoded as UTF-8 with an 8-char buffer, and a "\n" is appended to each
     * line. Returns null if the text is not a JSON object, for example a top-level array.
     */
    private static JSONObject getJSONFromResponse(Response response) {
        // The body is closed in the finally block whether reading and parsing succeed or not.
        ResponseBody body = response.body();
        JSONObject jObj = null;
        try {
            // get response from server
            InputStream is = body.byteStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            is.close();
            String json = sb.toString();
            jObj = new JSONObject(json);
        } catch (Exception e) {
            String msg = "getJSONFromResponse " + e.getMessage();
        } finally {
            try {
                body.close();
            } catch (Exception ignore) {
            }
        }
        return jObj;
    }

    /**
     * The participation id is sent under the key "id_team".
     */
    public JSONObject deleteTeamHttpPost(long idParticipation) throws JSONException {
        return postData(getDeleteParams("id_team", idParticipation), "deleteTeam/");
    }

    public JSONObject updateMarketItemHttpPost(MarketItem item) throws JSONException, JsonProcessingException {
        return postData(getMarketItemParams(item), "updateMarketItem/");
    }

    public JSONObject deleteMarketItemHttpPost(long id) throws JSONException {
        return postData(getDeleteParams("_id", id), "deleteMarketItem/");
    }

    /**
     * logoutMsg is taken with getAuthenticationObject before the session is cleared.
     */
    public void logoutHttpPost(JSONObject logoutMsg) {
        postData(logoutMsg, "logout/");
    }

    /**
     * The friend id is sent as a string here, while getFriendProfile and getPlayerProfile send it
     * as a number.
     */
    public JSONObject addFriend(long idPlayer) throws Exception {
        JSONObject messageObject = getAuthenticationObject();
        messageObject.put("id_friend", String.valueOf(idPlayer));
        return postData(messageObject, "addFriend/");
    }

    public JSONObject acceptFriend(long idPlayer) throws Exception {
        final JSONObject messageObject = getAuthenticationObject();
        messageObject.put("id_friend", String.valueOf(idPlayer));
        return postData(messageObject, "acceptRequest/");
    }

    public JSONObject ignoreFriend(long idPlayer) throws Exception {
        JSONObject messageObject = getAuthenticationObject();
        messageObject.put("id_friend", String.valueOf(idPlayer));
        return postData(messageObject, "ignoreRequest/");
    }

    public JSONObject rejectFriend(long idPlayer) throws Exception {
        JSONObject messageObject = getAuthenticationObject();
        messageObject.put("id_friend", String.valueOf(idPlayer));
        return postData(messageObject, "rejectRequest/");
    }

    /**
     * Same endpoint as the id overload, but it identifies the friend by "email_friend".
     */
    public JSONObject addFriend(String email) throws Exception {
        JSONObject messageObject = getAuthenticationObject();
        messageObject.put("email_friend", email);
        return postData(messageObject, "addFriend/");
    }

    public JSONObject getFriendProfile(long idPlayer) throws Exception {
        JSONObject messageObject = getAuthenticationObject();
        messageObject.put("id_friend", idPlayer);
        return postData(messageObject, "getFriendProfile/");
    }

    public JSONObject getPlayerProfile(long idPlayer) throws Exception {
        JSONObject messageObject = getAuthenticationObject();
        messageObject.put("id_friend", idPlayer);
        return postData(messageObject, "getPlayerProfile/");
    }

    public JSONObject insertMarketItemHttpPost(MarketItem item) throws JSONException, JsonProcessingException {
        return postData(getMarketItemParams(item), "createMarketItem/");
    }

    /**
     * Only builds the session body and does not send it; the caller must post it.
     */
    public JSONObject getMarket() {
        return getAuthenticationObject();
    }

    public JSONObject getPendingMatch(long idMatch) throws Exception {
        final JSONObject messageObject = getAuthenticationObject();
        messageObject.put("_id", idMatch);
        return postData(messageObject, "getPendingMatch/");
    }

    public JSONObject getTeam(long idTeam) throws JSONException {
        final JSONObject messageObject = getAuthenticationObject();
        messageObject.put("_id", idTeam);
        return postData(messageObject, "getTeam/");
    }

    public JSONObject getCompetitions() {
        return postData(getAuthenticationObject(), "getCompetitions/");
    }

    public JSONObject getTeams() {
        return postData(getAuthenticationObject(), "getTeams/");
    }

    /**
     * Builds a body with just the token and player id, without the push key, version, OS or
     * organiser fields, and does not send it.
     */
    public JSONObject getCart() throws JSONException {
        final JSONObject message = new JSONObject();
        message.put("token", preferences.getToken());
        message.put("id_player", preferences.getId());
        return message;
    }

    public JSONObject getMatches() {
        return postData(getAuthenticationObject(), "getMatches/");
    }

    public JSONObject getNotifications() {
        return postData(getAuthenticationObject(), "getNotifs/");
    }

    /**
     * The event (the server's "competition") with this id.
     */
    public JSONObject getCompetition(long idCompetition) throws JSONException {
        final JSONObject messageObject = getAuthenticationObject();
        messageObject.put("_id", idCompetition);
        return postData(messageObject, "getEvent/");
    }

    public JSONObject getMembersMatch(long idMatch) throws JSONException {
        final JSONObject messageObject = getAuthenticationObject();
        messageObject.put("_id", idMatch);
        return postData(messageObject, "getmembersMatch/");
    }

    public JSONObject getCompetitionTeams(long idCompetition) throws JSONException {
        JSONObject messageObject = getAuthenticationObject();
        messageObject.put("_id", idCompetition);
        return postData(messageObject, "getmembersCompetition/");
    }

    /**
     * All four search values are passed to the server unchanged, including null or empty strings.
     */
    public JSONObject searchPlayers(String nickname, String city, String country, int iteration) throws JSONException {
        final JSONObject messageObject = getAuthenticationObject();
        messageObject.put("nickname", nickname);
        messageObject.put("city", city);
        messageObject.put("country", country);
        messageObject.put("iteration", iteration);
        return postData(messageObject, "searchPlayers/");
    }

    /**
     * Copies json1 first, then json2, so on a shared key json2's value wins. If both hold "_id",
     * the result keeps json2's "_id".
     */
    private JSONObject mergeJSONObjects(JSONObject json1, JSONObject json2) throws JSONException {
        JSONObject mergedJSON = new JSONObject();
        Iterator<String> keys1 = json1.keys();
        Iterator<String> keys2 = json2.keys();

        while (keys1.hasNext()) {
            String tKey = keys1.next();
            mergedJSON.put(tKey, json1.get(tKey));
        }

        while (keys2.hasNext()) {
            String tKey = keys2.next();
            mergedJSON.put(tKey, json2.get(tKey));
        }

        return mergedJSON;
    }

    public enum SourceTypes {
        FACEBOOK,
        GOOGLE,
        TWITTER,
        EMAIL,
        OADEXT
    }

    /**
     * Uses an okhttp3 ResponseBody, unlike postData, and reads it fully with string(). A missing
     * "timeline" array gives an empty list. Any exception stops parsing, and the elements already
     * added are still returned.
     */
    public ArrayList<Element> getTimeline(Context c, okhttp3.ResponseBody body) {
        ArrayList<Element> items = new ArrayList<>();
        try {
            JsonFactory jfactory = new JsonFactory();

            JSONObject timeline = new JSONObject(body.string());
            JSONArray items_top = timeline.optJSONArray("timeline");
            if (items_top != null) {
                for (int i = 0; i < items_top.length(); i++) {
                    JSONObject o = items_top.getJSONObject(i);
                    JsonParser parser = jfactory.createParser(o.toString());
                    // getString throws if an entry has no "timelineType", which ends parsing at
                    // that entry.
                    String type = o.getString("timelineType");

                    switch (type) {
                        case "match":
                            items.add(objectMapper.readValue(parser, Match.class));
                            break;
                        case "news":
                            items.add(objectMapper.readValue(parser, News.class));
                            break;
                        case "training":
                            items.add(objectMapper.readValue(parser, Training.class));
                            break;
                        // Every type other than the three above is read as a Competition.
                        default:
                            // Competition gets expanded into one entry per table
                            Competition item = objectMapper.readValue(parser, Competition.class);
                            items.addAll(getCompetitions(c, item));
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return items;
    }

    // Expands a competition into one Competition entry per table
    public ArrayList<Element> getCompetitions(Context c, Competition item) {
        ArrayList<Element> result = new ArrayList<>();

        if (item.getTable() != null) {
            int j = 0;
            for (Table table : item.getTable()) {
                Competition newCompetition = new Competition();
                newCompetition.setParent(item.getParent());
                newCompetition.set_id(item.get_id());

                if (item.getTable().size() > 1) {
                    // Group label
                    newCompetition.setGroup(c.getString(R.string.group_n, item.getFormattedGroup(j)));
                    j++;
                }
                newCompetition.setName(item.getName());
                // Competition / Tournament ID
                newCompetition.setIdCompetition(item.getIdCompetition());
                // Actual table
                newCompetition.setTempTable(table);
                newCompetition.setTeamsWithPendingMatches(item.getTeamsWithPendingMatches());
                result.add(newCompetition);
            }
        }

        return result;
    }
}
