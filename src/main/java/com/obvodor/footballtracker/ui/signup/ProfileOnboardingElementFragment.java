/*
 * Abstract base for onboarding steps where the user picks elements from a search list and a
 * popular list into a selected list. onCreate reads the player argument and builds one listener
 * shared by all three adapters, and onViewCreated creates those adapters before calling the
 * subclass hooks for title, subtitle, search box and popular items. Typing runs the subclass
 * search after a 500 ms pause, and clearing the box brings back the popular list. Every selection
 * change calls the subclass updateProfile, and the next button posts UpdateProfileSection on the
 * shared bus.
 */
package com.obvodor.footballtracker.ui.signup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.adapters.SearchElementsAdapter;
import com.obvodor.footballtracker.adapters.SelectedElementsAdapter;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.UpdateProfileSection;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public abstract class ProfileOnboardingElementFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.next_fab)
    FloatingActionButton nextFab;

    @BindView(R.id.subtitle_text_view)
    TextView subtitleTextView;

    @BindView(R.id.search_name_edit_text)
    EditText searchEditText;

    @BindView(R.id.search_team_recycler_view)
    RecyclerView searchRecyclerView;

    @BindView(R.id.popular_elements_recycler_view)
    RecyclerView popularEventsRecyclerView;

    @BindView(R.id.selected_team_recycler_view)
    RecyclerView selectedTeamsRecyclerView;

    @BindView(R.id.popular_elements_container)
    View popularElementsContainer;

    @BindView(R.id.popular_title_text_view)
    TextView popularElementsTitle;

    @BindView(R.id.loading_spinner)
    ProgressBar loadingSpinner;

    /**
     * Shared application bus; subclasses post their profile updates to it, and the next button
     * posts the section change through it.
     */
    protected Bus bus = FootballTrackerApplication.getBus();

    protected Player player;

    protected SelectedElementsAdapter selectedElementsAdapter;

    protected SearchElementsAdapter searchElementsAdapter;

    protected SearchElementsAdapter popularElementsAdapter;

    protected SearchElementListener searchTeamListener;

    /**
     * Created once for each fragment instance when its fields are set up, and used by subclasses
     * for their search and popular requests.
     */
    protected ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses store the player under this same key in newInstance, so it must stay in step
        // with them.
        player = getArguments().getParcelable("com.obvodor.footballtracker.PLAYER");
        // Built in onCreate so it already exists when onViewCreated passes it to all three
        // adapters.
        searchTeamListener = new SearchElementListener() {
            @Override
            public void onElementClicked(Element team) {

            }

            @Override
            public boolean onElementSelected(Element team) {
                // Keeps the selected, search and popular adapters in step for one element; it
                // returns false when the selection is refused.
                Utils.hideKeyboard(parentActivity);
                // With single selection, a second pick is refused while one element is held: the
                // user sees a snackbar and no adapter changes.
                if (!allowMultipleSelection() && !selectedElementsAdapter.getData().isEmpty()) {
                    Utils.showSnackBarFeedback(ProfileOnboardingElementFragment.this, getString(R.string.claim_team_limitation));
                    return false;
                }
                selectedElementsAdapter.addElement(team);
                searchElementsAdapter.selectElement(team);
                popularElementsAdapter.selectElement(team);
                // From two selected items on, the list gets a fixed maximum height so it scrolls
                // instead of growing. For example, adding a second element sets the fixed height.
                if (selectedElementsAdapter.getItemCount() > 1) {
                    selectedTeamsRecyclerView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.selected_teams_max_height);
                }
                selectedTeamsRecyclerView.smoothScrollToPosition(0);
                updateProfile();
                return true;
            }

            @Override
            public void onElementUnSelected(Element team) {
                // Undoes a selection in all three adapters, then reports the new selection through
                // updateProfile.
                selectedElementsAdapter.removeElement(team);
                searchElementsAdapter.unSelectTeam(team);
                popularElementsAdapter.unSelectTeam(team);
                // Goes back to wrap content at two or fewer items. For example, removing one of
                // three leaves two, so the height wraps again.
                if (selectedElementsAdapter.getItemCount() <= 2) {
                    selectedTeamsRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                updateProfile();
            }
        };
    }

    @Override
    public int getIdView() {
        return R.layout.profile_boarding_team;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        nextFab.setOnClickListener(this);
        // Adapters are built here because the bound views exist only now; the listener above uses
        // these fields, so it works only after this point.
        selectedElementsAdapter = new SelectedElementsAdapter(parentActivity, new Api(new FootballtrackerPreferences(parentActivity)), searchTeamListener);
        selectedTeamsRecyclerView.setAdapter(selectedElementsAdapter);
        selectedTeamsRecyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));
        searchElementsAdapter = new SearchElementsAdapter(parentActivity, searchTeamListener, false, true);
        searchRecyclerView.setAdapter(searchElementsAdapter);
        searchRecyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));
        popularElementsAdapter = new SearchElementsAdapter(parentActivity, searchTeamListener, false, false);
        popularEventsRecyclerView.setAdapter(popularElementsAdapter);
        popularEventsRecyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));
        // The hooks run after every adapter exists, because initPopularElements may fill the
        // popular adapter right away.
        setPopularTitle();
        setSubtitle();
        setSearchEditText();
        initPopularElements();
    }

    /**
     * Puts the search icon at the end of the field and connects typing to the debounced search.
     */
    private void setSearchEditText() {
        Drawable searchIcon = AppCompatResources.getDrawable(parentActivity, R.drawable.search);
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, searchIcon, null);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Debounces the search so it only runs once typing pauses
            Handler handler = new Handler(Looper.getMainLooper());
            // Reads the field's text when it runs rather than when it was posted, so the search
            // always uses the latest text.
            Runnable workRunnable = new Runnable() {
                @Override
                public void run() {
                    searchElement(searchEditText.getText().toString());
                }
            };

            @Override
            public void afterTextChanged(Editable editable) {
                // Cancels any pending search so each keystroke restarts the 500 ms wait. Typing
                // "ab" with 200 ms between keys starts one search, 500 ms after the "b".
                handler.removeCallbacks(workRunnable);
                // Any non-empty text hides the popular section at once, even before the search
                // runs.
                if (editable.length() > 0) {
                    popularElementsContainer.setVisibility(View.GONE);
                    handler.postDelayed(workRunnable, 500);
                } else {
                    // Empty text leaves nothing pending and calls showPopularEvents, which
                    // subclasses may override.
                    showPopularEvents();
                }
            }
        });
    }

    /**
     * Shows the popular section again and empties the search results without a header.
     */
    protected void showPopularEvents() {
        popularElementsContainer.setVisibility(View.VISIBLE);
        showNoResults(false);
    }

    /**
     * Empties the search list and redraws it. The flag controls whether the adapter shows its
     * header: searches with no results pass true, and going back to popular passes false.
     */
    protected void showNoResults(boolean withHeader) {
        searchElementsAdapter.setShowHeader(withHeader);
        searchElementsAdapter.cleanElements();
        searchElementsAdapter.notifyDataSetChanged();
    }

    public abstract void searchElement(String queryName);

    public abstract void setPopularTitle();

    public abstract void initPopularElements();

    public abstract void setSubtitle();

    public abstract void updateProfile();

    /**
     * Default allows many selections; a subclass returns false to cap the selection at one
     * element.
     */
    public boolean allowMultipleSelection() {
        return true;
    }

    /**
     * Maps the selected elements to their ids in adapter order. An empty selection gives an empty
     * list.
     */
    protected ArrayList<Long> getSelectedTeams() {
        ArrayList<Element> selectedTeams = selectedElementsAdapter.getData();
        ArrayList<Long> teamsIds = new ArrayList<>();
        for (Element team: selectedTeams) {
            teamsIds.add(team.get_id());
        }
        return teamsIds;
    }

    /**
     * Does nothing once the fragment is detached; it uses the application context, so it needs no
     * activity.
     */
    public void showToast(int idMessage) {
        if (isAdded()) {
            Toast.makeText(FootballTrackerApplication.getContext(), idMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only nextFab registers this listener here, so any click means moving to the next section.
     */
    @Override
    public void onClick(View view) {
        bus.post(new UpdateProfileSection());
    }
}
