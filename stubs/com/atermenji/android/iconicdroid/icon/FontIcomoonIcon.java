// Replacement for iconicdroid's FontIcomoonIcon, which is not published: the icons the app draws, as private-use code points of the default typeface (no icon font ships with the app).
package com.atermenji.android.iconicdroid.icon;

import android.content.Context;
import android.graphics.Typeface;

public enum FontIcomoonIcon implements Icon {
    BELL_ALT(0xE000),
    BOOK(0xE001),
    EDIT(0xE002),
    ENVELOPE_ALT(0xE003),
    FACEBOOK(0xE004),
    GROUP(0xE005),
    INFO_SIGN(0xE006),
    PENCIL(0xE007),
    REQUEST(0xE008),
    SEARCH(0xE009),
    SIGNOUT(0xE00A),
    THUMBS_UP(0xE00B),
    TWITTER(0xE00C),
    USER(0xE00D);

    private final int iconUtfValue;

    FontIcomoonIcon(int iconUtfValue) {
        this.iconUtfValue = iconUtfValue;
    }

    @Override
    public Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    @Override
    public int getIconUtfValue() {
        return iconUtfValue;
    }
}
