/*
 * Binds the required next_fab view into the position fragment's nextFab field after the base
 * binding has run, and clears it again on unbind. findRequiredViewAsType throws if the view is
 * missing or has another type. target is nulled before the field is cleared, so a second unbind
 * throws IllegalStateException.
 */
package com.obvodor.footballtracker.ui.signup;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ProfileOnboardingPositionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ProfileOnboardingPositionFragment target;

  @UiThread
  public ProfileOnboardingPositionFragment_ViewBinding(ProfileOnboardingPositionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.nextFab = Utils.findRequiredViewAsType(source, R.id.next_fab, "field 'nextFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ProfileOnboardingPositionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextFab = null;

    super.unbind();
  }
}
