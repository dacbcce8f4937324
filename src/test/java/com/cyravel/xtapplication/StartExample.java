/*
 * Walks the app's screens from launch with no input: it builds MainActivity, then repeatedly
 * advances the main looper two seconds, draws the current screen to target/screens/ as a PNG,
 * prints its visible texts and builds whichever activity that screen started, with the intent it
 * was given. The walk ends at the first screen that starts nothing. The server that AppTest starts
 * before the class answers any requests made on the way.
 */
package com.cyravel.xtapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the host's part. It launches the launcher as Android would, with the server stand-in up, follows each
 * screen that one starts, draws it to target/screens/ and prints the texts it shows.
 * Run: mvn -B test -Dtest=StartExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int n = 1; screen != null; n++) {
            // idleFor moves Robolectric's clock forward two seconds and runs everything posted for
            // that window, so delayed work has happened before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            show(n, screen);
            // Takes one started intent off this screen's record; null ends the loop.
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The class named in the intent is loaded by name, and asSubclass fails if it is not
            // an Activity; building it with the intent lets the new screen read the extras.
            screen = next == null ? null
                    : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(int n, Activity screen) throws Exception {
        View decor = screen.getWindow().getDecorView();
        // For example, the third screen, LoginActivity, gives "03-LoginActivity"; the two-digit
        // prefix keeps the files in launch order up to 99.
        String name = String.format("%02d-%s", n, screen.getClass().getSimpleName());
        System.out.println("== " + name + (screen.isFinishing() ? " (finished at once)" : ""));
        // A decor view that was never laid out has zero size, and createBitmap would throw on it,
        // so drawing is skipped; its texts are still printed.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   drawn to " + file);
        }
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so a hidden group skips
        // its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
