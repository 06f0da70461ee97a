/*
 * Runs a camera screen that takes a still picture from the shutter button, or when the microphone
 * picks up a loud sound, with an optional self-timer countdown. initCamera opens the selected
 * camera, attaches it to the preview, starts a MediaRecorder on the microphone with a
 * once-a-second amplitude poll, then applies effect, rotation and flash parameters. The shutter
 * listener disables the controls, counts down on its own timer and calls takePicture; PictureTaken
 * saves the JPEG and reopenAfterPicture rebuilds camera and recorder. Tapping the thumbnail copies
 * the picture into AppHelper.capture_Bit and opens ActivityEditor, after an interstitial ad when
 * one is loaded. onPause releases camera, recorder and sensor, and onResume rebuilds them.
 */
package xavier.llc.clapto.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CameraActivity1 extends Activity {
	private Camera mCamera;
	private CameraPreview mPreview;
	/**
	 * One callback instance, reused by every takePicture call.
	 */
	private Camera.PictureCallback mPicture = new PictureTaken();
	ImageView shutterButton;
	ImageView switchcamButton;
	ImageView flashButton;
	ImageView filterButton;
	ImageView clapButton;
	ImageView timerButton;
	private Toast filterToast;
	/**
	 * Camera index passed to Camera.open; the switch button only toggles it between 0 and 1.
	 */
	private int currentCamId = 0;
	/**
	 * Set when a shutter countdown starts and cleared by initCamera; it blocks a second countdown
	 * and lets onResume restart one that onPause cut off.
	 */
	private boolean isCurrentlyTaking;
	private Timer mShutterTimer;
	private Timer mRecorderTimer;
	private MediaRecorder mRecorder = null;
	private boolean isClapEnabled;
	private boolean isFlashActive;
	/**
	 * Index into timerCountdownAr, whose values are self-timer seconds; 0 means the picture is
	 * taken on the first tick.
	 */
	private int timerCountdownIdx;
	private int[] timerCountdownAr = { 0, 3, 5, 10 };
	/**
	 * Only "portrait" and "landscape" are ever stored; it selects the JPEG rotation in
	 * updateParams and the direction of the button animations.
	 */
	private String statusOrientation = "portrait";
	/**
	 * Holds one of the Camera.Parameters EFFECT_ constants, cycled by the filter button and
	 * applied by updateParams.
	 */
	private String filterMode;
	private CircleImageView takenPictureThumbnail;
	private String takenPicturePath;
	private ImageView takenPictureFull;
	/**
	 * Full-size decode of the last saved picture; null until the first one is saved, and the
	 * thumbnail is enabled only when it is set.
	 */
	Bitmap capture_imgBit;
	private OrientationEventListener orientationEventListener;
	static int displayWidth;
	static int displayHeight;
	boolean isInFullPict;

	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;

	private InterstitialAd mInterstitialAd;

	/**
	 * Loads a fresh ad into mInterstitialAd; it runs at creation and again after each ad closes,
	 * so the next thumbnail tap can show a new one.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_camera1);

			mInterstitialAd = new InterstitialAd(this);
			// Only in this branch is an ad unit set and an ad requested; otherwise isLoaded never
			// turns true, and the thumbnail tap goes straight to the editor.
			if (MM_const.isActive_adMob) {

				mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

				mInterstitialAd.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {

					}

					// Performs the same hand-off as the thumbnail's no-ad branch, so the editor
					// opens once the ad is dismissed.
					@Override
					public void onAdClosed() {

						isInFullPict = true;
						releaseCameraAndPreview();
						// For camera id 1 the picture is scaled to its own size and then redrawn
						// through a 180-degree matrix; id 0 passes the bitmap unchanged.
						if (currentCamId == 1) {
							Matrix rot_mat = new Matrix();
							rot_mat.postRotate(180);
							Bitmap bit_map = Bitmap.createScaledBitmap(capture_imgBit, capture_imgBit.getWidth(),
									capture_imgBit.getHeight(), true);
							AppHelper.capture_Bit = Bitmap.createBitmap(bit_map, 0, 0, bit_map.getWidth(), bit_map.getHeight(),
									rot_mat, true);
						} else {
							AppHelper.capture_Bit = capture_imgBit;
						}

						BackPressedAd();
						requestNewInterstitial();

					}
				});
				// Load ads into Interstitial Ads
				requestNewInterstitial();
			}

			final Display display = getWindowManager().getDefaultDisplay();
			displayWidth = display.getWidth(); // deprecated
			displayHeight = display.getHeight(); // deprecated

			// The preview is built without a camera; initCamera, run from onResume, attaches one.
			mPreview = new CameraPreview(this, currentCamId, CameraPreview.LayoutMode.FitToParent);
			FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);

			// currentCamId is still 0 here, so the preview becomes the frame's first child and is
			// drawn beneath the views declared in the layout.
			preview.addView(mPreview, currentCamId, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));

			isClapEnabled = true;
			isFlashActive = false;
			// Index 1 makes 3 seconds the default self-timer.
			timerCountdownIdx = 1;
			filterMode = Camera.Parameters.EFFECT_NONE;
			takenPictureThumbnail = (CircleImageView) findViewById(R.id.taken_picture_thumbnail);
			takenPictureThumbnail.setImageResource(R.drawable.bg_thumbnail1);
			isInFullPict = false;
			orientationEventListener = new OrientationChanged(getApplicationContext(), SensorManager.SENSOR_DELAY_GAME);
			orientationEventListener.enable();

			// Stays disabled until a picture exists to open.
			takenPictureThumbnail.setEnabled(false);
			takenPictureThumbnail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						isInFullPict = true;
						releaseCameraAndPreview();
						if (currentCamId == 1) {
							Matrix rot_mat = new Matrix();
							rot_mat.postRotate(180);
							Bitmap bit_map = Bitmap.createScaledBitmap(capture_imgBit, capture_imgBit.getWidth(),
									capture_imgBit.getHeight(), true);
							AppHelper.capture_Bit = Bitmap.createBitmap(bit_map, 0, 0, bit_map.getWidth(), bit_map.getHeight(),
									rot_mat, true);
						} else {
							AppHelper.capture_Bit = capture_imgBit;
						}

						BackPressedAd();
					}

				}
			});

			takenPictureFull = (ImageView) findViewById(R.id.taken_picture_full);
			isInFullPict = false;
			// The listener made above is replaced here, so it stops first.
			orientationEventListener.disable();
			orientationEventListener = new OrientationChanged(getApplicationContext(), SensorManager.SENSOR_DELAY_GAME);
			orientationEventListener.enable();

			initButtons();
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * Shows admob_interstitial if it is loaded, else opens the editor at once; when the field is
	 * null the editor opens directly.
	 */
	private void BackPressedAd() {
		if (admob_interstitial == null) {
			BackScreen();
			return;
		}
		if (admob_interstitial.isLoaded()) {
			admob_interstitial.show();
		} else {
			BackScreen();
		}
	}

	/**
	 * startActivity is called without finish, so this screen stays on the back stack, and onPause
	 * releases its camera.
	 */
	private void BackScreen() {
		// Move to another activity.
		Intent intent = new Intent(CameraActivity1.this, ActivityEditor.class);
		startActivity(intent);
	}

	/**
	 * Opens the editor when its ad is closed; load results are ignored.
	 */
	class BackScreenAdListener extends AdListener {

		@Override
		public void onAdLoaded() {

		}

		@Override
		public void onAdFailedToLoad(int errorCode) {

		}

		@Override
		public void onAdClosed() {

			super.onAdClosed();
			BackScreen();
		}

	}

	private void initButtons() {
		shutterButton = (ImageView) findViewById(R.id.taken_picture_capture);

		shutterButton.setOnClickListener(new shutter());
		// The switch button is wired only when the device has more than one camera; otherwise
		// switchcamButton stays null, and every later use checks for that.
		if (Camera.getNumberOfCameras() > 1) {
			switchcamButton = (ImageView) findViewById(R.id.taken_picture_cam_typ);

			switchcamButton.setImageResource(R.drawable.switchcam_button1);

			switchcamButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flash is disabled while camera 1 is selected and enabled again for camera 0.
					if (currentCamId == 1) {
						currentCamId = 0;
						if (flashButton != null) {
							flashButton.setEnabled(true);
						}
					} else {
						currentCamId = 1;
						if (flashButton != null) {
							flashButton.setEnabled(false);
						}
					}

					// The recorder and its poll timer must stop first, because initCamera creates
					// a new MediaRecorder and timer.
					stopRecording();
					initCamera();
				}
			});
		}
		clapButton = (ImageView) findViewById(R.id.taken_picture_clap);

		clapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isClapEnabled = !isClapEnabled;
				clapButton.setImageResource(isClapEnabled ? R.drawable.hand_button1 : R.drawable.no_hand_button1);
			}
		});
		timerButton = (ImageView) findViewById(R.id.taken_picture_timer);

		timerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles the index, so with index 1 taps give 5, 10, 0 and then 3 seconds again,
				// showing the matching icon.
				timerCountdownIdx = (timerCountdownIdx + 1) % timerCountdownAr.length;
				int resourceId = R.drawable.timer_3_button1;
				switch (timerCountdownAr[timerCountdownIdx]) {
				case 0:
					resourceId = R.drawable.no_timer_button1;
					break;
				case 3:
					resourceId = R.drawable.timer_3_button1;
					break;
				case 5:
					resourceId = R.drawable.timer_5_button1;
					break;
				case 10:
					resourceId = R.drawable.timer_10_button1;
					break;
				}

				timerButton.setImageResource(resourceId);

			}
		});

		// Without reported flash hardware flashButton stays null, and updateParams then leaves the
		// flash mode untouched.
		if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			flashButton = (ImageView) findViewById(R.id.taken_picture_flash);

			flashButton.setImageResource(R.drawable.no_flash_button1);

			flashButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isFlashActive = !isFlashActive;
					flashButton.setImageResource(isFlashActive ? R.drawable.flash_button1 : R.drawable.no_flash_button1);
					updateParams();
				}
			});
		}

		filterButton = (ImageView) findViewById(R.id.taken_picture_filter);

		filterButton.setImageResource(R.drawable.no_filter_button1);

		filterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order is none, aqua, negative, sepia, solarize, then back to none.
				if (filterMode.equals(Camera.Parameters.EFFECT_NONE)) {
					filterMode = Camera.Parameters.EFFECT_AQUA;
				} else if (filterMode.equals(Camera.Parameters.EFFECT_AQUA)) {
					filterMode = Camera.Parameters.EFFECT_NEGATIVE;
				} else if (filterMode.equals(Camera.Parameters.EFFECT_NEGATIVE)) {
					filterMode = Camera.Parameters.EFFECT_SEPIA;
				} else if (filterMode.equals(Camera.Parameters.EFFECT_SEPIA)) {
					filterMode = Camera.Parameters.EFFECT_SOLARIZE;
				} else if (filterMode.equals(Camera.Parameters.EFFECT_SOLARIZE)) {
					filterMode = Camera.Parameters.EFFECT_NONE;
				}
				// The previous toast is cancelled, so rapid taps show only the newest filter name.
				if (filterToast != null) {
					filterToast.cancel();
				}
				filterToast = Toast.makeText(getApplicationContext(), "filter : " + filterMode, Toast.LENGTH_SHORT);
				filterToast.show();
				filterButton.setImageResource(
						filterMode.equals(Camera.Parameters.EFFECT_NONE) ? R.drawable.no_filter_button1 : R.drawable.filter_button1);
				updateParams();

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		orientationEventListener.enable();
		// A self-timer that onPause stopped starts again; initCamera clears isCurrentlyTaking.
		boolean restartShutter = isCurrentlyTaking;
		initCamera();
		if (restartShutter) {
			shutterButton.performClick();
		}
	}

	/**
	 * Order matters: open, attach to preview, clear the busy flag, restart the clap recorder, then
	 * apply parameters. If the open fails, mCamera is null and updateParams returns early.
	 */
	public void initCamera() {
		mCamera = safeCameraOpen(currentCamId);
		mPreview.setCamera(mCamera);
		isCurrentlyTaking = false;
		startRecording();
		updateParams();
		animateButtons();
	}

	/**
	 * Any camera still held is released first, since Camera.open fails while it is in use; on
	 * failure the error is logged and null is returned.
	 */
	public Camera safeCameraOpen(int id) {
		Camera c = null;
		try {
			releaseCameraAndPreview();
			c = Camera.open(id);
		} catch (Exception e) {
			Log.e(getString(R.string.app_name), "failed to open camera");
		}
		return c;
	}

	private void releaseCameraAndPreview() {
		// The preview lets go of the camera before that camera is released.
		mPreview.setCamera(null);

		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Records microphone audio to camera.3gp in external storage, overwriting it each time; the
	 * recording exists so getMaxAmplitude can be read. If prepare fails, mRecorder is null and the
	 * poll skips its check.
	 */
	public void startRecording() {
		String mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
		mFileName += "/camera.3gp";

		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			Log.e(getString(R.string.app_name), "prepare recorder failed");
			mRecorder.release();
			mRecorder = null;
		}

		// Poll the microphone level every second and fire the shutter on a loud clap
		mRecorderTimer = new Timer();
		mRecorderTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// getMaxAmplitude reports the peak since the previous call on a 16-bit
							// scale up to 32767, so a sound above 20000 in the last second fires
							// the shutter. The shutter then stops this recorder, so one clap fires
							// once.
							if (mRecorder != null && isClapEnabled && mRecorder.getMaxAmplitude() > 20000) {
								shutterButton.performClick();
							}
						}
					});
				} catch (Exception ex) {
					Log.e(getString(R.string.app_name), ex.toString());
				}
			}
		}, 0, 1000);
	}

	/**
	 * The poll timer is cancelled before the recorder is released, so no later tick reads it.
	 */
	public void stopRecording() {
		if (mRecorderTimer != null) {
			mRecorderTimer.cancel();
		}

		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * Removes the same file startRecording writes; the delete result is ignored.
	 */
	public void deleteRecordedFile() {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera.3gp");
		file.delete();
	}

	@Override
	public void onPause() {
		// Releases the microphone and camera for other apps while paused, and stops the self-timer
		// and the orientation sensor; onResume starts them again.
		super.onPause();
		if (mShutterTimer != null) {
			mShutterTimer.cancel();
		}
		orientationEventListener.disable();
		stopRecording();
		releaseCameraAndPreview();
	}

	/**
	 * Rotation 90 is set only in portrait; in landscape none is set, so the camera keeps the
	 * rotation it already has.
	 */
	public void updateParams() {
		// Without an open camera (another app holds it) there is nothing to set.
		if (mCamera == null) {
			return;
		}
		Camera.Parameters p = mCamera.getParameters();
		p.setColorEffect(filterMode);
		if (statusOrientation.equals("portrait")) {
			p.setRotation(90);
		}
		if (isFlashActive) {
			p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
		} else if (flashButton != null) {
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}
		mCamera.setParameters(p);
	}

	/**
	 * Plays the shutter sound, then asks only for JPEG data, which arrives in mPicture.
	 */
	public void takePicture() {
		// Without an open camera no picture is taken: reopen it and give the controls back, as after
		// a picture.
		if (mCamera == null) {
			reopenAfterPicture();
			return;
		}
		MediaPlayer shootMP = MediaPlayer.create(getApplicationContext(), R.raw.shutter);
		shootMP.start();
		mCamera.takePicture(null, null, mPicture);
	}

	/**
	 * Each view gets its own animation, rotate_min_90 in portrait and rotate_90 otherwise;
	 * fill-after keeps the end angle. Views that may be null are checked, but the thumbnail is
	 * always set in onCreate.
	 */
	public void animateButtons() {
		Animation rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_90);
		if (statusOrientation.equals("portrait")) {
			rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_min_90);
		}
		rotate90.setFillEnabled(true);
		rotate90.setFillAfter(true);
		takenPictureThumbnail.startAnimation(rotate90);
		if (shutterButton != null) {
			rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_90);
			if (statusOrientation.equals("portrait")) {
				rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_min_90);
			}
			rotate90.setFillEnabled(true);
			rotate90.setFillAfter(true);
			shutterButton.startAnimation(rotate90);
		}
		if (switchcamButton != null) {
			rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_90);
			if (statusOrientation.equals("portrait")) {
				rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_min_90);
			}
			rotate90.setFillEnabled(true);
			rotate90.setFillAfter(true);
			switchcamButton.startAnimation(rotate90);
		}
		if (clapButton != null) {
			rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_90);
			if (statusOrientation.equals("portrait")) {
				rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_min_90);
			}
			rotate90.setFillEnabled(true);
			rotate90.setFillAfter(true);
			clapButton.startAnimation(rotate90);
		}
		if (timerButton != null) {
			rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_90);
			if (statusOrientation.equals("portrait")) {
				rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_min_90);
			}
			rotate90.setFillEnabled(true);
			rotate90.setFillAfter(true);
			timerButton.startAnimation(rotate90);
		}
		if (flashButton != null) {
			rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_90);
			if (statusOrientation.equals("portrait")) {
				rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_min_90);
			}
			rotate90.setFillEnabled(true);
			rotate90.setFillAfter(true);
			flashButton.startAnimation(rotate90);
		}
		if (filterButton != null) {
			rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_90);
			if (statusOrientation.equals("portrait")) {
				rotate90 = AnimationUtils.loadAnimation(this, R.anim.rotate_min_90);
			}
			rotate90.setFillEnabled(true);
			rotate90.setFillAfter(true);
			filterButton.startAnimation(rotate90);
		}
	}

	/**
	 * Creates Pictures/<app name> if needed and returns null if that fails. The name uses
	 * yyyyMMdd_HHmmss, so two pictures within the same second share a path. takenPicturePath is
	 * also set here for PictureTaken.
	 */
	private File getOutputImageFile() {
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(getString(R.string.app_name), "failed to create directory");
				return null;
			}
			Log.d(getString(R.string.app_name), "directory created: " + mediaStorageDir.getPath());
		}

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		takenPicturePath = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
		return new File(takenPicturePath);
	}

	/**
	 * A bounds-only decode reads the size, where -1 means the file cannot be decoded; the sample
	 * size is the longer side divided by the target. For 4000x3000 and 50 that is 80, which the
	 * decoder rounds down to 64, giving about 62x46.
	 */
	private Bitmap getThumbnailBitmap(String path, int thumbnailSize) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
			return null;

		int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight : bounds.outWidth;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = originalSize / thumbnailSize;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * super finishes the activity first; then the camera, shutter timer and recorder are released,
	 * and the busy flag is cleared.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		releaseCameraAndPreview();
		isCurrentlyTaking = false;
		if (mShutterTimer != null) {
			mShutterTimer.cancel();
		}
		stopRecording();
	}

	/**
	 * Starts the self-timer countdown and takes one picture when it ends. Controls stay disabled
	 * until reopenAfterPicture re-enables them.
	 */
	class shutter implements View.OnClickListener {
		@SuppressLint("ShowToast")
		@Override
		public void onClick(View v) {
			// Controls other than the shutter are disabled before the busy check, so a click
			// during a countdown leaves them disabled.
			EnableFalse();
			shutterButton.setEnabled(false);
			if (isCurrentlyTaking) {
				return;
			}
			isCurrentlyTaking = true;
			mShutterTimer = new Timer();
			mShutterTimer.schedule(new TimerTask() {
				Toast toast = null;
				// The countdown is read once when the timer starts, so tapping the timer button
				// mid-count does not change it.
				int countdown = timerCountdownAr[timerCountdownIdx];

				@Override
				public void run() {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// With 3 seconds, ticks at 0, 1 and 2 s beep and show 3, 2, 1; at
								// 3 s the countdown drops to -1 and the picture is taken. With 0
								// it is taken on the first tick.
								if (countdown > 0) {
									MediaPlayer beepMP = MediaPlayer.create(getApplicationContext(), R.raw.beep);
									beepMP.start();
									if (toast != null) {
										toast.cancel();
									}
									toast = Toast.makeText(getApplicationContext(), String.valueOf(countdown), Toast.LENGTH_SHORT);
									toast.show();
								}
								countdown--;
								if (countdown < 0) {
									if (toast != null) {
										toast.cancel();
									}
									Toast.makeText(getApplicationContext(), "Snap!", Toast.LENGTH_SHORT).show();
									takePicture();
									// Cancelling the timer ends further ticks once the picture has
									// been requested.
									mShutterTimer.cancel();
								}
							}
						});
					} catch (Exception ex) {
						Log.e(getString(R.string.app_name), ex.toString());
					}
				}
			}, 0, 1000);
			// Clap polling stops for the countdown and capture; reopenAfterPicture restarts it
			// through initCamera.
			stopRecording();
		}
	}

	class PictureTaken implements Camera.PictureCallback {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			File pictureFile = getOutputImageFile();
			if (pictureFile == null) {
				Log.e(getString(R.string.app_name), "Error creating media file, check storage permissions");
			} else {
				try {
					FileOutputStream fos = new FileOutputStream(pictureFile);
					try {
						fos.write(data);
					} finally {
						fos.close();
					}
					takenPictureThumbnail.setImageDrawable(new BitmapDrawable(getResources(), getThumbnailBitmap(takenPicturePath, 50)));
					takenPictureThumbnail.setVisibility(View.VISIBLE);
					takenPictureFull.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(takenPicturePath)));
					capture_imgBit = BitmapFactory.decodeFile(takenPicturePath);
				} catch (FileNotFoundException e) {
					Log.e(getString(R.string.app_name), "File not found: " + e.getMessage());
				} catch (IOException e) {
					Log.e(getString(R.string.app_name), "Error accessing file: " + e.getMessage());
				}
			}
			reopenAfterPicture();
		}

	}

	/**
	 * Preview stops after takePicture, so the camera is reopened, saved or not; this also restarts
	 * clap polling. Controls are re-enabled even when no picture was saved; the thumbnail only once
	 * there is a picture to open.
	 */
	private void reopenAfterPicture() {
		initCamera();
		EnableTrue();
		// This overrides EnableTrue's unconditional enable of the thumbnail.
		takenPictureThumbnail.setEnabled(capture_imgBit != null);
	}

	/**
	 * Switching has a gap between its ranges: landscape becomes portrait for 315 through 45,
	 * wrapping past 0, and portrait becomes landscape only for 226 through 314. For example 270
	 * switches to landscape, while 100 or an unknown -1 changes nothing.
	 */
	class OrientationChanged extends OrientationEventListener {
		OrientationChanged(final Context context, final int rate) {
			super(context, rate);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			if ((statusOrientation.equalsIgnoreCase("landscape") && ((orientation >= 315 && orientation < 360) || (orientation >= 0 && orientation <= 45)))) {
				statusOrientation = "portrait";
				animateButtons();
			} else if ((statusOrientation.equalsIgnoreCase("portrait") && (orientation < 315 && orientation > 225))) {
				statusOrientation = "landscape";
				animateButtons();
			}
		}
	}

	/**
	 * Returns a new bitmap rotated 90 degrees, with filtering on.
	 */
	public Bitmap rotated_bit(Bitmap ur_bit) {
		Matrix rot_mat = new Matrix();
		rot_mat.postRotate(90);
		return Bitmap.createBitmap(ur_bit, 0, 0, ur_bit.getWidth(), ur_bit.getHeight(), rot_mat, true);
	}

	/**
	 * Re-enables every control, checking the two buttons that can be null.
	 */
	public void EnableTrue() {
		timerButton.setEnabled(true);
		takenPictureThumbnail.setEnabled(true);
		clapButton.setEnabled(true);
		filterButton.setEnabled(true);
		if (flashButton != null) {
			flashButton.setEnabled(true);
		}
		if (switchcamButton != null) {
			switchcamButton.setEnabled(true);
		}
		shutterButton.setEnabled(true);
	}

	/**
	 * Leaves the shutter enabled; the shutter listener disables it itself.
	 */
	public void EnableFalse() {
		timerButton.setEnabled(false);
		takenPictureThumbnail.setEnabled(false);
		clapButton.setEnabled(false);
		filterButton.setEnabled(false);
		if (flashButton != null) {
			flashButton.setEnabled(false);
		}
		if (switchcamButton != null) {
			switchcamButton.setEnabled(false);
		}
	}
}
