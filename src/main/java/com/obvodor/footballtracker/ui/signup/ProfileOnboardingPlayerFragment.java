/*
 * Onboarding step for choosing a player. It hides the search box and the selected list, and fills
 * the popular list with team members only when the bus delivers an UpdatePlayerEvent with screen 3
 * and a non-empty selection. The fragment is registered on the bus only between onResume and
 * onPause, so events posted while it is paused never reach it. Selecting a player opens a
 * personal-id dialog. When the user enters an id, an UpdatePlayerEvent with first argument 6, the
 * entered id and the captured element id is posted.
 */
package com.obvodor.footballtracker.ui.signup;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.UpdatePlayerEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerMembers;
import com.obvodor.footballtracker.ui.dialogs.AddPersonalIdDialogFragment;
import com.squareup.otto.Subscribe;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class ProfileOnboardingPlayerFragment extends ProfileOnboardingElementFragment {

    public static ProfileOnboardingPlayerFragment newInstance(Player player) {
        ProfileOnboardingPlayerFragment profileOnboardingEventFragment = new ProfileOnboardingPlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.PLAYER", player);
        profileOnboardingEventFragment.setArguments(args);
        return profileOnboardingEventFragment;
    }

    @Override
    public void searchElement(String queryName) {

    }

    @Override
    public void setPopularTitle() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base call runs first because it creates the adapters and binds the views that the
        // next lines hide.
        super.onViewCreated(view, savedInstanceState);
        searchEditText.setVisibility(View.GONE);
        selectedTeamsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration matches the unregister in onPause, so updatePlayer runs only while the
        // fragment is resumed.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void updateProfile() {
        // An unselect that empties the selection returns here, so no dialog opens.
        if (selectedElementsAdapter.getData().isEmpty()) return;
        // The id of the first selected element is taken now and captured by the dialog callback
        // below.
        long idTeam = selectedElementsAdapter.getData().get(0).get_id();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Removes any fragment already tagged "dialog", so only one personal-id dialog is shown.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adds the transaction to the back stack, so pressing back pops it and closes the dialog.
        ft.addToBackStack(null);
        AddPersonalIdDialogFragment addPersonalIdDialogFragment = AddPersonalIdDialogFragment.newInstance();
        // The post happens only when the dialog calls back. idTeam is the value captured when the
        // dialog was opened.
        addPersonalIdDialogFragment.setPersonalIdListener(personalId -> bus.post(new UpdatePlayerEvent(6, personalId, idTeam)));
        addPersonalIdDialogFragment.show(ft, "dialog");
    }

    @Override
    public void initPopularElements() {

    }

    @Override
    public void setSubtitle() {
        subtitleTextView.setText(R.string.profile_onboarding_fifth_step_body);
    }

    @Subscribe
    public void updatePlayer(UpdatePlayerEvent playerEvent) {
        // Ignores events with any other screen value or an empty selection, and uses only the
        // first selected id.
        if (playerEvent.screen == 3 && !playerEvent.selectedElements.isEmpty())
            initPlayers(playerEvent.selectedElements.get(0));
    }

    private void initPlayers(long idTeam) {
        // Makes its own client here instead of using the inherited apiService field.
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        // The authentication object carries the team id as its id field in the member request.
        authenticationObject.setId(idTeam);
        apiService.getmembersTeam(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PlayerMembers>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failure only shows a toast; the member list keeps what it had.
                        if (!isAdded()) return;
                        showToast(R.string.error_generic);
                    }

                    @Override
                    public void onNext(PlayerMembers playerMembers) {
                        if (!isAdded()) return;
                        // Members go into the popular adapter, the only list this step shows.
                        popularElementsAdapter.refreshTimeline(playerMembers.getPlayers(), "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Single-method callback that receives the entered personal id as a string.
     */
    public interface PersonalIdListener {
        void onPersonalIdUpdated(String personalId);
    }
}
