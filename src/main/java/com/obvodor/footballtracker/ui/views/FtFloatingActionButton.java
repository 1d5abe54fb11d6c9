/*
 * A floating action button that restyles itself from app resources once the base class finishes
 * construction. The one- and two-argument constructors chain down to the three-argument one, so
 * init runs once on every construction path.
 */
package com.obvodor.footballtracker.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.competize.bowlschat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class FtFloatingActionButton extends FloatingActionButton {

    public FtFloatingActionButton(Context context) {
        this(context, null);
    }

    public FtFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FtFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Resources resources = getResources();
        // Elevation and background tint lists exist only from API 21, so older devices skip both
        // calls, but they still get the vertical translation below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(resources.getDimension(R.dimen.fab_elevation));
            setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.drawable.fab_ripple_color));
        }
        setTranslationY(resources.getDimension(R.dimen.fab_translationy));
    }
}
