// Stand-in for Google Places, a service that can't be had here: there is no client to set up.
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

public final class Places {

    private Places() {
    }

    public static void initialize(Context context, String apiKey, Locale locale) {
    }
}
