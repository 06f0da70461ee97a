/*
 * Shows the image files of the external-storage Clap2Camera folder as a grid, newest first, and
 * lets the user zoom, share or delete an image, or return home. onCreate builds parallel path and
 * name arrays from the folder listing; the adapter and every later action look files up in them by
 * grid position. A grid click, delete or home click stores an action code in admob, plus the
 * tapped view and position. If an AdMob interstitial is loaded it is shown and onAdClosed replays
 * the stored action; otherwise the action runs at once. Sharing is deferred the same way through
 * the Heli ad dialog, and deleting restarts the activity to reload the list.
 */
package xavier.llc.clapto.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.heliinteradlib.HeliAdDialog;
import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

@SuppressLint("NewApi")
public class FolderActivity extends Activity {
    /**
     * Absolute paths indexed by grid position. It starts empty so the adapter and later lookups
     * still have an array when the folder cannot be listed.
     */
    private String[] FilePathStrings = new String[0];
    /**
     * Names parallel to FilePathStrings; stays null when the folder cannot be listed.
     */
    private String[] FileNameStrings;
    /**
     * Starts empty so the length check in onCreate works when no listing was read.
     */
    private File[] listFile = new File[0];
    GridView gvsticker;
    MyWorkAdapter adapter;
    GridView gvimage;
    File file;
    File destination;
    ImageView cancel_dialog, title, no_dialog, yes_dialog;
    Animation objAnimation;
    /**
     * Static so the static SetTEXTNOFAV can reach it; onCreate assigns it before that method is
     * called.
     */
    static LinearLayout txt_nofav;
    private Dialog pick_dialog;
    /**
     * Action replayed by onAdClosed: 1 opens zoom_pos, 2 asks to delete delete_pos, 3 goes home.
     * Each click handler sets it before an ad can show.
     */
    int admob;
    /**
     * Item positions saved when a click is held back by an ad.
     */
    int zoom_pos, delete_pos, share_pos;
    /**
     * View last tapped by a click that may be deferred; the deferred action animates it when it
     * finally runs.
     */
    View adsv;

    /* ---------------interstitial-------------- */
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    AdRequest interstial_adRequest;

    // HeliadsAds
    HeliInitAd hAd;
    private HeliAdDialog hAdDialog;
    private ImageView helinative;
    /**
     * Becomes true only when Heli ad data arrive with at least one item. It decides whether share
     * goes through the Heli dialog and whether the native image reacts to clicks.
     */
    private boolean isAdLoaded;
    private String native_pkg;

    /**
     * After an interstitial is shown it is no longer loaded, so until this request completes,
     * clicks run their actions directly instead of waiting for an ad.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try, so any exception silently stops setup at that point and
        // leaves the screen partly built.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_folder);
            // Created even when AdMob is inactive, so the isLoaded checks in the click handlers
            // never meet null; in that case no load is requested, and every action runs directly.
            mInterstitialAd = new InterstitialAd(this);
            if (MM_const.isActive_adMob) {
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        // Only codes 1 to 3 replay an action; any other value just closes the ad.
                        // For example, a grid tap at position 4 stored admob 1 and zoom_pos 4, so
                        // closing the ad opens the zoom dialog for item 4.
                        if (admob == 1) {
                            adsv.startAnimation(AnimationUtils.loadAnimation(
                                    FolderActivity.this, R.anim.button_push));
                            zoomImage(zoom_pos);
                            requestNewInterstitial();
                        }
                        if (admob == 2) {
                            adsv.startAnimation(AnimationUtils.loadAnimation(
                                    FolderActivity.this, R.anim.button_push));
                            showAlertDialog(delete_pos);
                            requestNewInterstitial();
                        }
                        if (admob == 3) {
                            adsv.startAnimation(AnimationUtils.loadAnimation(
                                    FolderActivity.this, R.anim.button_push));
                            startActivity(new Intent(FolderActivity.this,
                                    HomeActivity.class));
                            finish();
                            requestNewInterstitial();
                        }
                        // A fresh ad is requested after every close, whatever the code, so the
                        // next click can show one.
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                // First load, so an ad can be ready by the first click.
                requestNewInterstitial();
            }

            // Heliads
            isAdLoaded = false;
            helinative = (ImageView) findViewById(R.id.heli_native);

            hAd = new HeliInitAd(this);
            hAdDialog = new HeliAdDialog(this);


            hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
                @Override
                public void onInterAdReady(String title) {
                }

                @Override
                public void onInterAdError(String errormessage) {
                }

                @Override
                public void onInterAdLoaded(ArrayList<InterItems> data) {

                    // Only the first item is used: its image fills the native ad view, and its
                    // package is kept for the click.
                    if (!data.isEmpty()) {
                        isAdLoaded = true;
                        Picasso.with(FolderActivity.this).load(data.get(0).getApp_img_native()).into(helinative);
                        native_pkg = data.get(0).getBanner_package();
                    }
                }

            });

            // Starts loading Heli ad data; results arrive later through onInterAdLoaded.
            hAd.HeliLoadAd(this, "xavier.llc.clapto.camera");


            // Runs the share that was deferred by the Heli ad, using share_pos and adsv from the
            // share click, then loads the next Heli ad.
            hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
                @Override
                public void onInterDismiss(String title) {

                    // Reads share_pos and adsv stored by the share click in zoomImage. Any
                    // failure, such as a bad index, is swallowed, and the next ad is still loaded
                    // below.
                    try {
                        adsv.startAnimation(AnimationUtils.loadAnimation(
                                FolderActivity.this, R.anim.button_push));

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("image/png");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.fromFile(new File(FilePathStrings[share_pos])));
                        startActivity(Intent.createChooser(sharingIntent,
                                "Share image using"));
                    } catch (Exception e) {
                        e.toString();
                    }
                    hAd.HeliLoadAd(FolderActivity.this, "xavier.llc.clapto.camera");
                }
            });


            helinative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before the Heli data arrive do nothing, since native_pkg is not yet
                    // set.
                    if (isAdLoaded) {
                        hAd.AdClickNative(native_pkg);
                    }
                }
            });


            txt_nofav = (LinearLayout) findViewById(R.id.ll_nofav);
            // When storage is mounted, the folder is created if missing; the mkdirs result is
            // ignored, and a folder that cannot be made simply gives a null listing below. When
            // storage is not mounted, destination stays null.
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                Log.i("in else of sd card found", "else");
                // We can read and write the media
                destination = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Clap2Camera/");
                destination.mkdirs();
            } else {
                // Something else is wrong. It may be one of many other states, but
                // all we need to know is we can neither read nor write
                Toast.makeText(FolderActivity.this, "Error! No SDCARD Found!",
                        Toast.LENGTH_LONG).show();
            }

            // The folder is read only when it is there and can be listed; its files become the
            // grid items. Otherwise the grid stays empty.
            File[] files = destination == null ? null : destination.listFiles();
            if (files != null) {

                listFile = files;
                // Sorted before the arrays are filled, so index i in both arrays and grid position
                // i name the same file.
                Arrays.sort(listFile, new NewestFirstComparator());
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];

                for (int i = 0; i < listFile.length; i++) {
                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();

                }

            }
            // An empty folder, or one that could not be listed, shows the no-items panel.
            if (listFile.length == 0) {
                SetTEXTNOFAV();

            }


            gvimage = (GridView) findViewById(R.id.gridviewimage);
            adapter = new MyWorkAdapter(FolderActivity.this, FilePathStrings,
                    FileNameStrings);
            gvimage.setAdapter(adapter);
            gvimage.setOnItemClickListener(new GridItemClickListener());

        }catch (Exception e){e.toString();}
    }

    /**
     * Decodes in two passes: first only the bounds, then the pixels with a power-of-two
     * inSampleSize. Each halving is taken only while both sides would stay at least 390 pixels.
     * Returns null if reading fails or the file is not a decodable image.
     */
    public Bitmap decodeFile(File f) {
        Bitmap b = null;
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int IMAGE_MAX_SIZE = 390;
            int scale = 1;
            // Example: 2000x1500 gives 1000x750 at scale 1, so scale becomes 2; then 500x375 fails
            // because 375 is under 390. Scale stays 2, and the bitmap decodes at about 1000x750.
            // Unreadable bounds give -1, so the scale stays 1.
            while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
                    && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();

        } catch (IOException e) {
            e.toString();
        }
        return b;
    }


    /**
     * Full-screen dialog with the image at position and share, delete and home buttons. Each
     * button stores position and its view before possibly showing an ad, so the deferred action
     * acts on the right file.
     */
    private void zoomImage(final int position) {
        try {
            final Dialog dialog = new Dialog(FolderActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.setContentView(R.layout.image_zoomdialog);

            ImageView imgview = (ImageView) dialog.findViewById(R.id.imgaefinal);
            // Downsampled decode keeps large photos from being loaded at full resolution.
            Bitmap bitmap = decodeFile(new File(FilePathStrings[position]));
            imgview.setImageBitmap(bitmap);

            ImageView imgShare = (ImageView) dialog.findViewById(R.id.share);
            imgShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stored before the Heli dialog can open, because its dismiss listener reads
                    // them.
                    adsv = v;
                    share_pos = position;

                    // isAdLoaded is not reset in this class, so once Heli data have arrived every
                    // later share goes through the dialog.
                    if (isAdLoaded) {
                        hAdDialog.showHeliInter();
                    } else {
                        try {
                            v.startAnimation(AnimationUtils.loadAnimation(
                                    FolderActivity.this, R.anim.button_push));

                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("image/png");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.fromFile(new File(FilePathStrings[position])));
                            startActivity(Intent.createChooser(sharingIntent,
                                    "Share image using"));
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }
            });

            ImageView idelete = (ImageView) dialog.findViewById(R.id.delete);
            idelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Code 2 makes a closing interstitial open the delete confirmation for
                    // delete_pos.
                    admob = 2;
                    adsv = v;
                    delete_pos = position;
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        v.startAnimation(AnimationUtils.loadAnimation(
                                FolderActivity.this, R.anim.button_push));
                        showAlertDialog(position);
                    }

                }

            });

            ImageView iHome = (ImageView) dialog.findViewById(R.id.home);
            iHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 3 makes a closing interstitial open HomeActivity and finish. Only the
                    // direct path dismisses the zoom dialog first.
                    admob = 3;
                    adsv = v;
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        v.startAnimation(AnimationUtils.loadAnimation(
                                FolderActivity.this, R.anim.button_push));

                        startActivity(new Intent(FolderActivity.this,
                                HomeActivity.class));
                        dialog.dismiss();
                        finish();
                    }
                }
            });

            dialog.show();
            // Sized after show, so the dialog fills the screen.
            dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Confirmation dialog for deleting the file at position. Yes deletes the file and recreates
     * the activity; no only dismisses the dialog.
     */
    private void showAlertDialog(final int position) {
        pick_dialog = new Dialog(FolderActivity.this,R.style.TransparentBackground);
        pick_dialog.setContentView(R.layout.delete_dialog);
        yes_dialog = (ImageView) pick_dialog.findViewById(R.id.yes);
        no_dialog = (ImageView) pick_dialog.findViewById(R.id.no);
        title = (ImageView) pick_dialog.findViewById(R.id.save_title);
        title.setBackgroundResource(R.drawable.delete_title);

        yes_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(FolderActivity.this,
                        R.anim.button_push));

                // The delete result is not checked, so a failed delete still restarts the screen
                // with the file present.
                new File(FilePathStrings[position]).delete();

                // The arrays are unchanged here, so the grid still lists the deleted path until
                // the restart below rebuilds them.
                adapter.notifyDataSetChanged();
                gvimage.setAdapter(adapter);

                // Restart the activity so the grid reloads the file list
                Intent intent = getIntent();
                // Finishing and starting the same intent recreates the activity, so onCreate lists
                // the folder again without the deleted file.
                finish();
                startActivity(intent);

                pick_dialog.dismiss();
            }

        });
        no_dialog.setOnClickListener(new CancelDialogClickListener());

        pick_dialog.show();
    }

    /**
     * Orders files by lastModified, descending. It compares instead of subtracting the long
     * values, so the result is always -1, 1 or 0, and files with equal times compare as 0.
     */
    class NewestFirstComparator implements Comparator<File> {

        public int compare(File f1, File f2) {
            return f1.lastModified() > f2.lastModified() ? -1
                    : (f1.lastModified() < f2.lastModified() ? 1
                    : 0);
        }
    }

    /**
     * Inserts the bitmap into the shared MediaStore images under the title "Title" and parses the
     * returned string as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(
                inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Shows the no-items panel found by the most recent onCreate.
     */
    public static void SetTEXTNOFAV() {
        txt_nofav.setVisibility(View.VISIBLE);

    }

    /**
     * Stores code 1, the tapped view and the position, then either shows the loaded interstitial,
     * which replays the zoom on close, or zooms at once.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            // Records the zoom request; if an interstitial is shown, onAdClosed opens zoom_pos
            // instead of this handler.
            admob = 1;
            adsv = v;
            zoom_pos = position;

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {

                v.startAnimation(AnimationUtils.loadAnimation(FolderActivity.this,
                        R.anim.button_push));
                zoomImage(position);
            }
        }

    }

    /**
     * Closes the delete confirmation and leaves the file and grid unchanged.
     */
    class CancelDialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(FolderActivity.this,
                    R.anim.button_push));
            pick_dialog.dismiss();
        }
    }

    /**
     * Closes this screen without opening another.
     */
    @SuppressWarnings("unused")
    private void BackScreen() {
        finish();
    }


}
