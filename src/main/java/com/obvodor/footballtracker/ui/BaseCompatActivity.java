/*
 * Base activity for the app's screens. It sets up the Firebase, Facebook, REST, database,
 * preference and notification helpers in onCreate, then offers subclasses navigation shortcuts,
 * spinner fillers, role and position lookups, and dialogs. Sign-in flows through shared state:
 * loginGoogle starts the Google intent, onActivityResult hands the result to handleSignInResult
 * and the handleGoogle hook, and initPlayer stores a server profile and token before initToken
 * signs in to Firebase, with refreshToken retrying. doLogout clears preferences, the database and
 * every sign-in provider. preferences and api are built in onCreate, so most helpers only work
 * after it has run.
 */
package com.obvodor.footballtracker.ui;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.competize.bowlschat.R;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.events.ImageNotificationEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.EventList;
import com.obvodor.footballtracker.model.History;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.model.Notification;
import com.obvodor.footballtracker.model.Plan;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.task.LoadFriendAsyncTask;
import com.obvodor.footballtracker.ui.competitions.CompetitionActivity;
import com.obvodor.footballtracker.ui.dialogs.CustomAlertFragment;
import com.obvodor.footballtracker.ui.dialogs.CustomDialogFragment;
import com.obvodor.footballtracker.ui.dialogs.UpgradeDialogFragment;
import com.obvodor.footballtracker.ui.events.AddEditEventActivity;
import com.obvodor.footballtracker.ui.events.EventCompatActivity;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;
import com.obvodor.footballtracker.ui.matches.NewMatchCompatActivity;
import com.obvodor.footballtracker.ui.news.comments.PanelCommentsActivity;
import com.obvodor.footballtracker.ui.notifs.NotifCompatActivity;
import com.obvodor.footballtracker.ui.payments.PlansActivity;
import com.obvodor.footballtracker.ui.player.ProfileCompatActivity;
import com.obvodor.footballtracker.ui.settings.FeedbackDialog;
import com.obvodor.footballtracker.ui.settings.WebViewCompatActivity;
import com.obvodor.footballtracker.ui.signup.WelcomeCompatActivity;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;
import com.obvodor.footballtracker.ui.teams.NewTeamCompatActivity;
import com.obvodor.footballtracker.ui.teams.TeamCompatActivity;
import com.obvodor.footballtracker.utils.Notifications;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.reactivestreams.Subscription;

public abstract class BaseCompatActivity extends AppCompatActivity {

    private static final String TAG = BaseCompatActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult watches for the Google sign-in result; other request
     * codes used here (1002, 1003) are left to subclasses.
     */
    private static final int RC_SIGN_IN = 2001;

    /**
     * Counts consecutive failed Firebase custom-token sign-ins; initToken stops trying at 3 and a
     * success resets it to 0.
     */
    private int tokenRetries = 0;
    public ApiInterface apiService;
    protected DataHelper dataHelper;
    protected FirebaseAuth auth;
    protected FirebaseAuth.AuthStateListener authListener;
    protected FootballtrackerPreferences preferences;
    protected Api api;
    /**
     * Created by loginGoogle and dismissed by handleSignInResult when Google sign-in yields no
     * account or fails.
     */
    private ProgressDialog connectionProgressDialog;
    protected Notifications notifications;

    /**
     * Subclasses return their layout resource, or 0 to skip setContentView and ButterKnife
     * binding.
     */
    public abstract int getLayoutId();

    /**
     * Hook: returning false keeps the soft keyboard from being forced hidden when the window
     * opens.
     */
    protected boolean hideKeyboard() {
        return true;
    }

    /**
     * Hook called with the account after a successful Google sign-in; the base does nothing with
     * it.
     */
    protected void handleGoogle(GoogleSignInAccount account) {}

    /**
     * When true, onCreate sends the user to the plans screen; subclasses may override to turn that
     * off.
     */
    protected boolean checkPlans() {
        return preferences.getShowPlans();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        auth = FirebaseAuth.getInstance();

        FacebookSdk.sdkInitialize(getApplicationContext());

        // getLayoutId is called twice, so it must return the same value both times; binding only
        // makes sense once a view hierarchy exists.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());

            ButterKnife.bind(this);
        }

        // Needs the content view from above; with layout 0 no toolbar is found and no action bar
        // is set.
        initActionBar();

        apiService = ApiClient.getClient().create(ApiInterface.class);
        notifications = new Notifications(this);
        dataHelper = new DataHelper(this);
        // preferences must exist before checkPlans runs below, and api is built on the same
        // preferences object.
        preferences = new FootballtrackerPreferences(this);
        api = new Api(preferences);

        authListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                String message = "onAuthStateChanged:signed_in:" + user.getUid();
            }
        };

        if (hideKeyboard()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );
        }

        // Non-main screens finish so the plans screen replaces them, while the main screen stays
        // underneath as the place to return to.
        if (checkPlans()) {
            startActivity(new Intent(this, PlansActivity.class));

            if (!(this instanceof MainCompatActivity)) finish();
        }
    }

    @Override
    protected void onStart() {
        // Paired with onStop so the listener is only registered while the activity is visible.
        auth.addAuthStateListener(authListener);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request started by loginGoogle is handled here; other codes pass
        // through to subclasses.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, so the catch
            // below is the failure path.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            if (account != null) {
                handleGoogle(account);
            } else {
                Utils.dismissDialog(this, connectionProgressDialog);
            }
        } catch (ApiException e) {
            Utils.dismissDialog(this, connectionProgressDialog);
        }
    }

    public void initActionBar() {
        // The toolbar is only present in layouts that include it; screens without it keep their
        // default action bar setup.
        Toolbar toolbar = findViewById(R.id.toolbar_no_actionbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowTitleEnabled(true);
                ab.setDisplayShowHomeEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like back: it may post the upload notification, then closes
            // this screen instead of navigating to a parent.
            case android.R.id.home:
                showNotificationIfRequired();
                finish();
                return true;
            default:
                // Returning false lets subclass or fragment menu handlers deal with other items.
                return false;
        }
    }

    public void startWelcome() {
        Intent intent = new Intent(this, WelcomeCompatActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; together they drop the whole back
        // stack so welcome becomes the only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void startMain(boolean fromSignup, int position) {
        // Broadcasts let screens that are listening, such as sign-up and onboarding flows, close
        // themselves before main opens.
        sendBroadcast(new Intent("com.obvodor.footballtracker.SIGNUP_END"));
        sendBroadcast(new Intent("com.obvodor.footballtracker.ONBOARDING_END"));

        Intent intent = new Intent(this, MainCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.navegation_position", position);
        // CLEAR_TOP removes screens above an existing main activity instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(fromSignup) {
            // The extra is only added when coming from sign-up; when absent the receiver sees its
            // default.
            intent.putExtra("com.obvodor.footballtracker.LOAD_HISTORY", true);
        }
        startActivity(intent);
    }

    public void startProfile(boolean fromRegister) {
        sendBroadcast(new Intent("com.obvodor.footballtracker.SIGNUP_END"));

        Intent intent = new Intent(this, ProfileCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.FROM_REGISTER", fromRegister);
        startActivity(intent);
    }

    public void openNotifications() {
        startActivity(new Intent(this, NotifCompatActivity.class));
    }

    public void openMatch(long idEvent) {
        Intent intent = new Intent(this, MatchCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_MATCH", idEvent);
        startActivity(intent);
    }

    public void openNewsComment(News news, boolean openKeyboard) {
        Intent intent = new Intent(this, PanelCommentsActivity.class);
        intent.putExtra("com.obvodor.footballtracker.NEWS", news);
        intent.putExtra("com.obvodor.footballtracker.OPEN_KEYBOARD", openKeyboard);
        // Request code 1003 lets the calling subclass pick up the comments result in its own
        // onActivityResult.
        startActivityForResult(intent, 1003);
    }

    public void startNewMatch() {
        startActivity(new Intent(this, NewMatchCompatActivity.class));
    }

    public void startNewTeam() {
        // Request code 1002 returns the new-team result to the subclass's onActivityResult.
        startActivityForResult(new Intent(this, NewTeamCompatActivity.class), 1002);
    }

    public void startNewEvent() {
        startActivity(new Intent(this, AddEditEventActivity.class));
    }

    public void startWebView(int id) {
        Intent intent = new Intent(this, WebViewCompatActivity.class);
        // The extra carries an int id, not a URL string, despite its key.
        intent.putExtra("com.obvodor.footballtracker.url", id);
        startActivity(intent);
    }

    public void openCompetition(long id) {
        Intent intent = new Intent(this, CompetitionActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_COMPETITION", id);
        startActivity(intent);
    }

    public void openEvent(long id) {
        // Id 1 opens nothing.
        if (id == 1) return;
        Intent intent = new Intent(this, EventCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", id);
        startActivity(intent);
    }

    public void openTeam(long id, int action) {
        // These team ids open nothing; the same check is repeated in the other openTeam overload.
        if (id == 1322 || id == 1323 || id == 4) return;
        Intent intent = new Intent(this, TeamCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_TEAM", id);
        intent.putExtra("com.obvodor.footballtracker.ACTION", action);
        startActivity(intent);
    }

    /**
     * Passes photo and name along so the team screen has them up front; no action extra is sent
     * here.
     */
    public void openTeam(long id, String photoUrl, String name) {
        if (id == 1322 || id == 1323 || id == 4) return;
        Intent intent = new Intent(this, TeamCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_TEAM", id);
        intent.putExtra("com.obvodor.footballtracker.PHOTO_URL", photoUrl);
        intent.putExtra("com.obvodor.footballtracker.NAME", name);
        startActivity(intent);
    }

    public void fillHeight(Spinner spinner) {
        // Index 0 is cm and 1 is inch, so callers read the selected position as the unit.
        String data[] = {"cm", "inch"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, R.layout.goals_spinner_item_text, data);
        adapter.setDropDownViewResource(R.layout.goals_spinner_drop_down_item_text);
        spinner.setAdapter(adapter);

        // Calls after setAdapter mirror the other fillers; the adapter already has all its data at
        // construction.
        adapter.notifyDataSetChanged();
    }

    public void fillWeight(Spinner spinner) {
        String data[] = {"kg", "lb"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.goals_spinner_item_text, data);
        adapter.setDropDownViewResource(R.layout.goals_spinner_drop_down_item_text);
        spinner.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    public void fillSpinnerWithStringArray(Spinner spinner, String values[]) {
        // Uses the small text layouts; the dark variant below differs only in its item layouts.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.small_spinner_item_text, values);
        adapter.setDropDownViewResource(R.layout.small_spinner_drop_down_item_text);
        spinner.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    public void fillDarkSpinnerWithStringArray(Spinner spinner, String values[]) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.toolbar_dark_spinner_item_text, values);
        adapter.setDropDownViewResource(R.layout.small_dark_spinner_drop_down_item_text);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * n must not be negative; n = 3 gives items "1", "2", "3", so the selected position plus one
     * is the chosen number.
     */
    public void fillSpinnerWithNElements(Spinner spinner, int n) {
        String values[] = new String[n];
        for (int i = 0; i < n; i++) values[i] = String.valueOf(i + 1);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.small_spinner_item_text, values);
        adapter.setDropDownViewResource(R.layout.small_spinner_drop_down_item_text);
        spinner.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    /**
     * With a non-empty defaultValue every array entry shifts down one position; for example with
     * "Any" and array {A, B}, position 1 is A.
     */
    public void fillSpinnerWithArray(Spinner spinner, String defaultValue, int idArray) {
        String[] roles_ids = getResources().getStringArray(idArray);
        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(roles_ids));
        if(!TextUtils.isEmpty(defaultValue)) list.add(0, defaultValue);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.small_spinner_item_text, list);
        adapter.setDropDownViewResource(R.layout.small_spinner_drop_down_item_text);
        spinner.setAdapter(adapter);
    }

    /**
     * Unknown role ids fall back to index 0 through getRolePosition, so they show the first role
     * name.
     */
    public String getRole(int idRole) {
        return getResources().getStringArray(R.array.role_complete_array)[getRolePosition(idRole)];
    }

    /**
     * Positions past the end of the id array map to role id 1.
     */
    public int getIdOfRoleAtPosition(int position) {
        int[] roleIds = getResources().getIntArray(R.array.role_ids_array);

        return position < roleIds.length ? roleIds[position] : 1;
    }

    /**
     * Linear search for the index of role in the id array; a role that is not found returns 0, the
     * same as a match on the first entry.
     */
    public int getRolePosition(int role) {
        int[] roleIds = getResources().getIntArray(R.array.role_ids_array);
        int position = 0;
        boolean found = false;
        for (final int roleId : roleIds) {
            if (role == roleId) {
                found = true;
                break;
            }
            position++;
        }

        return found ? position : 0;
    }

    /**
     * Values of 100 and up map by offset, so 102 gives 2; lower values are grouped: 10 gives 0, 7
     * to 9 give 1, 0 and 3 give 3, any other gives 2.
     */
    public int getPositionIndex(int n) {

        if (n >= 100) {
            return n - 100;
        }

        switch (n) {
            case 10:
                return 0;
            case 7:
            case 8:
            case 9:
                return 1;
            case 0:
            case 3:
                return 3;
            default:
                return 2;
        }
    }

    public String getPosition(int role) {
        int position;
        // Below 100 the role is used directly as an index into the positions array, so it must be
        // within that array's length.
        if (role < 100) {
            position = role;
            return getResources().getStringArray(R.array.positions_array)[position];
        } else {
            // Values 100 to 103 pick a named position string; any other value of 100 or more shows
            // the generic player role.
            switch (role) {
                case 100:
                    return getString(R.string.position_goalkeeper);
                case 101:
                    return getString(R.string.position_defender);
                case 102:
                    return getString(R.string.position_midfielder);
                case 103:
                    return getString(R.string.position_striker);
                default:
                    return getString(R.string.role_player);
            }
        }
    }

    /**
     * The cursor must have a "name" column, and SimpleCursorAdapter also needs an "_id" column;
     * color -1 leaves the layout's background untouched.
     */
    public void fillSpinner(Spinner spinner, Cursor cursor, final int resource,
                            final int dropDownResource, final int color) {
        String[] fromColumns = {"name"};
        int[] toViews = {R.id.textViewSpinnerItem};
        CustomResourceAdapter adapter = new CustomResourceAdapter(
                this, resource, cursor, fromColumns, toViews, 0, color);
        adapter.setDropDownViewResource(dropDownResource);
        adapter.notifyDataSetChanged();
        spinner.setAdapter(adapter);
    }

    /**
     * Cursor adapter that paints every bound row with one background color, unless the color is
     * the -1 sentinel.
     */
    private class CustomResourceAdapter extends SimpleCursorAdapter {
        private int color;

        CustomResourceAdapter(final Context context,
                              final int layout,
                              final Cursor c,
                              final String[] from,
                              final int[] to,
                              final int flags,
                              final int color) {
            super(context, layout, c, from, to, flags);
            this.color = color;
        }

        @Override
        public void bindView(final View view, final Context context, final Cursor cursor) {
            // Binds the text first so the color is applied after the base adapter has filled the
            // view.
            super.bindView(view, context, cursor);
            if (this.color != -1) {
                view.setBackgroundColor(color);
            }
        }
    }

    /**
     * Same cursor rules as fillSpinner, with fixed match layouts and no background color.
     */
    public void fillMatchSpinner(Spinner spinner, Cursor cursor) {
        String[] fromColumns = {"name"};
        int[] toViews = {R.id.textViewSpinnerItem};
        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this,
                R.layout.match_spinner_item_text, cursor, fromColumns, toViews, 0);
        dataAdapter.setDropDownViewResource(R.layout.small_dark_spinner_drop_down_item_text);
        dataAdapter.notifyDataSetChanged();
        spinner.setAdapter(dataAdapter);
    }

    public void openFeedbackForm(int fromSignup) {
        FeedbackDialog dialog = FeedbackDialog.newInstance(fromSignup);
        dialog.show(this.getSupportFragmentManager(), TAG);
    }


    public void openWelcome() {
        startActivity(new Intent(this, WelcomeCompatActivity.class));
    }

    /**
     * -1 means rows keep the layout background.
     */
    public void fillSmallSpinner(Spinner spinner, Cursor cursor) {
        fillSpinner(spinner, cursor, R.layout.small_spinner_item_text,
                R.layout.small_spinner_drop_down_item_text, -1);

    }

    public void fillActionBarDarkSpinner(Spinner spinner, Cursor cursor, int color) {
        fillSpinner(spinner, cursor, R.layout.toolbar_dark_spinner_item_text,
                R.layout.small_dark_spinner_drop_down_item_text, color);
    }

    public void fillActionBarSpinner(Spinner spinner, Cursor cursor, int color) {
        fillSpinner(spinner, cursor, R.layout.toolbar_spinner_item_text,
                R.layout.small_spinner_drop_down_item_text, color);
    }

    /**
     * Compares each row's "name" column with name; the loop does not stop at a match, so with
     * duplicates the last matching row ends up selected, and with none the selection is unchanged.
     */
    public void setValueInHoloSpinner(Spinner spinner, String name) {
        // An empty or null name leaves the selection as it is.
        if (TextUtils.isEmpty(name)) return;

        int position = 0;
        while (position < spinner.getCount()) {
            Cursor cursor = (Cursor) spinner.getItemAtPosition(position);
            String categoryString = cursor.getString(cursor.getColumnIndex("name"));
            if (name.equals(categoryString)) {
                spinner.setSelection(position);
            }

            position++;
        }
    }

    /**
     * Order matters: the goalkeeper flag and player row are stored first, the Firebase sign-in
     * starts only when the server sent a token, then id, role, admin flag and default team go to
     * preferences.
     */
    public void initPlayer(RegisterInfo info) {
        Player player = info.profile;

        setGoalkeeper(player);

        dataHelper.updatePlayer(player);
        initStandardInfo();

        if (!TextUtils.isEmpty(info.token)) {
            preferences.setToken(info.token);
            initToken(info.token);
        }

        preferences.setId(player.get_id());
        preferences.setRole(player.getRole());
        // A role value of 4 counts as admin even when the player's own admin flag is false.
        preferences.setAdmin(player.getRole() == 4 || player.isAdmin());
        preferences.setDefaultTeam(player.getDefaultTeam());
    }

    public void initToken(final String token) {
        // After three failed sign-ins in a row nothing more is attempted until a success resets
        // the counter.
        if (tokenRetries < 3) {
            auth.signInWithCustomToken(token).addOnCompleteListener(this, task -> {
                if (!task.isSuccessful()) {
                    // On failure a fresh token is requested from the server; its callback calls
                    // initToken again, which forms the retry loop bounded by tokenRetries.
                    refreshToken();
                    tokenRetries++;
                } else {
                    tokenRetries = 0;
                }
            });
        }
    }

    private void refreshToken() {
        // Builds the request from stored authentication, the saved player id and the device id
        // under "uid".
        AuthenticationObject object = api.getAuthentication();
        object.setId(preferences.getId());
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", FootballTrackerApplication.getDeviceId_2());
        apiService.updateToken(object.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<RegisterInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests everything at once so the single response is delivered without
                        // further demand.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getCause();
                    }

                    @Override
                    public void onNext(RegisterInfo registerInfo) {
                        // Only a 200 status saves the new token and retries Firebase sign-in;
                        // other statuses end the loop silently.
                        if (registerInfo.status == 200) {
                            preferences.setToken(registerInfo.token);
                            initToken(registerInfo.token);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Each list in the history is optional and skipped when null; flags are set on each item
     * before insert so stored rows record why they were included.
     */
    public void loadHistory(History history) {
        if (history.events != null) {
            for (final Event event : history.events) {
                dataHelper.insertEvents(event);
            }
        }

        if (history.followedEvents != null) {
            for (final Event event : history.followedEvents) {
                // Followed events are stored through the same insert as plain events, differing
                // only by this flag.
                event.setFollowed(true);
                dataHelper.insertEvents(event);
            }
        }

        if (history.teams != null) {
            for (final Team team : history.teams) {
                dataHelper.insertTeam(team);
            }
        }

        if (history.toClaimTeams != null) {
            // Teams from the three special lists are stored through the same insertTeam call, each
            // with its own flag.
            for (final Team team : history.toClaimTeams) {
                team.setToClaim(true);
                dataHelper.insertTeam(team);
            }
        }

        if (history.claimedTeams != null) {
            for (final Team team : history.claimedTeams) {
                team.setClaimed(true);
                dataHelper.insertTeam(team);
            }
        }

        if (history.followedTeams != null) {
            for (final Team team : history.followedTeams) {
                team.setFollowed(true);
                dataHelper.insertTeam(team);
            }
        }

        if (history.matches != null) {
            for (final Match match : history.matches) {
                dataHelper.insertMatch(match);
            }
        }

        if (history.notifications != null) {
            for (final Notification notification : history.notifications) {
                dataHelper.insertNotification(notification);
            }
        }
    }

    /**
     * Case-insensitive substring match on several goalkeeper words in different languages; for
     * example a position of "Goalkeeper (GK)" lowercases to "goalkeeper (gk)" and matches, while a
     * null player or empty position gives false.
     */
    public boolean isGoalkeeper(Player player) {
        return player != null && !TextUtils.isEmpty(player.getPosition()) &&
                (player.getPosition().toLowerCase(Locale.getDefault()).contains("portero") ||
                        player.getPosition().toLowerCase(Locale.getDefault()).contains("goleiro") ||
                        player.getPosition().toLowerCase(Locale.getDefault()).contains("goalie") ||
                        player.getPosition().toLowerCase(Locale.getDefault()).contains("goaltender") ||
                        player.getPosition().toLowerCase(Locale.getDefault()).contains("goalkeeper") ||
                        player.getPosition().toLowerCase(Locale.getDefault()).contains("keeper") ||
                        player.getPosition().toLowerCase(Locale.getDefault()).contains("cancerbero") ||
                        player.getPosition().toLowerCase(Locale.getDefault()).contains("guardameta"));
    }

    /**
     * Stored in preferences so other screens can read the goalkeeper flag without the player
     * object.
     */
    public void setGoalkeeper(Player player) {
        preferences.setGoalkeeper(isGoalkeeper(player));
    }

    public void insertEvents(EventList list) {
        // Competitions from the list are stored as events, one insert each.
        for (final Event event : list.getCompetitions()) {
            dataHelper.insertEvents(event);
        }
    }

    public void initStandardInfo() {
        dataHelper.initStandardInfo();
    }

    /**
     * Reverse geocodes to at most one address and saves its city and country; a null location does
     * nothing.
     */
    public void refreshLocationPreferences(Location location) {
        if (location == null) return;

        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        List<Address> addresses;
        try {
            // This is a blocking lookup, so it runs on whatever thread the caller uses.
            addresses = gcd.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (addresses.size() > 0) {
                String city = addresses.get(0).getLocality();
                String country = addresses.get(0).getCountryName();

                preferences.saveLocationPreferences(city, country);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initPullToRefresh(SwipeRefreshLayout pullToRefresh,
                                  SwipeRefreshLayout.OnRefreshListener listener) {
        pullToRefresh.setOnRefreshListener(listener);
        // The refresh spinner alternates between the two colors.
        pullToRefresh.setColorScheme(R.color.special_text, R.color.grey,
                R.color.special_text, R.color.grey);
    }

    public void openAppGooglePlay() {
        // The rate-app flag is set before the store opens, so it is stored even if the user backs
        // out.
        preferences.setRateApp(true);

        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        // The market: scheme asks an installed store app to show this package's listing.
        marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
        startActivity(marketIntent);
    }

    /**
     * Dialogs report their title resource id, and that id picks the action; titles not listed here
     * do nothing.
     */
    public void doPositiveClick(int title) {
        switch (title) {
            case R.string.new_version:
                openAppGooglePlay();
                break;
            case R.string.login_required_title:
                startWelcome();
                break;
            case R.string.competition_match_no_available_title:
                openFtWebsite();
                break;
            case R.string.upgrade:
                openFtPricing();
                break;
            case R.string.activate:
                enableCompetition();
                break;
        }
    }

    /**
     * Hook for subclasses; the base does nothing when the activate dialog is confirmed.
     */
    public void enableCompetition() {

    }

    /**
     * Hook for subclasses that react to a dialog's negative button.
     */
    public void doNegativeClick() {

    }

    /**
     * The string must parse to a URI that some app can view.
     */
    public void openWebsite(String website) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(website));

        startActivity(intent);
    }

    private void openFtWebsite() {
        openWebsite("https://www.teamsite.example");
    }

    private void openFtPricing() {
        startActivity(new Intent(this, PlansActivity.class));
    }

    public void showCustomDialog(int titleId, int messageId) {
        DialogFragment newFragment = CustomDialogFragment.newInstance(titleId, messageId);
        // All dialog helpers use the same "dialog" tag, so a later lookup by tag finds whichever
        // was shown last.
        newFragment.show(getSupportFragmentManager(), "dialog");
    }

    public void showCustomDialog(int titleId, String message) {
        DialogFragment newFragment = CustomDialogFragment.newInstance(titleId, message);
        newFragment.show(getSupportFragmentManager(), "dialog");
    }

    public void showUpgradeDialog(int titleId, String message, Plan plan) {
        DialogFragment newFragment = UpgradeDialogFragment.newInstance(titleId, message, plan);
        newFragment.show(getSupportFragmentManager(), "dialog");
    }

    public void showCustomAlert(int titleId, String message) {
        DialogFragment newFragment = CustomAlertFragment.newInstance(titleId, message);
        newFragment.show(getSupportFragmentManager(), "dialog");
    }

    public void loadFriend(long id) {
        (new LoadFriendAsyncTask(this, api, id)).execute();
    }

    public void logoutGoogle() {
        // Uses the same options as loginGoogle so the client targets the account signed in there.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        mGoogleSignInClient.signOut();
    }

    public void loginGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // The dialog is prepared here so handleSignInResult has something to dismiss when sign-in
        // fails.
        connectionProgressDialog = new ProgressDialog(this,
                R.style.AlertDialogStyle);
        connectionProgressDialog.setMessage(getString(R.string.logging));

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result returns through onActivityResult with RC_SIGN_IN, then handleSignInResult and
        // handleGoogle.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back press is handled, so leaving a screen during a picture upload still
        // posts the notification event.
        showNotificationIfRequired();
    }

    private void showNotificationIfRequired() {
        // When the app is still uploading a picture, an event on the app bus asks for the upload
        // notification to be shown.
        if (FootballTrackerApplication.getApp().isUploadingPicture()) {
            FootballTrackerApplication.getBus().post(new ImageNotificationEvent(true));
        }
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name against every running service the system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void doLogout() {
        // Built before clearAll because the Api reads the same preferences; afterwards the stored
        // authentication would be gone.
        JSONObject logoutMsg = api.getAuthenticationObject();
        preferences.clearAll();
        dataHelper.deleteDB();

        // Signs out of Facebook, Firebase and Google in turn so no provider keeps a session for
        // the next sign-in.
        LoginManager.getInstance().logOut();
        FirebaseAuth.getInstance().signOut();
        logoutGoogle();
        startWelcome();
        // Other open screens listening for this broadcast can close, while welcome starts as a
        // fresh task.
        sendBroadcast(new Intent("com.obvodor.footballtracker.EXIT_RECEIVER"));
        finish();

        // The logout post runs on its own thread so closing the screen does not wait for the
        // network call.
        new Thread(() -> api.logoutHttpPost(logoutMsg)).start();
    }
}
