/*
 * Supplies grid cells showing image files by path: each cell is a 110 dp square ImageView cropped
 * to fill, and each bind decodes its file from disk, shrunk by a power-of-two sample size so a
 * large photo is not held at full resolution.
 */
package xavier.llc.clapto.camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class MyWorkAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mPaths;

    public MyWorkAdapter(Context c, String[] paths, String[] names) {
        mContext = c;
        mPaths = paths;
    }

    @Override
    public int getCount() {
        return mPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return mPaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img = (ImageView) convertView;
        int size = (int) (110 * mContext.getResources().getDisplayMetrics().density);
        if (img == null) {
            img = new ImageView(mContext);
            img.setLayoutParams(new AbsListView.LayoutParams(size, size));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Decode only the bounds first, then sample down so the longer side is near the cell size.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPaths[position], o);
        int scale = 1;
        // Doubles scale while halving once more still leaves the longer side at least the cell
        // size: a 4000 px side with a 330 px cell stops at scale 8, decoding to 500 px.
        while (Math.max(o.outWidth, o.outHeight) / scale / 2 >= size) {
            scale *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so this second call decodes pixels.
        o = new BitmapFactory.Options();
        o.inSampleSize = scale;
        img.setImageBitmap(BitmapFactory.decodeFile(mPaths[position], o));
        return img;
    }
}
