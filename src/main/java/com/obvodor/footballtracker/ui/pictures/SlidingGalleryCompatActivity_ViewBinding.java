/*
 * Links SlidingGalleryCompatActivity's pager field to the ViewPager with id pager, and later
 * clears that link. The one-argument constructor searches the window's decor view, while the other
 * searches any given root; findRequiredViewAsType fails when no ViewPager with that id is found.
 */
package com.obvodor.footballtracker.ui.pictures;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class SlidingGalleryCompatActivity_ViewBinding implements Unbinder {
  private SlidingGalleryCompatActivity target;

  @UiThread
  public SlidingGalleryCompatActivity_ViewBinding(SlidingGalleryCompatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlidingGalleryCompatActivity_ViewBinding(SlidingGalleryCompatActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlidingGalleryCompatActivity target = this.target;
    // unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
