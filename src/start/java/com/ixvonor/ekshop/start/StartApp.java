package com.ixvonor.ekshop.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a unit test: run by {@code mvn -Pstart test} only. Starts the backend stand-in in this JVM at the
 * address the app's setting names, launches the manifest's launcher activity on a phone-sized screen, keeps
 * the main looper going for a while, then prints the texts on screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        long runMillis = Long.getLong("start.millis", 2000);
        File screens = new File(System.getProperty("start.screens", "target/screens"));

        // 1. the backend stand-in on loopback, at the port of the app's service URL setting
        Application app = RuntimeEnvironment.getApplication();
        Uri serviceUrl = Uri.parse(app.getString(app.getResources().getIdentifier("service_url", "string", app.getPackageName())));
        Backend server = Backend.start(serviceUrl.getPort());
        System.out.println("[start] backend " + server.url());
        // and its object storage at the upload setting's address, where the stored objects' addresses point
        Uri ossUrl = Uri.parse(app.getString(app.getResources().getIdentifier("oss_endpoint", "string", app.getPackageName())));
        Backend storage = null;
        try {
            storage = Backend.start(ossUrl.getPort() == -1 ? 80 : ossUrl.getPort());
            System.out.println("[start] object storage " + storage.url());
        } catch (IOException e) {
            System.out.println("[start] object storage not started at " + ossUrl + ": " + e);
        }

        try {
            // 2. the launcher activity, as the manifest names it
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
            Class<? extends Activity> activityClass =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("[start] launching " + launch.getComponent().flattenToShortString());

            long launchedAt = System.nanoTime();
            try (ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(activityClass, launch).setup()) {
                Activity activity = controller.get();
                long started = System.nanoTime();
                System.out.printf("[start] created, started, resumed in %d ms%n", (started - launchedAt) / 1_000_000);

                // 3. keep the app going: run the main looper in step with the wall clock
                long end = System.nanoTime() + runMillis * 1_000_000L;
                while (System.nanoTime() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    Thread.sleep(10);
                }
                System.out.printf("[start] kept going %d ms%n", (System.nanoTime() - started) / 1_000_000);

                // 4. what the screen shows
                View decor = activity.getWindow().getDecorView();
                List<String> texts = new ArrayList<>();
                collectTexts(decor, texts);
                texts.sort(null);
                for (String text : texts) {
                    System.out.println("[start] text " + text);
                }

                long shotStart = System.nanoTime();
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                screens.mkdirs();
                File png = new File(screens, "start.png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
                }
                System.out.printf("[start] screenshot %s %dx%d in %d ms%n", png.getPath(), bitmap.getWidth(),
                        bitmap.getHeight(), (System.nanoTime() - shotStart) / 1_000_000);
            }
        } finally {
            server.stop();
            if (storage != null) {
                storage.stop();
            }
        }
    }

    /** Texts (or hints of empty fields) of the TextViews that are shown and at least partly on screen. */
    static void collectTexts(View view, List<String> out) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String id = idName(view);
            if (tv.getText().length() > 0) {
                out.add(where(rect) + view.getClass().getSimpleName() + " " + id + "\"" + tv.getText() + "\"");
            } else if (tv.getHint() != null) {
                out.add(where(rect) + view.getClass().getSimpleName() + " " + id + "hint \"" + tv.getHint() + "\"");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** "y=0123 x=0045 " so that sorting the lines orders them top to bottom, left to right. */
    static String where(Rect rect) {
        return String.format("y=%04d x=%04d ", rect.top, rect.left);
    }

    static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
