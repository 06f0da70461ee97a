/*
 * Robolectric tests for FolderActivity, the grid of JPEGs kept in the Clap2Camera folder on the
 * shadowed external storage. Before each test, files() marks storage mounted and fixes that
 * folder's path. jpg() and three() write images with chosen widths and modification times. open()
 * reaches FolderActivity through HomeActivity's code button, and zoom() taps a grid cell and
 * returns the dialog it raises. The tests then check the grid order, the empty state, and the
 * share, delete, home and no-SD-card paths.
 */
package xavier.llc.clapto.camera;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    File dir, a, b, c;

    @Before
    public void files() throws Exception {
        // Runs before every test; noSdCardToast overrides it to unmounted before opening the
        // activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only the path is built here; jpg() creates the folder, so gridNewestFirst's first open
        // finds no folder at all.
        dir = new File(Environment.getExternalStorageDirectory(), "Clap2Camera");
    }

    File jpg(String name, int w, long t) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // Every image is 40 high, and its width w tells the files apart once one is decoded in
            // the zoom dialog.
            Bitmap.createBitmap(w, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, o);
        }
        // The modification time is fixed rather than left to when the file was written, so the
        // expected grid order does not depend on timing.
        f.setLastModified(t);
        return f;
    }

    void three() throws Exception {
        // Times give b (3000000) newest, then c (2000000), then a (1000000), so the newest-first
        // grid reads b, c, a: position 1 is c (width 70) and position 2 is a.
        a = jpg("a.jpg", 50, 1000000);
        b = jpg("b.jpg", 60, 3000000);
        c = jpg("c.jpg", 70, 2000000);
    }

    FolderActivity open() {
        // Going through the home button hands FolderActivity the exact intent HomeActivity sends.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.code_btn).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FolderActivity.class, i).setup().get();
    }

    Dialog zoom(FolderActivity f, int pos) {
        GridView g = f.findViewById(R.id.gridviewimage);
        // The cell view comes from the adapter, and pos serves as both position and id; the click
        // shows a dialog, which getLatestDialog returns.
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridNewestFirst() throws Exception {
        // Opened before any file exists, so the empty-state view must be visible.
        FolderActivity e = open();
        assertEquals(View.VISIBLE, e.findViewById(R.id.ll_nofav).getVisibility());
        three();
        FolderActivity f = open();
        GridView g = f.findViewById(R.id.gridviewimage);
        assertEquals(3, g.getAdapter().getCount());
        assertEquals(b.getAbsolutePath(), g.getAdapter().getItem(0));
        assertEquals(c.getAbsolutePath(), g.getAdapter().getItem(1));
        assertEquals(a.getAbsolutePath(), g.getAdapter().getItem(2));
        assertEquals(View.GONE, f.findViewById(R.id.ll_nofav).getVisibility());
    }

    @Test
    public void tapOpensZoom() throws Exception {
        three();
        Dialog d = zoom(open(), 1);
        assertTrue(d.isShowing());
        ImageView v = d.findViewById(R.id.imgaefinal);
        Bitmap bm = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // 70 by 40 matches c.jpg at position 1, showing the dialog decodes the tapped file.
        assertEquals(70, bm.getWidth());
        assertEquals(40, bm.getHeight());
    }

    @Test
    public void shareChooser() throws Exception {
        three();
        FolderActivity f = open();
        // Position 2 is a.jpg, the oldest file, which the send intent's stream must point at.
        zoom(f, 2).findViewById(R.id.share).performClick();
        Intent ch = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, ch.getAction());
        Intent s = ch.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("image/png", s.getType());
        assertEquals(Uri.fromFile(a), s.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        three();
        FolderActivity f = open();
        View del = zoom(f, 1).findViewById(R.id.delete);
        // The first tap only asks; pressing No closes the question and leaves c.jpg in place.
        del.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.no).performClick();
        assertFalse(ask.isShowing());
        assertTrue(c.exists());
        // A second tap raises a new question; Yes removes only c.jpg, starts a fresh
        // FolderActivity and finishes this one.
        del.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(c.exists());
        assertTrue(a.exists() && b.exists());
        assertEquals(FolderActivity.class.getName(),
                shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertTrue(f.isFinishing());
    }

    @Test
    public void homeGoesBack() throws Exception {
        three();
        FolderActivity f = open();
        Dialog d = zoom(f, 0);
        d.findViewById(R.id.home).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertFalse(d.isShowing());
        assertTrue(f.isFinishing());
    }

    @Test
    public void noSdCardToast() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        FolderActivity f = open();
        // The toast text must match exactly, and the grid stays empty with the empty-state view
        // shown.
        assertTrue(ShadowToast.showedToast("Error! No SDCARD Found!"));
        assertEquals(0, ((GridView) f.findViewById(R.id.gridviewimage)).getAdapter().getCount());
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_nofav).getVisibility());
    }
}
