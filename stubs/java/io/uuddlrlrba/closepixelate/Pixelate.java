/*
 * Each layer lays a grid starting one cell before the edge, shifted by offset modulo resolution
 * (at least 1), so cells cover the borders; every cell takes the clamped source pixel under its
 * centre, faded by the layer's alpha.
 */
package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Stand-in for io.uuddlrlrba's closepixelate Pixelate (a working replacement): draws the layers,
 * in order, onto a new transparent bitmap of the source's size.
 */
public final class Pixelate {

    private Pixelate() {
    }

    public static Bitmap fromBitmap(Bitmap in, PixelateLayer... layers) {
        int w = in.getWidth();
        int h = in.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (PixelateLayer layer : layers) {
            float res = Math.max(1f, layer.resolution);
            float half = (layer.size > 0 ? layer.size : res) / 2f;
            int alpha = Math.round(255 * Math.max(0f, Math.min(1f, layer.alpha)));
            for (float y = layer.offset % res - res; y < h + res; y += res) {
                for (float x = layer.offset % res - res; x < w + res; x += res) {
                    float cx = x + res / 2f;
                    float cy = y + res / 2f;
                    int px = Math.max(0, Math.min(w - 1, (int) cx));
                    int py = Math.max(0, Math.min(h - 1, (int) cy));
                    paint.setColor(in.getPixel(px, py));
                    paint.setAlpha(paint.getAlpha() * alpha / 255);
                    drawCell(canvas, paint, layer.shape, cx, cy, half);
                }
            }
        }
        return out;
    }

    private static void drawCell(Canvas canvas, Paint paint, PixelateLayer.Shape shape, float cx, float cy, float half) {
        switch (shape) {
            case Circle:
                canvas.drawCircle(cx, cy, half, paint);
                break;
            case Diamond:
                Path path = new Path();
                path.moveTo(cx, cy - half);
                path.lineTo(cx + half, cy);
                path.lineTo(cx, cy + half);
                path.lineTo(cx - half, cy);
                path.close();
                canvas.drawPath(path, paint);
                break;
            default:
                canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
        }
    }
}
