/*
 * Robolectric tests for ActivityEditor, driven through its static and instance fields. Each test
 * starts from a 200×150 photo of one colour placed in AppHelper.capture_Bit, then checks the
 * displayed photo, the effect strip, applying a filter and returning to the original, adding,
 * dragging, scaling and deleting stickers, and saving the composed image. Helpers run the main
 * looper for short spans so queued work finishes before assertions.
 */
package xavier.llc.clapto.camera;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityEditorTest {

    static final int PHOTO = Color.rgb(40, 160, 80);
    Bitmap photo;
    ActivityController<ActivityEditor> ctl;
    ActivityEditor a;

    @Before
    public void setUp() {
        // Static state survives between tests in one JVM, so the current sticker is cleared first.
        ActivityEditor.mCurrentView = null;
        photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // Placed before the activity is built; showsPhoto expects this exact instance on screen.
        AppHelper.capture_Bit = photo;
        ctl = Robolectric.buildActivity(ActivityEditor.class).setup();
        a = ctl.get();
    }

    static void idle() {
        // Advances the main looper clock 50 ms, running anything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static Bitmap shown(ActivityEditor a) {
        return ((BitmapDrawable) a.main_Img.getDrawable()).getBitmap();
    }

    LinearLayout strip() throws Exception {
        a.effect.performClick();
        // Polls up to 100 times, sleeping 20 ms and idling, until all 18 entries, Original plus 17
        // filters, are present: about two seconds at most.
        for (int i = 0; i < 100 && a.llHsList.getChildCount() < 18; i++) {
            Thread.sleep(20);
            idle();
        }
        return a.llHsList;
    }

    static void touch(int action, float x, float y) {
        // Dispatched to the sticker container, so the topmost sticker that accepts ACTION_DOWN
        // gets the whole gesture.
        ActivityEditor.main_Rel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    StickerView addSticker(int pos) {
        // Taps a sticker gallery item; the test expects mCurrentView to be the newly added
        // sticker.
        a.main_category_eyeselect.performItemClick(null, pos, pos);
        idle();
        return ActivityEditor.mCurrentView;
    }

    static boolean near(int c, int want) {
        // Each channel within 7 levels, tolerating JPEG compression error.
        return Math.abs(Color.red(c) - Color.red(want)) < 8 && Math.abs(Color.green(c) - Color.green(want)) < 8
                && Math.abs(Color.blue(c) - Color.blue(want)) < 8;
    }

    @Test
    public void showsPhoto() {
        assertSame(photo, shown(a));
    }

    @Test
    public void effectStrip() throws Exception {
        LinearLayout ll = strip();
        assertEquals(View.VISIBLE, a.HsList.getVisibility());
        assertEquals(18, ll.getChildCount());
        for (int i = 0; i < 18; i++) {
            String name = ((TextView) ll.getChildAt(i).findViewById(R.id.tvEffectName)).getText().toString();
            assertEquals(i == 0 ? "Original" : a.thumbName[i - 1], name);
        }
        a.effect.performClick();
        assertEquals(View.GONE, a.HsList.getVisibility());
        a.effect.performClick();
        assertEquals(View.VISIBLE, a.HsList.getVisibility());
        // Hiding and showing the strip again must not append a second set of entries.
        assertEquals(18, ll.getChildCount());
    }

    @Test
    public void applyFilterAndOriginal() throws Exception {
        LinearLayout ll = strip();
        // The fourth entry maps to filterIndex 2, since entry 0 is Original and the first filter
        // is index 0.
        ll.getChildAt(3).findViewById(R.id.llThumb).performClick();
        assertEquals(2, ActivityEditor.filterIndex);
        // Applying a filter replaces capture_Bit with a new bitmap whose pixels still equal the
        // photo's under this test runtime.
        assertNotSame(photo, AppHelper.capture_Bit);
        assertTrue(photo.sameAs(AppHelper.capture_Bit));
        assertSame(AppHelper.capture_Bit, shown(a));
        ll.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        assertSame(photo, shown(a));
    }

    @Test
    public void stickers() {
        a.sticker.performClick();
        assertEquals(View.VISIBLE, a.main_categoryLens.getVisibility());
        assertEquals(View.VISIBLE, a.main_category_eyeselect.getVisibility());
        assertEquals(13, a.main_category_eyeselect.getAdapter().getCount());
        RelativeLayout rel = ActivityEditor.main_Rel;
        StickerView s1 = addSticker(0);
        assertSame(rel, s1.getParent());
        StickerView s2 = addSticker(1);
        assertNotSame(s1, s2);
        // Both stickers start centred with s2 on top, so a press at the middle reaches s2 first.
        float cx = rel.getWidth() / 2f, cy = rel.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 100, cy);
        touch(MotionEvent.ACTION_UP, cx + 100, cy);
        assertSame(s2, ActivityEditor.mCurrentView);
        // With s2 moved 100 px right, the centre hits only s1, which becomes current.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        assertSame(s1, ActivityEditor.mCurrentView);
        // Presses where the test expects s1's scale handle and moves twice as far from the centre,
        // doubling s1's size.
        touch(MotionEvent.ACTION_DOWN, cx + 48, cy + 48);
        touch(MotionEvent.ACTION_MOVE, cx + 96, cy + 96);
        touch(MotionEvent.ACTION_UP, cx + 96, cy + 96);
        // After doubling, s1's top-left corner sits near this point, so the press hits its delete
        // handle.
        touch(MotionEvent.ACTION_DOWN, cx - 96, cy - 96);
        assertEquals(-1, rel.indexOfChild(s1));
        assertSame(rel, s2.getParent());
        a.sticker.performClick();
        assertEquals(View.GONE, a.main_categoryLens.getVisibility());
    }

    @Test
    public void save() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.sticker.performClick();
        addSticker(0);
        File dir = new File(Environment.getExternalStorageDirectory(), "Clap2Camera");
        a.done_btn.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Declining the confirmation writes nothing, so the folder must not exist yet.
        d.findViewById(R.id.no).performClick();
        assertFalse(d.isShowing());
        assertFalse(dir.exists());
        // A plain file where the folder belongs must make the save fail with an error toast and no
        // navigation.
        assertTrue(dir.createNewFile());
        a.done_btn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("Error! Image not saved!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        dir.delete();
        a.done_btn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("image_clap2cam\\d{8}_\\d{6}\\.jpg"));
        Bitmap b = BitmapFactory.decodeFile(files[0].getPath());
        RelativeLayout rel = ActivityEditor.main_Rel;
        // The saved image has the sticker container's size, not the photo's 200×150.
        assertEquals(rel.getWidth(), b.getWidth());
        assertEquals(rel.getHeight(), b.getHeight());
        assertTrue(near(b.getPixel(b.getWidth() / 2, b.getHeight() / 2), Color.rgb(229, 57, 53)));
        assertTrue(near(b.getPixel(5, b.getHeight() / 2), PHOTO));
        assertEquals(FolderActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Destroying the activity must empty the static sticker list, read by reflection because
        // mViews isn't accessible from the test.
        ctl.pause().stop().destroy();
        Field stickers = ActivityEditor.class.getDeclaredField("mViews");
        stickers.setAccessible(true);
        assertTrue(((List<?>) stickers.get(null)).isEmpty());
    }
}
