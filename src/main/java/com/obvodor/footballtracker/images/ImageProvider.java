/*
 * Static helpers that convert images between bitmaps, Base64 strings and content URIs, and hand
 * bitmaps to the application's image service for upload. Loading falls back to a placeholder
 * drawable when the string is empty or the URI's file is not found. Both upload methods pass the
 * bitmap, the element and an integer type to startImageService, and show any exception as a
 * generic snackbar. Package-private lookups map an image type to a folder prefix and a file name,
 * and an error code to a message resource. The type values in getImagePath, getFilename and
 * isGalleryImage overlap.
 */
package com.obvodor.footballtracker.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public final class ImageProvider {

    /**
     * A null bitmap gives null. Otherwise the bitmap is encoded as PNG, whose quality argument is
     * ignored, and NO_WRAP keeps the Base64 text on one line without newlines.
     */
    public static String getBase64ImageFromBitmap(Bitmap bitmap) {
        String image = null;
        if (bitmap != null) {
            image = Base64.encodeToString(getByteArrayFromBitmap(bitmap), Base64.NO_WRAP);
        }
        return image;
    }

    private static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * A null or empty crest skips URI parsing and decodes the placeholder resource directly. Any
     * other string is treated as a URI.
     */
    public static Bitmap getBitmapFromString(Context context, String crest, int placeholder) {
        Bitmap bitmap;
        if (!TextUtils.isEmpty(crest)) {
            Uri uri = Uri.parse(crest);
            bitmap = getBitmapFromUri(context, uri, placeholder);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), placeholder);
        }
        return bitmap;
    }

    /**
     * Only FileNotFoundException falls back to the placeholder. A stream that opens but cannot be
     * decoded makes decodeStream return null.
     */
    private static Bitmap getBitmapFromUri(Context context, Uri uri, int placeholder) {
        Bitmap bitmap;
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // The finally block closes the stream even if decoding throws, and closeQuietly
                // swallows close errors so they cannot replace the decode result.
                closeQuietly(in);
            }
        } catch (FileNotFoundException e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), placeholder);
        }
        return bitmap;
    }

    private static void closeQuietly(InputStream in) {
        if (in == null) return;
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    public static void uploadImage(Fragment fragment, Context context, Element element,
                                    Uri uri, int type, UploadImageInterface callback) {
        try {
            Bitmap bitmap;
            // try-with-resources closes the stream before the service starts. A bitmap that fails
            // to decode is passed on as null.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            FootballTrackerApplication.getApp().startImageService(callback, type, element, bitmap);
        } catch (Exception e) {
            Utils.showSnackBarFeedback(fragment, R.string.error_generic);
        }
    }

    /**
     * Same as uploadImage but starts from a bitmap already in memory, so no stream is opened.
     */
    public static void uploadBitmap(Fragment fragment, Element element, Bitmap bitmap, int type, UploadImageInterface callback) {
        try {
            FootballTrackerApplication.getApp().startImageService(callback, type, element, bitmap);
        } catch (Exception e) {
            Utils.showSnackBarFeedback(fragment, R.string.error_generic);
        }
    }

    /**
     * The listed types get the element id, then "_a", then a random UUID, for example 42 gives
     * "42_a" followed by 36 UUID characters. Every other type uses the bare id, so repeated
     * uploads of that type for one element share a name.
     */
    static String getFilename(int imageType, Element element) {
        switch (imageType) {
            // gallery, sponsor and news images get a unique name
            case 217:
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
                return element.get_id() + "_a" + UUID.randomUUID().toString();
            default:
                return String.valueOf(element.get_id());
        }
    }

    /**
     * The view's drawable must be a BitmapDrawable or the cast throws. The bitmap is scaled to fit
     * 320 by 320 and Base64-encoded with DEFAULT flags, which insert line breaks, unlike the
     * NO_WRAP encoding above.
     */
    public static String getPersonalIdEncodedBitmap(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        bitmap = resize(bitmap, 320, 320);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Scales to fit inside the box while keeping the aspect ratio, and enlarges small images too.
     * For example, 640x480 has ratio 1.33 against a box ratio of 1.0, so the height becomes
     * 320/1.33 and the result is 320x240. 480x640 becomes 240x320, and 100x50 becomes 320x160. A
     * non-positive bound returns the bitmap unchanged.
     */
    private static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            return bitmap;
        } else {
            return bitmap;
        }
    }

    static int getErrorMessage(int error) {
        int id;
        // Codes 903 and 904 share one message, and any unlisted code gets the generic error.
        switch (error) {
            case 901:
                id = R.string.error_limit_competitions;
                break;
            case 902:
                id = R.string.error_limit_tournaments;
                break;
            case 903:
            case 904:
                id = R.string.error_limit_teams;
                break;
            case 905:
                id = R.string.error_limit_matches;
                break;
            default:
                id = R.string.error_generic;
        }
        return id;
    }

    static String getImagePath(int imageType) {
        String route = "";
        // An unlisted type leaves the route empty, so no folder prefix is added.
        switch (imageType) {
            case 210:
                route = "teamCrests/";
                break;
            case 211:
                route = "teamBanners/";
                break;
            case 212:
                route = "tournamentCrests/";
                break;
            case 213:
                route = "tournamentBanners/";
                break;
            case 214:
                route = "playerCrests/";
                break;
            case 215:
                route = "playerBanners/";
                break;
            case 217:
                route = "galleryMatch/";
                break;
            case 218:
                route = "galleryTeam/";
                break;
            case 219:
                route = "galleryCompetition/";
                break;
            case 220:
                route = "galleryEvent/";
                break;
            case 221:
                route = "sponsors/";
                break;
            case 222:
                route = "news/";
                break;
            default:
                break;
        }
        return route;
    }

    public static int getPicturePlaceholder(int role) {
        // Roles 4 and 6 share the admin avatar. Any other unlisted role, including negative
        // values, gets the player avatar.
        switch (role) {
            case 2:
                return R.drawable.ic_coach_avatar;
            case 3:
                return R.drawable.ic_fan_avatar;
            case 4:
            case 6:
                return R.drawable.ic_admin_avatar;
            default:
                return R.drawable.ic_player_avatar;
        }
    }

    public static boolean isGalleryImage(int imageType) {
        // Only 217 to 220 count as gallery types. 221 and 222 still get unique file names and
        // their own folders.
        switch (imageType) {
            case 217:
            case 218:
            case 219:
            case 220:
                return true;
            default:
                return false;
        }
    }
}
