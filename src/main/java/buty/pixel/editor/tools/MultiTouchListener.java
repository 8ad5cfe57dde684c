package buty.pixel.editor.tools;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with one finger and scales it with two; with rotation enabled two fingers
 * turn it too. The view's translation, scale and rotation hold the result.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private boolean rotationEnabled;
    private int lastCount;
    private float lastX, lastY, lastSpan, lastAngle;

    public MultiTouchListener enableRotation(boolean enabled) {
        rotationEnabled = enabled;
        return this;
    }

    /**
     * Points are read in the parent's frame (through the view's own matrix), so moving the view
     * does not move the fingers' coordinates. A change in finger count only resets the reference.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // The finger leaving in ACTION_POINTER_UP is still in the event: leave it out.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        float[] xs = new float[2], ys = new float[2];
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < e.getPointerCount(); i++) {
            if (i == lifted) continue;
            if (count < 2) {
                xs[count] = e.getX(i);
                ys[count] = e.getY(i);
            }
            x += e.getX(i);
            y += e.getY(i);
            count++;
        }
        e.recycle();
        x /= count;
        y /= count;
        float span = (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
        float angle = (float) Math.toDegrees(Math.atan2(ys[1] - ys[0], xs[1] - xs[0]));
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count > 1 && lastSpan > 0) {
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
                if (rotationEnabled) view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastCount = count;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
