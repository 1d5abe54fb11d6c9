/*
 * Lists subscription plans as cards in a RecyclerView and greys out every plan whose id is lower
 * than the plan tied to the user's current role. setRoles must run before binding for that lock to
 * apply, because it picks the RoleInfo whose id matches the role stored in preferences.
 * onBindViewHolder fills each VHPlan from the Plan returned by the base class getItem, then either
 * attaches the shared PlanListener or removes it from that holder. Tapping the select button
 * passes the bound Plan to the listener.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.adapters.holders.ViewHolderWithClick;
import com.obvodor.footballtracker.model.Plan;
import com.obvodor.footballtracker.model.RoleInfo;
import com.obvodor.footballtracker.ui.payments.PlansActivity;

import java.util.List;

public class PlansAdapter extends BaseViewAdapter {

    private PlansActivity.PlanListener planListener;
    private RoleInfo selectedRoleInfo;

    public PlansAdapter(Context context, PlansActivity.PlanListener planListener) {
        super(context, "", 0);
        this.planListener = planListener;
    }

    /**
     * If several roles match, the last one wins. If none match, selectedRoleInfo keeps what it
     * held before (null at first), and then no plan is locked.
     */
    public void setRoles(List<RoleInfo> roles) {
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(context);
        for (RoleInfo roleInfo : roles) {
            if (roleInfo.getId() == preferences.getRole()) {
                selectedRoleInfo = roleInfo;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.plan_card, viewGroup, false);
        return new VHPlan(context, view, planListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Plan plan = (Plan) getItem(position);
        VHPlan vhPlan = (VHPlan) holder;

        vhPlan.name.setText(plan.getName());
        vhPlan.description.setText(Html.fromHtml(plan.getDescription()));
        // The three parts are joined with no separator, so any spacing must already be in the
        // stored currency and period strings.
        vhPlan.price.setText(plan.getCurrency() + plan.getPrice() + plan.getPeriod());
        vhPlan.plan = plan;

        // Example: when the current role's plan id is 3, plans 1 and 2 are disabled and plan 3 and
        // above stay selectable. Both branches set every field because holders are recycled
        // between positions.
        if (selectedRoleInfo != null && plan.getId() < selectedRoleInfo.getIdPlan()) {
            vhPlan.selectPlan.setEnabled(false);
            vhPlan.planListener = null;
            vhPlan.disableCardView.setVisibility(View.VISIBLE);
            vhPlan.cardContainer.setEnabled(false);
        } else {
            vhPlan.selectPlan.setEnabled(true);
            vhPlan.planListener = planListener;
            vhPlan.disableCardView.setVisibility(View.GONE);
            vhPlan.cardContainer.setEnabled(true);
        }

    }


    /**
     * Keeps its own listener reference so that a bind can detach it for locked plans without
     * touching the adapter's listener.
     */
    class VHPlan extends ViewHolderWithClick {

        Plan plan;
        TextView name;
        TextView description;
        TextView price;
        Button selectPlan;
        PlansActivity.PlanListener planListener;
        CardView cardContainer;
        View disableCardView;

        VHPlan(Context context, View v, PlansActivity.PlanListener planListener) {
            super(context, v, true);
            cardContainer = v.findViewById(R.id.plan_card_container);
            disableCardView = v.findViewById(R.id.plan_disable_view);
            name = v.findViewById(R.id.plan_name_text_view);
            price = v.findViewById(R.id.plan_price_text_view);
            description = v.findViewById(R.id.plan_description_text_view);
            selectPlan = v.findViewById(R.id.plan_select_text_view);
            this.planListener = planListener;
            // Only the select button reacts to clicks, not the whole card.
            selectPlan.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the plan set by the most recent bind of this holder.
            planListener.onPlanSelected(plan);
        }
    }


}
