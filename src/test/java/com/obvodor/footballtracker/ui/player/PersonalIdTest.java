/*
 * Reaches the personal id screen through the profile form, opened from the main screen's edit menu
 * item. One test takes a camera picture: the photo is uploaded, shown with a delete button on a
 * second visit, and removed from the server and the screen on deletion. The other test picks from
 * the gallery: choosing it without the storage permission requests that permission, and granting
 * it starts an image pick. Server state is read by filtering the store's personalIds records by
 * player id.
 */
package com.obvodor.footballtracker.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The personal id document, opened from the profile form: a camera picture is uploaded, shown on
 * the next visit and deleted; the gallery choice asks for the storage permission first.
 */
public class PersonalIdTest extends PlayerAreaTest {

    /**
     * Each call starts a fresh profile form and a fresh personal id screen, so a later visit
     * reloads what the server holds.
     */
    private static PersonalIdCompatActivity openFromProfile(MainCompatActivity main) {
        shadowOf(main).clickMenuItem(R.id.edit);
        ProfileCompatActivity profile = next(ProfileCompatActivity.class);
        profile.findViewById(R.id.personal_id_image_view).performClick();
        return next(PersonalIdCompatActivity.class);
    }

    /**
     * Clicks an entry of the latest alert dialog by position; the tests use 0 for the camera and 1
     * for the gallery.
     */
    private static void choose(int item) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
    }

    /**
     * The store's personalIds records whose id_player matches the given user, so an empty list
     * means that user has no document.
     */
    private static List<ObjectNode> documents(RegisterInfo me) {
        return server().store().all("personalIds").stream()
                .filter(d -> d.path("id_player").asLong() == me.profile.get_id()).collect(Collectors.toList());
    }

    @Test
    public void cameraPictureIsUploadedShownAndDeleted() {
        RegisterInfo me = register("nina.id@example.org", "Nina", "Sousa", 1);
        MainCompatActivity main = logIn("nina.id@example.org");
        // Granting the camera permission up front lets the camera choice start the capture
        // straight away instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PersonalIdCompatActivity first = openFromProfile(main);
        waitFor(() -> true);
        first.findViewById(R.id.personal_id_update).performClick();
        choose(0);
        ShadowActivity.IntentForResult camera = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // ACTION_IMAGE_CAPTURE returns its bitmap in the "data" extra, so a small 64×48 bitmap
        // stands for the photo.
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(first).receiveResult(camera.intent, Activity.RESULT_OK, picture);
        waitFor(() -> !documents(me).isEmpty());

        PersonalIdCompatActivity second = openFromProfile(main);
        waitFor(() -> second.findViewById(R.id.personal_id_delete).getVisibility() == View.VISIBLE);
        // With a document shown, the container of disabled buttons is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.disable_buttons_container).getVisibility());
        second.findViewById(R.id.personal_id_delete).performClick();
        waitFor(() -> documents(me).isEmpty());
        // Deleting must both remove the server record and hide the delete button again.
        waitFor(() -> second.findViewById(R.id.personal_id_delete).getVisibility() == View.GONE);
    }

    @Test
    public void galleryChoiceOpensGalleryOnceStorageIsGranted() {
        register("otto.id@example.org", "Otto", "Berg", 1);
        MainCompatActivity main = logIn("otto.id@example.org");
        PersonalIdCompatActivity screen = openFromProfile(main);
        screen.findViewById(R.id.personal_id_update).performClick();
        choose(1);
        // No storage permission has been granted yet, so choosing the gallery must first request
        // READ_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The test grants the permission itself and delivers the result by hand, since nothing
        // else answers the request.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, started.getAction());
        // The pick must target the external images collection, so its data URI starts with that
        // collection's URI.
        assertTrue(started.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }
}
