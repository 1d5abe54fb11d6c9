/*
 * Shows a loading indicator view and spins it with the rotate_loading animation, then hides it
 * when stopped. The instance holds one view and context, so start and stop must be called on the
 * same object.
 */
package com.obvodor.footballtracker.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.competize.bowlschat.R;

public class AnimationLoading implements Animation.AnimationListener {

    private View view;
    private Context ctx;

    public AnimationLoading(View view, Context context) {
        this.view = view;
        this.ctx = context;
    }

    public void startAnimation() {
            // Making the view visible first lets a view that stopAnimation left GONE be shown
            // again. Each call loads a fresh Animation instance.
            view.setVisibility(View.VISIBLE);
            Animation rotate = AnimationUtils.loadAnimation(ctx, R.anim.rotate_loading);
            rotate.setAnimationListener(this);
            view.startAnimation(rotate);

    }

    public void stopAnimation() {
            // Clearing detaches the running rotation from the view, so it does not keep animating
            // while hidden.
            view.clearAnimation();
            view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No implementation
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // No implementation
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No implementation
    }
}
