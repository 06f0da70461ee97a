/*
 * Feeds a Gallery with square image cells, one per drawable resource id in the array given to the
 * constructor; each cell is 80 dp on a side, fits the image inside, and reuses a recycled
 * ImageView when one is passed in.
 */
package xavier.llc.clapto.camera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
public class MainCategoryAdapter extends BaseAdapter {

    /**
     * Static, so every adapter instance reads the array passed to the most recent constructor
     * call.
     */
    public static Integer[] mImageIds;
    private final Context mContext;

    public MainCategoryAdapter(Context c, Integer[] ids) {
        mContext = c;
        mImageIds = ids;
    }

    @Override
    public int getCount() {
        return mImageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return mImageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            // 80 dp in pixels: at density 2.0 a cell is 160 px square.
            int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
            iv = new ImageView(mContext);
            iv.setLayoutParams(new Gallery.LayoutParams(size, size));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        iv.setImageResource(mImageIds[position]);
        return iv;
    }
}
