package com.talvobex.design.latest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part that Robolectric leaves out, for the tests and the start command. */
class AppHost {

    /**
     * Installs Picasso's content provider, as Android does before the app's code runs, and drops
     * the last test's Picasso as a new process would: Robolectric clears the messages queued on
     * Picasso's thread between tests, and a load whose completion is cleared stays pending for ever.
     */
    static void installPicasso() throws ReflectiveOperationException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /**
     * Starts the app as Android does: its content providers, then the launcher activity of the
     * manifest, with the category extra where one is given. Robolectric has created Myapplication.
     */
    static MehndiActivity startApp(Integer category) throws ReflectiveOperationException {
        installPicasso();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (category != null) launch.putExtra("category", category);
        return (MehndiActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Writes a database file for the Firebase stand-in and points it there. */
    static void database(String json) throws IOException {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database.file", file.getPath());
    }

    /** A node of items whose pictures are the sample pictures with these names. */
    static String node(String... keysAndPictures) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndPictures.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(keysAndPictures[i]).append("\":{\"image\":\"")
                    .append(new File("stubs/pictures/" + keysAndPictures[i + 1]).toURI()).append("\"}");
        }
        return json.append('}').toString();
    }

    /** Runs the main looper until the condition holds, giving Picasso's threads time too. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting");
    }

    static boolean loaded(ImageView view) {
        return view != null && view.getDrawable() instanceof BitmapDrawable;
    }
}
