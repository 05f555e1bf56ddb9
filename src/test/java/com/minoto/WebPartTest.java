package com.minoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.minoto.lib.ajax;
import com.minoto.lib.myfile;
import com.minoto.lib.splash;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.w3c.dom.Element;

public class WebPartTest extends AppTestBase {
    private static final String PAGE = "file:///android_asset/www/app/1.html?";

    /** The WebView that the DroidGap activity shows as its content. */
    private static ShadowWebView page(Activity activity) {
        WebView view = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        return shadowOf(view);
    }

    /** A WebView that notes, at each loadUrl, whether JavaScript and the mfs bridge were ready. */
    @Implements(WebView.class)
    public static class ShadowBridgeOrderWebView extends ShadowWebView {
        boolean bridgeReadyAtLoad;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            bridgeReadyAtLoad = getSettings().getJavaScriptEnabled() && getJavascriptInterface("mfs") != null;
            super.loadUrl(url);
        }
    }

    @Test
    public void sampleLoadsThePageAndSendsMenuBackAndSearchKeyCalls() {
        Intent intent = new Intent(app, Sample.class).setData(Uri.parse("id=weth"));
        Sample activity = Robolectric.buildActivity(Sample.class, intent).setup().get();
        ShadowWebView page = page(activity);
        assertEquals(PAGE + "id=weth", page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("mfs") instanceof myfile);

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(3, menu.size());
        shadowOf(activity).clickMenuItem(R.id.seach);
        assertEquals("javascript:suche_view();", page.getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals("javascript:show_lang_view();", page.getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.upgrade);
        assertEquals("javascript: update_view(); ", page.getLastLoadedUrl());

        activity.onBackPressed();
        assertEquals("javascript:backButtonClick(); ", page.getLastLoadedUrl());
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH)));
        assertEquals("javascript:suche_view();", page.getLastLoadedUrl());
    }

    @Test
    @Config(shadows = ShadowBridgeOrderWebView.class)
    public void homeSampleLoadsTheHomeWeatherPageWithTheBridge() {
        ShadowWebView page = page(Robolectric.buildActivity(samle4Home.class).setup().get());
        assertEquals(PAGE + "id=weth", page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("mfs") instanceof myfile);
        assertTrue(((ShadowBridgeOrderWebView) page).bridgeReadyAtLoad);
    }

    @Test
    @Config(shadows = ShadowBridgeOrderWebView.class)
    public void upgradeScreenLoadsThePageWithTheBridgeThatSizesAndHeadsIt() {
        start activity = openSearch();
        click(activity, R.id.upgrade);
        WebView startWeb = activity.findViewById(R.id.startWeb);
        assertEquals(PAGE, shadowOf(startWeb).getLastLoadedUrl());
        assertTrue(((ShadowBridgeOrderWebView) shadowOf(startWeb)).bridgeReadyAtLoad);
        myfile mfs = (myfile) shadowOf(startWeb).getJavascriptInterface("mfs");

        mfs.setHeight();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(height - 70 + 38 - 170, startWeb.getLayoutParams().height);

        WebView headWeb = activity.findViewById(R.id.headWeb);
        assertTrue(headWeb.getSettings().getJavaScriptEnabled());
        assertEquals("<div id=\"head_WebView\"></div>", shadowOf(headWeb).getLastLoadData().data);
        mfs.setHead("It's <b>\"new\"</b>");
        assertEquals("javascript:  document.getElementById('head_WebView').innerHTML="
                + "'It\\u0027s <b>\\u0022new\\u0022</b>';", shadowOf(headWeb).getLastLoadedUrl());
    }

    @Test
    public void bridgeStoresShowsTheWaitDialogAndGivesTheLocation() {
        start activity = openSearch();
        myfile mfs = new myfile(activity);
        assertNull(mfs.read("note"));
        mfs.write("note", "Zürich");
        assertEquals("Zürich", mfs.read("note"));
        assertEquals("en", mfs.locale());

        mfs.waitShow();
        idle();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        mfs.waitHide();
        idle();
        assertFalse(wait.isShowing());

        assertNull(mfs.mlocation());
        locateAt(46.9, 7.4);
        assertEquals("46.9|7.4", mfs.mlocation());
    }

    @Test
    public void ajaxStartReturnsTheFetchedElementBehindTheWaitDialog() {
        start activity = openSearch();
        Element found = new ajax().start("http://mobapp.forecast.example/index.php?module=search&string=Bas", activity);
        assertEquals("Basel", found.getElementsByTagName("result").item(0).getTextContent());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        idle();
        assertFalse(wait.isShowing());

        serverUp(false);
        assertNull(new ajax().start("http://mobapp.forecast.example/index.php?module=search&string=Bas", activity));
        wait = ShadowDialog.getLatestDialog();
        idle();
        assertFalse(wait.isShowing());
    }

    @Test
    public void ajaxGetUrlGivesNullForAnotherStatusOrABodyThatIsNotXml() throws Exception {
        assertNull(new ajax().getUrl("http://mobapp.forecast.example/index.php?module=unknown"));

        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            byte[] body = "no xml here".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plain.start();
        try {
            assertNull(new ajax().getUrl("http://127.0.0.1:" + plain.getAddress().getPort() + "/"));
        } finally {
            plain.stop(0);
        }
    }

    @Test
    public void splashShowsThenSearchAfterTwoSeconds() {
        start activity = openSearch();
        new splash(activity).show();
        assertNull(activity.findViewById(R.id.search_input));
        later(2000);
        assertEquals("Search a place", text(activity, R.id.search_title));
    }
}
