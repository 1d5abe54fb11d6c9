/*
 * Covers event news end to end against the stub server. addNews opens the admin news screen for an
 * event and opens the add screen from its menu. It fills in and saves the news, then hands
 * RESULT_OK back to the admin screen by hand and waits until the headline appears there. news()
 * reads the stored record by headline so the tests can check its fields and id. The tests check
 * that news is stored as published, let a second user like, open and comment on it from the event
 * page, check that the send button survives deleting one character, and check that the main news
 * section lists the news of the user's own events.
 */
package com.obvodor.footballtracker.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.competize.bowlschat.R;
import com.google.android.material.navigation.NavigationView;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.ui.events.EventCompatActivity;
import com.obvodor.footballtracker.ui.events.Users;
import com.obvodor.footballtracker.ui.events.admin.EventNewsActivity;
import com.obvodor.footballtracker.ui.news.comments.PanelCommentsActivity;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Event news: the owner adds news from the admin news screen; a visitor sees it on the event page,
 * likes it, opens it and comments on it; the main news list shows the news of one's events.
 */
public class NewsTest extends AppTest {

    /**
     * Returns the first stored news item with this headline, or null. Each test uses its own
     * headline, so the first match is the right one.
     */
    private static ObjectNode news(String headline) {
        return server().store().all("news").stream()
                .filter(n -> n.path("headline").asText().equals(headline)).findFirst().orElse(null);
    }

    private static void addNews(long event, String headline) {
        // The admin screen gets the event as a parcel in its extra, read from the local data for
        // that id.
        Event parcel = Users.getEvent(event);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventNewsActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_EVENT", parcel);
        EventNewsActivity admin = Robolectric.buildActivity(EventNewsActivity.class, intent).setup().get();
        shadowOf(admin).clickMenuItem(R.id.add_menu);
        // The intent the admin screen asked a result for is kept here, because Robolectric does
        // not return results by itself and receiveResult below needs it.
        Intent addIntent = shadowOf(admin).peekNextStartedActivityForResult().intent;

        AddNewsActivity add = next(AddNewsActivity.class);
        ((EditText) add.findViewById(R.id.news_title_edit_text)).setText(headline);
        ((EditText) add.findViewById(R.id.editor)).setText("Kick-off at ten.");
        // The save menu item stores the news, and the add screen finishes once the save is done.
        shadowOf(add).clickMenuItem(R.id.save_competition);
        waitFor(add::isFinishing);

        // The admin screen gets RESULT_OK with no data and is expected to reload, which is why the
        // headline shows up on it.
        shadowOf(admin).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitFor(() -> texts(admin.getWindow().getDecorView()).contains(headline));
    }

    @Test
    public void ownerAddsPublishedNewsFromAdminNewsScreen() {
        logAppIn(registerUser(null, "Editor", "Test", 0));
        long event = Users.addEvent("News League");
        addNews(event, "Season opens");

        ObjectNode stored = news("Season opens");
        assertEquals(event, stored.path("id_event").asLong());
        assertEquals(1, stored.path("published").asInt());
        // Only containment is checked, so the stored content may hold more than the typed text.
        assertTrue(stored.path("content").asText().contains("Kick-off at ten."));
    }

    /** The event's page, once it shows the news headline. */
    private static EventCompatActivity openEventPage(long event, String headline) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", event);
        EventCompatActivity page = Robolectric.buildActivity(EventCompatActivity.class, intent).setup().get();
        waitFor(() -> texts(page.getWindow().getDecorView()).contains(headline));
        return page;
    }

    @Test
    public void visitorLikesOpensAndCommentsNews() {
        logAppIn(registerUser(null, "Writer", "Test", 0));
        long event = Users.addEvent("Comment League");
        addNews(event, "Final on Sunday");
        long newsId = news("Final on Sunday").path("_id").asLong();
        // A second user logs in after the news exists, so the like and the comment come from
        // someone other than the writer; their id is kept to check authorship.
        long me = logAppIn(registerUser(null, "Reader", "Test", 0)).get_id();

        EventCompatActivity page = openEventPage(event, "Final on Sunday");

        page.findViewById(R.id.news_like_button).performClick();
        // A like is stored as a "newsGoal" relation between the news and the user.
        waitFor(() -> server().store().isRelated("newsGoal", newsId, me));

        page.findViewById(R.id.news_clickable_content).performClick();
        NewsActivity open = next(NewsActivity.class);
        assertTrue(texts(open.getWindow().getDecorView()).contains("Final on Sunday"));

        page.findViewById(R.id.news_comment_button).performClick();
        PanelCommentsActivity comments = next(PanelCommentsActivity.class);
        // The comments panel is given 500 ms before typing.
        pause(500);
        ((EditText) comments.findViewById(R.id.new_comment_edit_text)).setText("See you there");
        comments.findViewById(R.id.panel_send_comment).performClick();
        // The comment must point at the right news and carry both the typed text and the
        // commenter's id.
        waitFor(() -> server().store().all("comments").stream()
                .anyMatch(c -> c.path("id_news").asLong() == newsId && c.path("comment").asText().equals("See you there")
                        && c.path("id_player").asLong() == me));
        waitFor(() -> texts(comments.getWindow().getDecorView()).contains("See you there"));
    }

    @Test
    public void sendButtonStaysVisibleAfterDeletingOneCharacterOfComment() {
        logAppIn(registerUser(null, "Owner", "Test", 0));
        long event = Users.addEvent("Typo League");
        addNews(event, "Cup draw today");
        long newsId = news("Cup draw today").path("_id").asLong();
        logAppIn(registerUser(null, "Typist", "Test", 0));

        EventCompatActivity page = openEventPage(event, "Cup draw today");
        page.findViewById(R.id.news_comment_button).performClick();
        PanelCommentsActivity comments = next(PanelCommentsActivity.class);

        EditText field = comments.findViewById(R.id.new_comment_edit_text);
        field.setText("Good luck!");
        // Deleting the last character turns "Good luck!" into "Good luck", and the send button
        // must still be visible because text is left.
        field.getText().delete(field.length() - 1, field.length());
        View send = comments.findViewById(R.id.panel_send_comment);
        assertEquals("send button (0 = VISIBLE) with text left", View.VISIBLE, send.getVisibility());

        send.performClick();
        // The text sent is the shortened one, without the "!".
        waitFor(() -> server().store().all("comments").stream()
                .anyMatch(c -> c.path("id_news").asLong() == newsId && c.path("comment").asText().equals("Good luck")));
    }

    @Test
    public void mainNewsListsNewsOfOwnEvents() {
        logAppIn(registerUser(null, "Chief", "Test", 0));
        addNews(Users.addEvent("Main League"), "Draw on Monday");

        MainCompatActivity main = Robolectric.buildActivity(MainCompatActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.news, 0);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Draw on Monday"));
    }
}
