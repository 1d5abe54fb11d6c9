package com.obvodor.footballtracker.api;

/**
 * Joins, leaves and claims teams for the signed-in user. The listener receives the server's
 * Status on the main thread.
 */
public final class PlayerHelper {

    private PlayerHelper() {
    }

    public static void joinTeam(long idTeam, Api api, SubscribeListener listener) {
        FanHelper.send(FanHelper.service().joinTeam(FanHelper.body(idTeam, api)), listener);
    }

    public static void leaveTeam(long idTeam, Api api, SubscribeListener listener) {
        FanHelper.send(FanHelper.service().leaveTeam(FanHelper.body(idTeam, api)), listener);
    }

    public static void claimTeam(long idTeam, Api api, SubscribeListener listener) {
        FanHelper.send(FanHelper.service().claimTeam(FanHelper.body(idTeam, api)), listener);
    }
}
