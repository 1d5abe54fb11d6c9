/*
 * Assigns GalleryFragment's six view fields from the inflated layout after the parent binding has
 * set the inherited ones, and clears them on unbind. Each lookup is required: a missing id or a
 * view of the wrong type throws, naming the field in the message.
 */
package com.obvodor.footballtracker.ui.pictures;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment_ViewBinding;

public class GalleryFragment_ViewBinding extends ElementTabFragment_ViewBinding {
  private GalleryFragment target;

  @UiThread
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Looked up as a plain View, so no type check applies to this one.
    target.loadingImagesContainer = Utils.findRequiredView(source, R.id.loading_images_container, "field 'loadingImagesContainer'");
    target.imagesProgressBar = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'imagesProgressBar'", ProgressBar.class);
    target.imageUploadingTextView = Utils.findRequiredViewAsType(source, R.id.picture_uploading_text_view, "field 'imageUploadingTextView'", TextView.class);
    target.youtubeContainer = Utils.findRequiredViewAsType(source, R.id.youtube_container, "field 'youtubeContainer'", FrameLayout.class);
    target.twitchContainer = Utils.findRequiredViewAsType(source, R.id.twitch_container, "field 'twitchContainer'", FrameLayout.class);
    target.twitchWebview = Utils.findRequiredViewAsType(source, R.id.twitch_webview, "field 'twitchWebview'", WebView.class);
  }

  /**
   * Can run only once; a second call throws. Own fields are cleared before super.unbind, the
   * reverse of the constructor's order.
   */
  @Override
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingImagesContainer = null;
    target.imagesProgressBar = null;
    target.imageUploadingTextView = null;
    target.youtubeContainer = null;
    target.twitchContainer = null;
    target.twitchWebview = null;

    super.unbind();
  }
}
