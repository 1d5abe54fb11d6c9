/*
 * Butter Knife binding for ContactFragment that binds the base fragment's views through the
 * superclass, then looks up the five contact TextViews by id; unbind clears them before handing
 * over to the superclass.
 */
package com.obvodor.footballtracker.ui.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ContactFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    // The superclass constructor runs first, so BaseFragment's own bindings are in place before
    // this class's fields are assigned.
    super(target, source);

    this.target = target;

    target.contactTextView = Utils.findRequiredViewAsType(source, R.id.contact_name_text_view, "field 'contactTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.email_text_view, "field 'emailTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_text_view, "field 'phoneTextView'", TextView.class);
    target.webTextView = Utils.findRequiredViewAsType(source, R.id.web_text_view, "field 'webTextView'", TextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_text_view, "field 'locationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the bindings as cleared; a second unbind throws before super.unbind is
    // reached.
    this.target = null;

    target.contactTextView = null;
    target.emailTextView = null;
    target.phoneTextView = null;
    target.webTextView = null;
    target.locationTextView = null;

    // The superclass clears its own fields last, after this class has released the five TextViews.
    super.unbind();
  }
}
