/*
 * Resolves the launcher intent from the package manager instead of naming a class, so the test
 * follows whatever the manifest declares. It then builds that activity and checks that the pager's
 * page count matches the welcome_body array and that the title text is on screen. Finally it
 * renders the decor view into a bitmap and writes it as a PNG. Native graphics mode makes the
 * drawing produce real pixels.
 */
package com.obvodor.footballtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.signup.WelcomeCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the launcher that the manifest declares opens the welcome carousel. Run alone
 * (README), it prints what the screen shows and saves it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsWelcomeCarousel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof FootballTrackerApplication);
        // If no launcher activity were declared, launch would be null and the next line would
        // throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertTrue(activity instanceof WelcomeCompatActivity);
        // Idles the main looper once, so work posted during setup runs before the views are read.
        waitFor(() -> true);

        ViewPager pager = activity.findViewById(R.id.welcome_pager);
        assertEquals(context.getResources().getStringArray(R.array.welcome_body).length,
                pager.getAdapter().getCount());
        View screen = activity.getWindow().getDecorView();
        String shown = texts(screen);
        System.out.println("Screen shows:\n" + shown);
        assertTrue(shown.contains(context.getString(R.string.welcome_title)));

        // Exact measure specs give the decor view a fixed 1080 × 1920 size, matching the bitmap
        // below.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
