/*
 * Binds the optional my_curp_edit_text EditText into the sign-up base activity's myCurpEditText.
 * When only the activity is given, it searches the window's decor view. findOptionalViewAsType
 * leaves the field null if the layout has no such id, so subclass layouts need not include it.
 * unbind clears the field, and a second call throws IllegalStateException.
 */
package com.obvodor.footballtracker.ui.signup;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class SignUpBaseCompatActivity_ViewBinding implements Unbinder {
  private SignUpBaseCompatActivity target;

  @UiThread
  public SignUpBaseCompatActivity_ViewBinding(SignUpBaseCompatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpBaseCompatActivity_ViewBinding(SignUpBaseCompatActivity target, View source) {
    this.target = target;

    target.myCurpEditText = Utils.findOptionalViewAsType(source, R.id.my_curp_edit_text, "field 'myCurpEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpBaseCompatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCurpEditText = null;
  }
}
