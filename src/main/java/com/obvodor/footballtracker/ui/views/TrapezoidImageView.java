/*
 * An image view that draws a band of stroked lines over the bottom of its image, using the main
 * background color. Every line runs from the left edge to the bottom-right corner, which forms a
 * wedge-shaped overlay. The band height is a third of the banner height from Utils.
 * removeTrapezoid makes the paint transparent and redraws, which hides the wedge without changing
 * onDraw.
 */
package com.obvodor.footballtracker.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.utils.Utils;

public class TrapezoidImageView extends AppCompatImageView {

    private Paint paint = new Paint();

    public TrapezoidImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public TrapezoidImageView(Context context) {
        this(context, null);
    }

    public TrapezoidImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(6f);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.main_bg_color));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing after super puts the lines on top of the image rather than under it.
        super.onDraw(canvas);
        int height_trapezoid = Utils.getBannerHeight(getContext());
        int width = getWidth();
        int height = getHeight();
        // Rows start a third of the banner height above the bottom, with integer division. For
        // example, a banner of 300 and a view height of 600 give rows 500 to 599. Each is drawn
        // from (0, i) to (width, height), so the lines fan into the bottom-right corner.
        for (int i = height - height_trapezoid / 3; i < height; i++) {
            canvas.drawLine(0, i, width, height, paint);
        }

    }

    /**
     * Metodo para eliminar el trapecio
     */
    public void removeTrapezoid() {
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        invalidate();
    }
}
