// Replacement for iconicdroid's Icon, which is not published: an icon is one glyph of a typeface.
package com.atermenji.android.iconicdroid.icon;

import android.content.Context;
import android.graphics.Typeface;

public interface Icon {

    Typeface getTypeface(Context context);

    int getIconUtfValue();
}
