package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to an update that may change pictures: the status code and the stored photo and
 * banner URLs. showPlans tells whether the membership plans must be offered to the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaUrls {

    @JsonProperty("status")
    public int status;
    @JsonProperty("photoUrl")
    public String photoUrl;
    @JsonProperty("bannerUrl")
    public String bannerUrl;
    @JsonProperty("showPlans")
    public boolean showPlans;
}
