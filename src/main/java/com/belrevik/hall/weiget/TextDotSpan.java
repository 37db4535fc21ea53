/*
 * Draws, behind a line of text, a rounded box at a fixed height with the text "完成" in white near
 * its centre. The box uses the span's colour when one is given, otherwise the caller's paint
 * colour.
 */
package com.belrevik.hall.weiget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.LineBackgroundSpan;

public class TextDotSpan implements LineBackgroundSpan {
    public static final float DEFAULT_RADIUS = 3;
    private final float radius;
    private final int color;

    public TextDotSpan() {
        radius = DEFAULT_RADIUS;
        color = 0;
    }

    public TextDotSpan(int argb) {
        radius = DEFAULT_RADIUS;
        color = argb;
    }

    public TextDotSpan(float radius) {
        this.radius = radius;
        color = 0;
    }

    public TextDotSpan(float radius, int argb) {
        this.radius = radius;
        this.color = argb;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text,
                               int start, int end, int lineNum) {
        // The passed paint is shared with text drawing, so its colour is saved here and restored
        // after drawing; a colour of 0 means the paint keeps its own colour.
        int oldColor = p.getColor();
        if (color != 0) {
            p.setColor(color);
        }
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // 在固定高度处绘制圆角框，并在其中居中写上“完成”
        c.drawRoundRect(new RectF(left + 30, 30, right - 30, 50), 5, 5, p);
        c.drawText("完成", (right + left) / 2 - 10, 45, paint);
        p.setColor(oldColor);
    }

}
