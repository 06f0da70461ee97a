// Stand-in for GPUImage 1.x (an OpenGL ES renderer, which no machine here has): it renders nothing and
// hands back a copy of the image it was given.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class GPUImage {

    public interface ResponseListener<T> {
        void response(T item);
    }

    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image.copy(image.getConfig(), false);
    }

    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
            ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            listener.response(bitmap.copy(bitmap.getConfig(), false));
        }
    }
}
