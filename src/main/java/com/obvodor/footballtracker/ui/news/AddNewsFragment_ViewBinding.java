/*
 * Binds the fragment's view fields by finding each id in the inflated layout and assigning the
 * view to the matching field, and unbind clears those fields again.
 */
package com.obvodor.footballtracker.ui.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.toolbar.AztecToolbar;

public class AddNewsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddNewsFragment target;

  /**
   * Binds the parent class's views first, then this fragment's. The annotation marks this
   * constructor for the UI thread.
   */
  @UiThread
  public AddNewsFragment_ViewBinding(AddNewsFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field when the id is
    // missing from the layout or the view has a different type.
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.news_title_edit_text, "field 'titleEditText'", EditText.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.editor, "field 'contentEditText'", AztecText.class);
    target.aztecToolber = Utils.findRequiredViewAsType(source, R.id.formatting_toolbar, "field 'aztecToolber'", AztecToolbar.class);
    target.pinned = Utils.findRequiredViewAsType(source, R.id.pinned_switch, "field 'pinned'", SwitchCompat.class);
    target.published = Utils.findRequiredViewAsType(source, R.id.published_switch, "field 'published'", SwitchCompat.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.news_banner, "field 'banner'", ImageView.class);
    target.imagesProgressBar = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'imagesProgressBar'", ProgressBar.class);
    // loadingImagesContainer is declared as a plain View, so no type check or cast is needed.
    target.loadingImagesContainer = Utils.findRequiredView(source, R.id.loading_images_container, "field 'loadingImagesContainer'");
    target.imageUploadingTextView = Utils.findRequiredViewAsType(source, R.id.picture_uploading_text_view, "field 'imageUploadingTextView'", TextView.class);
    target.newsGuessExplanation = Utils.findRequiredViewAsType(source, R.id.news_guess_explanation, "field 'newsGuessExplanation'", TextView.class);
  }

  @Override
  public void unbind() {
    AddNewsFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the fragment's references to views that are being torn
    // down.
    target.titleEditText = null;
    target.contentEditText = null;
    target.aztecToolber = null;
    target.pinned = null;
    target.published = null;
    target.banner = null;
    target.imagesProgressBar = null;
    target.loadingImagesContainer = null;
    target.imageUploadingTextView = null;
    target.newsGuessExplanation = null;

    // The parent class's fields are cleared last, mirroring the order of the constructor.
    super.unbind();
  }
}
