/*
 * Runs the competition wizard inside an organiser's event and checks the competition it stores.
 */
package com.obvodor.footballtracker.ui.competitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

/**
 * Creating a competition inside an event with the three-step wizard: name and dates, sport with its
 * category, type.
 */
public class AddCompetitionTest extends CompetitionTestBase {

    @Test
    public void wizardStoresCompetitionInEvent() {
        logInOrganiser();
        long event = organiserEvent();
        ObjectNode stored = wizardCompetition(event, "Under 12 league", "Football", 0, "League", 0, 0);
        // The stored competition points at its event through id_competition.
        assertEquals(event, stored.path("id_competition").asLong());
        assertEquals("2030-03-01", stored.path("fromStart").asText());
        assertEquals(1, stored.path("id_sport").asLong());
        // The age category is chosen by position 0 in the wizard, so only a positive id is
        // required, not a fixed one.
        assertTrue(stored.path("id_group_age").asLong() > 0);
        assertEquals(1, stored.path("id_type_tournament").asLong());
        assertTrue(stored.path("owner").asLong() == me);
    }
}
