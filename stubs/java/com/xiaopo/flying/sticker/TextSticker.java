package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Stand-in for com.xiaopo.flying:sticker's TextSticker (a working replacement): a sticker of
 * text, as large as its laid-out lines.
 */
public class TextSticker extends Sticker {

    private final Context context;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float lineSpacingMultiplier = 1f;
    private float lineSpacingExtra = 0f;
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
        setMaxTextSize(24);
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return resizeText();
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return resizeText();
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return resizeText();
    }

    public TextSticker setLineSpacing(float add, float multiplier) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = multiplier;
        return resizeText();
    }

    /**
     * Sets the text size in sp.
     */
    public TextSticker setMaxTextSize(float sizeSp) {
        return setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Sets the text size in pixels.
     */
    public TextSticker setTextSize(float sizePx) {
        textPaint.setTextSize(sizePx);
        return resizeText();
    }

    /**
     * The text size in pixels.
     */
    public float getTextSize() {
        return textPaint.getTextSize();
    }

    public int getAlpha() {
        return textPaint.getAlpha();
    }

    @Override
    public TextSticker setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        return this;
    }

    /**
     * Lays the text out again with the current size, font, alignment and spacing.
     */
    public TextSticker resizeText() {
        // Lays the text out at its widest line's width without shrinking it, unlike the library,
        // which fits the size between its minimum and maximum into a fixed box.
        int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)));
        layout = new StaticLayout(text, textPaint, width, alignment, lineSpacingMultiplier, lineSpacingExtra, true);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // Size follows the text; the library's sticker takes its background drawable's size.
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }
}
