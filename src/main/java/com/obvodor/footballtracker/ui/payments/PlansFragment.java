/*
 * Shows the same backend plan list as PlansActivity, but inside a fragment. It always shows a
 * fixed header string instead of an intent extra. The views are wired in onViewCreated, after the
 * bindings exist, and the plans are requested right away. A response with status 200 fills the
 * adapter, while errors and other statuses leave it unchanged. Selection reuses
 * PlansActivity.PlanListener and routes paid plans to PaymentActivity and free ones to
 * CheckoutActivity.
 */
package com.obvodor.footballtracker.ui.payments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.adapters.PlansAdapter;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Plan;
import com.obvodor.footballtracker.model.PlanList;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.VerticalItemDecoration;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class PlansFragment extends BaseFragment {
    private PlansAdapter adapter;

    @BindView(R.id.plans_recyclerview)
    RecyclerView plansRecyclerView;
    @BindView(R.id.plans_header)
    TextView planHeader;

    /**
     * Handed to the adapter in initFields, so a tapped plan reaches startPlanActivity.
     */
    private PlansActivity.PlanListener planListener = plan -> {
        startPlanActivity(plan);
    };

    private void startPlanActivity(Plan plan) {
        // Uses getContext(), so the fragment must still be attached when a plan is tapped.
        Intent startAuthenticationIntent = new Intent(getContext(), plan.getPrice() > 0 ? PaymentActivity.class : CheckoutActivity.class);
        startAuthenticationIntent.putExtra("com.obvodor.footballtracker.PLAN", plan);
        startActivity(startAuthenticationIntent);
    }

    @Override
    public int getIdView() {
        return R.layout.plans_fragment;
    }

    /**
     * Takes no arguments, because everything the fragment shows comes from the backend and a
     * string resource.
     */
    public static PlansFragment newInstance() {
        PlansFragment fragment = new PlansFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the bound views are already in place when initFields
        // uses them.
        initFields();
    }

    private void initFields() {
        adapter = new PlansAdapter(getContext(), planListener);
        RecyclerView.LayoutManager mLayoutManager;
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_medium);

        mLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);

        plansRecyclerView.addItemDecoration(new VerticalItemDecoration(spacing));
        plansRecyclerView.setLayoutManager(mLayoutManager);
        plansRecyclerView.setAdapter(adapter);

        // The header is always shown with the same string resource, unlike in PlansActivity.
        planHeader.setVisibility(View.VISIBLE);
        planHeader.setText(R.string.plans_header);
        getPlans();
    }

    public void getPlans() {
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(getContext());
        Api api = new Api(preferences);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(preferences.getId());
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // Sends the device locale's language code, for example "en", with the authenticated
        // request.
        paramsMap.put("language", Locale.getDefault().getLanguage());

        apiService.getPlans(authenticationObject.getAuthenticationMap(paramsMap))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PlanList>() {
                    @Override
                    public void onError(Throwable e) {
                        // The error is dropped, so a failed request leaves the list empty.
                        e.getMessage();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PlanList response) {
                        // Roles and plans change only on status 200, and roles are set first.
                        if (response.status == 200) {
                            adapter.setRoles(response.getRoles());
                            adapter.refreshTimeline(response.getPlans());
                        }
                    }
                });
    }
}
