/*
 * Lists the sanctions of a competition, either in an admin layout or in a plain list with an
 * empty-list message, as chosen by a flag in the arguments. onCreate reads the competition and
 * that flag, and getIdView uses the flag to pick the layout. onViewCreated starts the download and
 * sets up the list and its adapter. When a listener is attached, it also hides and shows a
 * floating button as the list scrolls. Results come back on the main thread and either show an
 * empty-list message or hand the sanctions to the adapter. onDestroyView cancels the request.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.CompetitionSanctionsArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.SanctionList;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.competitions.CompetitionFragment;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CompetitionSanctionsFragment extends BaseFragment {

    @BindView(R.id.content_recycler_view)
    RecyclerView adminRecyclerView;
    @BindView(R.id.placeholder_text_view)
    TextView textPlaceholder;
    private CompetitionSanctionsArrayAdapter adapter;
    private Competition competition;
    /**
     * Stays false until onCreate reads the arguments; false selects the plain list layout.
     */
    private boolean isAdminView;
    /**
     * Only read in onViewCreated, so a listener attached after that point gets no scroll calls.
     */
    private CompetitionFragment.CompetitionFabListener competitionFabListener;
    private Subscription sanctionsSubscription;

    /**
     * Both values go into the arguments under the keys onCreate reads, so they survive the
     * fragment being recreated.
     */
    public static CompetitionSanctionsFragment newInstance(Competition competition, boolean isAdminView) {
        CompetitionSanctionsFragment fragmentFirst = new CompetitionSanctionsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        args.putBoolean("com.obvodor.footballtracker.ADMIN", isAdminView);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public void addCompetitionFabListener(CompetitionFragment.CompetitionFabListener listener) {
        competitionFabListener = listener;
    }

    @Override
    public int getIdView() {
        return isAdminView ? R.layout.admin_competition_sanctions : R.layout.recycler_with_empty_message;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
            isAdminView = getArguments().getBoolean("com.obvodor.footballtracker.ADMIN");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request starts before the adapter exists. Its results are posted to the main thread
        // and handled after this method finishes, by which time the adapter is set.
        if (competition != null) {
            downloadSanctions();
        }

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);

        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        adapter = new CompetitionSanctionsArrayAdapter(parentActivity, competition);
        adminRecyclerView.addItemDecoration(new SportsItemDecoration(spacing));

        adminRecyclerView.setLayoutManager(mLayoutManager);
        adminRecyclerView.setAdapter(adapter);

        if (competitionFabListener != null) {
            adminRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // dy is the vertical scroll in pixels since the last call, so any vertical
                    // movement hides the button and a purely horizontal move does not.
                    if (dy != 0) {
                        competitionFabListener.hideFabButton();
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // The button comes back once scrolling has stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        competitionFabListener.showFabButton();
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // Shown at the start so the button is visible before any scrolling happens.
            competitionFabListener.showFabButton();
        }

        // The placeholder blinks the loading text until onNext or onError stops it with
        // clearAnimation.
        textPlaceholder.setText(R.string.loading);
        Utils.blinkView(textPlaceholder);
    }

    @Override
    public void onDestroyView() {
        // Cancels the request before the base class tears the view down, then nulls the field so
        // that a repeat call does nothing.
        if (sanctionsSubscription != null) {
            sanctionsSubscription.cancel();
            sanctionsSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Download the sanctions of the competition from the server
     */
    private void downloadSanctions() {
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        // The parameters hold the device language code, for example "en" for English. They are
        // passed to getAuthenticationMap, and the map it returns is what the request sends.
        HashMap<String, Object> params = new HashMap<>();
        String language = Locale.getDefault().getLanguage();
        params.put("language", language);
        HashMap<String, Object> stringObjectMap = authenticationObject.getAuthenticationMap(params);

        // Work runs on a new thread, and the callbacks run on the main thread, where the views are
        // updated.
        apiService.getCompetitionSanctions(stringObjectMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SanctionList>() {

                    public void onSubscribe(Subscription s) {
                        sanctionsSubscription = s;
                        // Asks for all items at once.
                        s.request(Long.MAX_VALUE);
                    }

                    public void onError(Throwable t) {
                        // Replies that arrive while the fragment is not attached are dropped
                        // before any view is touched.
                        if (!isAdded()) {
                            return;
                        }
                        textPlaceholder.clearAnimation();
                        textPlaceholder.setText(R.string.error_generic);
                    }

                    @Override
                    public void onNext(SanctionList sanctionList) {
                        if (!isAdded()) {
                            return;
                        }
                        textPlaceholder.clearAnimation();
                        // An empty result only changes the message; the adapter is not given the
                        // list in this case.
                        if (sanctionList.getSanctions().isEmpty()) {
                            textPlaceholder.setText(R.string.empty_sanctions);
                        } else {
                            // With data, the placeholder is hidden and the adapter takes the
                            // sanctions.
                            textPlaceholder.setVisibility(View.GONE);
                            adapter.updateTimeline(sanctionList.getSanctions());
                        }
                    }

                    public void onComplete() {
                    }
                });
    }
}
