/*
 * Shows the bitmap held in AppHelper.capture_Bit and lets the user tap one of seventeen filter
 * thumbnails, rendered in the background through GPUImage, to replace the displayed image. The
 * user can also lay sticker views over main_Rel. Saving draws the whole of main_Rel, image and
 * stickers, into a bitmap through its drawing cache, writes it as a JPEG to external storage and
 * then opens FolderActivity. Several fields are static so that the static helpers addStickerView,
 * setCurrentEdit and getFrameBitmap can reach the views of the most recently created editor. When
 * AdMob is active and an interstitial has loaded, the save button shows the ad first, and closing
 * the ad opens the save dialog.
 */
package xavier.llc.clapto.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage.ResponseListener;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import xavier.llc.clapto.camera.filter.IF1977Filter;
import xavier.llc.clapto.camera.filter.IFAmaroFilter;
import xavier.llc.clapto.camera.filter.IFBrannanFilter;
import xavier.llc.clapto.camera.filter.IFEarlybirdFilter;
import xavier.llc.clapto.camera.filter.IFHefeFilter;
import xavier.llc.clapto.camera.filter.IFHudsonFilter;
import xavier.llc.clapto.camera.filter.IFInkwellFilter;
import xavier.llc.clapto.camera.filter.IFLomoFilter;
import xavier.llc.clapto.camera.filter.IFLordKelvinFilter;
import xavier.llc.clapto.camera.filter.IFNashvilleFilter;
import xavier.llc.clapto.camera.filter.IFRiseFilter;
import xavier.llc.clapto.camera.filter.IFSierraFilter;
import xavier.llc.clapto.camera.filter.IFSutroFilter;
import xavier.llc.clapto.camera.filter.IFToasterFilter;
import xavier.llc.clapto.camera.filter.IFValenciaFilter;
import xavier.llc.clapto.camera.filter.IFWaldenFilter;
import xavier.llc.clapto.camera.filter.IFXprollFilter;

public class ActivityEditor extends Activity {

    /**
     * Holds the displayed image and every sticker view, and is the view captured on save; being
     * static, it points to the layout of the last editor that ran setview.
     */
    static RelativeLayout main_Rel;
    ImageView main_Img;
    Bitmap save_bmp;
    ImageView yes_dialog, cancel_dialog, done_btn, no_dialog, title;
    Button effect, sticker;
    /**
     * Set to a file in the app's internal files directory during setup; after a save attempt it
     * names the JPEG that Save_Img tried to write.
     */
    public static File mFileTemp;
    private Dialog pick_dialog;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    private Bitmap mainBit;
    GPUImage mGpuImage;
    HorizontalScrollView HsList;
    boolean addEffectThumbsAsync = true;
    int thumbIndex;
    /**
     * The unfiltered source image; every filter is applied to this bitmap rather than to the last
     * result, so choosing a second filter replaces the first instead of stacking on it.
     */
    Bitmap bitmap = null;
    /**
     * Both are set in effect(); addStickerView uses mContext to construct each StickerView.
     */
    static ActivityEditor mContext;
    static ActivityEditor activity;
    /**
     * Thumbnail containers in strip order: index 0 is "Original", and index i from 1 up
     * corresponds to fList.get(i - 1).
     */
    ArrayList<RelativeLayout> ivFilterEffect;
    /**
     * Filled by addFilters in the same order as thumbName, which the thumbnail naming and the
     * click mapping both rely on.
     */
    List<GPUImageFilter> fList = new ArrayList<GPUImageFilter>();
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<FrameLayout>();
    LinearLayout llHsList;
    /**
     * Stays -1 until a filter thumbnail is tapped, then holds that filter's position in fList.
     */
    public static int filterIndex = -1;
    /**
     * The sticker in edit mode; it is taken out of edit mode before the save dialog, when the
     * filter strip is toggled and on touches to main_Rel.
     */
    public static StickerView mCurrentView;
    /**
     * Static, so the static sticker helpers reach it. Entries leave it through a sticker's delete
     * action, and all of them when the editor is destroyed.
     */
    private static ArrayList<View> mViews = new ArrayList<View>();
    /**
     * File name of the most recent save attempt, built from the current time.
     */
    private String mPath;

    // sticker drawable ids
    Integer[] mImageIds;

    HorizontalView main_category_eyeselect;
    RelativeLayout main_categoryLens;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Called once at setup and again after each close, so that the next tap on save can find a
     * loaded ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged, so a failure here leaves the activity open
        // with whatever views were initialised before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_editor);
            if (MM_const.isActive_adMob) {
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
            // Created even when ads are off so the save button's isLoaded() check has an object;
            // since no load is requested in that case, it reports not loaded and saving goes
            // straight to the dialog.
            mInterstitialAd = new InterstitialAd(this);
            if (MM_const.isActive_adMob) {
                mInterstitialAd
                        .setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {

                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }
                        showAlertDialog();
                        requestNewInterstitial();
                    }

                });
                requestNewInterstitial();
            }
            setview();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is static, so without clearing it would keep the finished activity's sticker
        // views referenced.
        mViews.clear();
    }

    /**
     * Looks up the views, shows the source bitmap and wires the buttons; effect() must run before
     * the listeners fire, because they use HsList, llHsList and the filter list it prepares.
     */
    private void setview() {

        mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        main_Rel = (RelativeLayout) findViewById(R.id.main_rel);
        main_Img = (ImageView) findViewById(R.id.main_img);
        effect = (Button) findViewById(R.id.effect);
        sticker = (Button) findViewById(R.id.sticker);
        done_btn = (ImageView) findViewById(R.id.save);
        bitmap = AppHelper.capture_Bit;
        main_Img.setImageBitmap(bitmap);

        main_categoryLens = (RelativeLayout) findViewById(R.id.main_category);
        main_category_eyeselect = (HorizontalView) findViewById(R.id.main_category_eyeselectlist);

        effect();
        // With a loaded interstitial the dialog comes later from onAdClosed; otherwise the current
        // sticker leaves edit mode and the dialog opens immediately.
        done_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }

                    showAlertDialog();
                }

            }
        });
        // Toggles the filter strip and hides the sticker panels; the thumbnails are built only
        // when the strip is first opened.
        effect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                main_category_eyeselect.setVisibility(View.GONE);
                main_categoryLens.setVisibility(View.GONE);
                if (HsList.getVisibility() == View.GONE) {
                    HsList.setVisibility(View.VISIBLE);
                    // On the first open the list has 0 children, so the task runs; afterwards it
                    // holds at least the Original entry, and later opens reuse the existing
                    // thumbnails.
                    if (llHsList.getChildCount() < 1) {
                        new addThumbToHs().execute();
                    }
                } else {
                    HsList.setVisibility(View.GONE);
                }
            }
        });
        // Returning false leaves the touch unconsumed; the listener only takes the current sticker
        // out of edit mode.
        main_Rel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                return false;
            }
        });
        // Hides the filter strip and opens both sticker panels together only when both are hidden;
        // otherwise it closes both.
        sticker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                HsList.setVisibility(View.GONE);
                if (main_category_eyeselect.getVisibility() == View.GONE
                        && main_categoryLens.getVisibility() == View.GONE) {
                    main_category_eyeselect.setVisibility(View.VISIBLE);
                    main_categoryLens.setVisibility(View.VISIBLE);

                    mImageIds = new Integer[] {R.drawable.sticker1,
                            R.drawable.sticker2, R.drawable.sticker3,
                            R.drawable.sticker4, R.drawable.sticker5,
                            R.drawable.sticker6, R.drawable.sticker7,
                            R.drawable.sticker8, R.drawable.sticker9,
                            R.drawable.sticker10, R.drawable.sticker11,
                            R.drawable.sticker12, R.drawable.sticker13};
                    // A new adapter is set each time the panel opens. Item clicks index
                    // MainCategoryAdapter.mImageIds by position.
                    main_category_eyeselect.setAdapter(new MainCategoryAdapter(
                            ActivityEditor.this, mImageIds));

                    // Click event for a single sticker item
                    main_category_eyeselect
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent, View v,
                                        int position, long id) {

                                    // Each tap decodes the drawable again and adds a new sticker,
                                    // so tapping the same item twice adds two independent
                                    // stickers.
                                    addStickerView(BitmapFactory
                                            .decodeResource(getResources(),
                                                    MainCategoryAdapter.mImageIds[position]));
                                }
                            });
                } else {
                    main_categoryLens.setVisibility(View.GONE);
                    main_category_eyeselect.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Prepares the filter list, the shared static references, the GPUImage renderer and the
     * thumbnail strip views used by the effect button and the filter click handler.
     */
    private void effect() {

        addFilters();
        mContext = this;
        activity = this;
        mGpuImage = new GPUImage(mContext);
        llHsList = (LinearLayout) findViewById(R.id.llhsList);

        HsList = (HorizontalScrollView) findViewById(R.id.hsFilterList);
        // Keeps the strip drawn above the image and any stickers.
        HsList.bringToFront();

    }

    /**
     * onPreExecute resets the container list and adds the Original entry at index 0 on the UI
     * thread. doInBackground renders a 100×100 thumbnail through every filter in fList, and each
     * result comes back through reponse_listener, which builds its view on the UI thread.
     */
    private class addThumbToHs extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ivFilterEffect = new ArrayList<RelativeLayout>();
            addDefaultThumb();

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Resets the naming counter after the background pass returns.
            thumbIndex = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // The same small center-cropped copy is fed to every filter, so thumbnails are cheap
            // to render and all share one size.
            Bitmap inputBitmap = ThumbnailUtils.extractThumbnail(bitmap, 100,
                    100);
            // Each thumbnail is named and tagged by a running counter, so the code relies on
            // results arriving in fList order.
            GPUImage.getBitmapForMultipleFilters(inputBitmap, fList,
                    reponse_listener);
            return null;
        }

        ResponseListener<Bitmap> reponse_listener = new ResponseListener<Bitmap>() {
            @Override
            public void response(final Bitmap item) {
                if (addEffectThumbsAsync) {
                    // Views may only be created and attached on the UI thread, so each result is
                    // posted there.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            LinearLayout layout = new LinearLayout(
                                    getApplicationContext());
                            LinearLayout.LayoutParams layP = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            layout.setLayoutParams(layP);
                            layout.setGravity(Gravity.CENTER);
                            int hslaypadding = (int) getResources()
                                    .getDimension(R.dimen.effect_thumb_padding);
                            int lhslaypadding = (int) getResources()
                                    .getDimension(
                                            R.dimen.effect_thumb_paddingleft);
                            layout.setPadding(lhslaypadding, hslaypadding,
                                    lhslaypadding, hslaypadding);

                            View child = getLayoutInflater().inflate(
                                    R.layout.lay_thumb, null);

                            RelativeLayout fl = (RelativeLayout) child
                                    .findViewById(R.id.llThumb);
                            ImageView iv = (ImageView) child
                                    .findViewById(R.id.ivThumb);
                            iv.setImageBitmap(item);

                            TextView tv = (TextView) child
                                    .findViewById(R.id.tvEffectName);
                            // The name is read before the increment and the tag set after it: the
                            // first result gets thumbName[0] "1977" and tag 1, which matches
                            // ivFilterEffect index 1 and fList index 0.
                            tv.setText(thumbName[thumbIndex]);
                            thumbIndex++;
                            fl.setTag(thumbIndex);
                            fl.setOnClickListener(onclickFilterApply);
                            if (addEffectThumbsAsync) {
                                ivFilterEffect.add(fl);
                                layout.addView(child);
                                // The cast relies on the lay_thumb layout placing ivThumb directly
                                // inside a FrameLayout.
                                hsViewsFilterList.add((FrameLayout) iv
                                        .getParent());
                                llHsList.addView(layout);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Adds the "Original" entry with tag 0 as the first strip item; it must run before any
     * filtered thumbnail so that the indices in ivFilterEffect line up with fList.
     */
    public void addDefaultThumb() {

        LinearLayout layout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams layP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layP);
        layout.setGravity(Gravity.CENTER);
        int hslaypadding = (int) getResources().getDimension(
                R.dimen.effect_thumb_padding);
        int lhslaypadding = (int) getResources().getDimension(
                R.dimen.effect_thumb_paddingleft);
        layout.setPadding(lhslaypadding, hslaypadding, lhslaypadding,
                hslaypadding);

        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);
        RelativeLayout fl = (RelativeLayout) child.findViewById(R.id.llThumb);
        ImageView iv = (ImageView) child.findViewById(R.id.ivThumb);
        iv.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 100, 100));
        TextView tv = (TextView) child.findViewById(R.id.tvEffectName);
        tv.setText("Original");
        // Restoring the source is handled by the image's own listener, because onclickFilterApply
        // starts its loop at index 1 and does nothing for the Original container.
        iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                main_Img.setImageBitmap(bitmap);
            }
        });
        fl.setTag(0);
        fl.setOnClickListener(onclickFilterApply);
        ivFilterEffect.add(fl);
        layout.addView(child);
        hsViewsFilterList.add((FrameLayout) iv.getParent());
        llHsList.addView(layout);
    }

    /**
     * Parallel to fList, with seventeen entries each; a filter added to one must be added to the
     * other at the same position, or the labels shift and the counter can run past the end of this
     * array.
     */
    String thumbName[] = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe",
            "Hudson", "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise",
            "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};

    /**
     * Runs once per effect() call and appends to fList, so each call adds all seventeen filters
     * again.
     */
    public void addFilters() {

        fList.add(new IF1977Filter(getApplicationContext()));
        fList.add(new IFAmaroFilter(getApplicationContext()));
        fList.add(new IFBrannanFilter(getApplicationContext()));
        fList.add(new IFEarlybirdFilter(getApplicationContext()));
        fList.add(new IFHefeFilter(getApplicationContext()));
        fList.add(new IFHudsonFilter(getApplicationContext()));
        fList.add(new IFInkwellFilter(getApplicationContext()));
        fList.add(new IFLomoFilter(getApplicationContext()));
        fList.add(new IFLordKelvinFilter(getApplicationContext()));
        fList.add(new IFNashvilleFilter(getApplicationContext()));
        fList.add(new IFRiseFilter(getApplicationContext()));
        fList.add(new IFSierraFilter(getApplicationContext()));
        fList.add(new IFSutroFilter(getApplicationContext()));
        fList.add(new IFToasterFilter(getApplicationContext()));
        fList.add(new IFValenciaFilter(getApplicationContext()));
        fList.add(new IFWaldenFilter(getApplicationContext()));
        fList.add(new IFXprollFilter(getApplicationContext()));
        thumbIndex = 0;

    }

    /**
     * Finds the tapped container by identity in ivFilterEffect and maps position i to fList index
     * i - 1. For example, the third container (i = 2) selects index 1, the Amaro filter. The
     * source bitmap is filtered, stored in the shared AppHelper.capture_Bit and shown.
     */
    OnClickListener onclickFilterApply = new OnClickListener() {

        @Override
        public void onClick(View v) {

            for (int i = 1; i < ivFilterEffect.size(); i++) {
                if (v == ivFilterEffect.get(i)) {
                    filterIndex = i - 1;
                    AppHelper.capture_Bit = mainBit;
                    mGpuImage.setFilter(fList.get(filterIndex));

                    // Feeding the untouched source each time keeps the Original entry able to
                    // restore it and stops filters from compounding.
                    mGpuImage.setImage(bitmap);
                    AppHelper.capture_Bit = mGpuImage.getBitmapWithFilterApplied();
                    main_Img.setImageBitmap(AppHelper.capture_Bit);
                }
            }

        }
    };

    /**
     * Static so the adapter's click path can add stickers through the shared mContext and
     * main_Rel. Each sticker gets a listener: delete removes it from both mViews and the layout,
     * edit moves edit mode to it, and top moves it to the end of mViews.
     */
    private static void addStickerView(Bitmap bit) {

        try {

            final StickerView stickerView = new StickerView(mContext);
            stickerView.setBitmap(bit);

            stickerView
                    .setOperationListener(new StickerView.OperationListener() {
                        @Override
                        public void onDeleteClick() {

                            mViews.remove(stickerView);
                            main_Rel.removeView(stickerView);
                        }

                        @Override
                        public void onEdit(StickerView stickerView) {
                            // mCurrentView is non-null here because setCurrentEdit assigns it for
                            // every sticker added before any edit callback can arrive.
                            mCurrentView.setInEdit(false);
                            mCurrentView = stickerView;
                            mCurrentView.setInEdit(true);

                        }

                        @Override
                        public void onTop(StickerView stickerView) {
                            // Only the list order changes; for example, with [A, B, C], onTop(A)
                            // removes index 0 and appends it, giving [B, C, A], while onTop(C)
                            // returns early.
                            int position = mViews.indexOf(stickerView);
                            if (position == mViews.size() - 1) {
                                return;
                            }
                            mViews.add(mViews.remove(position));
                        }
                    });

            // Full-size layout parameters let the sticker view cover the whole editing area and
            // receive touches anywhere on it.
            main_Rel.addView(stickerView,
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));

            mViews.add(stickerView);
            stickerView.bringToFront();
            // Each newly added sticker becomes the one in edit mode, and the previous one leaves
            // it.
            setCurrentEdit(stickerView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A view that has not been measured yet is measured with UNSPECIFIED specs, laid out at the
     * origin at its natural size and drawn; a measured view is drawn at its current size and
     * position. Any failure yields null, including createBitmap rejecting a zero width or height
     * when the natural size is empty.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap returnedBitmap = null;
        try {
            if (v.getMeasuredHeight() <= 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
                        v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(returnedBitmap);
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                v.draw(c);

            } else {
                returnedBitmap = Bitmap.createBitmap(v.getWidth(),
                        v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(returnedBitmap);
                v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                v.draw(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            returnedBitmap = null;
        }
        return returnedBitmap;
    }

    /**
     * Any exception is only logged, so a failure can leave mCurrentView reassigned without edit
     * mode switched on.
     */
    private static void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects save_bmp to be set first; a null bitmap or an unwritable folder throws inside the
     * try, and the method returns false. The name has one-second resolution, so two saves within
     * the same second write the same file name.
     */
    @SuppressLint("SimpleDateFormat")
    protected boolean Save_Img() {

        File file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Clap2Camera/");
        // The result of mkdirs is not checked. If the folder is missing, the FileOutputStream call
        // throws, the error is logged and false is returned.
        file.mkdirs();
        mPath = "image_clap2cam"
                + new SimpleDateFormat("ddMMyyyy_HHmmss").format(Calendar
                .getInstance().getTime()) + ".jpg";
        mFileTemp = new File(file, mPath);
        try {
            OutputStream output = new FileOutputStream(mFileTemp);
            save_bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Captures main_Rel as it is displayed, so the result contains the filtered image together
     * with every sticker drawn over it.
     */
    public static Bitmap getFrameBitmap() {

        main_Rel.postInvalidate();
        main_Rel.setDrawingCacheEnabled(true);
        main_Rel.buildDrawingCache();
        Bitmap bm = Bitmap.createBitmap(main_Rel.getDrawingCache());
        main_Rel.destroyDrawingCache();
        return bm;
    }

    /**
     * A new dialog is built on each call. "Yes" captures, saves and then either opens
     * FolderActivity or shows an error toast, and both answers dismiss the dialog.
     */
    private void showAlertDialog() {
        pick_dialog = new Dialog(this, R.style.TransparentBackground);
        pick_dialog.setContentView(R.layout.delete_dialog);

        yes_dialog = (ImageView) pick_dialog.findViewById(R.id.yes);
        no_dialog = (ImageView) pick_dialog.findViewById(R.id.no);

        title = (ImageView) pick_dialog.findViewById(R.id.save_title);
        title.setBackgroundResource(R.drawable.save_txt);

        yes_dialog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(
                        ActivityEditor.this, R.anim.button_push));
                // Must come before Save_Img, which writes whatever save_bmp holds.
                save_bmp = getFrameBitmap();
                if (Save_Img()) {
                    startActivity(new Intent(ActivityEditor.this,
                            FolderActivity.class));
                    // Finishing the editor means going back from the folder screen does not return
                    // to it.
                    finish();
                } else {
                    Toast.makeText(ActivityEditor.this, "Error! Image not saved!",
                            Toast.LENGTH_LONG).show();
                }
                pick_dialog.dismiss();

            }
        });

        no_dialog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(
                        ActivityEditor.this, R.anim.button_push));
                pick_dialog.dismiss();
            }
        });

        pick_dialog.show();
    }

}
