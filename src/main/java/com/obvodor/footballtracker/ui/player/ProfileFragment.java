/*
 * Shows and edits a player's profile. The player comes from the fragment arguments or, failing
 * that, from local storage by the saved id, and its values fill the form views. The done menu item
 * copies the views back into the player and sends it to the server through an RxJava Flowable. On
 * success the result is stored locally and the screen either opens onboarding or returns the
 * player to the calling activity. Height and weight switch units through spinners, which rewrite
 * the text in place; saving turns imperial text back into whole metric numbers. Photos go through
 * pick (request 214), crop (request 300) and upload, and an upload already running for this user
 * is followed by binding the upload service for its callbacks.
 */
package com.obvodor.footballtracker.ui.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.atermenji.android.iconicdroid.icon.FontIcomoonIcon;
import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.PlacesAutoCompleteAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.ImageNotificationEvent;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.images.UploadImageInterface;
import com.obvodor.footballtracker.images.UploadImageService;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.MediaUrls;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.signup.SignUpOnBoardingCompatActivity;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.DatePickerManager;
import com.obvodor.footballtracker.utils.Utils;
import com.soundcloud.android.crop.Crop;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ProfileFragment extends BaseFragment implements View.OnClickListener,
        UploadImageInterface {

    private static final String TAG = ProfileFragment.class.getName();
    @BindView(R.id.team_spinner) Spinner teamSpinner;
    @BindView(R.id.location_text_view) AutoCompleteTextView locationTextView;
    @BindView(R.id.position_container) View positionContainer;
    @BindView(R.id.position_spinner) Spinner positionSpinner;
    @BindView(R.id.footed_spinner) Spinner footedSpinner;
    @BindView(R.id.footed_container) View footedContainer;
    @BindView(R.id.birth_text_view) TextView birthTextView;
    @BindView(R.id.name_text_view) EditText nameTextView;
    @BindView(R.id.surname_text_view) EditText surnameTextView;
    @BindView(R.id.photo_image_view) ImageView photoImageView;
    @BindView(R.id.loading_images_container) View loadingImagesContainer;
    @BindView(R.id.image_progress_bar) ProgressBar imagesProgressBar;
    @BindView(R.id.picture_uploading_text_view) TextView imageUploadingTextView;
    @BindView(R.id.teams_container) View teamsContainer;
    @BindView(R.id.weight_edit_text) EditText weightEditText;
    @BindView(R.id.height_edit_text) EditText heightEditText;
    @BindView(R.id.weight_measure_spinner) Spinner weightSpinner;
    @BindView(R.id.height_measure_spinner) Spinner heightSpinner;
    @BindView(R.id.height_weight_container) View heightWeightContainer;
    @BindView(R.id.role_spinner) Spinner roleSpinner;
    @BindView(R.id.role_container) View roleContainer;
    @BindView(R.id.tech_card_title_text_view) View techCardTitle;
    @BindView(R.id.personal_id_text_view) EditText personalId;
    @BindView(R.id.size_text_view) EditText size;
    @BindView(R.id.personal_id_image_view) ImageView personalIdImageView;

    /**
     * Writes the chosen date into birthTextView; onClick seeds it from that text before opening
     * it, so the picker starts at the date shown.
     */
    private DatePickerManager datePicker;
    private Player player;
    /**
     * Non-null only while this fragment is bound to UploadImageService; each unbinding path sets
     * it back to null so the service is never unbound twice.
     */
    private ServiceConnection connection;
    /**
     * Chooses the exit after a successful save: onboarding when true, a result back to the caller
     * when false.
     */
    private boolean fromRegister;

    /**
     * Unit index whose values the height text currently holds. It starts at 0, the metric index,
     * because the height loaded from the player is metric; when the spinner reports a stored
     * imperial unit the positions differ and that text is converted.
     */
    private int currentHeightPosition = 0;
    /**
     * Same role as currentHeightPosition, for the weight text and weight spinner.
     */
    private int currentWeightPosition = 0;

    /**
     * Both values travel in the arguments Bundle so they survive fragment re-creation;
     * onViewCreated reads them back under the same keys.
     */
    public static ProfileFragment newInstance(Player player, boolean fromRegister) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.PLAYER", player);
        args.putBoolean("com.obvodor.footballtracker.FROM_REGISTER", fromRegister);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getIdView() {
        return R.layout.profile;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before initFields, which uses the activity to fill spinners and to build the date
        // picker.
        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        initFields();
        player = getArguments().getParcelable("com.obvodor.footballtracker.PLAYER");

        fromRegister = getArguments().getBoolean("com.obvodor.footballtracker.FROM_REGISTER");

        // Without a player in the arguments, the locally stored player for the saved id is used.
        if (player == null) {
            player = dataHelper.getPlayerById(preferences.getId());
        }

        // Everything below needs a player, so with none the activity logs out and the method stops
        // before the menu or the service binding is set up.
        if (player == null) {
            parentActivity.doLogout();
            return;
        }

        // -1 means no id is saved yet; adopting the player's id lets saveProfile pass its login
        // check later.
        if (preferences.getId() == -1L) {
            preferences.setId(player.get_id());
        }

        initPlayerFields();

        // Needed for onCreateOptionsMenu to be called, which adds the done item.
        setHasOptionsMenu(true);

        FootballTrackerApplication app = FootballTrackerApplication.getApp();

        // Resumes showing an upload started earlier: it must be running, of image type 214 or 215,
        // and for the element whose id equals the saved user id. Otherwise no service is bound and
        // connection stays null.
        if (app.isUploadingPicture() && (app.getTypeImage() == 215
                || app.getTypeImage() == 214) && preferences.getId()
                == app.getIdElementUploading()) {
            FootballTrackerApplication.getBus().post(new ImageNotificationEvent(false));
            loadingImagesContainer.setVisibility(View.VISIBLE);
            Utils.blinkView(imageUploadingTextView);

            // Once connected, the service reports upload progress and results to this fragment
            // through UploadImageInterface and hides its own notification.
            connection = new ServiceConnection() {
                @Override public void onServiceConnected(ComponentName name, IBinder service) {
                    // Cast the IBinder and get the UploadImageService instance
                    UploadImageService.LocalBinder binder = (UploadImageService.LocalBinder) service;
                    UploadImageService mService = binder.getServerInstance();
                    mService.setUploadInterface(ProfileFragment.this);
                    mService.hideNotification();
                }

                @Override public void onServiceDisconnected(ComponentName name) {
                }
            };

            Intent serviceIntent = new Intent(parentActivity, UploadImageService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; the binding lasts until
            // onUploadFinished or onDestroyView unbinds it.
            parentActivity.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void initFields() {
        // Units are set up first so the stored unit selections and listeners are in place before
        // initPlayerFields fills the text.
        initMeasures();
        datePicker =
                new DatePickerManager(parentActivity.getSupportFragmentManager(), birthTextView,
                        false);
        photoImageView.setOnClickListener(this);
        birthTextView.setOnClickListener(this);
        personalIdImageView.setOnClickListener(this);
        // Spinners are filled here, before initPlayerFields selects entries in them; a selection
        // on an empty spinner would have nothing to select.
        parentActivity.fillSpinnerWithArray(footedSpinner, null, R.array.footed_array);
        parentActivity.fillSpinnerWithArray(positionSpinner, null, R.array.new_positions_array);
        parentActivity.fillSmallSpinner(teamSpinner,
                dataHelper.getFilterCursor("teams"));
        // Sport 22 decides which optional sections show. When it is missing, these containers keep
        // their layout visibility until updateRole changes them.
        Sport sport = dataHelper.getSportById(22L);

        if (sport != null) {
            footedContainer.setVisibility(sport.isFoot() ? View.VISIBLE : View.GONE);
            positionContainer.setVisibility(sport.isPosition() ? View.VISIBLE : View.GONE);
            heightWeightContainer.setVisibility(sport.isSize() ? View.VISIBLE : View.GONE);
        }
    }

    private void initMeasures() {
        parentActivity.fillHeight(heightSpinner);
        parentActivity.fillWeight(weightSpinner);
        // Restores the last unit chosen by the user; the listeners below save each new choice back
        // to preferences.
        heightSpinner.setSelection(preferences.getHeight());
        weightSpinner.setSelection(preferences.getWeight());

        heightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {

                // Skips callbacks for the unit already in use, so reselecting the same unit never
                // converts the text twice.
                if (currentHeightPosition != position) {
                    String heightText = heightEditText.getText().toString();

                    // Empty text only records the new unit. Non-empty text must parse as a number
                    // for Double.valueOf.
                    if (!TextUtils.isEmpty(heightText)) {
                        // Position 0 is centimetres: the inches text is converted back with
                        // getHeight. 180 cm gives 70.87 in, and back gives 180.0098, rounded to
                        // 180.
                        if (position == 0) {
                            heightEditText.setText(getHeight(heightText));
                        } else {
                            // Centimetres to inches, rounded to two decimals
                            double roundHeight = Double.valueOf(heightText)
                                    * 0.393700787;
                            // Multiplying by 100 before Math.round and dividing after keeps two
                            // decimals: 7086.6 rounds to 7087, giving 70.87.
                            roundHeight = Math.round(roundHeight * 100.0) / 100.0;
                            heightEditText.setText(String.valueOf(roundHeight));
                        }
                    }

                    currentHeightPosition = position;
                    // Persisted so the next screen opens in the same unit through initMeasures.
                    preferences.setHeight(position);
                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        weightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
                if (currentWeightPosition != position) {
                    String weightText = weightEditText.getText().toString();

                    if (!TextUtils.isEmpty(weightText)) {

                        // Position 0 is kilograms: pounds text goes back through getWeight, so
                        // 154.32 lb gives 69.998, rounded to "70".
                        if (position == 0) {
                            weightEditText.setText(getWeight(weightText));
                        } else {
                            // Kilograms to pounds, rounded to two decimals
                            double roundWeight = Double.valueOf(weightText)
                                    * 2.20462262;
                            // 70 kg times 2.20462262 is 154.3236; times 100 that rounds to 15432,
                            // so the text becomes 154.32.
                            roundWeight = Math.round(roundWeight * 100.0) / 100.0;
                            weightEditText.setText(String.valueOf(roundWeight));
                        }
                    }

                    currentWeightPosition = position;
                    preferences.setWeight(position);
                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
                // Each role change recomputes which sections show.
                updateRole();
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Pounds to whole kilograms, rounded to the nearest: 150 lb is 68.04 kg, giving "68". Empty
     * input gives "".
     */
    private String getWeight(String weight) {
        if (TextUtils.isEmpty(weight)) return "";
        double value = Double.valueOf(weight) * 0.45359237;
        return String.valueOf((int) Math.round(value));
    }

    /**
     * Inches to whole centimetres, rounded to the nearest: 70 in is 177.8 cm, giving "178". Empty
     * input gives "".
     */
    private String getHeight(String height) {
        if (TextUtils.isEmpty(height)) return "";

        double value = Double.valueOf(height) * 2.54;
        return String.valueOf((int) Math.round(value));
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.ok_menu, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Only the done item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.done) {
            saveProfile();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initPlayerFields() {

        // Roles 5 and 6 hide the role picker but still fill it with the complete array, so the
        // selection below can find their role.
        if (player.getRole() == 5 || player.getRole() == 6) {
            roleContainer.setVisibility(View.GONE);
            parentActivity.fillSpinnerWithArray(roleSpinner, null, R.array.role_complete_array);
        } else {
            parentActivity.fillSpinnerWithArray(roleSpinner, null, R.array.role_array);
        }

        nameTextView.setText(player.getName());
        surnameTextView.setText(player.getLastName());
        personalId.setText(player.getPersonalId());
        size.setText(player.getSize());
        // saveProfile stores positionInt as 100 plus the spinner index, so index 3 is saved as
        // 103; getPositionIndex maps the stored value back to an index.
        positionSpinner.setSelection(parentActivity.getPositionIndex(player.getPositionInt()));
        footedSpinner.setSelection(player.getFooted());
        roleSpinner.setSelection(parentActivity.getRolePosition(player.getRole()));

        // Applies the visibility for the selected role now, before the user changes anything.
        updateRole();

        // The default team comes from preferences, not from the player, matching saveProfile,
        // which writes the preference first and then copies it into the player.
        Element team = dataHelper.getTeamById(preferences.getDefaultTeam());

        if (team != null) {
            parentActivity.setValueInHoloSpinner(teamSpinner, team.getName());
        }

        int weight = player.getWeight();
        int height = player.getHeight();

        // Zero or less means no value, so the field stays empty; saveProfile then leaves the
        // player's weight and height as they were.
        if (weight > 0) {
            weightEditText.setText(String.valueOf(weight));
        }

        if (height > 0) {
            heightEditText.setText(String.valueOf(height));
        }

        locationTextView.setText(Utils.getPlace(player.getCity(), player.getCountry()));
        // The adapter suggests places as the user types; limiting it to cities matches
        // saveProfile's split into city and country.
        locationTextView.setAdapter(
                new PlacesAutoCompleteAdapter(getLifecycleActivity(), R.layout.autocomplete_item,
                        "types=(cities)"));

        String birth = player.getBirth();
        // With no birth date stored, the text stays empty and the picker is not seeded;
        // saveProfile then saves an empty birth string.
        if (!TextUtils.isEmpty(birth)) {
            Calendar calendar = Utils.stringToCalendarDate(birth);
            datePicker.setCalendar(calendar);
            birthTextView.setText(Utils.birthToStringMedium(calendar));
        }

        birthTextView.setCompoundDrawables(null, null,
                Utils.generateDefaultDrawable(parentActivity, FontIcomoonIcon.PENCIL), null);

        // The placeholder depends on the role and shows until the photo loads or when there is
        // none.
        Utils.loadImage(parentActivity, player.getPhotoUrl(), photoImageView,
                ImageProvider.getPicturePlaceholder(player.getRole()),
                new CircleTransform(getResources().getDimensionPixelSize(R.dimen.player_picture_border)),
                null);
    }

    private void updateRole() {
        // The role id is looked up from the selected entry's id, while saveProfile uses the
        // selected position.
        int role = parentActivity.getIdOfRoleAtPosition((int) roleSpinner.getSelectedItemId());

        // Role 2 hides position, foot and body sections and shows the tech card and teams; role 1
        // only shows the tech card and teams; any other role hides all five.
        switch (role) {
            case 2:
                positionContainer.setVisibility(View.GONE);
                footedContainer.setVisibility(View.GONE);
                techCardTitle.setVisibility(View.VISIBLE);
                teamsContainer.setVisibility(View.VISIBLE);
                heightWeightContainer.setVisibility(View.GONE);
                break;
            case 1:
                techCardTitle.setVisibility(View.VISIBLE);
                teamsContainer.setVisibility(View.VISIBLE);
                break;
            default:
                positionContainer.setVisibility(View.GONE);
                footedContainer.setVisibility(View.GONE);
                techCardTitle.setVisibility(View.GONE);
                teamsContainer.setVisibility(View.GONE);
                heightWeightContainer.setVisibility(View.GONE);
                break;
        }

        // Runs after the role switch, so when sport 22 exists its flags override the role for the
        // foot, position and height/weight sections: role 2 with a sport whose isSize is true
        // still ends with heightWeightContainer visible.
        Sport sport = dataHelper.getSportById(22L);
        if (sport != null) {
            footedContainer.setVisibility(sport.isFoot() ? View.VISIBLE : View.GONE);
            positionContainer.setVisibility(sport.isPosition() ? View.VISIBLE : View.GONE);
            heightWeightContainer.setVisibility(sport.isSize() ? View.VISIBLE : View.GONE);
        }
    }

    private void saveProfile() {
        // Without a saved id there is no account to update, so a dialog is shown and nothing is
        // sent.
        if (preferences.getId() == -1L) {
            parentActivity.showCustomDialog(R.string.login_required_title,
                    R.string.login_required_message);
            return;
        }
        player.set_id(preferences.getId());
        player.setName(nameTextView.getText().toString());
        player.setLastName(surnameTextView.getText().toString());
        // Position text is taken from the same array that fills positionSpinner, so the index
        // picks the label the user sees.
        String[] positions = getResources().getStringArray(R.array.new_positions_array);
        int posInt = positionSpinner.getSelectedItemPosition();
        player.setPosition(positions[posInt]);
        player.setFooted(footedSpinner.getSelectedItemPosition());

        String birthString = birthTextView.getText().toString();

        // Turns the displayed medium date back into the storage format; empty text is stored as an
        // empty birth.
        if (!TextUtils.isEmpty(birthString)) {
            Calendar calendar =
                    Utils.stringToMediumCalendarBirth(birthTextView.getText().toString());
            birthString = Utils.dateToString(calendar);
        }
        player.setBirth(birthString);
        String place = locationTextView.getText().toString();

        if (!TextUtils.isEmpty(place)) {
            // "Madrid, Spain" sets city "Madrid" and country "Spain"; with more commas only the
            // first two parts are used. Text without a comma sets only the city, leaving the
            // country as it was, and empty text changes neither.
            String[] cityCountry = place.split(",");

            if (cityCountry.length > 1) {
                player.setCity(cityCountry[0].trim());
                player.setCountry(cityCountry[1].trim());
            } else {
                player.setCity(place);
            }
        }

        String weightString;

        // Metric text passes through unchanged, so it must be a whole number for Integer.valueOf
        // below. Imperial text is converted and rounded to the nearest integer.
        if (weightSpinner.getSelectedItemPosition() == 0) {
            weightString = weightEditText.getText().toString();
        } else {
            weightString = getWeight(weightEditText.getText().toString());
        }

        String heightString;

        if (heightSpinner.getSelectedItemPosition() == 0) {
            heightString = heightEditText.getText().toString();
        } else {
            heightString = getHeight(heightEditText.getText().toString());
        }

        // Empty text leaves the stored weight unchanged instead of failing in Integer.valueOf.
        if (!TextUtils.isEmpty(weightString)) {
            player.setWeight(Integer.valueOf(weightString));
        }

        if (!TextUtils.isEmpty(heightString)) {
            player.setHeight(Integer.valueOf(heightString));
        }

        // The preference is written first because player.setDefaultTeam below reads the value back
        // from preferences.
        preferences.setDefaultTeam(teamSpinner.getSelectedItemId());

        // Offset by 100, the same encoding initPlayerFields maps back through getPositionIndex.
        player.setPositionInt(100 + positionSpinner.getSelectedItemPosition());
        player.setRole(parentActivity.getIdOfRoleAtPosition(roleSpinner.getSelectedItemPosition()));
        player.setDefaultTeam(preferences.getDefaultTeam());
        player.setPersonalId(personalId.getText().toString());
        player.setSize(size.getText().toString());
        parentActivity.setGoalkeeper(player);
        updatePlayer(player);
    }

    private void updatePlayer(final Player player) {

        // The dialog blocks the screen until the request ends; both onComplete and onError dismiss
        // it.
        final ProgressDialog dialog =
                new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.updating));
        dialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        // The request is authenticated for the player being saved, whose id saveProfile took from
        // preferences.
        authenticationObject.setId(player.get_id());
        HashMap<String, Object> map = new HashMap<>();
        map.put("player", player);
        Flowable<MediaUrls> profileUpdateStream =
                apiService.updateProfile(authenticationObject.getAuthenticationMap(map));

        // The network call runs on a new thread, and every callback below runs on the main thread,
        // where views and the dialog can be touched.
        profileUpdateStream.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MediaUrls>() {
                    @Override public void onSubscribe(Subscription s) {
                        // Asks for all items at once, so the stream is never held back waiting for
                        // demand.
                        s.request(Long.MAX_VALUE);
                    }

                    // onNext runs before this, so the player passed back already has its new
                    // update time and photo URL. Nothing happens when the activity is already
                    // finishing.
                    @Override public void onComplete() {
                        if (!parentActivity.isFinishing()) {
                            dialog.dismiss();

                            if (fromRegister) {
                                Intent intent =
                                        new Intent(parentActivity, SignUpOnBoardingCompatActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("com.obvodor.footballtracker.PLAYER", player);
                                parentActivity.setResult(Activity.RESULT_OK, intent);
                                parentActivity.finish();
                            }
                        }
                    }

                    @Override public void onError(Throwable e) {
                        e.getCause();
                        dialog.dismiss();
                        Utils.hideKeyboard(parentActivity);
                        Utils.showSnackBarFeedback(ProfileFragment.this,
                                R.string.error_updating_profile);
                    }

                    // Only a non-empty photo URL from the server replaces the local one. The
                    // player is written to local storage and its role and plan flag to preferences
                    // before the screen closes.
                    @Override public void onNext(MediaUrls mediaUrls) {
                        player.setLastUpdate(Utils.timeToString(Calendar.getInstance()));

                        if (!TextUtils.isEmpty(mediaUrls.photoUrl)) {
                            player.setPhotoUrl(mediaUrls.photoUrl);
                        }

                        dataHelper.updatePlayer(player);
                        preferences.setRole(player.getRole());
                        preferences.setShowPlans(mediaUrls.showPlans);
                        Utils.showSnackBarFeedback(ProfileFragment.this,
                                R.string.profile_updated);
                    }
                });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 214 returns the picked image, which goes on to cropping under request 300;
        // request 300 returns the cropped image. Cancelled results and any other code are ignored.
        switch (requestCode) {
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    handleCrop(data);
                }
                break;
            case 214:
                if (resultCode == Activity.RESULT_OK) {
                    beginCrop(data.getData(), 300);
                }
                break;
        }
    }

    private void handleCrop(Intent result) {
        // An id of 0 means the player has none yet; the saved id is used so the upload goes to
        // this account.
        if (player.get_id() == 0) {
            player.set_id(preferences.getId());
        }

        Uri uri = Crop.getOutput(result);

        // When the crop gives no output, nothing changes and nothing is uploaded.
        if (uri != null) {
            loadingImagesContainer.setVisibility(View.VISIBLE);
            Utils.blinkView(imageUploadingTextView);
            // The local URI shows the cropped picture at once, before the upload finishes; the
            // spinner container stays visible until onUploadFinished hides it.
            player.setPhotoUrl(uri.toString());
            Utils.loadImage(parentActivity, player.getPhotoUrl(), photoImageView,
                    R.drawable.ic_account_circle_bg,
                    new CircleTransform(getResources().getDimensionPixelSize(R.dimen.player_picture_border)),
                    null);
            // Uses image type 214 and this fragment as the callback, so progress and results
            // arrive through the UploadImageInterface methods below.
            ImageProvider.uploadImage(ProfileFragment.this, parentActivity, player, uri,
                    214, this);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_image_view:
                // Starts the pick flow whose result returns to onActivityResult as request 214.
                openPhoto(214);
                break;
            case R.id.birth_text_view:
                // Seeds the picker with the date already shown, so it opens there rather than at a
                // default.
                Calendar calendar =
                        Utils.stringToMediumCalendarBirth(birthTextView.getText().toString());
                datePicker.setCalendar(calendar);
                datePicker.createDatePicker();
                break;
            case R.id.personal_id_image_view:
                Intent intent = new Intent(parentActivity, PersonalIdCompatActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void onUploadFinished() {
        // Unbind only when this fragment bound the service.
        if (connection != null && parentActivity != null) {
            parentActivity.unbindService(connection);
            connection = null;
        }
        // Runs for both success and failure, hiding the upload progress in either case.
        loadingImagesContainer.setVisibility(View.GONE);
    }

    @Override public void onDestroyView() {
        // Unbinds before the view goes away; clearing the field stops onUploadFinished from
        // unbinding the same connection again.
        if (connection != null && parentActivity != null) {
            parentActivity.unbindService(connection);
            connection = null;
        }
        super.onDestroyView();
    }

    @Override public void onUploadComplete(String imageUrl) {

    }

    /**
     * The connection is released and the spinner hidden even when the fragment is detached; only
     * the message needs the fragment attached.
     */
    @Override public void onUploadFail(String message) {
        onUploadFinished();
        if (isAdded()) Utils.showSnackBarFeedback(ProfileFragment.this, message);
    }

    /**
     * Same order as onUploadFail: clean up first, then report only when attached.
     */
    @Override public void onUploadSuccess() {
        onUploadFinished();
        if (isAdded()) Utils.showSnackBarFeedback(ProfileFragment.this, R.string.picture_updated);
    }

    @Override public void onUploadProgressUpdate(int progress) {
        // Progress values from the service go straight to the bar.
        imagesProgressBar.setProgress(progress);
    }
}
