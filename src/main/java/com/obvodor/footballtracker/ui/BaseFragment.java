/*
 * Abstract base for the app's fragments that inflates the layout named by getIdView, binds its
 * views and shares helpers built from the host activity. onCreate creates preferences, an Api on
 * those preferences and a DataHelper on the host, which must be a BaseCompatActivity.
 * onViewCreated finds the activity's toolbar and installs it as the action bar, and setTitle
 * depends on that step. The remaining protected helpers launch picture picking and cropping,
 * sharing, the gallery and search screens. The launches that use request codes return their
 * results to this fragment.
 */
package com.obvodor.footballtracker.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.ui.fan.SearchCompetitionActivity;
import com.obvodor.footballtracker.ui.fan.SearchOrganiserActivity;
import com.obvodor.footballtracker.ui.fan.SearchTeamActivity;
import com.obvodor.footballtracker.ui.pictures.GalleryCompatActivity;
import com.obvodor.footballtracker.utils.DialogManager;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.UUID;

public abstract class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getSimpleName();
    protected BaseCompatActivity parentActivity;
    //Database
    protected DataHelper dataHelper;
    //API
    protected Api api;
    protected Toolbar toolbar;
    /**
     * Optional per-fragment toolbar; it stays null when the layout has no such view, and
     * initTabActionBar checks for that.
     */
    @BindView(R.id.tab_toolbar_no_actionbar)
    @Nullable
    Toolbar tabToolbar;
    //ActionBar
    private ActionBar actionBar;
    //Preferences
    protected FootballtrackerPreferences preferences;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a BaseCompatActivity; setting it
        // here makes it available to every later callback.
        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        preferences = new FootballtrackerPreferences(getContext());
        api = new Api(preferences);
        dataHelper = new DataHelper(parentActivity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Searches the activity's layout, not the fragment's; when no toolbar is found,
        // initActionbar does nothing and actionBar stays null.
        toolbar = parentActivity.findViewById(R.id.toolbar_no_actionbar);

        initActionbar();
    }

    /**
     * Saves the resulting action bar so setTitle can use it; with a null toolbar nothing changes.
     */
    protected void initActionbar() {
        if (toolbar != null) {

            parentActivity.setSupportActionBar(toolbar);
            actionBar = parentActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Swaps in the fragment's own tab toolbar only when the ADMIN argument is true and that view
     * was bound, then enables the options menu; it needs onCreateView to have run so tabToolbar is
     * set.
     */
    protected void initTabActionBar() {
        if (getArguments() != null && getArguments().getBoolean("com.obvodor.footballtracker.ADMIN", false)) {
            if (tabToolbar != null) {
                tabToolbar.setVisibility(View.VISIBLE);
                toolbar = tabToolbar;
                initActionbar();
                setHasOptionsMenu(true);
            }
        }
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Layout resource inflated by onCreateView for the subclass.
     */
    @SuppressWarnings("SameReturnValue")
    public abstract int getIdView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View v = inflater.inflate(getIdView(), container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * actionBar is set only by initActionbar with a toolbar present; before that both setTitle
     * overloads throw NullPointerException.
     */
    protected void setTitle(int id) {
        actionBar.setTitle(id);
    }

    protected void setTitle(String title) {
        actionBar.setTitle(title);
    }

    /**
     * Passes the stored token to the host first, then shows an alert instead of the picker while
     * the application reports an upload in progress; the chosen image returns under requestCode.
     */
    protected void openPhoto(int requestCode) {
        parentActivity.initToken(preferences.getToken());
        if (FootballTrackerApplication.getApp().isUploadingPicture()) {
            DialogManager.showAlert(parentActivity, R.string.uploading_limit);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
        }
    }

    /**
     * Writes the crop to a new randomly named file in the cache directory. The request code
     * chooses the shape: 300 gives square 120:120, 311 gives 4:3 as 120:90, and any other code
     * gives 720:540 capped at 720×540 pixels. The crop result returns under the same code.
     */
    protected void beginCrop(Uri source, int requestCode) {
        Uri destination = Uri.fromFile(new File(parentActivity.getCacheDir(), UUID.randomUUID().toString()));
        int requestPicture = 300;
        int requestPictureThumbnail = 311;
        if (requestCode == requestPicture) {
            startActivityForResult(Crop.of(source, destination).withAspect(120, 120).getIntent(parentActivity), requestCode);
        } else if (requestCode == requestPictureThumbnail) {
            startActivityForResult(Crop.of(source, destination).withAspect(120, 90).getIntent(parentActivity), requestCode);
        } else {
            startActivityForResult(Crop.of(source, destination).withAspect(720, 540).withMaxSize(720, 540).getIntent(parentActivity), requestCode);
        }
    }


    /**
     * Records the share, then prefixes the site address to url and puts the name in front unless
     * it is null or empty; for example, name "Cup" and url "m/5" give "Cup, <prefix>m/5".
     */
    protected void shareElement(String nameElement, String url) {
        AnalyticsHelper.recordShare(url);
        String urlPrefix = "https://www.share-site.example/";
        String textShare;
        if (!TextUtils.isEmpty(nameElement)) {
            textShare = nameElement + ", " + urlPrefix + url;
        } else {
            textShare = urlPrefix + url;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textShare);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }

    /**
     * Sends url unchanged, with no prefix and no analytics record.
     */
    protected void shareExternalElement(String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }

    /**
     * isAdmin travels under the same ADMIN key that initTabActionBar reads from the fragment
     * arguments.
     */
    protected void showGallery(boolean isAdmin, Element element) {

        Intent intent = new Intent(parentActivity, GalleryCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ELEMENT", element);
        intent.putExtra("com.obvodor.footballtracker.ADMIN", isAdmin);
        startActivity(intent);
    }

    /**
     * Result returns under request code 111, with JOIN set to false.
     */
    protected void searchTeams() {
        Intent intent = new Intent(parentActivity, SearchTeamActivity.class);
        intent.putExtra("com.obvodor.footballtracker.JOIN", false);
        startActivityForResult(intent, 111);
    }

    /**
     * Plain start, so no result comes back to this fragment.
     */
    protected void searchOrganisers() {
        Intent intent = new Intent(parentActivity, SearchOrganiserActivity.class);
        startActivity(intent);
    }

    protected void searchCompetitions() {
        Intent intent = new Intent(parentActivity, SearchCompetitionActivity.class);
        // Result returns under request code 112.
        startActivityForResult(intent, 112);

    }
}
