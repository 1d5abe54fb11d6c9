/*
 * Connects AddSponsorFragment's view fields to their layout views by id, and clears them again, on
 * top of the base fragment's binding.
 */
package com.obvodor.footballtracker.ui.sponsors;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class AddSponsorFragment_ViewBinding extends BaseFragment_ViewBinding
{
    private AddSponsorFragment target;

    /**
     * Looks up each view in source. A required lookup fails if its id is missing or the view has
     * another type, so a layout change breaks here rather than later through a null field.
     */
    @UiThread
    public AddSponsorFragment_ViewBinding(AddSponsorFragment target, View source)
    {
        super(target, source);

        this.target = target;

        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.sponsor_name_edit_text, "field 'nameEditText'", EditText.class);
        target.messageEditText = Utils.findRequiredViewAsType(source, R.id.sponsor_message_edit_text, "field 'messageEditText'", EditText.class);
        target.linkEditText = Utils.findRequiredViewAsType(source, R.id.sponsor_link_edit_text, "field 'linkEditText'", EditText.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.sponsor_banner, "field 'banner'", ImageView.class);
        target.imagesProgressBar = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'imagesProgressBar'", ProgressBar.class);
        target.loadingImagesContainer = Utils.findRequiredView(source, R.id.loading_images_container, "field 'loadingImagesContainer'");
        target.imageUploadingTextView = Utils.findRequiredViewAsType(source, R.id.picture_uploading_text_view, "field 'imageUploadingTextView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        AddSponsorFragment target = this.target;
        // A second unbind throws. Otherwise the target reference is dropped first, then every view
        // field is nulled, so the fragment holds no views after unbinding, and finally the base
        // binding is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.nameEditText = null;
        target.messageEditText = null;
        target.linkEditText = null;
        target.banner = null;
        target.imagesProgressBar = null;
        target.loadingImagesContainer = null;
        target.imageUploadingTextView = null;

        super.unbind();
    }
}
