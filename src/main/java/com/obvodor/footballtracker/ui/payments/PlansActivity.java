/*
 * Fetches the plan list from the backend and shows it as a one-column list, with an optional
 * header taken from the intent. onCreate wires the adapter and then calls getPlans. A response
 * with status 200 fills the adapter, while errors and other statuses leave the list as it was.
 * Tapping a plan goes through planListener to startPlanActivity, which sends paid plans to
 * PaymentActivity and free ones straight to CheckoutActivity.
 */
package com.obvodor.footballtracker.ui.payments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.views.VerticalItemDecoration;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class PlansActivity extends BaseCompatActivity {
    private PlansAdapter adapter;

    @BindView(R.id.plans_recyclerview)
    RecyclerView plansRecyclerView;
    @BindView(R.id.plans_header)
    TextView planHeader;

    /**
     * Handed to the adapter in onCreate, so any plan it reports ends up in startPlanActivity.
     */
    private PlanListener planListener = plan -> {
        startPlanActivity(plan);
    };

    private String headerMessage;

    private void startPlanActivity(Plan plan) {
        // The target is chosen by price here: a price of 0 opens CheckoutActivity directly, and
        // anything above 0 first goes through Stripe method selection.
        Intent startAuthenticationIntent = new Intent(getApplicationContext(), plan.getPrice() > 0 ? PaymentActivity.class : CheckoutActivity.class);
        startAuthenticationIntent.putExtra("com.obvodor.footballtracker.PLAN", plan);
        startActivity(startAuthenticationIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new PlansAdapter(this, planListener);
        RecyclerView.LayoutManager mLayoutManager;
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_medium);

        // A grid with a span count of 1 lays out the items as a single vertical column.
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);

        plansRecyclerView.addItemDecoration(new VerticalItemDecoration(spacing));
        plansRecyclerView.setLayoutManager(mLayoutManager);
        plansRecyclerView.setAdapter(adapter);
        headerMessage = getIntent().getStringExtra("com.obvodor.footballtracker.PLAN_HEADER");
        // TextUtils.isEmpty is true for both a missing extra and an empty string, so in either
        // case the header keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(headerMessage)) {
            planHeader.setVisibility(View.VISIBLE);
            planHeader.setText(headerMessage);
        }
        getPlans();
    }

    public void getPlans() {
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(this);
        Api api = new Api(preferences);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(preferences.getId());
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // Sends the two-letter language code of the device locale, for example "en", so the server
        // can return localized plan text.
        paramsMap.put("language", Locale.getDefault().getLanguage());

        apiService.getPlans(authenticationObject.getAuthenticationMap(paramsMap))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PlanList>() {
                    @Override
                    public void onError(Throwable e) {
                        // The error is dropped, so a failed request leaves the list empty, with no
                        // message shown.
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
                        // Roles and plans are updated only on status 200, and roles are set before
                        // the list is refreshed.
                        if (response.status == 200) {
                            adapter.setRoles(response.getRoles());
                            adapter.refreshTimeline(response.getPlans());
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.plans;
    }

    @Override
    protected boolean checkPlans() {
        return false;
    }

    /**
     * The plan selection callback, shared with PlansFragment.
     */
    public interface PlanListener {
        void onPlanSelected(Plan plan);
    }
}
