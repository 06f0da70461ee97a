/*
 * Runs the home screen, whose three image buttons lead to the camera screen, the folder screen and
 * the app-rating flow, each optionally behind an interstitial ad. The camera and folder buttons
 * store their destination in admobads and the clicked view in vads. They then either show a loaded
 * AdMob interstitial, whose onAdClosed callback reads those fields to finish the navigation, or
 * navigate at once. The rate button does the same with the HeliInitAd/HeliAdDialog pair, keyed on
 * isAdLoaded. When online, two background tasks fetch promoted-app lists one after the other, left
 * first, and DataHandler shows a random entry from each; tapping either panel opens a Play Store
 * confirmation dialog.
 */
package xavier.llc.clapto.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.heliinteradlib.HeliAdDialog;
import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import xavier.llc.clapto.camera.exit.ExitListActivity;
import xavier.llc.clapto.camera.exit.HomeStaticLeftClass;
import xavier.llc.clapto.camera.exit.HomeStaticRightClass;
import xavier.llc.clapto.camera.exit.RestClient;

/**
 * Ad and promo state lives in plain instance fields shared by the click listeners, the ad
 * callbacks, the background tasks and DataHandler, all of which run on or post to the main thread.
 */
public class HomeActivity extends Activity {
    
    /**
     * Assigned in onCreate to a newly constructed HomeActivity object, not to the running activity
     * instance.
     */
    public static Activity MainActivity;
    
    ImageView camera, folder, rate;
    
    Button btn_ad_yes, btn_ad_no;
    TextView txt_header, txt_ad_header, txt_ad_message, txt_home_static_left, txt_home_static_right, txt_ads_footer;
    Dialog ad_conform_dialog;
    String ad_header, ad_message;
    ImageView img_home_static_right, img_home_static_left, img_privacy_policy;
    /**
     * Static so other screens can reuse it once onCreate has loaded it; GotoAppStoreDialog creates
     * its own local Typeface instead of reading this field.
     */
    public static Typeface font_type;
    
    //HELI INTERSTITIAL ADS
    HeliInitAd hAd;
    /**
     * Shown only from RateClickListener; its dismiss listener, registered in onCreate, continues
     * the rate flow.
     */
    private HeliAdDialog hAdDialog;
    /**
     * Becomes true only when the Heli load callback delivers a non-empty list; nothing in this
     * class sets it back to false after onCreate.
     */
    private boolean isAdLoaded;
    
    RelativeLayout rel_home_static_right, rel_home_static_left, rel_home_static_main;
    
    //AD MOB ADDs
    private AdView mAdView;
    /**
     * Constructed even when MM_const.isActive_adMob is false so the click listeners can call
     * isLoaded(); with the flag off no ad is ever requested, so they take the direct-navigation
     * branch.
     */
    private InterstitialAd mInterstitialAd;
    private Context mContext;
    
    //LAST CLICKED VIEW
    View vads;
    
    /**
     * Loads the next interstitial into mInterstitialAd, with a test-device marker on the request.
     * Called only inside the isActive_adMob branch, after setAdUnitId, once at startup and again
     * after each close so a later click can find a loaded ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        
        mInterstitialAd.loadAd(adRequest);
    }
    
    /**
     * Setup order matters: ad objects and listeners first, then the font and ImageLoader init,
     * then the left promo task. The views are looked up after the task starts, but DataHandler
     * posts to this main thread, so its messages run only after onCreate returns and the views are
     * assigned.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        
        isAdLoaded = false;
        hAd = new HeliInitAd(getApplicationContext());
        
        /*INITIAL CLASS*/
        hAdDialog = new HeliAdDialog(this);
        
        // One flag gates both ad systems: with it off, the Heli loader is never called and
        // isAdLoaded stays false, so the rate button rates directly.
        if (MM_const.isActive_adMob) {
            hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
                @Override public void onInterAdReady(String title) {
                }
                
                @Override public void onInterAdError(String errormessage) {
                }
                
                // An empty list leaves isAdLoaded false, so the rate button keeps its direct path.
                @Override public void onInterAdLoaded(ArrayList<InterItems> data) {
                    if (!data.isEmpty()) {
                        isAdLoaded = true;
                    }
                    
                }
            });
            
            hAd.HeliLoadAd(getApplicationContext(), "com.example.cameraapp");
            
            /*AFTER CLOSING DIALOG CALL WHICH ACTIVITY*/
            hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
                // vads was set by RateClickListener just before the dialog was shown, so it
                // animates the rate button. After rating, another Heli ad is requested, though
                // isAdLoaded is already true from the first load.
                @Override public void onInterDismiss(String title) {
            
                    vads.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.button_push));
                    
                    /*CALL HERE - YOUR AFTER CLOSING INTERS ACTION*/
            
                    WorldGlobleClass.RateApp(HomeActivity.this);
        
                    hAd.HeliLoadAd(HomeActivity.this, "com.example.cameraapp");
                }
            });
        }
        
        mInterstitialAd = new InterstitialAd(this);
        if (MM_const.isActive_adMob) {
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            
            // The ad unit id comes from a string resource and must be set before the first loadAd
            // in requestNewInterstitial.
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override public void onAdLoaded() {
                }
                
                // admobads picks where to go once the ad is dismissed: 1 (camera button) opens
                // CameraActivity1, 2 (folder button) opens FolderActivity. Any other value, such
                // as the default 0, only triggers a reload.
                @Override public void onAdClosed() {
                    if (admobads == 1) {
                        vads.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.button_push));
                        Intent intent = new Intent(HomeActivity.this, CameraActivity1.class);
                        startActivity(intent);
                        requestNewInterstitial();
                    }
                    if (admobads == 2) {
                        vads.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.button_push));
                        Intent intent = new Intent(HomeActivity.this, FolderActivity.class);
                        startActivity(intent);
                        requestNewInterstitial();
                    }
                    
                    requestNewInterstitial();
                }
                
            });
            
            // First interstitial load; until it completes, isLoaded() is false and the buttons
            // navigate without an ad.
            requestNewInterstitial();
        }
        
        MainActivity = new HomeActivity();
        
        //TYPEFACE
        font_type = Typeface.createFromAsset(getAssets(), WorldGlobleHelper.roboto_font_path);
        
        //IMAGE LOADER
        image_loader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
        // Loading, empty-URI and failure states all show the same placeholder drawable. RGB_565
        // stores 2 bytes per pixel instead of ARGB_8888's 4, halving icon memory at the cost of
        // alpha.
        image_loader_options =
            new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.exit_sample_loading)
                .showImageForEmptyUri(R.drawable.exit_sample_loading)
                .showImageOnFail(R.drawable.exit_sample_loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        
        //GET STATIC LEFT ADS
        if (WorldGlobleClass.isOnline(HomeActivity.this)) {
            // Only the left fetch starts here. The right fetch is chained from DataHandler case 0,
            // so if the device is offline now, neither panel is filled on this screen.
            get_home_static_left_task = new GetHomeStaticLeftTask();
            get_home_static_left_task.execute();
        }
        camera = (ImageView) findViewById(R.id.info_btn);
        folder = (ImageView) findViewById(R.id.code_btn);
        rate = (ImageView) findViewById(R.id.rate_btn);
        rel_home_static_main = (RelativeLayout) findViewById(R.id.rel_home_static_main);
        rel_home_static_left = (RelativeLayout) findViewById(R.id.rel_home_static_left);
        rel_home_static_right = (RelativeLayout) findViewById(R.id.rel_home_static_right);
        txt_home_static_left = (TextView) findViewById(R.id.txt_home_static_left);
        txt_home_static_right = (TextView) findViewById(R.id.txt_home_static_right);
        img_home_static_left = (ImageView) findViewById(R.id.img_home_static_left);
        img_home_static_right = (ImageView) findViewById(R.id.img_home_static_right);
        // Same logic as FolderClickListener, but with destination code 1 and the camera screen.
        camera.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {

                    // Both fields must be set before show(), because onAdClosed reads them after
                    // the ad is dismissed to pick the destination and to animate the button.
                    admobads = 1;
                    vads = v;
        
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.button_push));
                        Intent intent = new Intent(HomeActivity.this, CameraActivity1.class);
                        startActivity(intent);
                    }
            }
        });
        // Destination code 2, resolved in onAdClosed when an ad is shown.
        folder.setOnClickListener(new FolderClickListener());
        rate.setOnClickListener(new RateClickListener());
        // These listeners read the name and package DataHandler last picked for each panel.
        rel_home_static_left.setOnClickListener(new LeftAppClickListener());
        rel_home_static_right.setOnClickListener(new RightAppClickListener());
    }
    
    //SHOW AD CONFORM DIALOG
    public void GotoAppStoreDialog(String appName, final String pakageName) {

        ad_conform_dialog = new Dialog(this, R.style.TransparentBackground);

        ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);

        btn_ad_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
        btn_ad_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
        txt_ad_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
        txt_ad_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);

        Typeface font_type = Typeface.createFromAsset(getAssets(), WorldGlobleHelper.roboto_font_path);

        btn_ad_yes.setTypeface(font_type);
        btn_ad_no.setTypeface(font_type);
        txt_ad_header.setTypeface(font_type);
        txt_ad_message.setTypeface(font_type);
        final String det = "details?id=";
        ad_header = appName;
        ad_message = "Are you sure you want to open " + appName + " in Play Store?";
        txt_ad_header.setText(ad_header);
        txt_ad_message.setText(ad_message);
        btn_ad_yes.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://" + det + pakageName)));

                    // Dismissal happens inside each branch, after its startActivity call returns,
                    // so the dialog closes once a viewer has been launched.
                    ad_conform_dialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/" + det + pakageName)));

                    ad_conform_dialog.dismiss();
                }
            }
        });
        btn_ad_no.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                ad_conform_dialog.dismiss();
            }
        });
        ad_conform_dialog.show();

    }
    
    /**
     * Back finishes this activity directly instead of going through ExitScreen.
     */
    @Override public void onBackPressed() {
        finish();
    }
    
    /**
     * Opens the exit list and finishes this activity, so backing out of the exit list does not
     * return here.
     */
    private void ExitScreen() {
        
        Intent intent = new Intent(HomeActivity.this, ExitListActivity.class);
        startActivity(intent);
        finish();
    }
    
    //GET STATIC RIGHT TASK
    public class GetHomeStaticRightTask extends AsyncTask<String, Void, String> {
        
        /**
         * Runs on the UI thread before doInBackground and records this app's own package name so
         * the loop can drop listings that point back to it.
         */
        protected void onPreExecute() {
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }
        
        /**
         * Expects JSON shaped {"data":[{"app_name","package_name","app_icon"}, ...]}. A response
         * that fails to parse, or has no "data" array, sends message 99, which DataHandler has no
         * case for, so the right panel keeps its current state. Other exceptions, such as a
         * non-object array element that makes jsonObj null, are only printed and send no message
         * at all.
         */
        public String doInBackground(String... args) {
            try {
                // Cleared at the start so a rerun replaces the previous list rather than appending
                // to it.
                array_home_static_right.clear();
                
                RestClient client = new RestClient(WorldGlobleHelper.home_static_right_url);
                client.execute(0);
                JSONObject jsonResultObj = null;
                try {
                    jsonResultObj = new JSONObject(client.getResponse());
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }
                
                if (jsonResultObj == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                    return null;
                }
                
                // optJSONArray returns null both when "data" is missing and when it is not an
                // array.
                JSONArray jsonResultArr = jsonResultObj.optJSONArray("data");
                if (jsonResultArr == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                    return null;
                }
                
                for (int i = 0; i < jsonResultArr.length(); i++) {
                    JSONObject jsonObj = jsonResultArr.optJSONObject(i);
                    
                    home_static_right_data = new HomeStaticRightClass();
                    // optString yields "" for missing keys, so an entry without "app_icon" is kept
                    // but later hides the panel in DataHandler.
                    String app_name = jsonObj.optString("app_name");
                    String pakage_name = jsonObj.optString("package_name");
                    String icon_url = jsonObj.optString("app_icon");
                    if (!app_pakage_name.equals(pakage_name)) {
                        home_static_right_data.app_name = app_name;
                        home_static_right_data.app_pakage_name = pakage_name;
                        home_static_right_data.app_icon_url = icon_url;
                        array_home_static_right.add(home_static_right_data);
                    }
                }
                // Code 1 routes to the right-panel branch of DataHandler.
                data_handler.sendMessage(data_handler.obtainMessage(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        
        protected void onPostExecute(String result) {
        }
    }
    
    //GET STATIC LEFT TASK
    public class GetHomeStaticLeftTask extends AsyncTask<String, Void, String> {
        
        protected void onPreExecute() {
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }
        
        /**
         * Same fetch as the right task, against the left URL and into array_home_static_left. Its
         * success code 0 makes DataHandler both show the left panel and start the right fetch.
         */
        public String doInBackground(String... args) {
            try {
                array_home_static_left.clear();
                
                RestClient client = new RestClient(WorldGlobleHelper.home_static_left_url);
                client.execute(0);
                JSONObject jsonResultObj = null;
                try {
                    jsonResultObj = new JSONObject(client.getResponse());
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }
                
                if (jsonResultObj == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                    return null;
                }
                
                JSONArray jsonResultArr = jsonResultObj.optJSONArray("data");
                if (jsonResultArr == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                    return null;
                }
                
                for (int i = 0; i < jsonResultArr.length(); i++) {
                    JSONObject jsonObj = jsonResultArr.optJSONObject(i);
                    
                    home_static_left_data = new HomeStaticLeftClass();
                    String app_name = jsonObj.optString("app_name");
                    String pakage_name = jsonObj.optString("package_name");
                    String icon_url = jsonObj.optString("app_icon");
                    if (!app_pakage_name.equals(pakage_name)) {
                        home_static_left_data.app_name = app_name;
                        home_static_left_data.app_pakage_name = pakage_name;
                        home_static_left_data.app_icon_url = icon_url;
                        array_home_static_left.add(home_static_left_data);
                    }
                }
                // Code 0 is sent even when every entry was filtered out; DataHandler then hides
                // the left panel but still chains the right fetch.
                data_handler.sendMessage(data_handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        
        protected void onPostExecute(String result) {
        }
    }
    
    class RightAppClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            GotoAppStoreDialog(static_right_app_name.trim(), static_right_app_pakage.trim());
        }
    }
    
    class LeftAppClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            GotoAppStoreDialog(static_left_app_name.trim(), static_left_app_pakage.trim());
        }
    }

    /**
     * With a Heli ad ready, rating is deferred to the dialog's dismiss listener; otherwise the
     * button animates and rates at once.
     */
    class RateClickListener implements OnClickListener {
        @Override public void onClick(View v) {
            vads = v;
            if (isAdLoaded) {
                hAdDialog.showHeliInter();
            } else {
                v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.button_push));
                WorldGlobleClass.RateApp(HomeActivity.this);
            }

        }
    }
    
    class FolderClickListener implements OnClickListener {
        @Override public void onClick(View v) {
            admobads = 2;
            vads = v;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.button_push));
                Intent intent = new Intent(HomeActivity.this, FolderActivity.class);
                startActivity(intent);
            }
        }
    }
    
    /**
     * Navigates straight to the camera screen with no ad check; the camera button instead uses the
     * inline listener in onCreate.
     */
    class CameraClickListener implements OnClickListener {
        @Override public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.button_push));
            Intent intent = new Intent(HomeActivity.this, CameraActivity1.class);
            startActivity(intent);
        }
    }
    
    /**
     * Created as a field initializer on the main thread, so its messages are handled there and may
     * touch views. Code 0 fills the left panel and chains the right fetch, code 1 fills the right
     * panel, and any other code, such as 99, is ignored.
     */
    class DataHandler extends Handler {
        
        public void handleMessage(Message msg) {
            Random rn;
            int random_no;
            
            switch (msg.what) {
                case 0:
                    if (array_home_static_left.size() > 0) {
                        rel_home_static_main.setVisibility(View.VISIBLE);
                        //Random Number Match
                        rn = new Random();
                        // Picks 0..size-1. The size > 0 check above matters because nextInt(0) throws.
                        random_no = rn.nextInt(array_home_static_left.size());
                        // For example, with 3 entries nextInt(3) gives 0, 1 or 2, and that index
                        // supplies the name, package and icon below.
                        Log.e("Left Random No ::", String.valueOf(random_no));
                        static_left_app_name = array_home_static_left.get(random_no).app_name.trim();
                        static_left_app_pakage = array_home_static_left.get(random_no).app_pakage_name.trim();
                        static_left_app_icon_url = array_home_static_left.get(random_no).app_icon_url.trim();
                        txt_home_static_left.setText(static_left_app_name);
                        // An entry with an empty icon URL hides the left panel, even though its
                        // name text was just set.
                        if (static_left_app_icon_url.length() > 0) {
                            rel_home_static_left.setVisibility(View.VISIBLE);
                            image_loader.displayImage(static_left_app_icon_url, img_home_static_left,
                                image_loader_options);
                        } else {
                            rel_home_static_left.setVisibility(View.GONE);
                        }
                    } else {
                        rel_home_static_left.setVisibility(View.GONE);
                    }
                    // The right fetch starts whether or not the left list had entries, but only
                    // after a code-0 message. A failed left fetch (code 99) or an exception never
                    // reaches here, so the right panel is not loaded either.
                    if (WorldGlobleClass.isOnline(HomeActivity.this)) {
                        get_home_static_right_task = new GetHomeStaticRightTask();
                        get_home_static_right_task.execute();
                    }
                    break;
                case 1:
                    if (array_home_static_right.size() > 0) {
                        rel_home_static_main.setVisibility(View.VISIBLE);
                        //Random Number Match
                        rn = new Random();
                        // The size check above keeps nextInt from receiving 0, which would throw.
                        random_no = rn.nextInt(array_home_static_right.size());
                        Log.e("Right Random No ::", String.valueOf(random_no));
                        static_right_app_name = array_home_static_right.get(random_no).app_name.trim();
                        static_right_app_pakage = array_home_static_right.get(random_no).app_pakage_name.trim();
                        static_right_app_icon_url = array_home_static_right.get(random_no).app_icon_url.trim();
                        txt_home_static_right.setText(static_right_app_name);
                        if (static_right_app_icon_url.length() > 0) {
                            rel_home_static_right.setVisibility(View.VISIBLE);
                            image_loader.displayImage(static_right_app_icon_url, img_home_static_right,
                                image_loader_options);
                        } else {
                            rel_home_static_right.setVisibility(View.GONE);
                        }
                    } else {
                        rel_home_static_right.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
    
    /**
     * Process-wide singleton; init in onCreate must run before any displayImage call in
     * DataHandler.
     */
    protected ImageLoader image_loader = ImageLoader.getInstance();
    DisplayImageOptions image_loader_options;
    
    //ARRAYLIST FOR PROMOTED APPS
    ArrayList<HomeStaticLeftClass> array_home_static_left = new ArrayList<HomeStaticLeftClass>();
    /**
     * Scratch holder: the loop creates a new object each iteration, so each list element is a
     * distinct instance even though this field only keeps the last one.
     */
    HomeStaticLeftClass home_static_left_data;
    ArrayList<HomeStaticRightClass> array_home_static_right = new ArrayList<HomeStaticRightClass>();
    HomeStaticRightClass home_static_right_data;
    
    //COMMON VARIABLE FOR HANDLER
    private Handler data_handler = new DataHandler();
    /**
     * The static_* values are written by DataHandler when it picks a random entry and read by the
     * panel click listeners. app_pakage_name is written in each task's onPreExecute.
     */
    String app_pakage_name, static_right_app_name, static_right_app_pakage, static_right_app_icon_url;
    String static_left_app_name, static_left_app_pakage, static_left_app_icon_url;
    /**
     * 1 means camera, 2 means folder, as set by the click listeners and read in onAdClosed; 0
     * until a button is pressed.
     */
    int admobads;
    //FOR HOME STATIC ASYNC TASKS
    GetHomeStaticRightTask get_home_static_right_task;
    /**
     * Started from onCreate when online; the right task is started from DataHandler.
     */
    GetHomeStaticLeftTask get_home_static_left_task;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private Activity activity;
    
}
