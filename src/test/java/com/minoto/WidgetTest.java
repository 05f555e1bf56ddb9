/*
 * Tests homeWidget through Robolectric's AppWidgetManager. A placed widget fetches the home
 * place's forecast from WeatherServer, shown in the stored language. With no answer it keeps its
 * first layout and tries again after a minute. Choosing a new home place in settings refreshes it,
 * and tapping it opens the home place's weather in the start activity.
 */
package com.minoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class WidgetTest extends AppTestBase {

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Places the widget, as the home screen does, and lets its request finish. */
    private View placeWidget() {
        // createWidget inflates home0 and runs the provider's update; idle lets that request
        // finish so its views replace home0.
        int id = widgets().createWidget(homeWidget.class, R.layout.home0);
        idle();
        // The view is fetched after idle, so it holds what the update set.
        return widgets().getViewFor(id);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void placedWidgetShowsTheHomeForecastInTheStoredLanguage() {
        store("lang", "fr");
        View widget = placeWidget();
        assertEquals("Bern", text(widget, R.id.location));
        assertEquals("1℃", text(widget, R.id.temp1));
        assertEquals("6℃", text(widget, R.id.temp2));
        // The label is French because lang was stored as "fr" before the widget was placed.
        assertEquals("Prévisions pour le " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), text(widget, R.id.for_data));
        assertNotNull(((ImageView) widget.findViewById(R.id.sky)).getDrawable());
    }

    @Test
    public void withNoAnswerTheFirstLayoutStaysAndTheUpdateRunsAgainAMinuteLater() {
        serverUp(false);
        int id = widgets().createWidget(homeWidget.class, R.layout.home0);
        idle();
        // home0 has no location view, so null shows the first layout is still there.
        assertNull(widgets().getViewFor(id).findViewById(R.id.location));

        serverUp(true);
        later(59_000);
        // 59 000 ms is too early for the retry, and 60 100 ms in all lets it run.
        assertNull(widgets().getViewFor(id).findViewById(R.id.location));
        later(1_100);
        assertEquals("Bern", text(widgets().getViewFor(id), R.id.location));
    }

    @Test
    public void newHomePlaceInTheSettingsRefreshesTheWidget() {
        start activity = launch();
        int id = widgets().createWidget(homeWidget.class, R.layout.home0);
        store("favorits", "2661552|Bern|06631;undefined|Jungfraujoch|06730;");
        click(activity, R.id.settings);
        row(activity, R.id.list_home, 1).performClick();
        // Picking Jungfraujoch as the home updates the widget within 100 ms of looper time.
        later(100);
        assertEquals("Jungfraujoch", text(widgets().getViewFor(id), R.id.location));
    }

    @Test
    public void tapOpensTheHomePlaceWeather() {
        store("lang", "en");
        // The home is given by mexs id, and the widget resolves it too.
        store("home_id_place", "mexs_id=06730");
        View widget = placeWidget();
        assertEquals("Jungfraujoch", text(widget, R.id.location));

        widget.findViewById(R.id.HomeVew1).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(start.class.getName(), tap.getComponent().getClassName());
        // The tap starts the start activity with "fromHome" as its data.
        assertEquals("fromHome", tap.getDataString());

        start activity = Robolectric.buildActivity(start.class, tap).setup().get();
        // Only idle runs, with no splash time, yet the home place's weather already shows.
        idle();
        assertEquals("Jungfraujoch", text(activity, R.id.location_name));
    }
}
