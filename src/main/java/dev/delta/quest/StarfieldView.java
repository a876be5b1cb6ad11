/*
 * Animates 13 glowing streaks that drift diagonally down and to the right, with tails tinted by
 * the theme accent. Positions are kept as fractions of the view's width and height, with speeds
 * and tail lengths fixed at construction. While the view is attached, tick invalidates it every 24
 * ms, and each onDraw advances every streak, respawns the ones that left the view, and draws a
 * tail line plus a bright head.
 */
package dev.delta.quest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public final class StarfieldView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int trailColor = Color.rgb(139, 124, 255);
    /**
     * A fixed seed makes the starting layout the same on every construction; respawn positions are
     * drawn from it too.
     */
    private final Random random = new Random(2217L);
    private final float[] x = new float[13];
    private final float[] y = new float[13];
    private final float[] speed = new float[13];
    private final float[] length = new float[13];

    public StarfieldView(Context context) { this(context, null); }

    public StarfieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layer so the shadow glow is drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        for (int i = 0; i < x.length; i++) {
            x[i] = random.nextFloat();
            y[i] = random.nextFloat();
            // Speed runs from 0.0008 to 0.0026 of the width per draw. Crossing about 1.2 widths
            // therefore takes 1500 draws at the slowest and about 460 at the fastest, roughly 36 s
            // and 11 s at one draw per 24 ms.
            speed[i] = 0.0008f + random.nextFloat() * 0.0018f;
            length[i] = 42f + random.nextFloat() * 64f;
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setThemeAccent(int accentColor) {
        // Alpha is dropped here because onDraw applies its own alphas to the tail and the glow.
        trailColor = Color.rgb(Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
        invalidate();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(tick);
    }

    @Override protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.5f);
        for (int i = 0; i < x.length; i++) {
            // Motion advances per draw, so extra invalidates speed the stars up. Y moves at 0.34
            // of x in view fractions, 0.34 h/w in pixels, the tail's slope, so the trail points
            // back along the path.
            x[i] += speed[i]; y[i] += speed[i] * 0.34f;
            // Streaks respawn 0.08 to 0.33 widths left of the view, in the upper three quarters,
            // so they slide in from the left edge.
            if (x[i] > 1.12f || y[i] > 1.05f) { x[i] = -0.08f - random.nextFloat() * 0.25f; y[i] = random.nextFloat() * 0.75f; }
            float sx = x[i] * w, sy = y[i] * h, tail = length[i];
            paint.setColor(Color.argb(175, Color.red(trailColor), Color.green(trailColor), Color.blue(trailColor)));
            paint.setShadowLayer(16f, 0, 0, Color.argb(150, Color.red(trailColor), Color.green(trailColor), Color.blue(trailColor)));
            // For example, with w=1000, h=500 and tail 64, the tail ends 64 px left and 10.88 px
            // up, a slope of 0.17, which matches the motion's 0.34·h/w.
            canvas.drawLine(sx, sy, sx - tail, sy - tail * 0.34f * h / w, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(235, 245, 255, 255));
            canvas.drawCircle(sx, sy, 5.8f, paint);
            // Style goes back to STROKE because the head switched to FILL and the next tail needs
            // a line.
            paint.clearShadowLayer(); paint.setStyle(Paint.Style.STROKE);
        }
    }

    private final Runnable tick = new Runnable() { @Override public void run() { invalidate(); postDelayed(this, 24); } };
}
