/*
 * Binds the required join_button Button into SignUpOnBoardingCompatActivity's joinButton field,
 * searching the window's decor view when only the activity is passed. A missing or mistyped view
 * makes the binding throw. unbind nulls target first, then the field, so a repeated call throws
 * IllegalStateException. @CallSuper requires overriding unbind methods to call this one.
 */
package com.obvodor.footballtracker.ui.signup;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class SignUpOnBoardingCompatActivity_ViewBinding implements Unbinder {
  private SignUpOnBoardingCompatActivity target;

  @UiThread
  public SignUpOnBoardingCompatActivity_ViewBinding(SignUpOnBoardingCompatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpOnBoardingCompatActivity_ViewBinding(SignUpOnBoardingCompatActivity target,
      View source) {
    this.target = target;

    target.joinButton = Utils.findRequiredViewAsType(source, R.id.join_button, "field 'joinButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpOnBoardingCompatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinButton = null;
  }
}
