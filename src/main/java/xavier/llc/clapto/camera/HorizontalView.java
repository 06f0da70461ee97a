/*
 * Gallery subclass adding no behaviour; its (Context, AttributeSet) constructor lets layout XML
 * inflate it.
 */
package xavier.llc.clapto.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class HorizontalView extends Gallery {

    public HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
