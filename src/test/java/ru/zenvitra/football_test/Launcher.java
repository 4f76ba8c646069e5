/*
 * Boots the whole app twice on Robolectric against a local StubServer, once in the default
 * configuration and once in the night configuration. run sets the order: the server starts before
 * any activity so the first launch can load from it, and the day page is printed and saved before
 * setQualifiers switches to night. start() then builds a fresh SplashActivity and StartContainer
 * that pick up the new qualifiers. Output goes to standard out and to PNG files under target,
 * which must already exist.
 */
package ru.zenvitra.football_test;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the program with Robolectric as its host (not a test: it asserts nothing): the stand-in
 * server, SplashActivity, then the StartContainer it starts. It prints the texts of the main page
 * and writes it to target/main_page.png, then again in the night mode to target/main_page_dark.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        server.start();
        View page = start();
        print(page);
        save(page, "target/main_page.png");
        // The "+night" qualifier adds to the current configuration, and only activities built
        // after it see it, so start() is called again rather than reusing page.
        RuntimeEnvironment.setQualifiers("+night");
        save(start(), "target/main_page_dark.png");
        server.stop();
    }

    private static View start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        StartContainer container = Robolectric.buildActivity(StartContainer.class, next).setup().get();
        // Six seconds of looper time let the delayed work that the page schedules on the main
        // thread run before the view tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return container.getWindow().getDecorView();
    }

    private static void print(View view) {
        // Walks the tree depth first and prints only views that are shown with non-empty text, so
        // hidden or empty labels drop out of the listing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String file) throws Exception {
        // The bitmap takes the view's laid-out size, so a view with zero width or height would
        // make createBitmap throw. The NATIVE graphics mode on the class is what lets draw put
        // real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
