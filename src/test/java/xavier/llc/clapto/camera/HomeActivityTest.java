/*
 * Robolectric tests for HomeActivity: its three buttons, the shared font, the rate link, and the
 * promoted-app panels filled from two JSON lists. startServer() runs a local HttpServer that
 * answers from the bodies map and points WorldGlobleHelper's static left and right URLs at it, so
 * it must run before start(). serve() sets both bodies and then creates the activity. The left
 * list is fetched first, and the right task is only started by a handler once the left list is
 * shown. waitFor() idles the main looper until a task reports FINISHED, and stop() shuts the
 * server after each test.
 */
package xavier.llc.clapto.camera;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Maps request path to body; a path with no entry gets a 404, and serve() overwrites /l and /r
     * so one server can back several activities in a test.
     */
    final Map<String, String> bodies = new HashMap<>();
    HttpServer server;
    String base;

    @After
    public void stop() {
        // server stays null in tests that never call startServer.
        if (server != null) server.stop(0);
    }

    static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * One app entry with the three keys whose values the tests later see: the name in the panel
     * text and the package in the store URL.
     */
    String app(String name, String pkg, String icon) {
        return "{\"app_name\":\"" + name + "\",\"package_name\":\"" + pkg + "\",\"app_icon\":\"" + icon + "\"}";
    }

    /**
     * The app's own package; in promotedAppsAndStoreDialog a right list holding only this entry
     * leaves the right panel gone with empty text, and the left panel shows Left App, not this
     * one.
     */
    String own() {
        return app("Self", "xavier.llc.clapto.camera", base + "/i.png");
    }

    static String list(String... apps) {
        return "{\"data\":[" + String.join(",", apps) + "]}";
    }

    void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which base then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            String b = bodies.get(x.getRequestURI().getPath());
            // Length -1 sends a 404 with no body; b.length() equals the byte count only because
            // every body here is ASCII.
            x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length());
            if (b != null) x.getResponseBody().write(b.getBytes());
            x.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // These are static fields, so they must be set before start() builds the activity that
        // reads them.
        WorldGlobleHelper.home_static_left_url = base + "/l";
        WorldGlobleHelper.home_static_right_url = base + "/r";
    }

    HomeActivity serve(String left, String right) {
        bodies.put("/l", left);
        bodies.put("/r", right);
        return start();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds of 20 ms, about 3 seconds, each idling the main looper so posted
        // results and handler messages run; the final assert fails the test if the condition never
        // holds.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // The right task starts from the handler once the left list is shown, and ends after its own message.
    static boolean rightDone(HomeActivity a) {
        // Null until the handler starts the right task, so the check covers both the left and the
        // right step.
        return a.get_home_static_right_task != null
                && a.get_home_static_right_task.getStatus() == AsyncTask.Status.FINISHED;
    }

    static int vis(HomeActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static Intent next(HomeActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void opensWithButtonsAndFont() {
        // Cleared first so the assertion proves that starting the activity sets the font.
        HomeActivity.font_type = null;
        HomeActivity a = start();
        for (int id : new int[] {R.id.info_btn, R.id.code_btn, R.id.rate_btn}) {
            assertTrue(a.findViewById(id).isShown());
        }
        assertNotNull(HomeActivity.font_type);
    }

    @Test
    public void buttonsOpenCameraAndFolder() {
        HomeActivity a = start();
        a.findViewById(R.id.info_btn).performClick();
        assertEquals(CameraActivity1.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.code_btn).performClick();
        assertEquals(FolderActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void rateOpensStorePage() {
        HomeActivity a = start();
        a.findViewById(R.id.rate_btn).performClick();
        Intent i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=xavier.llc.clapto.camera", i.getDataString());
    }

    @Test
    public void promotedAppsAndStoreDialog() throws Exception {
        startServer();
        HomeActivity a = serve(list(own(), app("Left App", "com.left", base + "/i.png")), list(own()));
        // Waiting on the right task also covers the left one, since it only starts after the left
        // list is shown.
        waitFor(() -> rightDone(a));
        assertEquals(View.GONE, vis(a, R.id.rel_home_static_right));
        assertEquals(View.VISIBLE, vis(a, R.id.rel_home_static_main));
        assertEquals(View.VISIBLE, vis(a, R.id.rel_home_static_left));
        assertEquals("Left App", ((TextView) a.findViewById(R.id.txt_home_static_left)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.txt_home_static_right)).getText().toString());

        a.findViewById(R.id.rel_home_static_left).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to open Left App in Play Store?",
                ((TextView) d.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
        d.findViewById(R.id.dialog_clear_btn_yes).performClick();
        Intent i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.left", i.getDataString());
        assertFalse(d.isShowing());

        // Each tap builds a new dialog; No closes it and starts nothing, so next() gives null.
        a.findViewById(R.id.rel_home_static_left).performClick();
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(d.isShowing());
        assertNull(next(a));
    }

    @Test
    public void badBodyOrBlankIconHidesPanels() throws Exception {
        startServer();
        // An unparsable left body hides the main panel, and the right task is never created.
        HomeActivity a = serve("not json", list());
        waitFor(() -> a.get_home_static_left_task.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(View.GONE, vis(a, R.id.rel_home_static_main));
        assertNull(a.get_home_static_right_task);

        // A blank icon keeps the main panel but hides the left one, and the unparsable right body
        // still lets the right task finish.
        HomeActivity b = serve(list(app("Blank", "com.blank", "")), "not json");
        waitFor(() -> rightDone(b));
        assertEquals(View.VISIBLE, vis(b, R.id.rel_home_static_main));
        assertEquals(View.GONE, vis(b, R.id.rel_home_static_left));

        // A right list that never arrives leaves its panel hidden beside the left app.
        HomeActivity c = serve(list(app("Left App", "com.left", base + "/i.png")), "not json");
        waitFor(() -> rightDone(c));
        assertTrue(c.findViewById(R.id.rel_home_static_left).isShown());
        assertEquals("Left App", ((TextView) c.findViewById(R.id.txt_home_static_left)).getText().toString());
        assertFalse(c.findViewById(R.id.rel_home_static_right).isShown());
    }
}
