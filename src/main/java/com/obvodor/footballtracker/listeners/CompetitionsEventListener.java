/*
 * Callbacks for competition lists: a loaded list, a clicked element, and an enrollment click by
 * competition id.
 */
package com.obvodor.footballtracker.listeners;

import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;

import java.util.ArrayList;

public interface CompetitionsEventListener {

    void onCompetitionsLoaded(ArrayList<Competition> competitionList);

    void onItemClicked(Element element);

    void onCompetitionEnrollClick(long idCompetition);
}
