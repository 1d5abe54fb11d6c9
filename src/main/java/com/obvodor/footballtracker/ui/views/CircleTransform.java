/*
 * Picasso transformation that turns each loaded picture into a round one. transform cuts the
 * centre square, paints it through a shader into a circle, and may stroke a white ring inside the
 * edge. It recycles both intermediate bitmaps and returns a new bitmap.
 */
package com.obvodor.footballtracker.ui.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops the centre square of a picture to a circle, optionally with a white ring of the given
 * width in pixels drawn inside its edge.
 */
public class CircleTransform implements Transformation {

    private final int borderWidth;

    public CircleTransform() {
        this(0);
    }

    public CircleTransform(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Example: a 300x200 picture gives size 200, x 50 and y 0, so the middle 200x200 square is
        // kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // createBitmap can return the source itself, which must not be recycled twice.
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso requires the source to be recycled when another bitmap is returned.
        if (squared != source) {
            source.recycle();
        }

        // getConfig can be null, so ARGB_8888 is used then.
        Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap circle = Bitmap.createBitmap(size, size, config);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside; for example, size 200 and width 4 draw the ring from 96 to 100.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }

        // The shader has already drawn squared into circle, so it is no longer needed.
        squared.recycle();
        return circle;
    }

    @Override
    public String key() {
        // The border width is part of the key, so each width is cached separately.
        return "circle(" + borderWidth + ")";
    }
}
