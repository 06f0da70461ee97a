package xavier.llc.clapto.camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class MyWorkAdapter extends BaseAdapter {
    private Context context;
    private String[] paths;

    public MyWorkAdapter(Context context, String[] paths, String[] names) {
        this.context = context;
        this.paths = paths;
    }

    public int getCount() {
        return paths.length;
    }

    public Object getItem(int position) {
        return paths[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img = (ImageView) convertView;
        int size = (int) (110 * context.getResources().getDisplayMetrics().density);
        if (img == null) {
            img = new ImageView(context);
            img.setLayoutParams(new AbsListView.LayoutParams(size, size));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Decode only the bounds first, then sample down so the longer side is near the cell size.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[position], o);
        int scale = 1;
        while (Math.max(o.outWidth, o.outHeight) / scale / 2 >= size) {
            scale *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = scale;
        img.setImageBitmap(BitmapFactory.decodeFile(paths[position], o));
        return img;
    }
}
