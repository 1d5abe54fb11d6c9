/*
 * Before each test, bindService is connected to the binder of a created UploadImageService. Each
 * test then logs a user in, opens a screen and triggers its picture action. pickAndCrop answers
 * the picker result and then the crop result. The test waits until the server's record carries a
 * URL and the application reports no upload in progress. It then checks that the URL is a local
 * file path of the expected shape and that the local database holds the same URL.
 */
package com.obvodor.footballtracker.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Picture;
import com.obvodor.footballtracker.ui.events.Users;
import com.obvodor.footballtracker.ui.pictures.GalleryCompatActivity;
import com.obvodor.footballtracker.ui.player.ProfileCompatActivity;
import com.obvodor.footballtracker.ui.sponsors.AddSponsortActivity;
import com.obvodor.footballtracker.ui.events.admin.EventSponsorsActivity;
import com.obvodor.footballtracker.ui.teams.NewTeamCompatActivity;
import com.obvodor.footballtracker.ui.teams.TeamCompatActivity;
import com.obvodor.footballtracker.ui.teams.TeamsAppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Picking, cropping and uploading a picture from the screens that offer it: the bytes go to the
 * storage stand-in through UploadImageService, and its URL to the server and the local database.
 */
public class ImageUploadTest extends TeamsAppTest {

    /** Robolectric binds no service by itself: bindService gets the binder of a created UploadImageService. */
    @Before
    public void serveUploads() {
        // The service is created with the same intent that is registered below, so bindService
        // calls with an equal intent receive this instance's binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UploadImageService.class);
        UploadImageService service = Robolectric.buildService(UploadImageService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, UploadImageService.class), service.onBind(intent));
    }

    /** Answers the image picker and then the crop screen the way they answer the app. */
    private static void pickAndCrop(Activity activity) {
        // The first activity started for a result must be the content picker. Any other action
        // fails here.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked image is a real PNG file in the activity's cache directory. The result
        // returns it as a file URI.
        File picked = new File(activity.getCacheDir(), "picked.png");
        writePng(picked);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The crop request must carry the picked URI as its data.
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The crop intent names its output location. The test writes a PNG there itself, as a crop
        // screen would, and returns the same URI.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(output.getPath()));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    private static void writePng(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small 40 × 30 bitmap is enough. The tests only need a non-empty image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static File stored(String url) {
        // The assertion message is the URL itself, so a non-file URL shows up in the failure.
        assertTrue(url, url.startsWith("file:"));
        return new File(Uri.parse(url).getPath());
    }

    @Test
    public void ownerUploadsTeamCrest() {
        logIn("Crest");
        NewTeamCompatActivity form = Robolectric.buildActivity(NewTeamCompatActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.name_edit_text)).setText("Crest FC");
        ((EditText) form.findViewById(R.id.city_edit_text)).setText("Sevilla");
        ((EditText) form.findViewById(R.id.country_edit_text)).setText("Spain");
        // Saving creates the team on the server. Its id is then found by name, and get() throws if
        // no team with that name exists.
        shadowOf(form).clickMenuItem(R.id.save_team);
        waitFor(form::isFinishing);
        long id = server().store().all("teams").stream().filter(t -> t.path("name").asText().equals("Crest FC"))
                .findFirst().get().path("_id").asLong();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamCompatActivity.class);
        // The team id and action go under the extra keys the activity reads.
        intent.putExtra("com.obvodor.footballtracker.ID_TEAM", id);
        intent.putExtra("com.obvodor.footballtracker.ACTION", 0);
        TeamCompatActivity team = Robolectric.buildActivity(TeamCompatActivity.class, intent).setup().get();
        team.findViewById(R.id.crest_image_view).performClick();
        pickAndCrop(team);

        // Waiting for both the URL and the end of the upload ensures the upload has finished
        // before the local copy is compared.
        waitFor(() -> !storedTeam(id).path("photoUrl").asText().isEmpty()
                && !FootballTrackerApplication.getApp().isUploadingPicture());
        String url = storedTeam(id).path("photoUrl").asText();
        // Team crests are stored under teamCrests/ followed by the team id.
        assertTrue(stored(url).getPath().endsWith("teamCrests/" + id));
        assertTrue(stored(url).length() > 0);
        assertEquals(url, new DataHelper(team).getTeamById(id).getPhotoUrl());
    }

    @Test
    public void playerUploadsProfilePhoto() {
        long me = logIn("Portrait");
        ProfileCompatActivity profile = Robolectric.buildActivity(ProfileCompatActivity.class).setup().get();
        profile.findViewById(R.id.photo_image_view).performClick();
        pickAndCrop(profile);

        // The player's own server record is polled until it carries a photo URL.
        waitFor(() -> !server().store().get("players", me).path("photoUrl").asText().isEmpty()
                && !FootballTrackerApplication.getApp().isUploadingPicture());
        String url = server().store().get("players", me).path("photoUrl").asText();
        // Profile photos are stored under playerCrests/ followed by the player id.
        assertTrue(stored(url).getPath().endsWith("playerCrests/" + me));
        assertEquals(url, new DataHelper(profile).getPlayerById(me).getPhotoUrl());
    }

    /** The gallery of an element, opened by its admin. */
    private static GalleryCompatActivity adminGallery(Parcelable element) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ELEMENT", element);
        // The gallery is opened in admin mode, for the element passed in as a parcelable.
        intent.putExtra("com.obvodor.footballtracker.ADMIN", true);
        return Robolectric.buildActivity(GalleryCompatActivity.class, intent).setup().get();
    }

    /** Adds a picture from the gallery's menu; returns the server's record of it once uploaded. */
    private static ObjectNode uploadPicture(GalleryCompatActivity gallery, long element) {
        shadowOf(gallery).clickMenuItem(R.id.add_element);
        pickAndCrop(gallery);
        // The picture record is matched on id_element, and the wait also covers the end of the
        // upload.
        waitFor(() -> server().store().all("pictures").stream().anyMatch(p -> p.path("id_element").asLong() == element)
                && !FootballTrackerApplication.getApp().isUploadingPicture());
        return server().store().all("pictures").stream()
                .filter(p -> p.path("id_element").asLong() == element).findFirst().get();
    }

    @Test
    public void adminUploadsEventGalleryPicture() {
        // A null e-mail makes registerUser build a unique address, so repeated runs do not clash.
        logAppIn(registerUser(null, "Gallery", "Test", 0));
        long event = Users.addEvent("Gallery League");
        GalleryCompatActivity gallery = adminGallery(Users.getEvent(event));
        ObjectNode picture = uploadPicture(gallery, event);
        assertEquals(event, picture.path("id_competition").asLong());
        String name = picture.path("name").asText();
        // The expected file is under java.io.tmpdir, in the galleryEvent folder, named by the
        // picture record's name field.
        File file = new File(System.getProperty("java.io.tmpdir"),
                "firebase-storage/your-project-id.appspot.com/galleryEvent/" + name);
        assertTrue(file.getPath(), file.length() > 0);
        // The open gallery lists the new picture right after the upload.
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // A reopened gallery must load the picture again. Its list fills asynchronously, hence the
        // wait.
        GalleryCompatActivity reopened = adminGallery(Users.getEvent(event));
        BaseViewAdapter list = (BaseViewAdapter) ((RecyclerView) reopened.findViewById(R.id.recycler_view)).getAdapter();
        waitFor(() -> list.getItemCount() == 1);
        assertEquals(Uri.fromFile(file).toString(), ((Picture) list.getData().get(0)).getPhotoUrl());
    }

    @Test
    public void adminUploadsCompetitionGalleryPicture() throws Exception {
        long me = logAppIn(registerUser(null, "Cup", "Gallery", 0)).get_id();
        long event = Users.addEvent("Cup Gallery League");
        // The competition is inserted directly into the server store, tied to the event through
        // id_competition and owned by the logged-in user.
        long cup = server().store().insert("competitions", JsonNodeFactory.instance.objectNode()
                .put("name", "Gallery Cup").put("id_competition", event).put("owner", me));
        // The stored JSON is converted into the app's Competition model with Jackson, so the
        // gallery gets the same object the app would.
        Competition competition = new ObjectMapper().treeToValue(server().store().get("competitions", cup), Competition.class);
        GalleryCompatActivity gallery = adminGallery(competition);
        ObjectNode picture = uploadPicture(gallery, cup);
        // as a match photo: the competition as the tournament, its event as the competition
        assertEquals(cup, picture.path("id_tournament").asLong());
        assertEquals(event, picture.path("id_competition").asLong());
        // A competition picture carries no home_team field.
        assertFalse(picture.has("home_team"));
        File file = new File(System.getProperty("java.io.tmpdir"),
                "firebase-storage/your-project-id.appspot.com/galleryCompetition/" + picture.path("name").asText());
        assertTrue(file.getPath(), file.length() > 0);
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void ownerSavesSponsorWithUploadedImage() {
        logAppIn(registerUser(null, "Sponsor", "Test", 0));
        long event = Users.addEvent("Sponsor Image Cup");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventSponsorsActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_EVENT", Users.getEvent(event));
        EventSponsorsActivity sponsors = Robolectric.buildActivity(EventSponsorsActivity.class, intent).setup().get();
        shadowOf(sponsors).clickMenuItem(R.id.add_menu);
        AddSponsortActivity add = next(AddSponsortActivity.class);
        add.findViewById(R.id.sponsor_banner).performClick();
        pickAndCrop(add);
        // The upload must finish before the form is saved, so that the saved sponsor carries the
        // image URL.
        waitFor(() -> !FootballTrackerApplication.getApp().isUploadingPicture());

        ((EditText) add.findViewById(R.id.sponsor_name_edit_text)).setText("Print Shop");
        ((EditText) add.findViewById(R.id.sponsor_message_edit_text)).setText("Posters");
        ((EditText) add.findViewById(R.id.sponsor_link_edit_text)).setText("https://print.example");
        shadowOf(add).clickMenuItem(R.id.save_competition);
        waitFor(add::isFinishing);
        ObjectNode sponsor = server().store().all("sponsors").stream()
                .filter(o -> o.path("name").asText().equals("Print Shop")).findFirst().get();
        // The sponsor image path contains /sponsors/ followed by the event id and _a.
        assertTrue(stored(sponsor.path("photoUrl").asText()).getPath().contains("/sponsors/" + event + "_a"));
    }
}
