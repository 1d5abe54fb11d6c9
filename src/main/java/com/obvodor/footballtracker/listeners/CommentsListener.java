/*
 * Callback that opens a news item's comments, optionally with the keyboard shown.
 */
package com.obvodor.footballtracker.listeners;

import com.obvodor.footballtracker.model.News;

public interface CommentsListener {

    void onOpenComments(News comment, boolean openKeyboard);
}
