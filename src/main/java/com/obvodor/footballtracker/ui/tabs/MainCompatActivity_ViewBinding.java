/*
 * Binds the activity's drawerLayout and navigationView fields to the views with those ids and
 * clears both again on unbind.
 */
package com.obvodor.footballtracker.ui.tabs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.navigation.NavigationView;

public class MainCompatActivity_ViewBinding implements Unbinder {

  private MainCompatActivity target;

  @UiThread
  public MainCompatActivity_ViewBinding(MainCompatActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainCompatActivity_ViewBinding(MainCompatActivity target, View source) {
    this.target = target;

    // Both views are required; the field name is passed to the lookup helper for its error
    // message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCompatActivity target = this.target;
    // A second unbind throws because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;
  }
}
