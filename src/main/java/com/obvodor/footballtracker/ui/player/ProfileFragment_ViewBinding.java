/*
 * Connects the views of an inflated profile layout to the fields of a ProfileFragment and later
 * releases them. The constructor lets the base binding run first, then looks up each view id under
 * the given root and stores it in the matching fragment field. A missing id, or a view of the
 * wrong class for a typed lookup, makes the lookup throw, so binding fails as a whole rather than
 * leaving a field null. unbind reverses this and may run only once per binding: it clears the
 * stored target, nulls each field set here, and hands over to the base class last.
 */
package com.obvodor.footballtracker.ui.player;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment whose fields are filled; it is held for the life of the binding and set to null
   * by unbind, which is how a repeated unbind is detected.
   */
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    // The base binding is built before any field here is filled, so the views the base class binds
    // are in place before these.
    super(target, source);

    this.target = target;

    // Each typed lookup checks both that the id exists under source and that the view is of the
    // given class; the quoted text names the field in the error message when either check fails.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", EditText.class);
    target.surnameTextView = Utils.findRequiredViewAsType(source, R.id.surname_text_view, "field 'surnameTextView'", EditText.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_text_view, "field 'locationTextView'", AutoCompleteTextView.class);
    target.positionSpinner = Utils.findRequiredViewAsType(source, R.id.position_spinner, "field 'positionSpinner'", Spinner.class);
    target.footedSpinner = Utils.findRequiredViewAsType(source, R.id.footed_spinner, "field 'footedSpinner'", Spinner.class);
    target.heightEditText = Utils.findRequiredViewAsType(source, R.id.height_edit_text, "field 'heightEditText'", EditText.class);
    target.weightEditText = Utils.findRequiredViewAsType(source, R.id.weight_edit_text, "field 'weightEditText'", EditText.class);
    target.birthTextView = Utils.findRequiredViewAsType(source, R.id.birth_text_view, "field 'birthTextView'", TextView.class);
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo_image_view, "field 'photoImageView'", ImageView.class);
    target.heightSpinner = Utils.findRequiredViewAsType(source, R.id.height_measure_spinner, "field 'heightSpinner'", Spinner.class);
    target.weightSpinner = Utils.findRequiredViewAsType(source, R.id.weight_measure_spinner, "field 'weightSpinner'", Spinner.class);
    target.teamSpinner = Utils.findRequiredViewAsType(source, R.id.team_spinner, "field 'teamSpinner'", Spinner.class);
    target.roleSpinner = Utils.findRequiredViewAsType(source, R.id.role_spinner, "field 'roleSpinner'", Spinner.class);
    // Container and title views use the untyped lookup, so any view class at these ids is accepted
    // and stored as a plain View.
    target.positionContainer = Utils.findRequiredView(source, R.id.position_container, "field 'positionContainer'");
    target.footedContainer = Utils.findRequiredView(source, R.id.footed_container, "field 'footedContainer'");
    target.teamsContainer = Utils.findRequiredView(source, R.id.teams_container, "field 'teamsContainer'");
    target.techCardTitle = Utils.findRequiredView(source, R.id.tech_card_title_text_view, "field 'techCardTitle'");
    target.heightWeightContainer = Utils.findRequiredView(source, R.id.height_weight_container, "field 'heightWeightContainer'");
    target.roleContainer = Utils.findRequiredView(source, R.id.role_container, "field 'roleContainer'");
    target.personalId = Utils.findRequiredViewAsType(source, R.id.personal_id_text_view, "field 'personalId'", EditText.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size_text_view, "field 'size'", EditText.class);
    target.loadingImagesContainer = Utils.findRequiredView(source, R.id.loading_images_container, "field 'loadingImagesContainer'");
    target.imagesProgressBar = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'imagesProgressBar'", ProgressBar.class);
    target.imageUploadingTextView = Utils.findRequiredViewAsType(source, R.id.picture_uploading_text_view, "field 'imageUploadingTextView'", TextView.class);
    target.personalIdImageView = Utils.findRequiredViewAsType(source, R.id.personal_id_image_view, "field 'personalIdImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local and clearing the field before anything else means a second
    // call fails at the null check instead of nulling fields again.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.surnameTextView = null;
    target.locationTextView = null;
    target.positionSpinner = null;
    target.footedSpinner = null;
    target.heightEditText = null;
    target.weightEditText = null;
    target.birthTextView = null;
    target.photoImageView = null;
    target.heightSpinner = null;
    target.weightSpinner = null;
    target.teamSpinner = null;
    target.roleSpinner = null;
    target.positionContainer = null;
    target.footedContainer = null;
    target.teamsContainer = null;
    target.techCardTitle = null;
    target.heightWeightContainer = null;
    target.roleContainer = null;
    target.personalId = null;
    target.size = null;
    target.loadingImagesContainer = null;
    target.imagesProgressBar = null;
    target.imageUploadingTextView = null;
    target.personalIdImageView = null;

    // The base class releases its own bindings only after this class's fields are cleared, the
    // reverse of the constructor's order.
    super.unbind();
  }
}
