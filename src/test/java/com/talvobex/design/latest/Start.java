/*
 * Launches the app through AppHost.startApp, with a category only if the property gives one. It
 * waits until every visible cell has its bitmap and the progress bar is gone, then prints the
 * adapter's items. After a one-second idle it renders the decor view to a PNG, then taps the first
 * cell, builds the viewer from the intent that tap recorded, and presses back.
 */
package com.talvobex.design.latest;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (start.sh), not part of the test run: the app in Robolectric as Android runs
 * it, on the database that -Dfirebase.database.file names (stubs/database.json by default). It
 * prints what the screen shows, writes target/screenshot.png, then opens the first design and
 * leaves it with back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // An empty or unset property gives null, so the launcher intent goes out without a
        // category extra.
        String category = System.getProperty("category", "");
        MehndiActivity activity = AppHost.startApp(category.isEmpty() ? null : Integer.valueOf(category));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        AppHost.idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Only laid-out children are checked; items off screen are not waited for.
                if (!AppHost.loaded((ImageView) grid.getChildAt(i))) return false;
            }
            return activity.progressBar.getVisibility() == View.GONE && !grid.isAnimating();
        });
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Grid items: " + activity.adapter.getItemCount());
        // The adapter count covers every item of the node, laid out or not.
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            System.out.println("  " + i + ": " + activity.adapter.getItem(i).getImage());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade-in
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target directory must already exist, or the stream cannot be opened and the run
        // fails here.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        // An empty node has nothing to open, so the run ends after the screenshot.
        if (grid.getChildCount() == 0) return;

        grid.getChildAt(0).performClick();
        // Robolectric does not launch started activities, so the viewer is built from the recorded
        // intent.
        ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The pager gets its adapter only once the category node has been read.
        AppHost.idleUntil(() -> viewer.viewPager.getAdapter() != null);
        // Pages are printed counting from 1; opening the first cell gives "page 1 of" the item
        // count.
        System.out.println("Viewer: page " + (viewer.viewPager.getCurrentItem() + 1) + " of "
                + viewer.viewPager.getAdapter().getCount());
        viewer.onBackPressed();
        // Back alone need not finish, because the viewer closes once its interstitial is closed.
        AppHost.idleUntil(viewer::isFinishing);
        System.out.println("Back: the viewer closed after its interstitial");
    }
}
