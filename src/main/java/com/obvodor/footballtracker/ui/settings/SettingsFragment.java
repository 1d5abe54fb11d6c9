/*
 * Settings screen that wires each option row to an action on the host activity and sets each row's
 * leading icon. onViewCreated stores the host as parentActivity before initGeneralOptions installs
 * listeners that call into it. It also clears the options menu passed to the fragment. The
 * fragment is registered on the shared event bus only between onResume and onPause.
 */
package com.obvodor.footballtracker.ui.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.atermenji.android.iconicdroid.icon.FontIcomoonIcon;
import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

public class SettingsFragment extends BaseFragment {
    public static final String TAG = SettingsCompatActivity.class.getName();

    @BindView(R.id.profile_text_view)
    TextView profileTextView;

    @BindView(R.id.rate_text_view)
    TextView rateTextView;

    @BindView(R.id.privacy_text_view)
    TextView privacyTextView;

    @BindView(R.id.terms_text_view)
    TextView termsTextView;

    @BindView(R.id.version_text_view)
    TextView versionTextView;

    @BindView(R.id.uuid_text_view)
    TextView uuidTextView;

    @BindView(R.id.logout_text_view)
    TextView logoutTextView;

    @BindView(R.id.contact_text_view)
    TextView contactTextView;

    @BindView(R.id.credits_text_view)
    TextView creditsTextView;

    private BaseCompatActivity parentActivity;

    private Bus bus = FootballTrackerApplication.getBus();

    /**
     * Counts version taps up to 3 and is never reset while the fragment lives.
     */
    private int countVersionClicks = 0;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before initFields because the listeners and icon calls there use
        // parentActivity; the cast fails if the host is not a BaseCompatActivity.
        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        initFields();
        // Without this, the fragment's onCreateOptionsMenu would not be called and the menu would
        // not be cleared.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the fragment is registered at most once and only
        // while it is resumed.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public int getIdView() {
        return R.layout.settings;
    }

    private void initFields() {
        initGeneralOptions();
    }

    private void initGeneralOptions() {
        // If the package lookup fails, version keeps the version label itself, so the row then
        // reads the label twice.
        String version = getString(R.string.version);
        try {
            PackageInfo pInfo = parentActivity.getPackageManager().getPackageInfo(parentActivity.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTextView.setText(String.format("%s %s", getString(R.string.version), version));
        // Repeated taps on the version reveal the device id
        versionTextView.setOnClickListener(v -> {
            // Taps one to three only raise the count from 0 to 3; the fourth tap and every later
            // one set the id text and show the row.
            if (countVersionClicks >= 3) {
                uuidTextView.setText(FootballTrackerApplication.getDeviceId_2());
                uuidTextView.setVisibility(View.VISIBLE);
            } else {
                countVersionClicks++;
            }
        });

        profileTextView.setOnClickListener(view -> parentActivity.startProfile(false));
        rateTextView.setOnClickListener(view -> {
            // A new dialog is built and shown on every tap.
            RateAppDialog rateAppDialog = new RateAppDialog();
            rateAppDialog.show(getFragmentManager(), TAG);
        });
        privacyTextView.setOnClickListener(view -> parentActivity.startWebView(1));
        termsTextView.setOnClickListener(view -> parentActivity.startWebView(3));
        contactTextView.setOnClickListener(view -> parentActivity.startWebView(2));
        creditsTextView.setOnClickListener(view -> startActivity(new Intent(parentActivity, CreditsActivity.class)));
        logoutTextView.setOnClickListener(view -> logout());

        // setCompoundDrawables uses each drawable's existing bounds, so these drawables must
        // already have bounds set or they do not appear.
        profileTextView.setCompoundDrawables(Utils.settingsDefaultDrawable(parentActivity, FontIcomoonIcon.USER), null, null, null);
        versionTextView.setCompoundDrawables(Utils.settingsDefaultDrawable(parentActivity, FontIcomoonIcon.INFO_SIGN), null, null, null);
        rateTextView.setCompoundDrawables(Utils.settingsDefaultDrawable(parentActivity, FontIcomoonIcon.THUMBS_UP), null, null, null);
        privacyTextView.setCompoundDrawables(Utils.settingsDefaultDrawable(parentActivity, FontIcomoonIcon.BOOK), null, null, null);
        termsTextView.setCompoundDrawables(Utils.settingsDefaultDrawable(parentActivity, FontIcomoonIcon.BOOK), null, null, null);
        contactTextView.setCompoundDrawables(Utils.settingsDefaultDrawable(parentActivity, FontIcomoonIcon.EDIT), null, null, null);
        logoutTextView.setCompoundDrawables(Utils.settingsDefaultDrawable(parentActivity, FontIcomoonIcon.SIGNOUT), null, null, null);
        creditsTextView.setCompoundDrawables(Utils.settingsDefaultDrawable(parentActivity, FontIcomoonIcon.GROUP), null, null, null);
    }

    public void logout() {
        // Only a stored id other than -1 goes through doLogout; an id of -1 goes to startWelcome
        // without it.
        if (preferences.getId() == -1L) {
            parentActivity.startWelcome();
        } else {
            parentActivity.doLogout();
        }
    }
}
