/*
 * Starts the app through its launcher intent with no category. It checks that the app falls back
 * to category 1, fills the grid from the "arabic" node, and that the process lifecycle reached the
 * application.
 */
package com.talvobex.design.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theLauncherOpensCategoryOneAndTheAppSeesItsLifecycle() throws Exception {
        // Written before the start, because the activity queries the database while it is being
        // set up.
        AppHost.database("{\"arabic\":" + AppHost.node("1", "arabic1.png", "2", "arabic2.png") + "}");
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Myapplication);

        MehndiActivity activity = AppHost.startApp(null);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Both items appear only after the asynchronous read, so the test waits rather than
        // checking at once.
        AppHost.idleUntil(() -> grid.getChildCount() == 2);
        // A default of 0 makes a missing write fail rather than pass.
        assertEquals(1, app.getSharedPreferences("my-pref", Context.MODE_PRIVATE).getInt("categoryInt", 0));

        // ON_CREATE and ON_RESUME of the process, through Myapplication_LifecycleAdapter
        assertTrue(AudienceNetworkAds.isInitialized(app));
        assertTrue(ShadowLog.getLogsForTag("Myapplication").stream().anyMatch(log -> log.msg.equals("App resumed.")));
    }
}
