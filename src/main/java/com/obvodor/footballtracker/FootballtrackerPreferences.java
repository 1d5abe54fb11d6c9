/*
 * Wraps one private SharedPreferences file that holds the user's session and profile, a
 * rating-prompt counter, the showPlans flag and the one-time database setup flags. Each setter
 * writes through an editor and commits synchronously. When a key is missing, getters return fixed
 * defaults: -1 for the player id and default team, "" for most strings, false for most flags, but
 * true for profile onboarding. clearAll resets only the identity and session keys and leaves the
 * other keys as they are.
 */
package com.obvodor.footballtracker;

import android.content.Context;
import android.content.SharedPreferences;

public class FootballtrackerPreferences {

    private SharedPreferences settings;
    /**
     * Created once in the constructor and reused by every setter except saveLocationPreferences.
     * Each commit writes whatever is pending on it.
     */
    private SharedPreferences.Editor editor;

    public FootballtrackerPreferences(Context context){
        // Mode 0 is Context.MODE_PRIVATE.
        settings = context.getSharedPreferences("BOWLSCHAT_PREFS", 0);
        editor = settings.edit();
    }

    /**
     * True once more than five sessions have been counted and rateApp is not set. After the sixth
     * increaseNumberSessions call it returns true until setRateApp(true) is called.
     */
    public boolean showedRateApp(){
        int sessions = settings.getInt("showRateApp",0);

        return sessions > 5 && !settings.getBoolean("rateApp", false);
    }

    public void setRateApp(boolean rateApp){
        editor.putBoolean("rateApp", rateApp);
        editor.commit();
    }

    /**
     * Read-increment-write on the "showRateApp" key, which is the same key showedRateApp reads.
     */
    public void increaseNumberSessions(){
        int sessions = settings.getInt("showRateApp",0);

        editor.putInt("showRateApp",sessions+1);
        editor.commit();
    }

    public void setProfileOnboardingDone(boolean profileOnboardingDone){
        editor.putBoolean("profileOnboardingDone", profileOnboardingDone);
        editor.commit();
    }

    public boolean getTutoStats(){
        return settings.getBoolean("tutoStats", false);
    }

    public void setTutoStats(boolean tutoStats){
        editor.putBoolean("tutoStats", tutoStats);
        editor.commit();
    }


    /**
     * Defaults to true, unlike the other flags, so a missing key counts as onboarding done.
     */
    public boolean getProfileOnboarding(){
        return settings.getBoolean("profileOnboardingDone", true);
    }

    public int getWeight(){
        return settings.getInt("weight", 0);
    }

    public int getHeight(){
        return settings.getInt("height", 0);
    }

    public String getNickname(){
        return settings.getString("nickname", "");
    }

    public void setWeight(int weight){
        editor.putInt("weight", weight);
        editor.commit();
    }
    public void setRole(int role){
        editor.putInt("role", role);
        editor.commit();
    }

    public int getRole(){
        return settings.getInt("role", 0);
    }

    public void setHeight(int height){
        editor.putInt("height", height);
        editor.commit();
    }
    public String getUsername(){
        return settings.getString("username", "");
    }
    public String getCity() {
        return settings.getString("city", "");
    }

    public String getCountry() {
        return settings.getString("country", "");
    }

    public int getVersion() {
        return settings.getInt("version",0);
    }

    public void setVersion(int version) {
        editor.putInt("version", version);
        editor.commit();
    }

    void setNewVersion(int newVersion) {
        editor.putInt("newVersion", newVersion);
        editor.commit();
    }

    public boolean getDatabaseInit() {
        return settings.getBoolean("databaseInit", false);
    }

    public void setDatabaseInit(boolean isDefaultDataBase) {
        editor.putBoolean("databaseInit", isDefaultDataBase);
        editor.commit();
    }

    /**
     * The "NO GCM" default makes the first real token differ from it, so updateToken always sends
     * that first token.
     */
    public String getGcmKEY() {
        return settings.getString("gcm_key", "NO GCM");
    }

    public void setGcmKEY(String gcmKey) {
        editor.putString("gcm_key", gcmKey);
        editor.commit();
    }

    public void setGoalkeeper(boolean goalkeeper) {
        editor.putBoolean("goalkeeper", goalkeeper);
        editor.commit();
    }

    public void setAdmin(boolean admin) {
        editor.putBoolean("admin", admin);
        editor.commit();
    }

    public boolean isAdmin() {
        return settings.getBoolean("admin", false);
    }

    public String getToken() {
        return settings.getString("token", "");
    }
    public void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    public void setLastReminder(long time) {
        editor.putLong("lastReminder", time);
        editor.commit();
    }

    /**
     * Returns a boxed Long, 0 when no reminder time has been stored.
     */
    public Long getLastReminder() {
        return settings.getLong("lastReminder", 0);
    }

    /**
     * -1 means no player is stored. clearAll sets it back to -1.
     */
    public long getId() {
        return settings.getLong("idPlayer", -1);
    }

    public void setId(long id) {
        editor.putLong("idPlayer", id);
        editor.commit();
    }

    public long getDefaultTeam() {
        return settings.getLong("defaultTeam", -1);
    }

    public void setDefaultTeam(long id) {
        editor.putLong("defaultTeam", id);
        editor.commit();
    }

    public void saveLoginPreferences(String username, String password) {
        editor.putString("username", username);
        editor.putString("password", password);
        editor.commit();
    }

    /**
     * Writes the same keys as setId, setRole and saveLoginPreferences: the email is stored as the
     * username and the uid as the password.
     */
    public void saveRegisterPreferences(long idPlayer, int type, String firstName, String email, String uid) {
        editor.putLong("idPlayer", idPlayer);
        editor.putInt("role", type);
        editor.putString("nickname", firstName);
        editor.putString("username", email);
        editor.putString("password", uid);
        editor.commit();
    }

    public void saveLocationPreferences(String city, String country) {
        // Uses a fresh editor, so this commit writes only the city and country, not changes
        // pending on the shared editor.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("city", city);
        editor.putString("country", country);
        editor.commit();
    }

    /**
     * Does not touch role, weight, height, city, country, gcm_key, version, the rating keys,
     * showPlans or the numbered database flags; those keep their values after logout.
     */
    public void clearAll() {
        editor.putString("nickname", "");
        editor.putString("username", "");
        editor.putString("password", "");
        editor.putBoolean("goalkeeper", false);
        editor.putBoolean("databaseInit", false);
        editor.putLong("idPlayer", -1);
        editor.putBoolean("admin", false);
        editor.putString("token", "");
        editor.commit();
    }

    public boolean getDatabaseSportStats() {
        return settings.getBoolean("databaseSportStats10", false);
    }

    public void setDatabaseSportsStats(boolean isSportStatDataBase) {
        editor.putBoolean("databaseSportStats10", isSportStatDataBase);
        editor.commit();
    }

    public boolean getDatabaseMultiSportsInit() {
        return settings.getBoolean("databaseMultiSportInit20", false);
    }

    public void setDatabaseMultiSportsInit(boolean isDefaultDataBase) {
        editor.putBoolean("databaseMultiSportInit20", isDefaultDataBase);
        editor.commit();
    }

    public boolean getDatabaseCategoriesInit() {
        return settings.getBoolean("databaseCategoriesInit7", false);
    }

    public void setDatabaseCategoriesInit(boolean isDefaultDataBase) {
        editor.putBoolean("databaseCategoriesInit7", isDefaultDataBase);
        editor.commit();
    }

    public boolean getDatabaseTypeCompetitionsInit() {
        return settings.getBoolean("databaseTypeCompetitionsInit2", false);
    }

    public void setDatabaseTypeCompetitionsInit(boolean isDefaultDataBase) {
        editor.putBoolean("databaseTypeCompetitionsInit2", isDefaultDataBase);
        editor.commit();
    }

    public boolean getRoleMigration() {
        return settings.getBoolean("roleMigration", false);
    }

    /**
     * Can only set the flag to true; no method here clears it.
     */
    public void setRoleMigration() {
        editor.putBoolean("roleMigration", true);
        editor.commit();
    }

    public boolean getDatabaseTypeMatchEventsInit() {
        return settings.getBoolean("databaseTypeMatchEventsInit6", false);
    }

    public void setDatabaseTypeMatchEventsInit(boolean isDefaultDataBase) {
        editor.putBoolean("databaseTypeMatchEventsInit6", isDefaultDataBase);
        editor.commit();
    }

    public void setReloadHistory(boolean reloadHistory) {
        editor.putBoolean("reloadHistory", reloadHistory);
        editor.commit();
    }

    public boolean getReloadHistory() {
        return settings.getBoolean("reloadHistory", false);
    }

    /**
     * Written by checkMembership from the server's reply.
     */
    public void setShowPlans(boolean showPlans) {
        editor.putBoolean("showPlans", showPlans);
        editor.commit();
    }

    public boolean getShowPlans() {
        return settings.getBoolean("showPlans", false);
    }
}
