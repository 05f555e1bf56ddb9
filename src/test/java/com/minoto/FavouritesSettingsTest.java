/*
 * Tests the start activity's favourites and settings screens against WeatherServer. Covered are
 * opening a favourite's weather, edit-mode deletes that spare the home place, moving the home
 * place, switching the language, the info screens and the bottom menu's highlight. Each test
 * begins with launch() or openSearch(). It checks both what the screens show and what they wrote
 * to storage, read back through stored().
 */
package com.minoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.minoto.lib.myfile;
import com.minoto.lib.ui;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavouritesSettingsTest extends AppTestBase {
    /**
     * Entries end in ';' and hold a geoname id, a name and a mexs id split by '|'. The third has
     * no geoname id and carries "undefined" there. Bern, the default home (geoname_id=2661552), is
     * the middle one.
     */
    private static final String THREE = "2661567|Bellinzona|06759;2661552|Bern|06631;undefined|Jungfraujoch|06730;";

    /** Favourites as the first launch opens them, with the given entries stored. */
    private start openFavourites(String favourites) {
        // The first launch writes default favourites, so the test's own value must be stored after
        // it, not before.
        start activity = launch();
        store("favorits", favourites);
        // Opening favourites rebuilds the list from the stored string just written.
        click(activity, R.id.favorite);
        return activity;
    }

    @Test
    public void tappedFavouriteOpensItsWeatherAndBackReturns() {
        start activity = launch();
        // The default favourites on a first launch hold only Bern.
        assertEquals("[Bern]", rows(activity, R.id.for_list).toString());
        row(activity, R.id.for_list, 0).performClick();
        // The row's click posts its work, so idle runs it before the weather screen is read.
        idle();
        assertEquals("Bern", text(activity, R.id.location_name));
        click(activity, R.id.back_bn);
        // Back from a favourite's weather leads to favourites, not to search.
        assertEquals("[Bern]", rows(activity, R.id.for_list).toString());
    }

    @Test
    public void undefinedEntryOpensByMexsId() {
        start activity = openFavourites(THREE);
        // Row 2 is the "undefined" entry, so only its mexs id 06730 can find the place.
        row(activity, R.id.for_list, 2).performClick();
        idle();
        assertEquals("Jungfraujoch", text(activity, R.id.location_name));
    }

    @Test
    public void editModeDeletesAnEntryButNotTheHomePlace() {
        start activity = openFavourites(THREE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_bn).getVisibility());
        click(activity, R.id.edit_bn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish_bn).getVisibility());

        // In edit mode a tap deletes. Row 0 is Bellinzona, which is not the home place, so it
        // leaves both the stored string and the list.
        row(activity, R.id.for_list, 0).performClick();
        idle();
        assertEquals("2661552|Bern|06631;undefined|Jungfraujoch|06730;", stored("favorits"));
        assertEquals("[Bern, Jungfraujoch]", rows(activity, R.id.for_list).toString());

        // Row 0 is now Bern, the home place, so the tap only toasts and nothing is removed.
        row(activity, R.id.for_list, 0).performClick();
        idle();
        assertEquals("The home place can't be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("[Bern, Jungfraujoch]", rows(activity, R.id.for_list).toString());

        // The home place can also be matched by mexs id: with mexs_id=06730 as home, tapping
        // Jungfraujoch at row 1 leaves the string unchanged as well.
        store("home_id_place", "mexs_id=06730");
        row(activity, R.id.for_list, 1).performClick();
        idle();
        assertEquals("2661552|Bern|06631;undefined|Jungfraujoch|06730;", stored("favorits"));

        // After finish_bn a tap opens the weather again instead of deleting.
        click(activity, R.id.finish_bn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_bn).getVisibility());
        row(activity, R.id.for_list, 0).performClick();
        idle();
        assertEquals("Bern", text(activity, R.id.location_name));
    }

    private boolean ticked(View row) {
        // A row counts as ticked when the background of its checked view comes from
        // checkbox_checked.
        return hasBackground(row.findViewById(R.id.checked), R.drawable.checkbox_checked);
    }

    @Test
    public void settingsMoveTheHomePlace() {
        start activity = openFavourites(THREE);
        click(activity, R.id.settings);
        ViewGroup homes = activity.findViewById(R.id.list_home);
        // list_home has one row per stored favourite, in stored order, so row 1 is Bern, the
        // default home.
        assertEquals(3, homes.getChildCount());
        assertTrue(ticked(homes.getChildAt(1)));
        assertFalse(ticked(homes.getChildAt(2)));

        // The tap stores the new home at once, without idle. Jungfraujoch has no geoname id, so it
        // is kept by mexs_id.
        homes.getChildAt(2).performClick();
        assertEquals("mexs_id=06730", stored("home_id_place"));
        assertTrue(ticked(homes.getChildAt(2)));
        assertFalse(ticked(homes.getChildAt(1)));

        // Opening settings again rebuilds the list, so the tick on row 2 must come from the stored
        // home.
        click(activity, R.id.settings);
        homes = activity.findViewById(R.id.list_home);
        assertTrue(ticked(homes.getChildAt(2)));
        homes.getChildAt(0).performClick();
        // Bellinzona has a geoname id, so that is the key stored for it.
        assertEquals("geoname_id=2661567", stored("home_id_place"));
    }

    @Test
    public void languageChoiceIsStoredTickedAndTheTextsFollow() {
        start activity = launch();
        click(activity, R.id.settings);
        // English is the language the first launch stores.
        assertTrue(hasBackground(activity.findViewById(R.id.en_checked), R.drawable.checkbox_checked));

        // One tap stores "de" and relabels the screen and the bottom menu at once, with no new
        // launch.
        click(activity, R.id.de_item);
        assertEquals("de", stored("lang"));
        assertTrue(hasBackground(activity.findViewById(R.id.de_checked), R.drawable.checkbox_checked));
        assertTrue(hasBackground(activity.findViewById(R.id.en_checked), R.drawable.checkbox));
        assertEquals("Sprache", text(activity, R.id.language_head));
        assertEquals("Einstellungen", text(activity, R.id.title));
        assertEquals("Heimatort", text(activity, R.id.home_settings));
        assertEquals("Suche", text(activity, R.id.seach));
        assertEquals("Favouriten", text(activity, R.id.favorite));
        assertEquals("Einstell.", text(activity, R.id.settings));

        // A screen opened afterwards also shows the stored language.
        click(activity, R.id.seach);
        assertEquals("Ort suchen", text(activity, R.id.search_title));
    }

    @Test
    public void infoScreensShowTheirTextInTheStoredLanguageAndBackReturns() {
        start activity = openSearch();
        // cloud opens the search screen's info page, which has six items.
        click(activity, R.id.cloud);
        assertEquals("Search", text(activity, R.id.title_base));
        ViewGroup items = activity.findViewById(R.id.searched_list);
        assertEquals(6, items.getChildCount());
        click(activity, R.id.back_bn);
        assertEquals("Search a place", text(activity, R.id.search_title));

        // Writing lang straight to storage is enough; the screens opened next read it.
        store("lang", "de");
        click(activity, R.id.favorite);
        click(activity, R.id.cloudI);
        items = activity.findViewById(R.id.searched_list);
        assertEquals("Favoriten", text(activity, R.id.title_base));
        assertEquals("Bearbeiten", ((TextView) items.getChildAt(2)).getText().toString());
        click(activity, R.id.back_bn);
        // Back from the favourites info page returns to favourites, as the visible edit button
        // shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_bn).getVisibility());
    }

    @Test
    public void bottomMenuOpensEachScreenAndHighlightsThePressedButton() {
        start activity = openSearch();
        click(activity, R.id.favorite);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_bn).getVisibility());
        // Only the pressed button gets its _aktiv drawable; the others keep their plain ones.
        assertTrue(hasBackground(activity.findViewById(R.id.favorite), R.drawable.bt_favoriten_aktiv));
        assertTrue(hasBackground(activity.findViewById(R.id.seach), R.drawable.bt_suche));

        click(activity, R.id.settings);
        assertTrue(hasBackground(activity.findViewById(R.id.settings), R.drawable.bt_settings_aktiv));

        click(activity, R.id.upgrade);
        assertTrue(activity.findViewById(R.id.startWeb) instanceof WebView);
        assertTrue(hasBackground(activity.findViewById(R.id.upgrade), R.drawable.bt_upgrade_aktiv));
        assertTrue(hasBackground(activity.findViewById(R.id.settings), R.drawable.bt_settings));

        click(activity, R.id.seach);
        assertEquals("Search a place", text(activity, R.id.search_title));
        assertTrue(hasBackground(activity.findViewById(R.id.seach), R.drawable.bt_suche_aktiv));

        // setMenuActive(3) moves the highlight to settings without opening the screen.
        activity.setMenuActive(3);
        assertTrue(hasBackground(activity.findViewById(R.id.settings), R.drawable.bt_settings_aktiv));
        assertTrue(hasBackground(activity.findViewById(R.id.seach), R.drawable.bt_suche));
    }

    @Test
    public void menuLabelsFollowTheLanguageThroughUiAndTheBridge() {
        start activity = openSearch();
        store("lang", "it");
        // setMenuText reads the stored lang when it is called, so a value stored just before takes
        // effect.
        new ui(activity).setMenuText();
        assertEquals("Cerca", text(activity, R.id.seach));
        assertEquals("Preferiti", text(activity, R.id.favorite));
        store("lang", "fr");
        // myfile, which WebPartTest finds as the page's mfs bridge, relabels the menu the same
        // way.
        new myfile(activity).setMenuText();
        assertEquals("Rechercher", text(activity, R.id.seach));
        assertEquals("Param.", text(activity, R.id.settings));

        activity.findViewById(R.id.bottomMenu).setVisibility(View.GONE);
        // showMenu makes a hidden bottom menu visible again.
        new ui(activity).showMenu();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomMenu).getVisibility());
    }
}
