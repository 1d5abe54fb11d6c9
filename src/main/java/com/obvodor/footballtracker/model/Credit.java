package com.obvodor.footballtracker.model;

/**
 * One entry of the credits screen: a library's title and the text shown under it.
 */
public class Credit {

    public final String title;
    public final String body;

    public Credit(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
