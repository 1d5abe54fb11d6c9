package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The membership plans on offer, with the roles that tell which plan each role needs at least.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlanList {
    @JsonProperty("status")
    public int status;
    @JsonProperty("roles")
    private ArrayList<RoleInfo> roles;
    @JsonProperty("plans")
    private ArrayList<Plan> plans;

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<RoleInfo> getRoles() {
        if (roles == null)
            roles = new ArrayList<>();
        return roles;
    }

    public void setRoles(ArrayList<RoleInfo> roles) {
        this.roles = roles;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Plan> getPlans() {
        if (plans == null)
            plans = new ArrayList<>();
        return plans;
    }

    public void setPlans(ArrayList<Plan> plans) {
        this.plans = plans;
    }
}
