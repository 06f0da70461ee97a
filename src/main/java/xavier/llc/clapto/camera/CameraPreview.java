package xavier.llc.clapto.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the live preview of the camera given by setCamera, fitted inside the parent with the
 * preview's aspect ratio.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public enum LayoutMode { FitToParent }

    private Activity mActivity;
    private int mCameraId;
    private Camera mCamera;
    // Set while the surface exists.
    private SurfaceHolder mHolder;

    // FitToParent is the only mode, so onMeasure always fits.
    public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
        super(activity);
        mActivity = activity;
        mCameraId = cameraId;
        getHolder().addCallback(this);
    }

    // Takes the open camera, or null before it is released; the old one stops previewing.
    public void setCamera(Camera camera) {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        mCamera = camera;
        startPreview();
        requestLayout();
    }

    private void startPreview() {
        if (mCamera == null || mHolder == null) {
            return;
        }
        // Turn the preview to match the screen's rotation.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = mActivity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mCamera.setDisplayOrientation((360 - (info.orientation + degrees) % 360) % 360);
        } else {
            mCamera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(mActivity.getString(R.string.app_name), "setPreviewDisplay failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The size is fixed by onMeasure, so the running preview needs nothing here.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        mHolder = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mCamera != null) {
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            int pw = size.width;
            int ph = size.height;
            // Preview sizes are landscape; in portrait the preview is turned 90 degrees.
            if (height > width) {
                pw = size.height;
                ph = size.width;
            }
            if (width * ph > height * pw) {
                width = height * pw / ph;
            } else {
                height = width * ph / pw;
            }
        }
        setMeasuredDimension(width, height);
    }
}
