package buty.pixel.editor.myviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import buty.pixel.editor.model.TYPE_IV;

/**
 * An ImageView whose background and image are cut to a TYPE_IV shape, with an optional border
 * along the shape. ROUNDED uses the corner radius, at most half the shorter side; the default
 * radius is that full half, which makes a square view a circle.
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TYPE_IV type = TYPE_IV.ROUNDED;
    private float radius = Float.MAX_VALUE;
    private float borderWidth;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setType(TYPE_IV type) {
        this.type = type;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        buildPath();
        int save = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(path, borderPaint);
        }
    }

    /**
     * The shape fills the view, inset by half the border so the whole stroke stays inside.
     */
    private void buildPath() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        rect.inset(borderWidth / 2, borderWidth / 2);
        float cx = rect.centerX(), cy = rect.centerY();
        float r = Math.min(rect.width(), rect.height()) / 2;
        path.reset();
        switch (type) {
            case ROUNDED:
                float corner = Math.min(radius, r);
                path.addRoundRect(rect, corner, corner, Path.Direction.CW);
                break;
            case DIAMOND:
                polygon(cx, cy, r, 4, 0, -90);
                break;
            case PENTAGON:
                polygon(cx, cy, r, 5, 0, -90);
                break;
            case HEXAGON:
                polygon(cx, cy, r, 6, 0, -90);
                break;
            case OCTOGON:
                polygon(cx, cy, r, 8, 0, -67.5f);
                break;
            case START:
                polygon(cx, cy, r, 5, 0.4f, -90);
                break;
            case HEART:
                float w = rect.width(), h = rect.height(), x = rect.left, y = rect.top;
                path.moveTo(x + w / 2, y + h / 5);
                path.cubicTo(x + 5 * w / 14, y, x, y + h / 15, x + w / 28, y + 2 * h / 5);
                path.cubicTo(x + w / 14, y + 2 * h / 3, x + 3 * w / 7, y + 5 * h / 6, x + w / 2, y + h);
                path.cubicTo(x + 4 * w / 7, y + 5 * h / 6, x + 13 * w / 14, y + 2 * h / 3, x + 27 * w / 28, y + 2 * h / 5);
                path.cubicTo(x + w, y + h / 15, x + 9 * w / 14, y, x + w / 2, y + h / 5);
                path.close();
                break;
        }
    }

    /**
     * A regular polygon of the given sides around (cx, cy), its first corner at startDegrees
     * (-90 is straight up). A non-zero inner ratio puts a corner at that fraction of r between
     * each pair, which makes a star.
     */
    private void polygon(float cx, float cy, float r, int sides, float inner, float startDegrees) {
        int points = inner > 0 ? sides * 2 : sides;
        for (int i = 0; i < points; i++) {
            float distance = inner > 0 && i % 2 == 1 ? r * inner : r;
            double angle = Math.toRadians(startDegrees + 360.0 * i / points);
            float x = cx + (float) (distance * Math.cos(angle));
            float y = cy + (float) (distance * Math.sin(angle));
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
    }
}
