/*
 * Robolectric tests drive the traffic-light activity on the JVM. They fill the duration fields,
 * click Start, then advance the paused main looper to check each light's drawable and the
 * countdown text at every phase boundary. A light's state is identified by the drawable resource
 * id that Robolectric's shadow recorded.
 */
package ixnorel.apps.trafficlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity already taken
     * through to resumed by setup().
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Asserts the drawables of the red, yellow and green lights, in that order. */
    private void assertLights(int red, int yellow, int green) {
        assertEquals(red, shadowOf(activity.textViewRed.getBackground()).getCreatedFromResId());
        assertEquals(yellow, shadowOf(activity.textViewyellow.getBackground()).getCreatedFromResId());
        assertEquals(green, shadowOf(activity.textViewGreen.getBackground()).getCreatedFromResId());
    }

    private void assertPhase(int red, int yellow, int green, String seconds) {
        assertLights(red, yellow, green);
        assertEquals("Seconds Remaining: " + seconds, activity.textView4.getText().toString());
    }

    @Test
    public void launchShowsDarkLightsAndStart() {
        assertLights(R.drawable.bcircle, R.drawable.bcircle, R.drawable.bcircle);
        assertEquals(View.VISIBLE, activity.buttonStart.getVisibility());
    }

    @Test
    public void startRunsOneCycle() {
        int dark = R.drawable.bcircle;
        activity.editTextNumber3.setText("2");
        activity.editTextNumber5.setText("3");
        activity.buttonStart.performClick();
        // Only red (2) and green (3) are filled, so the yellow field gets its default of 5, which
        // is why the yellow phase lasts five seconds below.
        assertEquals("5", activity.editTextNumber4.getText().toString());
        assertEquals(View.INVISIBLE, activity.buttonStart.getVisibility());
        // idle() runs only tasks already due without moving the clock, so red shows its full 2
        // seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertPhase(R.drawable.circles, dark, dark, "2");
        // Advancing exactly the red duration lands at the start of yellow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertPhase(dark, R.drawable.circles1, dark, "5");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertPhase(dark, dark, R.drawable.circles2, "3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After green all lights go dark and Start returns, ending the single cycle.
        assertLights(dark, dark, dark);
        assertEquals(View.VISIBLE, activity.buttonStart.getVisibility());
    }

    @Test
    public void blankFieldsGetTheirDefaults() {
        // With every field blank, the click writes defaults back: 30 red, 5 yellow, 40 green.
        activity.buttonStart.performClick();
        TextView[] fields = {activity.editTextNumber3, activity.editTextNumber4, activity.editTextNumber5};
        String[] defaults = {"30", "5", "40"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(defaults[i], fields[i].getText().toString());
        }
    }
}
