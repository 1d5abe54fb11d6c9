package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user role and the lowest plan (by plan id) that the role may choose.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo {
    @JsonProperty("id")
    private int id;
    @JsonProperty("id_plan")
    private long idPlan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getIdPlan() {
        return idPlan;
    }

    public void setIdPlan(long idPlan) {
        this.idPlan = idPlan;
    }
}
