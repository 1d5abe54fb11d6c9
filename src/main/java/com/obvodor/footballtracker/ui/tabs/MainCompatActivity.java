/*
 * Hosts the app's main screen: a navigation drawer whose item selection swaps the fragment in
 * content_frame, sets the toolbar title and records the chosen item id in position. The id comes
 * from saved state, the launching intent or a navigation broadcast, and each path ends in
 * performIdentifierAction so the drawer listener does the switch. onCreate must set up the action
 * bar before the drawer, since the drawer toggle takes the toolbar and titles go to the support
 * action bar. A history fetch from the API runs behind a modal progress dialog; when it ends,
 * update broadcasts are sent and the dialog is dismissed. A dialog still showing at recreation
 * makes the new instance start the fetch again.
 */
package com.obvodor.footballtracker.ui.tabs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.navigation.NavigationView;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.OnHistoryFinishEvent;
import com.obvodor.footballtracker.model.History;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.cart.CartFragment;
import com.obvodor.footballtracker.ui.events.ListEventsFragment;
import com.obvodor.footballtracker.ui.ftlive.ListFtLiveFragment;
import com.obvodor.footballtracker.ui.leagues.ListLeaguesFragment;
import com.obvodor.footballtracker.ui.matches.ListMatchesFragment;
import com.obvodor.footballtracker.ui.news.MainNewsFragment;
import com.obvodor.footballtracker.ui.organisers.ListOrganisersFragment;
import com.obvodor.footballtracker.ui.payments.PlansFragment;
import com.obvodor.footballtracker.ui.player.ListPlayersFragment;
import com.obvodor.footballtracker.ui.player.PlayerFragment;
import com.obvodor.footballtracker.ui.settings.RateAppDialog;
import com.obvodor.footballtracker.ui.settings.SettingsFragment;
import com.obvodor.footballtracker.ui.teams.ListTeamsFragment;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import org.reactivestreams.Subscription;

public class MainCompatActivity extends BaseCompatActivity {

    private static final String TAG = MainCompatActivity.class.getName();
    /**
     * Last title given to setTitle; setDrawer sets it to the app name before any item is selected.
     */
    private CharSequence title;

    /**
     * Progress dialog for the current history load; null until the first load starts and replaced
     * by each new load.
     */
    private ProgressDialog dialog;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.left_drawer)
    NavigationView navigationView;

    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Menu item id of the current drawer section, not an index; it is saved in onSaveInstanceState
     * and falls back to the home id.
     */
    private int position;
    /**
     * Event bus obtained from the application; loadHistory posts OnHistoryFinishEvent on it when a
     * fetch completes.
     */
    private Bus bus = FootballTrackerApplication.getBus();

    /**
     * Looks the current item up by id and returns its order, which callers pass to getItem as an
     * index, so each item's order must equal its position in the menu.
     */
    private int getMenuOrder() {
        return navigationView.getMenu().findItem(position).getOrder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();

        // A saved position takes precedence over the intent extra so a recreated activity keeps
        // its open section; either source falls back to the home id.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("com.obvodor.footballtracker.navegation_position",
                    androidx.appcompat.R.id.home);
        } else {
            position = getIntent().getIntExtra("com.obvodor.footballtracker.navegation_position",
                    androidx.appcompat.R.id.home);
        }
        // Builds the drawer, which also opens the fragment for position.
        initFields();

        // A non-null retained object means a history load was showing its dialog before
        // recreation. The load is started again here with its own dialog.
        if (getLastCustomNonConfigurationInstance() != null) {
            recoveryData();
        } else if (getIntent().getBooleanExtra("com.obvodor.footballtracker.LOAD_HISTORY", false)
                || preferences.getReloadHistory()) {
            updateHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so navigation broadcasts only act while
        // the activity is in the foreground.
        IntentFilter filter = new IntentFilter("com.obvodor.footballtracker.action.navigation");
        registerReceiver(navigationChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(navigationChangeReceiver);
        super.onPause();
    }

    /**
     * Jumps to the section named by the broadcast extra, or home when it is absent, by firing the
     * drawer item so the listener swaps the fragment and title.
     */
    private BroadcastReceiver navigationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            position = data.getIntExtra("com.obvodor.footballtracker.navegation_position",
                    androidx.appcompat.R.id.home);
            navigationView.getMenu().performIdentifierAction(position, 0);
        }
    };

    /**
     * Recovery state for activity. (E.g. screen rotations)
     */
    private void recoveryData() {
        updateHistory();
    }

    /**
     * Starts ProgressDialog
     */
    private void startProgressDialog() {
        // Back presses and outside touches cannot close it, so it stays until cleanDialog
        // dismisses it.
        dialog = new ProgressDialog(this, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.loading_history));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Updates history data with data from API (Asynchronous call)
     */
    private void updateHistory() {
        loadHistory();
    }

    /**
     * Notifies matches and friends updates and cleans ProgressDialog if is showing
     */
    public void cleanDialog() {
        // Sent on both completion and error, so receivers refresh whether or not new data arrived.
        sendBroadcast(new Intent("com.obvodor.footballtracker.UPDATE_MATCHS"));
        sendBroadcast(new Intent("com.obvodor.footballtracker.UPDATE_FRIENDS"));
        if (dialog != null && dialog.isShowing()) {
            Utils.dismissDialog(this, dialog);
        }
    }

    /**
     * Dismisses ProgressDialog and marks it to be shown again after recreation
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The returned 0 only serves as a non-null marker checked by the next onCreate; the dialog
        // is dismissed here because it belongs to the window being torn down.
        if (dialog != null && dialog.isShowing()) {
            Utils.dismissDialog(this, dialog);
            return 0;
        } else {
            return null;
        }
    }

    /**
     * Shows Reminder to rate app if is needed
     */
    private void showReminderIfNeeded() {
        // Example: with a last reminder at time T, the dialog shows again only once now exceeds T
        // + 432000000 and showedRateApp is true; the stored time then moves to now.
        long oldTime = preferences.getLastReminder();
        long nowTime = new Date().getTime();
        // 432000000 ms = 5 days
        if (preferences.showedRateApp()
                && (oldTime + 432000000L < nowTime)) {
            preferences.setLastReminder(nowTime);
            new RateAppDialog().show(getSupportFragmentManager(), TAG);
        }
        // Counted on every call, whether or not the dialog appeared.
        preferences.increaseNumberSessions();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initActionBar() {
        // When the layout has no toolbar, no support action bar is set here.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setTitle(getString(R.string.home));
        }
    }

    /**
     * Initializes data in class
     */
    private void initFields() {
        setDrawer();
        // The reminder check is skipped when the stored id is -1.
        if (preferences.getId() != -1)
            showReminderIfNeeded();
    }

    /**
     * Sets Drawer data
     */
    private void setDrawer() {
        title = getString(R.string.app_name);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        navigationView.setNavigationItemSelectedListener(menuItem -> {
            menuItem.setChecked(!menuItem.isChecked());

            // Closing the drawer and invalidating the options menu happen for every item, before
            // the fragment switch.
            drawerLayout.closeDrawers();
            supportInvalidateOptionsMenu();
            Fragment fragment;
            switch (menuItem.getItemId()) {
                // Each case picks the fragment, sets the title (empty for most list sections) and
                // stores the item id in position; the default case leaves position unchanged.
                case androidx.appcompat.R.id.home:
                    fragment = PlayerFragment.newInstance();
                    setTitle(getString(R.string.home));
                    position = androidx.appcompat.R.id.home;
                    break;
                case R.id.matches:
                    fragment = ListMatchesFragment.newInstance();
                    setTitle("");
                    position = R.id.matches;
                    break;
                case R.id.teams:
                    fragment = ListTeamsFragment.newInstance(false);
                    setTitle("");
                    position = R.id.teams;
                    break;
                case R.id.players:
                    fragment = ListPlayersFragment.newInstance();
                    setTitle("");
                    position = R.id.players;
                    break;
                case R.id.organisers:
                    fragment = ListOrganisersFragment.newInstance();
                    setTitle("");
                    position = R.id.organisers;
                    break;
                case R.id.competitions:
                    fragment = ListEventsFragment.newInstance();
                    setTitle("");
                    position = R.id.competitions;
                    break;
                case R.id.venues:
                    fragment = ListMatchesFragment.newInstance();
                    setTitle("");
                    position = R.id.venues;
                    break;
                case R.id.leagues:
                    fragment = ListLeaguesFragment.newInstance();
                    setTitle("");
                    position = R.id.leagues;
                    break;
                case R.id.ftlive:
                    fragment = ListFtLiveFragment.newInstance();
                    setTitle("");
                    position = R.id.ftlive;
                    break;
                case R.id.news:
                    fragment = MainNewsFragment.newInstance();
                    setTitle(getString(R.string.news));
                    position = R.id.news;
                    break;
                case R.id.cart:
                    fragment = CartFragment.newInstance();
                    setTitle(getString(R.string.cart));
                    position = R.id.cart;
                    break;
                case R.id.plans:
                    fragment = PlansFragment.newInstance();
                    setTitle(getString(R.string.plans));
                    position = R.id.plans;
                    break;
                case R.id.rules:
                    fragment = MainNewsFragment.newInstance();
                    setTitle(getString(R.string.rules));
                    position = R.id.rules;
                    break;
                case R.id.settings:
                    fragment = SettingsFragment.newInstance();
                    setTitle(getString(R.string.settings));
                    position = R.id.settings;
                    break;
                default:
                    fragment = PlayerFragment.newInstance();
                    setTitle(getString(R.string.app_name));
                    break;
            }
            getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            if (fragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Every content fragment is added under TAG, so this finds the one currently shown
                // and detaches it before the replace.
                Fragment prev = getSupportFragmentManager().findFragmentByTag(TAG);
                if (prev != null) {
                    ft.detach(prev);
                }
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out
                );
                // The transaction is not added to the back stack, so drawer switches leave the
                // stack count unchanged for onBackPressed.
                ft.replace(R.id.content_frame, fragment, TAG).commit();
            }
            // Returning true makes the tapped item display as selected.
            return true;
        });

        // Ties the toolbar's drawer button to the drawer; opening or closing it invalidates the
        // options menu.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.tuto_menu_title, R.string.tuto_menu_title) {

            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);

        // Synced here and again in onPostCreate, after state restore, so the indicator matches the
        // drawer.
        drawerToggle.syncState();

        // Checks the current item and then fires it, which runs the listener set above and commits
        // the first fragment; the listener must be in place before this call.
        navigationView.getMenu().getItem(getMenuOrder()).setChecked(true);
        navigationView.getMenu().performIdentifierAction(position, 0);

        setDrawerHeader();

        setMenuIcons();
    }

    /**
     * Sets Drawer Header data
     */
    public void setDrawerHeader() {
        // Runs the data helper's setup steps before reading the player, then fills the header with
        // the name and photo of the player for the stored id. With no match the title text is left
        // as it is and photo stays empty, with ic_account_circle passed as the fallback drawable.
        View headerLayout = navigationView.getHeaderView(0); // 0-index header
        ImageView imageChange = (ImageView) headerLayout.findViewById(R.id.drawer_header_image);
        TextView title = (TextView) headerLayout.findViewById(R.id.drawer_title);
        dataHelper.migrateRole();
        dataHelper.initMultiSports();
        dataHelper.initSportStats();
        dataHelper.addDBCategories();
        dataHelper.addTypeCompetitions();
        dataHelper.addTypeMatchEvents();
        String photo = "";
        Player player = dataHelper.getPlayerById(preferences.getId());
        if (player != null) {
            title.setText(player.getWholeName());
            photo = player.getPhotoUrl();
        }
        Utils.loadImage(this, photo, imageChange, R.drawable.ic_account_circle, new CircleTransform(), null);
        // Tapping the header closes the drawer and fires the current section again, which replaces
        // its fragment with a new instance.
        headerLayout.setOnClickListener(v -> {
            drawerLayout.closeDrawers();
            navigationView.getMenu().getItem(getMenuOrder()).setChecked(true);
            navigationView.getMenu().performIdentifierAction(position, 0);
        });
    }

    /**
     * Sets Menu icons
     */
    @SuppressLint("RestrictedApi")
    private void setMenuIcons() {
        // With no player for the stored id the user is logged out and no menu item is changed.
        if (dataHelper.getPlayerById(preferences.getId()) == null) {
            doLogout();
            return;
        }
        // Hidden items (players, venues, leagues, organisers, news, cart, rules) stay in the menu
        // with their ids, so their switch cases remain reachable through performIdentifierAction.
        navigationView.getMenu().findItem(androidx.appcompat.R.id.home).setIcon(AppCompatDrawableManager.get().getDrawable(this, R.drawable.home));
        navigationView.getMenu().findItem(R.id.matches).setVisible(true);
        navigationView.getMenu().findItem(R.id.matches).setIcon(AppCompatDrawableManager.get().getDrawable(this, R.drawable.matches));
        navigationView.getMenu().findItem(R.id.players).setVisible(false);
        navigationView.getMenu().findItem(R.id.venues).setVisible(false);
        navigationView.getMenu().findItem(R.id.teams).setIcon(AppCompatDrawableManager.get().getDrawable(this, R.drawable.teams));
        navigationView.getMenu().findItem(R.id.leagues).setVisible(false);
        navigationView.getMenu().findItem(R.id.competitions).setIcon(AppCompatDrawableManager.get().getDrawable(this, R.drawable.tournaments));
        navigationView.getMenu().findItem(R.id.settings).setIcon(AppCompatDrawableManager.get().getDrawable(this, R.drawable.settings_menu));
        navigationView.getMenu().findItem(R.id.organisers).setVisible(false);
        navigationView.getMenu().findItem(R.id.ftlive).setVisible(true);
        navigationView.getMenu().findItem(R.id.ftlive).setIcon(AppCompatDrawableManager.get().getDrawable(this, R.drawable.featured));
        navigationView.getMenu().findItem(R.id.news).setVisible(false);
        navigationView.getMenu().findItem(R.id.plans).setVisible(true);
        navigationView.getMenu().findItem(R.id.plans).setIcon(AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_plans));
        navigationView.getMenu().findItem(R.id.cart).setVisible(false);
        navigationView.getMenu().findItem(R.id.rules).setVisible(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTitle(CharSequence title) {
        // Stores the title and shows it on the support action bar, which initActionBar sets only
        // when a toolbar exists.
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so the drawer indicator can adjust.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Loads data from API
     */
    public void loadHistory() {
        // The dialog is shown before the request starts, and cleanDialog dismisses it on either
        // completion or error.
        startProgressDialog();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Flowable<History> call = apiService.getHistory(api.getAuthentication());
        // The request runs on a new thread while every callback runs on the main thread, so
        // dialog, preference and bus calls happen there.
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<History>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand, so every History the Flowable emits is delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onComplete() {
                // The finish event is posted only on completion; an error just dismisses the
                // dialog and leaves the reload flag as it was.
                bus.post(new OnHistoryFinishEvent());
                cleanDialog();
            }

            @Override
            public void onError(Throwable t) {
                cleanDialog();
            }

            @Override
            public void onNext(History history) {
                // The reload flag is cleared as soon as a response arrives, before the response is
                // handed to loadHistory(History).
                preferences.setReloadHistory(false);
                loadHistory(history);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without changing the menu, so the options menu is always displayed.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the intent extra and the navigation broadcast extra read elsewhere in this
        // class.
        outState.putInt("com.obvodor.footballtracker.navegation_position", position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then finishes from home, returns to home from any
        // other section when the back stack is empty, and otherwise pops the stack.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        if (position == androidx.appcompat.R.id.home) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            position = androidx.appcompat.R.id.home;
            navigationView.getMenu().performIdentifierAction(position, 0);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutId() {
        return R.layout.drawer_layout;
    }

}
