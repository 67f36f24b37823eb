/*
 * Drives MehndiActivity, the category grid, in Robolectric against a file-backed database with a
 * one-item "arabic" node and a four-item "pakistani" node. Each test opens the screen with a
 * category extra and, where it needs cells, waits for Picasso and the grid to settle. It then
 * checks the grid's order and layout, the preferences written, tap and back, the offline warning,
 * and when the interstitial appears.
 */
package com.talvobex.design.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MehndiActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Resets Picasso, so a load left pending by an earlier test cannot block this one.
        AppHost.installPicasso();
        // The keys b, 10, 2 and a are not in sorted order, so the first test can see the order the
        // grid actually gets.
        AppHost.database("{\"arabic\":" + AppHost.node("1", "arabic1.png") + ",\"pakistani\":"
                + AppHost.node("b", "pakistani2.png", "10", "arabic2.png", "2", "arabic3.png", "a", "pakistani1.png") + "}");
    }

    private ActivityController<MehndiActivity> open(int category) {
        return Robolectric.buildActivity(MehndiActivity.class,
                new Intent(app, MehndiActivity.class).putExtra("category", category)).setup();
    }

    /**
     * Waits for the count, for item animations to end and for the last cell's bitmap, since layout
     * and picture loads both finish asynchronously. Each cell is itself the ImageView.
     */
    private static RecyclerView grid(MehndiActivity activity, int items) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        AppHost.idleUntil(() -> grid.getChildCount() == items && !grid.isAnimating()
                && AppHost.loaded((ImageView) grid.getChildAt(items - 1)));
        return grid;
    }

    @Test
    public void showsTheNodeInKeyOrderTwoARow() throws Exception {
        MehndiActivity activity = open(2).get();
        RecyclerView grid = grid(activity, 4);

        List<String> images = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String image = activity.adapter.getItem(i).getImage();
            images.add(image.substring(image.lastIndexOf('/') + 1));
        }
        // Key "2" comes before "10" because keys that are whole numbers sort by value; "a" and "b"
        // follow, sorted as text.
        assertEquals(Arrays.asList("arabic3.png", "arabic2.png", "pakistani1.png", "pakistani2.png"), images);
        // Equal tops for the first two cells and a lower third prove two columns.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(1).getTop());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        SharedPreferences prefs = app.getSharedPreferences("my-pref", Context.MODE_PRIVATE);
        assertEquals(2, prefs.getInt("categoryInt", 0));
        // Category 2 stores both its number and the string "UrduData".
        assertEquals("UrduData", prefs.getString("categoryValue", null));
    }

    @Test
    public void aTapOpensTheDesignAndTheArrowCloses() throws Exception {
        MehndiActivity activity = open(2).get();
        // Child 1 is tapped, so urlImage must be 1.
        grid(activity, 4).getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), started.getComponent().getClassName());
        // The category comes back out of "my-pref", as MehndiActivity stored it.
        assertEquals(2, started.getIntExtra("category", 0));
        assertEquals(1, started.getIntExtra("urlImage", -1));
        assertTrue(started.getBooleanExtra("clickValue", false));

        Toolbar toolbar = activity.findViewById(R.id.toolbarFirst);
        // The up arrow is found by type, as the toolbar's ImageButton.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutANetworkItWarnsAndStillFills() throws Exception {
        // With no active network the screen shows a warning toast, yet the database read still
        // runs, so the one arabic item appears.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MehndiActivity activity = open(1).get();
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        grid(activity, 1);
    }

    @Test
    public void theInterstitialShowsAfterTheLoadingDialog() {
        open(1);
        // The loading dialog is showing right after setup.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("loading......", ((ShadowProgressDialog) shadowOf(progress)).getMessage());
        assertTrue(progress.isShowing());
        // One second of main-looper time both closes the dialog and shows the ad exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(progress.isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("ContentValues").stream()
                .filter(log -> log.msg.equals("Interstitial ad displayed.")).count());
    }

    @Test
    public void anotherOpenCheckSkipsOneShowingAndResetsIt() {
        SharedPreferences prefs = app.getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
        // With open_check at 0, this opening shows no dialog within two seconds and stores 1.
        prefs.edit().putInt("open_check", 0).apply();
        open(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, prefs.getInt("open_check", 0));
    }

    @Test
    public void leavingTheScreenReleasesItsAd() {
        // Destroying the screen before the delay passes means the ad is never displayed.
        open(1).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowLog.getLogsForTag("ContentValues").stream()
                .noneMatch(log -> log.msg.equals("Interstitial ad displayed.")));
    }
}
