/*
 * Checks where launch leads: with no log-in, MainActivity forwards to LoginActivity, finishes, and
 * the login panel appears within a second; after a log-in through the app's screens, a new
 * MainActivity forwards to PersonalInformation.
 */
package com.cyravel.xtapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import com.cyravel.xtapplication.ui.activity.LoginActivity;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void withNothingStoredTheStartOpensTheLogInAndItsPanelSlidesIn() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = next(start, LoginActivity.class);
        assertTrue(start.isFinishing());
        View panel = login.findViewById(R.id.cl_layout_login);
        // The panel starts hidden and appears only after one second of simulated time.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void onceLoggedInTheStartOpensTheMainScreen() {
        logIn("13800000001");
        // next fails unless the screen this start opened is PersonalInformation.
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(start, PersonalInformation.class);
    }
}
