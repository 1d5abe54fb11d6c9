/*
 * Connects TeamInfoFragment's display fields to the views of its inflated layout and clears them
 * on unbind, with the base binding done first and released last. Each lookup throws if its id is
 * missing or has another type, naming the field in the message.
 */
package com.obvodor.footballtracker.ui.teams;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class TeamInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
    private TeamInfoFragment target;

    @UiThread
    public TeamInfoFragment_ViewBinding(TeamInfoFragment target, View source) {
        super(target, source);

        this.target = target;

        target.homeKitTextView = Utils.findRequiredViewAsType(source, R.id.home_kit_text_view, "field 'homeKitTextView'", TextView.class);
        target.awayKitTextView = Utils.findRequiredViewAsType(source, R.id.away_kit_text_view, "field 'awayKitTextView'", TextView.class);
        target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_text_view, "field 'locationTextView'", TextView.class);
        target.contactNameTextView = Utils.findRequiredViewAsType(source, R.id.contact_name_text_view, "field 'contactNameTextView'", TextView.class);
        target.contactEmailTextView = Utils.findRequiredViewAsType(source, R.id.contact_email_text_view, "field 'contactEmailTextView'", TextView.class);
        target.contactPhoneTextView = Utils.findRequiredViewAsType(source, R.id.contact_phone_text_view, "field 'contactPhoneTextView'", TextView.class);
        // The contact container is bound as a plain View, since the fragment only changes its
        // visibility.
        target.teamContactContainer = Utils.findRequiredView(source, R.id.team_contact_container, "field 'teamContactContainer'");
        target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text_view, "field 'categoryTextView'", TextView.class);
        target.idOnlineTextView = Utils.findRequiredViewAsType(source, R.id.id_online_text_view, "field 'idOnlineTextView'", TextView.class);
        // The online id image must be an ImageView in the layout; the fragment makes it visible
        // together with the id text.
        target.idOnlineImageView = Utils.findRequiredViewAsType(source, R.id.id_online_image_view, "field 'idOnlineImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        TeamInfoFragment target = this.target;
        // The target is cleared before the fields, so a repeated unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeKitTextView = null;
        target.awayKitTextView = null;
        target.locationTextView = null;
        target.contactNameTextView = null;
        target.contactEmailTextView = null;
        target.contactPhoneTextView = null;
        target.teamContactContainer = null;
        target.categoryTextView = null;
        target.idOnlineTextView = null;
        target.idOnlineImageView = null;
        // Base fields go last, the reverse of the constructor's order.
        super.unbind();
    }
}
