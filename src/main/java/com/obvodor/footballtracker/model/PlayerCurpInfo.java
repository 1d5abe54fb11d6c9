package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of getPlayerByCurp (a player looked up by personal registry code). No screen reads it, so
 * it maps no field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerCurpInfo {
}
