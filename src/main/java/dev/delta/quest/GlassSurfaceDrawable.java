/*
 * Draws a rounded rectangle with a translucent black, blurred fill and an accent-coloured outline.
 * The rectangle is inset by half the stroke width so that the outline stays inside the bounds.
 * setAlpha scales the fill against its base alpha of 150 and sets the border alpha directly, and a
 * colour filter applies to both paints.
 */
package dev.delta.quest;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class GlassSurfaceDrawable extends Drawable {
    private final float radius, strokeWidth;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG), border = new Paint(Paint.ANTI_ALIAS_FLAG);
    public GlassSurfaceDrawable(int accent, float radius, float strokeWidth) {
        this.radius=radius; this.strokeWidth=strokeWidth; fill.setColor(Color.argb(150,0,0,0));
        // A blur radius of 14 softens the fill's edges into a glow.
        fill.setStyle(Paint.Style.FILL); fill.setMaskFilter(new BlurMaskFilter(14, BlurMaskFilter.Blur.NORMAL));
        border.setColor(accent); border.setStyle(Paint.Style.STROKE); border.setStrokeWidth(strokeWidth);
    }
    @Override public void draw(Canvas canvas) {
        // For example, a stroke of 4 on 100×50 bounds gives the rectangle (2,2,98,48).
        RectF r=new RectF(getBounds()); float h=strokeWidth/2f; r.inset(h,h);
        canvas.drawRoundRect(r,radius,radius,fill); fill.clearShadowLayer(); canvas.drawRoundRect(r,radius,radius,border);
    }
    /**
     * For example, alpha 128 gives the fill round(150×128/255) = round(75.29) = 75, and the border
     * gets 128.
     */
    @Override public void setAlpha(int alpha){ fill.setAlpha(Math.round(150f*alpha/255f)); border.setAlpha(alpha); invalidateSelf(); }
    @Override public void setColorFilter(ColorFilter filter){ fill.setColorFilter(filter); border.setColorFilter(filter); invalidateSelf(); }
    @Override public int getOpacity(){ return android.graphics.PixelFormat.TRANSLUCENT; }
}
