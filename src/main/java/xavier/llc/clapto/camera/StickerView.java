/*
 * Draws one bitmap through a Matrix and lets touch move or resize it. In edit mode it outlines the
 * mapped bounds, with a red top-left handle that reports a delete click and a blue bottom-right
 * handle that scales about the centre. A press elsewhere on the bitmap drags it and asks the
 * listener to raise it, and to edit it if not already editing; presses outside are refused.
 */
package xavier.llc.clapto.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {

    /**
     * Gesture chosen on ACTION_DOWN and kept until any action other than MOVE resets it to NONE.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;
    private final Matrix matrix = new Matrix();
    /**
     * Matrix as it was when a scale gesture began; each move rescales from it, so factors don't
     * compound.
     */
    private final Matrix startMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius, 12 dp in pixels; near also derives its hit distance from it.
     */
    private final float radius;
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener listener;
    private int mode = NONE;
    /**
     * lastX and lastY hold the previous touch point for drag deltas; centerX, centerY and
     * startDist fix the scale pivot and the starting finger distance.
     */
    private float lastX, lastY, centerX, centerY, startDist;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centred once, when the view first gets its size.
        if (oldw == 0 && bitmap != null) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f,
                    (h - bitmap.getHeight()) / 2f);
        }
    }

    /**
     * Bitmap bounds in view coordinates after the current translate and scale; callers must have
     * checked that bitmap is non-null.
     */
    private RectF stickerRect() {
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        return r;
    }

    private boolean near(float x, float y, float px, float py) {
        // True within 1.5 handle radii: at density 2, within 36 px of the corner.
        return Math.hypot(x - px, y - py) <= radius * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF r = stickerRect();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 6);
            paint.setColor(Color.WHITE);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(r.left, r.top, radius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(r.right, r.bottom, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                RectF r = stickerRect();
                // The delete handle is tested first, so where both handles overlap on a tiny
                // sticker, delete wins.
                if (inEdit && near(x, y, r.left, r.top)) {
                    listener.onDeleteClick();
                    return true;
                }
                if (inEdit && near(x, y, r.right, r.bottom)) {
                    mode = SCALE;
                    startMatrix.set(matrix);
                    centerX = r.centerX();
                    centerY = r.centerY();
                    // Clamped to 1 px so a press exactly on the centre can't make a later scale
                    // divide by zero.
                    startDist = Math.max(1f, (float) Math.hypot(x - centerX, y - centerY));
                } else if (r.contains(x, y)) {
                    mode = DRAG;
                    listener.onTop(this);
                    if (!inEdit) {
                        listener.onEdit(this);
                    }
                } else {
                    // Not on this sticker: let the views beneath have the touch.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Current distance over starting distance: pressing 50 px from the centre and
                    // moving to 100 px doubles the sticker about its centre.
                    float s = (float) Math.hypot(x - centerX, y - centerY) / startDist;
                    matrix.set(startMatrix);
                    matrix.postScale(s, s, centerX, centerY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // UP, CANCEL and every other action end the gesture and are still consumed.
            default:
                mode = NONE;
                return true;
        }
    }
}
