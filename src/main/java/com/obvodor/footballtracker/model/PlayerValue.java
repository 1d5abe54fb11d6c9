package com.obvodor.footballtracker.model;

/**
 * One player's count for a stat of a match, as the match facts list shows it: the player, the
 * count, the stat's drawable id (0 for none) and whether the icon keeps its own colour.
 */
public class PlayerValue {
    public Player player;
    public int value;
    public int iconId;
    public boolean hasColor;

    public PlayerValue(Player player, int value, int iconId, boolean hasColor) {
        this.player = player;
        this.value = value;
        this.iconId = iconId;
        this.hasColor = hasColor;
    }
}
