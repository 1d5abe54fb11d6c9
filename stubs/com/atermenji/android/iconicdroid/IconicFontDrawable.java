// Replacement for iconicdroid's IconicFontDrawable, which is not published: a Drawable that draws an icon's glyph from its typeface, centred in its bounds less the padding.
package com.atermenji.android.iconicdroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.atermenji.android.iconicdroid.icon.Icon;

public class IconicFontDrawable extends Drawable {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect glyphBounds = new Rect();

    private Icon icon;
    private String glyph;
    private int iconPadding;
    private int intrinsicWidth = -1;
    private int intrinsicHeight = -1;

    public IconicFontDrawable(Context context) {
        this.context = context;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        glyph = new String(Character.toChars(icon.getIconUtfValue()));
        paint.setTypeface(icon.getTypeface(context));
        invalidateSelf();
    }

    public void setIconColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
        invalidateSelf();
    }

    public void setIntrinsicWidth(int intrinsicWidth) {
        this.intrinsicWidth = intrinsicWidth;
    }

    public void setIntrinsicHeight(int intrinsicHeight) {
        this.intrinsicHeight = intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon == null) {
            return;
        }
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height()) - 2 * iconPadding;
        if (size <= 0) {
            return;
        }
        paint.setTextSize(size);
        paint.getTextBounds(glyph, 0, glyph.length(), glyphBounds);
        canvas.drawText(glyph, bounds.exactCenterX(), bounds.exactCenterY() - glyphBounds.exactCenterY(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
