package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The format (modality) of a competition, with its names in three languages, as read from the
 * local reference data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Format {

    @JsonProperty("_id") private long id;
    @JsonProperty("spanish") private String spanish;
    @JsonProperty("english") private String english;
    @JsonProperty("portuguese") private String portuguese;

    /**
     * Matches on the language prefix, so "pt_BR" gives portuguese. Languages other than Spanish
     * and Portuguese get english. currentLanguage must not be null.
     */
    public String getLocalizedName(String currentLanguage) {
        if (currentLanguage.startsWith("es")) {
            return spanish;
        } else if (currentLanguage.startsWith("pt")) {
            return portuguese;
        }
        return english;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSpanish(String spanish) {
        this.spanish = spanish;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setPortuguese(String portuguese) {
        this.portuguese = portuguese;
    }
}
