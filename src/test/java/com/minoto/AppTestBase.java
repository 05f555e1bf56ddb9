/*
 * Base class for Robolectric tests of the app. Once per JVM it starts WeatherServer on a free port
 * and notes a second port that it closes again at once, so nothing of this code listens there.
 * Before each test it points the JVM's HTTP proxy at the server; serverUp(false) points it at the
 * closed port instead, and the next test's setUpApp points it back. The helpers drive the paused
 * main looper: idle runs due tasks, and later also moves the clock. They also launch the start
 * activity, read and write stored values through the app's own myfile, and read the texts, rows
 * and backgrounds of views.
 */
package com.minoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minoto.lib.myfile;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import weather.WeatherServer;

/** Runs the app under Robolectric with the weather stand-in on a free port behind the JVM's proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static HttpServer server;
    private static int closedPort;
    protected Application app;

    @BeforeClass
    public static void startWeatherServer() throws IOException {
        // @BeforeClass runs again for each subclass, but the static server keeps its value across
        // them, so only the first class starts one.
        if (server != null) return;
        // Port 0 lets the system pick a free port; serverUp reads the chosen one back from
        // getAddress().
        server = WeatherServer.start(0, Path.of(WeatherServer.PLACES));
        // The port is bound only long enough to learn its number, then closed by
        // try-with-resources.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
    }

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        serverUp(true);
        // the app's AsyncTasks run their background part at once, on the calling thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static void serverUp(boolean up) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(up ? server.getAddress().getPort() : closedPort));
    }

    protected static void idle() {
        // Runs the tasks that are due now without moving the clock, so delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void later(long millis) {
        // Moves the looper clock and runs what falls due: a post delayed by 2000 ms runs after
        // later(2000) but not after later(1999).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher activity as the launcher does and lets the splash pass. */
    protected start launch() {
        // setup() takes the activity through create, start and resume; the 2000 ms then lets the
        // splash switch screens, as LaunchTest times it.
        start activity = Robolectric.buildActivity(start.class).setup().get();
        later(2000);
        return activity;
    }

    /** The search screen, as every launch after the first shows it. */
    protected start openSearch() {
        // With firstStart set to "no", launch takes the later-launch path to search.
        store("firstStart", "no");
        return launch();
    }

    protected void store(String name, String value) {
        new myfile(app).write(name, value);
    }

    protected String stored(String name) {
        // Gives null when nothing is stored under the name, as several tests assert.
        return new myfile(app).read(name);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post work to the main looper, so it is run before the caller reads
        // the screen.
        idle();
    }

    /** The texts of the rows of a list that search_item or search_item_edit rows fill. */
    protected static List<String> rows(Activity activity, int listId) {
        ViewGroup list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must hold a search_item_text view; otherwise findViewById gives null and
            // getText throws.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.search_item_text)).getText().toString());
        }
        return texts;
    }

    protected static View row(Activity activity, int listId, int index) {
        return ((ViewGroup) activity.findViewById(listId)).getChildAt(index);
    }

    /** The last known network location, as the device would report it. */
    protected void locateAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Only the NETWORK_PROVIDER fix is set, so code that asks another provider still finds no
        // location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    protected boolean hasBackground(View view, int drawableId) {
        // Drawables loaded from the same resource share one ConstantState, so identity means the
        // background came from drawableId.
        return view.getBackground().getConstantState() == app.getResources().getDrawable(drawableId).getConstantState();
    }
}
