/*
 * Robolectric tests for CameraActivity1, started from the intent the home screen sends on an
 * info_btn click, on a device simulated by two shadows. Cam answers every picture with one JPEG,
 * counts shots, records the flash mode in force and can refuse to open; Mic reports a chosen peak
 * once and can fail prepare as unwritable storage would. setUp resets that static state, registers
 * the two sounds, mounts storage and adds an accelerometer. Polling helpers sleep and idle the
 * main looper until a condition holds.
 */
package xavier.llc.clapto.camera;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraActivity1Test.Cam.class, CameraActivity1Test.Mic.class})
public class CameraActivity1Test {

    @Implements(Camera.class)
    public static class Cam extends ShadowCamera {
        /**
         * Bytes handed to every JPEG callback; built in setUp.
         */
        static byte[] jpeg;
        static Camera last;
        /**
         * Incremented by each takePicture; tests wait for it to grow.
         */
        static int shots;
        /**
         * Flash mode read from the parameters at the moment of the shot.
         */
        static String flash;
        /**
         * When set, every open throws until setUp clears it.
         */
        static boolean busy;

        // A camera held by another app can't be opened, as on a phone.
        @Implementation
        protected static Camera open(int id) {
            if (busy) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            // Remembers the opened camera so tests can inspect its parameters and preview state.
            return last = ShadowCamera.open(id);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback j) {
            shots++;
            flash = getParameters().getFlashMode();
            // Delivers the JPEG synchronously; the shutter and raw callbacks are never invoked.
            j.onPictureTaken(jpeg, null);
        }
    }

    // The peak since the previous call, as the real recorder reports it.
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        /**
         * Level returned by the next getMaxAmplitude; clapTakesPictureOnlyWhenOn expects 30000 to
         * trigger a shot.
         */
        static int level;
        static boolean unwritable;
        /**
         * Per instance, so each new recorder starts unprepared.
         */
        private boolean prepared;

        // MediaRecorder.prepare throws IOException, which an override can't declare.
        @Implementation
        protected void prepare() {
            if (unwritable) {
                // With T as RuntimeException the call needs no throws clause, yet the IOException
                // itself is what propagates, since the cast in raise is erased.
                Mic.<RuntimeException>raise(new IOException("storage not writable"));
            }
            prepared = true;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> void raise(Throwable t) throws T {
            throw (T) t;
        }

        // As on a phone, an unprepared recorder can't start.
        @Implementation
        protected void start() {
            if (!prepared) {
                throw new IllegalStateException();
            }
        }

        @Implementation
        protected int getMaxAmplitude() {
            int l = level;
            // Cleared after reading, so one loud level is seen by a single poll.
            level = 0;
            return l;
        }
    }

    private ActivityController<CameraActivity1> ctl;
    private CameraActivity1 act;
    private SensorManager sensors;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap pic = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        pic.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // A red top-left quarter on blue lets tests detect rotation or mirroring by checking
        // pixels (5, 5) and (75, 55).
        new Canvas(pic).drawRect(0, 0, 40, 30, red);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pic.compress(Bitmap.CompressFormat.JPEG, 95, out);
        Cam.jpeg = out.toByteArray();
        Cam.shots = 0;
        Cam.busy = false;
        Mic.level = 0;
        Mic.unwritable = false;
        AppHelper.capture_Bit = null;
        // Registers a 200 ms duration for each sound's resource URI so the shadow media player
        // accepts it.
        for (int r : new int[] {R.raw.shutter, R.raw.beep}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + r),
                    new ShadowMediaPlayer.MediaInfo(200, 0));
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // landscapeTurnsButtons counts the listeners registered on this one accelerometer.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Default device: back and front cameras, with flash.
        open(2, true);
    }

    // Starts the camera screen from the home screen's camera button on a device with these cameras and flash.
    private void open(int cameras, boolean flash) {
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < cameras; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The id doubles as facing: 0 is CAMERA_FACING_BACK, 1 CAMERA_FACING_FRONT.
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.info_btn).performClick();
        // Builds the camera screen from the exact intent the home screen started.
        ctl = Robolectric.buildActivity(CameraActivity1.class, shadowOf(home).getNextStartedActivity()).setup();
        act = ctl.get();
    }

    @After
    public void tearDown() {
        // Each test ends paused, the state in which the screen is expected to have unregistered
        // its sensor listener.
        ctl.pause();
    }

    private View v(int id) {
        return act.findViewById(id);
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            v(id).performClick();
        }
    }

    private int icon(int id) {
        // Resource id the button's current drawable was created from.
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean await(BooleanSupplier done, int steps) throws InterruptedException {
        // Up to steps rounds of a 50 ms sleep plus idling: 60 steps is about three seconds.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private void snap() throws InterruptedException {
        // Callers first click the timer three times, cycling 3 → 5 → 10 → none, so the shot needs
        // no countdown.
        int n = Cam.shots;
        click(R.id.taken_picture_capture, 1);
        assertTrue(await(() -> Cam.shots > n, 60));
    }

    private static void isRed(Bitmap b, int x, int y, boolean red) {
        int c = b.getPixel(x, y);
        // Red versus blue by thresholds loose enough for JPEG artefacts.
        assertEquals(red, Color.red(c) > 200);
        assertEquals(!red, Color.blue(c) > 200);
    }

    private static double endAngle(Animation a) {
        Transformation t = new Transformation();
        a.setStartTime(0);
        // Samples far past any duration to get the final rotation, read as atan2 of the matrix's
        // sine and cosine terms.
        a.getTransformation(100000, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    @Test
    public void previewShowsOpenedCamera() {
        CameraPreview p = (CameraPreview) ((ViewGroup) v(R.id.camera_preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(p).getFakeSurfaceHolder();
        ShadowCamera cam = shadowOf(Cam.last);
        // No preview until the surface exists, even with the camera open.
        assertFalse(cam.isPreviewing());
        for (SurfaceHolder.Callback cb : h.getCallbacks()) {
            // Fires surfaceCreated on each registered callback, CameraPreview among them, as a
            // real surface would.
            cb.surfaceCreated(h);
        }
        assertTrue(cam.isPreviewing());
        assertSame(h, cam.getPreviewDisplay());
    }

    @Test
    public void shutterSavesPicture() throws Exception {
        click(R.id.taken_picture_timer, 3);
        snap();
        // Pictures go to a folder named after the app under the public Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                act.getString(R.string.app_name));
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap b = BitmapFactory.decodeFile(files[0].getPath());
        // Same size as the JPEG from Cam, with red still top-left: a back-camera picture is saved
        // without rotation or mirroring.
        assertEquals(80, b.getWidth());
        assertEquals(60, b.getHeight());
        isRed(b, 5, 5, true);
        isRed(b, 75, 55, false);
        assertTrue(v(R.id.taken_picture_thumbnail).isEnabled());
        assertEquals("Snap!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsavedPictureGivesControlsBack() throws Exception { // no picture folder, then no file
        click(R.id.taken_picture_timer, 3);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                act.getString(R.string.app_name));
        for (boolean link : new boolean[] {true, false}) {
            // A dangling link makes mkdirs fail; a plain file takes the folder's place.
            if (link) {
                Files.createSymbolicLink(dir.toPath(), Paths.get("nowhere"));
            } else {
                assertTrue(dir.createNewFile());
            }
            Camera before = Cam.last;
            snap();
            // A failed save must leave a newly opened Camera object behind.
            assertNotSame(before, Cam.last);
            assertTrue(v(R.id.taken_picture_capture).isEnabled());
            assertFalse(v(R.id.taken_picture_thumbnail).isEnabled());
            dir.delete();
        }
        snap();
        // With the folder path free again, the third shot is the only file saved.
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void leavingStopsCountdownAndReturningRestartsIt() throws Exception { // self-timer 3 s
        // Starts the default 3-second countdown.
        click(R.id.taken_picture_capture, 1);
        ctl.pause();
        // Paused for about 3.5 s of polling, no shot may fire.
        assertFalse(await(() -> Cam.shots > 0, 70));
        ctl.resume();
        // Resuming restarts the countdown, which must fire within about 5 s.
        assertTrue(await(() -> Cam.shots > 0, 100));
    }

    @Test
    public void busyCameraAndMicrophoneLeaveScreenUsable() throws Exception {
        ctl.pause();
        // Both camera open and recorder prepare fail for the screen opened next.
        Cam.busy = true;
        Mic.unwritable = true;
        open(2, true);
        click(R.id.taken_picture_filter, 1);
        click(R.id.taken_picture_timer, 3);
        click(R.id.taken_picture_capture, 1);
        // Controls must come back enabled even though neither device works.
        assertTrue(await(() -> v(R.id.taken_picture_capture).isEnabled(), 40));
        assertEquals(0, Cam.shots);
        assertFalse(v(R.id.taken_picture_thumbnail).isEnabled());
    }

    @Test
    public void countdownTicksBeforePicture() throws Exception { // self-timer 3 s
        click(R.id.taken_picture_capture, 1);
        // The timer button stays locked while the countdown runs.
        assertFalse(v(R.id.taken_picture_timer).isEnabled());
        assertTrue(await(() -> Cam.shots > 0, 100));
        // Toasts count down from 3, then announce the shot.
        for (String t : new String[] {"3", "2", "1", "Snap!"}) {
            assertTrue(ShadowToast.showedToast(t));
        }
        assertTrue(v(R.id.taken_picture_timer).isEnabled());
    }

    @Test
    public void clapTakesPictureOnlyWhenOn() throws Exception {
        click(R.id.taken_picture_timer, 3);
        // The first click turns clap detection off, shown by the no_hand icon.
        click(R.id.taken_picture_clap, 1);
        assertEquals(R.drawable.no_hand_button1, icon(R.id.taken_picture_clap));
        Mic.level = 30000;
        // A loud level while off must not fire within about 1.25 s.
        assertFalse(await(() -> Cam.shots > 0, 25));
        click(R.id.taken_picture_clap, 1);
        assertEquals(R.drawable.hand_button1, icon(R.id.taken_picture_clap));
        // Once turned back on, a shot must follow within about 2 s.
        assertTrue(await(() -> Cam.shots > 0, 40));
    }

    @Test
    public void timerCycles() {
        // From the 3-second default, each click steps to 5, 10, none, then back to 3.
        for (int d : new int[] {R.drawable.timer_5_button1, R.drawable.timer_10_button1, R.drawable.no_timer_button1,
                R.drawable.timer_3_button1}) {
            click(R.id.taken_picture_timer, 1);
            assertEquals(d, icon(R.id.taken_picture_timer));
        }
    }

    @Test
    public void flashFollowsButtonForNextPicture() throws Exception {
        click(R.id.taken_picture_timer, 3);
        click(R.id.taken_picture_flash, 1);
        assertEquals(R.drawable.flash_button1, icon(R.id.taken_picture_flash));
        snap();
        // Cam reads the flash mode at the moment of the shot, so it shows what the button set.
        assertEquals("on", Cam.flash);
        click(R.id.taken_picture_flash, 1);
        snap();
        // Turned off again, the next picture must not use flash mode on.
        assertNotEquals("on", Cam.flash);
    }

    @Test
    public void absentFlashAndSecondCameraShowNoButtons() {
        ctl.pause();
        open(1, false);
        // No drawable at all, not a disabled icon, on a device lacking flash and a second camera.
        assertNull(((ImageView) v(R.id.taken_picture_flash)).getDrawable());
        assertNull(((ImageView) v(R.id.taken_picture_cam_typ)).getDrawable());
    }

    @Test
    public void effectCycles() {
        // Each click steps the colour effect and toasts its name; after none the icon is the
        // no-filter one.
        for (String e : new String[] {"aqua", "negative", "sepia", "solarize", "none"}) {
            click(R.id.taken_picture_filter, 1);
            assertEquals(e, Cam.last.getParameters().getColorEffect());
            assertEquals("filter : " + e, ShadowToast.getTextOfLatestToast());
        }
        assertEquals(R.drawable.no_filter_button1, icon(R.id.taken_picture_filter));
    }

    @Test
    public void switchOpensOtherCamera() {
        Camera back = Cam.last;
        click(R.id.taken_picture_cam_typ, 1);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Switching releases the previous camera.
        assertTrue(shadowOf(back).isReleased());
        // Flash is disabled on the front camera and enabled again on the back.
        assertFalse(v(R.id.taken_picture_flash).isEnabled());
        click(R.id.taken_picture_cam_typ, 1);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(v(R.id.taken_picture_flash).isEnabled());
    }

    @Test
    public void thumbnailOpensEditor() throws Exception {
        click(R.id.taken_picture_timer, 3);
        for (boolean front : new boolean[] {false, true}) {
            if (front) {
                click(R.id.taken_picture_cam_typ, 1);
            }
            snap();
            click(R.id.taken_picture_thumbnail, 1);
            assertEquals(ActivityEditor.class.getName(),
                    shadowOf(act).getNextStartedActivity().getComponent().getClassName());
            // The back camera's picture keeps red top-left; the front one's arrives with both axes
            // reversed, putting red at bottom-right.
            isRed(AppHelper.capture_Bit, 5, 5, !front);
            isRed(AppHelper.capture_Bit, 75, 55, front);
        }
    }

    @Test
    public void landscapeTurnsButtons() throws Exception {
        // The screen is declared landscape in the manifest.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                act.getPackageManager().getActivityInfo(act.getComponentName(), 0).screenOrientation);
        // Exactly one listener while resumed, none once paused.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        ctl.pause();
        assertEquals(0, shadowOf(sensors).getListeners().size());
        ctl.resume();
        View b = v(R.id.taken_picture_capture);
        // Before any reading, the buttons rest at −90 degrees.
        assertEquals(-90, endAngle(b.getAnimation()), 0.5);
        Sensor acc = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Gravity along +x turns the buttons to 0 degrees.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {9.8f, 0, 0}).build());
        assertEquals(0, endAngle(b.getAnimation()), 0.5);
    }
}
