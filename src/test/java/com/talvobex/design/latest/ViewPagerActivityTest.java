/*
 * Exercises ViewPagerActivity, the full-screen viewer, mostly by opening it as a tap on the
 * category-6 grid would, over a three-item "kids" node. Picasso must have loaded the tapped page
 * before a test acts, because saving and sharing use the picture on screen. Download and share go
 * through MediaStore inserts whose output the content-resolver shadow supplies, and tests swap
 * those streams to make the gallery accept or refuse. Back is checked both with an ad whose close
 * arrives through the main looper and with no ad at all.
 */
package com.talvobex.design.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.leinardi.android.speeddial.FabWithLabelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.installPicasso();
        // Category 6 reads this "kids" node. Three items give the tapped second design a page on
        // each side.
        AppHost.database("{\"kids\":" + AppHost.node("1", "arabic1.png", "2", "arabic2.png", "3", "arabic3.png") + "}");
        // Where MediaStore.insertImage writes the first pictures that it inserts.
        for (int id = 1; id <= 2; id++) {
            // Two inserts are enough for one save and one share in the same test.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), new ByteArrayOutputStream());
        }
    }

    /** Opens the second design of category 6 as a tap on the grid does. */
    private ViewPagerActivity openSecondDesign() throws Exception {
        // The grid is built first, so the viewer gets exactly the extras a tap sends.
        MehndiActivity grid = Robolectric.buildActivity(MehndiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MehndiActivity.class).putExtra("category", 6)).setup().get();
        RecyclerView items = grid.findViewById(R.id.recycler_view);
        AppHost.idleUntil(() -> items.getChildCount() == 3);
        // Tapping child 1 makes the viewer open on page 1.
        items.getChildAt(1).performClick();
        ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        // Each page's ImageView is tagged with its position; tag 1 is the page that was opened.
        AppHost.idleUntil(() -> AppHost.loaded(viewer.viewPager.findViewWithTag(1)));
        return viewer;
    }

    private static void select(ViewPagerActivity viewer, int action) {
        // The tagged ImageView sits two levels below the page root, which also holds the
        // speed-dial actions. Clicking the inner fab is what triggers an action.
        View page = (View) viewer.viewPager.findViewWithTag(viewer.viewPager.getCurrentItem()).getParent().getParent();
        ((FabWithLabelView) page.findViewById(action)).getFab().performClick();
    }

    @Test
    public void opensOnTheTappedDesignWithTheDepthEffect() throws Exception {
        ViewPager pager = openSecondDesign().viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Page 2 lies one width to the right, so DepthTransform gets position 1. That gives alpha
        // 1 − 1 = 0, scale 0.75 + 0.25 × 0 = 0.75, and translation −width, which holds it under
        // the current page.
        View next = (View) pager.findViewWithTag(2).getParent().getParent();
        assertEquals(0f, next.getAlpha(), 0.01f);
        assertEquals(0.75f, next.getScaleX(), 0.01f);
        assertEquals(-next.getWidth(), next.getTranslationX(), 0.01f);
    }

    @Test
    public void anUnreadableDatabaseShowsWhy() {
        // Overrides the file that setUp wrote; setUp writes the property again before every test,
        // so only this test sees the missing file.
        System.setProperty("firebase.database.file", "missing/database.json");
        Robolectric.buildActivity(ViewPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class).putExtra("category", 6)).setup();
        // The failure text carries the path, so the toast shows which file could not be read.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing/database.json"));
    }

    @Test
    public void shareAsksThenSendsThePicture() throws Exception {
        ViewPagerActivity viewer = openSecondDesign();
        select(viewer, R.id.fab_share);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Share Permission", shadowOf(dialog).getTitle().toString());
        // Answering no on the permission dialog starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getNextStartedActivity());

        select(viewer, R.id.fab_share);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Posted work runs here; answering yes leads to a chooser.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The picture goes out as a content URI from the gallery insert, not as a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void downloadSavesAJpegToTheGallery() throws Exception {
        ViewPagerActivity viewer = openSecondDesign();
        select(viewer, R.id.fab_download);

        // Saving writes a file into this folder of external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Mehndi Designs").listFiles();
        assertEquals(1, saved.length);
        // File names are fav, eight digits, an underscore, six digits and .JPG.
        assertTrue(saved[0].getName().matches("fav\\d{8}_\\d{6}\\.JPG"));
        assertTrue(saved[0].length() > 0);
        boolean recorded = false;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(viewer.getContentResolver()).getInsertStatements()) {
            ContentValues values = insert.getContentValues();
            // The file must also be recorded in MediaStore, with its path in the _data column.
            recorded |= insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    && saved[0].getAbsolutePath().equals(values.getAsString("_data"));
        }
        assertTrue(recorded);
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureNotLoadedYetIsNeitherSavedNorShared() throws Exception {
        // Replaces the node with one design whose picture does not load, so neither action has a
        // bitmap to use.
        AppHost.database("{\"kids\":" + AppHost.node("1", "missing.png") + "}");
        ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class).putExtra("category", 6)).setup().get();
        // Lets the query finish without waiting for any picture.
        shadowOf(Looper.getMainLooper()).idle();
        select(viewer, R.id.fab_download);
        assertEquals("Image not loaded yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Mehndi Designs").listFiles().length);
        select(viewer, R.id.fab_share);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        // One toast comes from each action: the download's and the share's.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aGalleryThatRefusesThePictureIsReported() throws Exception {
        ViewPagerActivity viewer = openSecondDesign();
        // Registered after the viewer opened, these replace setUp's streams, so both inserts
        // throw.
        for (int id = 1; id <= 2; id++) {
            shadowOf(viewer.getContentResolver()).registerOutputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), () -> {
                        throw new SecurityException("no storage permission");
                    });
        }
        select(viewer, R.id.fab_download);
        assertEquals("Could not save", ShadowToast.getTextOfLatestToast());
        select(viewer, R.id.fab_share);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertEquals("Could not share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesOnceTheAdIsClosed() throws Exception {
        ViewPagerActivity viewer = openSecondDesign();
        // Back shows the interstitial instead of finishing.
        viewer.onBackPressed();
        assertFalse(viewer.isFinishing());
        // The ad's close arrives through the main looper, and only then does the screen finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void backLeavesAtOnceWhenNoAdCouldLoad() throws Exception {
        ViewPagerActivity viewer = openSecondDesign();
        // Reloading with empty ids replaces both ads with ones that never load, so back has
        // nothing to show.
        viewer.admenager.load_InterstitialAd("", "", 1);
        shadowOf(Looper.getMainLooper()).idle();
        viewer.onBackPressed();
        // Finishing happens at once, without a looper pass.
        assertTrue(viewer.isFinishing());
    }
}
