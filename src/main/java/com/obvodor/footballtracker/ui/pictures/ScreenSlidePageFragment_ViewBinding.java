/*
 * Binds the six view fields of a ScreenSlidePageFragment to views found under a root view, and
 * clears them again on unbind. The constructor runs the base class binding first and then looks up
 * each view by id and required type. unbind nulls this class's fields before handing off to the
 * base unbind. A second unbind throws, because the first call drops the stored target.
 */
package com.obvodor.footballtracker.ui.pictures;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;
import com.jsibbold.zoomage.ZoomageView;

public class ScreenSlidePageFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only so unbind can reach the fragment; it becomes null once the bindings are cleared.
   */
  private ScreenSlidePageFragment target;

  @UiThread
  public ScreenSlidePageFragment_ViewBinding(ScreenSlidePageFragment target, View source) {
    // The base binding runs first, so any fields it owns are bound before these six are.
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is absent or the view is of another type; the quoted
    // field name appears in that error.
    target.slidePicture = Utils.findRequiredViewAsType(source, R.id.slide_picture_image_view, "field 'slidePicture'", ZoomageView.class);
    target.slideHeader = Utils.findRequiredViewAsType(source, R.id.slide_picture_header, "field 'slideHeader'", TextView.class);
    target.addCart = Utils.findRequiredViewAsType(source, R.id.add_cart_button, "field 'addCart'", Button.class);
    target.sharePicture = Utils.findRequiredViewAsType(source, R.id.slide_picture_share, "field 'sharePicture'", ImageView.class);
    target.cartPicture = Utils.findRequiredViewAsType(source, R.id.cart_picture_share, "field 'cartPicture'", ImageView.class);
    target.explanationTextView = Utils.findRequiredViewAsType(source, R.id.buy_explanation_text_view, "field 'explanationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ScreenSlidePageFragment target = this.target;
    // The target is the cleared marker, so unbinding twice fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidePicture = null;
    target.slideHeader = null;
    target.addCart = null;
    target.sharePicture = null;
    target.cartPicture = null;
    target.explanationTextView = null;

    // The base unbind comes last, after this subclass has released its own fields.
    super.unbind();
  }
}
