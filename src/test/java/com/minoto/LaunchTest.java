/*
 * Tests the start activity's launch. A first launch stores the default language, home place and
 * favourites, and after the 2000 ms splash shows favourites; later launches show search. A rate
 * prompt is driven by the stored alertStart counter: it appears once the counter passes 20, and -1
 * turns it off.
 */
package com.minoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchWritesDefaultsAndOpensFavouritesAfterTheSplash() {
        start activity = Robolectric.buildActivity(start.class).setup().get();
        // The defaults are stored during setup(), before any looper time passes.
        assertEquals("en", stored("lang"));
        assertEquals("geoname_id=2661552", stored("home_id_place"));
        assertEquals("2661552|Bern|06631;", stored("favorits"));

        // After 1900 ms the splash still shows; 100 ms more makes 2000, when the screen switches.
        later(1900);
        assertNull("the splash is still shown", activity.findViewById(R.id.bottomMenu));
        later(100);
        assertEquals("Favourites", text(activity, R.id.favorite_title));
        assertEquals("[Bern]", rows(activity, R.id.for_list).toString());
        assertNotNull(activity.findViewById(R.id.bottomMenu));
    }

    @Test
    public void laterLaunchOpensSearchAfterTheSplash() {
        // The first launch stores the defaults, so the next one takes the later-launch path.
        launch();
        start activity = Robolectric.buildActivity(start.class).setup().get();
        later(1900);
        assertNull(activity.findViewById(R.id.search_input));
        later(100);
        assertEquals("Search a place", text(activity, R.id.search_title));
        assertEquals("Search", text(activity, R.id.seach));
    }

    private Dialog ratePrompt(String alertStart) {
        store("alertStart", alertStart);
        launch();
        // launch() has already run the splash, so any prompt exists by now; null means none was
        // shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratePromptShowsPastTwentyLaunchesAndRateOpensTheMarket() {
        // At 20 the launch only raises the counter to 21. At 21 the prompt shows and the counter
        // drops to 1.
        assertNull(ratePrompt("20"));
        assertEquals("21", stored("alertStart"));

        Dialog dialog = ratePrompt("21");
        assertTrue(dialog.isShowing());
        assertEquals("1", stored("alertStart"));
        Button rate = dialog.findViewById(R.id.dialogRate);
        assertEquals("Rate", rate.getText().toString());
        rate.performClick();

        assertFalse(dialog.isShowing());
        // Rating stores -1, and the last test shows that a launch at -1 shows no prompt.
        assertEquals("-1", stored("alertStart"));
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.minoto", market.getDataString());
    }

    @Test
    public void laterClosesThePromptAndNoMoreStopsIt() {
        Dialog dialog = ratePrompt("21");
        dialog.findViewById(R.id.dialogLate).performClick();
        assertFalse(dialog.isShowing());
        // Later only closes the prompt and leaves the counter at 1, so counting starts over.
        assertEquals("1", stored("alertStart"));

        dialog = ratePrompt("25");
        dialog.findViewById(R.id.dialogNoAgain).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("-1", stored("alertStart"));
        // Clears the latest dialog, so the null below is a new result and not the old prompt.
        ShadowDialog.reset();
        assertNull(ratePrompt("-1"));
    }
}
