/*
 * Shows a read-only summary of one team: kits, venue or location, online id, age category and
 * contact details. The team arrives as a Parcelable argument set by newInstance and is rendered
 * once in onViewCreated. Afterwards, UpdateTeam events from the application's Otto bus refresh the
 * kit, location and contact views. The fragment is registered on the bus only between onResume and
 * onPause, so events posted while it is paused are not received.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.events.UpdateTeam;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class TeamInfoFragment extends BaseFragment {
    //Business logic
    private Bus bus;

    //Layout
    @BindView(R.id.home_kit_text_view)
    public TextView homeKitTextView;
    @BindView(R.id.away_kit_text_view)
    public TextView awayKitTextView;
    @BindView(R.id.location_text_view)
    public TextView locationTextView;
    @BindView(R.id.contact_name_text_view)
    public TextView contactNameTextView;
    @BindView(R.id.contact_email_text_view)
    public TextView contactEmailTextView;
    @BindView(R.id.contact_phone_text_view)
    public TextView contactPhoneTextView;
    @BindView(R.id.team_contact_container)
    public View teamContactContainer;
    @BindView(R.id.category_text_view)
    public TextView categoryTextView;
    @BindView(R.id.id_online_text_view)
    public TextView idOnlineTextView;
    @BindView(R.id.id_online_image_view)
    public ImageView idOnlineImageView;

    /**
     * Stores the team under the same key that onViewCreated reads. A fragment built without these
     * arguments fills none of its fields.
     */
    public static TeamInfoFragment newInstance(Team team) {
        TeamInfoFragment teamInfoFragment = new TeamInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.TEAM", team);
        teamInfoFragment.setArguments(args);
        return teamInfoFragment;
    }

    public TeamInfoFragment() {
        // The bus is fetched at construction, so it exists before the first onResume registers
        // this fragment.
        bus = FootballTrackerApplication.getBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the period after
        // onViewCreated has run, so onTeamUpdated can use the bound views directly.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            Team team = getArguments().getParcelable("com.obvodor.footballtracker.TEAM");
            if (team == null) {
                return;
            }

            //Layout
            homeKitTextView.setText(team.getHomeKit());
            awayKitTextView.setText(team.getAwayKit());

            // The venue is used only when it has at least three characters. For example, a venue
            // of "AB" falls back to the location.
            if (!TextUtils.isEmpty(team.getVenue()) && team.getVenue().length() >= 3) {
                locationTextView.setText(team.getVenue());
            } else {
                locationTextView.setText(team.getLocation());
            }

            // The online id views are only ever made visible here. A team without an online id
            // leaves them as the layout defines them.
            if (!TextUtils.isEmpty(team.getIdOnline())) {
                idOnlineTextView.setText(team.getIdOnline());
                idOnlineImageView.setVisibility(View.VISIBLE);
                idOnlineTextView.setVisibility(View.VISIBLE);
            }

            // The category is looked up by age-group id in local data and named in the device
            // language, such as "es" for a Spanish locale. If no category matches, the text view
            // keeps its layout value.
            DataHelper dataHelper = new DataHelper(parentActivity);
            AgeGroup category = dataHelper.getCategoryById(team.getIdGroupAge());
            String language = Locale.getDefault().getLanguage();
            if (category != null) {
                categoryTextView.setText(category.getLocalizedName(language));
            }


            if (team.isShowContact()) {
                contactNameTextView.setText(team.getContactName());
                contactEmailTextView.setText(team.getEmail());
                contactPhoneTextView.setText(team.getPhone());
            } else {
                // Only an UpdateTeam event that shows the contact makes the container visible again.
                teamContactContainer.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onTeamUpdated(UpdateTeam updateTeam) {
        // An event without a team is ignored. Otherwise kits, location and contact are refreshed
        // with the same venue rule as onViewCreated, and the online id and category stay as first
        // shown.
        Team team = updateTeam.team;
        if (team == null) {
            return;
        }

        homeKitTextView.setText(team.getHomeKit());
        awayKitTextView.setText(team.getAwayKit());

        if (!TextUtils.isEmpty(team.getVenue()) && team.getVenue().length() >= 3) {
            locationTextView.setText(team.getVenue());
        } else {
            locationTextView.setText(team.getLocation());
        }

        // Each update sets the container's visibility explicitly, so the contact section can
        // switch between shown and hidden across successive events.
        if (team.isShowContact()) {
            teamContactContainer.setVisibility(View.VISIBLE);
            contactNameTextView.setText(team.getContactName());
            contactEmailTextView.setText(team.getEmail());
            contactPhoneTextView.setText(team.getPhone());
        } else {
            teamContactContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public int getIdView() {
        return R.layout.team_info_fragment;
    }
}
