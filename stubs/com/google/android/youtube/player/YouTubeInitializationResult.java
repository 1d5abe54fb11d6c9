// Stand-in for the YouTube player API, a service that can't be had here: why a player could not start.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
