/*
 * Tests the search screen and the weather screen against WeatherServer. The search is started by
 * the button or by Enter, and its results and query are stored and restored. The tests also cover
 * no results and a failed request, the current weather and five-day forecast of a tapped place, a
 * cut long name, the weather at the device location, and adding to favourites. serverUp(false)
 * makes requests fail by sending them to the closed port.
 */
package com.minoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.lib.weatherView;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchWeatherTest extends AppTestBase {

    private static void type(start activity, String query) {
        ((EditText) activity.findViewById(R.id.search_input)).setText(query);
    }

    private static void pressEnter(start activity) {
        // Only the Enter key-down is sent; the search listener must act on it.
        activity.findViewById(R.id.search_input).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Searches by the button and taps the first place found. */
    private start openWeather(String query) {
        start activity = openSearch();
        type(activity, query);
        click(activity, R.id.search_button);
        // Taps the first result, so the query must match at least one place.
        row(activity, R.id.searched_list, 0).performClick();
        idle();
        return activity;
    }

    @Test
    public void searchByButtonAndEnterListsPlacesAndRestoresThem() {
        start activity = openSearch();
        type(activity, "Be");
        click(activity, R.id.search_button);
        // "Be" finds Bern before Bellinzona. backSearch keeps name|geoname id pairs joined by ';',
        // and searchText keeps the query.
        assertEquals("[Bern, Bellinzona]", rows(activity, R.id.searched_list).toString());
        assertEquals("Bern|2661552;Bellinzona|2661567", stored("backSearch"));
        assertEquals("Be", stored("searchText"));

        type(activity, "zü");
        // Enter starts the same search as the button.
        pressEnter(activity);
        assertEquals("[Zürich]", rows(activity, R.id.searched_list).toString());
        assertEquals("zü", stored("searchText"));

        // A new launch refills the list and the input from backSearch and searchText.
        activity = openSearch();
        assertEquals("[Zürich]", rows(activity, R.id.searched_list).toString());
        assertEquals("zü", text(activity, R.id.search_input));
        row(activity, R.id.searched_list, 0).performClick();
        idle();
        assertEquals("Zürich", text(activity, R.id.location_name));
    }

    @Test
    public void noResultAndAFailedRequestToast() {
        start activity = openSearch();
        type(activity, "Be");
        click(activity, R.id.search_button);
        type(activity, "Xyz");
        click(activity, R.id.search_button);
        // With no result, the list is emptied and backSearch is removed, so stored gives null.
        assertEquals("No place found: Xyz", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.searched_list)).getChildCount());
        assertNull(stored("backSearch"));

        // The proxy now points at the closed port, so the request fails with a toast of its own.
        serverUp(false);
        pressEnter(activity);
        assertEquals("No answer from the server", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.searched_list)).getChildCount());
    }

    @Test
    public void tappedPlaceShowsItsWeatherAndBackLeadsToSearch() {
        start activity = openWeather("Bern");
        assertEquals("Bern", text(activity, R.id.location_name));
        LocalDateTime now = LocalDateTime.now();
        // The date follows the device clock. The day name is English because the stored lang is
        // "en".
        assertEquals(now.format(DateTimeFormatter.ofPattern("EEEE dd.MM.", Locale.ENGLISH)), text(activity, R.id.date_current));
        // Only the time's shape is checked, since its value moves.
        assertTrue(text(activity, R.id.time_current).matches("\\d\\d:\\d\\d"));
        assertEquals("4℃", text(activity, R.id.themperatureCurrent));
        assertEquals("10", text(activity, R.id.WindCurrent));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.current_wether_item).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.SkyImg)).getDrawable());

        ViewGroup forecast = activity.findViewById(R.id.for_list);
        // The forecast has five rows, and the first carries today's date.
        assertEquals(5, forecast.getChildCount());
        View today = forecast.getChildAt(0);
        assertEquals(now.format(DateTimeFormatter.ofPattern("dd.MM.")), ((TextView) today.findViewById(R.id.item_date)).getText().toString());
        assertEquals(now.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)), ((TextView) today.findViewById(R.id.day)).getText().toString());
        for (int i = 0; i < 5; i++) {
            assertNotNull(((ImageView) forecast.getChildAt(i).findViewById(R.id.ItemSky)).getDrawable());
        }

        // Back returns to the search list, which still holds the result of "Bern".
        click(activity, R.id.back_bn);
        assertEquals("[Bern]", rows(activity, R.id.searched_list).toString());
    }

    @Test
    public void longNameIsCut() {
        start activity = openWeather("Neu");
        // This name keeps its first 16 characters and gets "..." added.
        assertEquals("Neuhausen am Rhe...", text(activity, R.id.location_name));
    }

    @Test
    public void weatherHereOpensTheNearestPlaceOrToastsWithoutLocation() {
        start activity = openSearch();
        click(activity, R.id.gps_item);
        // No location is set yet, so the app toasts instead of searching.
        assertEquals("exception error getting location", ShadowToast.getTextOfLatestToast());

        // With a fix near Jungfraujoch, the app opens the place that WeatherServer gives for it.
        locateAt(46.55, 7.98);
        click(activity, R.id.gps_item);
        assertEquals("Jungfraujoch", text(activity, R.id.location_name));
    }

    @Test
    public void addToFavouritesKeepsThemSortedAndHidesTheButton() {
        start activity = openWeather("Zü");
        View add = activity.findViewById(R.id.bn_favits_append);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // Zürich is stored after Bern although its geoname id, 2657896, is smaller than Bern's
        // 2661552.
        assertEquals("2661552|Bern|06631;2657896|Zürich|06660;", stored("favorits"));
        assertEquals(View.GONE, add.getVisibility());

        activity = openWeather("Zü");
        // Zürich is now a favourite, so the add button stays hidden when its weather opens again.
        assertEquals(View.GONE, activity.findViewById(R.id.bn_favits_append).getVisibility());
    }

    @Test
    public void unknownPlaceToastsNoData() {
        start activity = openSearch();
        // WeatherServer has no data for geoname id 1; idle runs the posted result that shows the
        // toast.
        new weatherView(activity).show("geoname_id=1");
        idle();
        assertEquals("no data for this place", ShadowToast.getTextOfLatestToast());
    }
}
