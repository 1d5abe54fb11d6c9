/*
 * Runs a three-page wizard that fills in one Competition and then sends it to the server. The
 * activity owns the Competition, and each step fragment gets it at creation. The fragments report
 * edits through OnAddCompetitionInterface, which replaces the activity's copy. They ask to advance
 * through the same callback or an Otto UpdateProfileSection event. Advancing past the last page
 * checks the required fields and jumps back to the first page with a gap; otherwise it posts the
 * competition with RxJava and finishes with RESULT_OK on status 200.
 */
package com.obvodor.footballtracker.ui.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.UpdateProfileSection;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class AddCompetitionActivity extends BaseCompatActivity {
    private static final String TAG = AddCompetitionActivity.class.getSimpleName();

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    CirclePageIndicator titleIndicator;

    /**
     * This is the wizard's current state. Whatever instance is held when createCompetition runs is
     * what gets validated and sent.
     */
    private Competition competition;
    private String countryCode;
    /**
     * All three pages share this callback. The activity learns about edits only through it, never
     * by reading the fragments.
     */
    private OnAddCompetitionInterface onAddCompetitionInterface = new OnAddCompetitionInterface() {
        @Override
        public void onCompetitionUpdated(Competition competition) {
            AddCompetitionActivity.this.competition = competition;
        }

        @Override
        public void onGoToNextStep() {
            goToNextSection();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.logContentView("adminAddCompetition");

        competition = new Competition();
        // The id comes from the launching intent's EXTRA_ID_EVENT and defaults to 1 when that
        // extra is absent.
        competition.setIdCompetition(getIntent().getLongExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", 1));
        countryCode = getIntent().getStringExtra("com.obvodor.footballtracker.COUNTRY_CODE");

        initCarousel();
    }

    private class ProfileBoardingAdapter extends FragmentStatePagerAdapter {

        ProfileBoardingAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    AddCompetitionStepOneFragment fragment = AddCompetitionStepOneFragment.newInstance(competition);
                    fragment.setInterface(onAddCompetitionInterface);
                    return fragment;
                }
                case 1: {
                    AddCompetitionStepTwoFragment fragment = AddCompetitionStepTwoFragment.newInstance(competition, countryCode);
                    fragment.setInterface(onAddCompetitionInterface);
                    return fragment;
                }
            }

            AddCompetitionStepThreeFragment fragment = AddCompetitionStepThreeFragment.newInstance(competition);
            fragment.setInterface(onAddCompetitionInterface);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages restored by the fragment manager bypass getItem, so the callback is set here too.
            Object item = super.instantiateItem(container, position);
            if (item instanceof AddCompetitionStepOneFragment) {
                ((AddCompetitionStepOneFragment) item).setInterface(onAddCompetitionInterface);
            } else if (item instanceof AddCompetitionStepTwoFragment) {
                ((AddCompetitionStepTwoFragment) item).setInterface(onAddCompetitionInterface);
            } else if (item instanceof AddCompetitionStepThreeFragment) {
                ((AddCompetitionStepThreeFragment) item).setInterface(onAddCompetitionInterface);
            }
            return item;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private void initCarousel() {
        final ProfileBoardingAdapter adapter = new ProfileBoardingAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);
        // A limit of 3 covers every neighbour in a 3-page pager, so the adapter keeps all step
        // fragments while the user moves between them.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs on every scroll frame, so the keyboard closes as soon as a swipe
                // begins.
                Utils.hideKeyboard(AddCompetitionActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titleIndicator.setViewPager(pager);
    }

    private void goToNextSection() {
        // The switch runs after the platform's medium animation duration rather than at once. On
        // the last page (index 2), the same call submits instead of moving.
        new Handler().postDelayed(() -> {
            if (pager.getCurrentItem() < 2) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                createCompetition();
            }
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Subscribe
    public void nextSection(UpdateProfileSection e) {
        goToNextSection();
    }

    private void createCompetition() {
        // The required fields are a non-empty name and start, and a non-zero sport and tournament
        // type. The first gap decides the page: for example, name and start set with sport 0 goes
        // to page 1, and only a missing tournament type goes to page 2.
        if (TextUtils.isEmpty(competition.getName()) || TextUtils.isEmpty(competition.getFromStart()) ||
                competition.getIdSport() == 0 || competition.getTypeTournament() == 0) {

            if (TextUtils.isEmpty(competition.getName()) || TextUtils.isEmpty(competition.getFromStart())) {
                pager.setCurrentItem(0, true);
            } else if (competition.getIdSport() == 0) {
                pager.setCurrentItem(1, true);
            } else {
                pager.setCurrentItem(2, true);
            }

            Utils.showSnackBarFeedback(pager, getString(R.string.fields_empty));
            return;
        }
        // The progress dialog is dismissed in both onNext and onError, and only if the activity is
        // not finishing.
        final ProgressDialog dialog = new ProgressDialog(this, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.loading));
        dialog.show();
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        final AuthenticationObject auth = api.getAuthentication();

        HashMap<String, Object> params = new HashMap<>();
        // The whole Competition travels under the single key "competition" and is passed through
        // getAuthenticationMap along with the authentication object.
        params.put("competition", competition);

        apiInterface.createCompetition(auth.getAuthenticationMap(params)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new FlowableSubscriber<Status>() {

                    @Override
                    public void onSubscribe(final Subscription s) {
                        // Everything is requested up front, so no further demand is needed for the
                        // response to be delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                        // UI work is skipped if the activity is already finishing, for example
                        // when the user left while the request was running.
                        if (!isFinishing()) {
                            dialog.dismiss();
                            // Only status 200 counts as success. Any other code keeps the wizard
                            // open with a generic error, so the user can submit again.
                            if (status.status == 200) {
                                Utils.showSnackBarFeedback(pager, getString(R.string.competition_added));
                                final Intent returnIntent = new Intent();
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            } else {
                                Utils.showSnackBarFeedback(pager, getString(R.string.error_generic));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                            Utils.showSnackBarFeedback(pager, getString(R.string.error_generic));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_boarding;
    }

    @Override
    public void initActionBar() {

    }


    /**
     * The step fragments use this to push their edited Competition and to request the next page.
     */
    public interface OnAddCompetitionInterface {

        void onCompetitionUpdated(Competition competition);

        void onGoToNextStep();
    }
}
