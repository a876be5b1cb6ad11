/*
 * Renders StarfieldView and GlassSurfaceDrawable into bitmaps with Robolectric's native graphics
 * and checks pixel colours, so the real drawing code runs.
 */
package dev.delta.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    @Test public void starfieldDrawsStreaksInTheAccent() {
        StarfieldView view = new StarfieldView(RuntimeEnvironment.getApplication());
        view.setThemeAccent(Color.RED);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int red = 0;
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) {
            int p = bitmap.getPixel(x, y);
            // Counts pixels that are mostly opaque, strongly red and low in green and blue, which
            // leaves out dim or blended pixels.
            if (Color.alpha(p) > 100 && Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60) red++;
        }
        assertTrue("streak pixels: " + red, red > 200);
    }

    @Test public void glassPanelHasAnAccentBorderAroundADarkFill() {
        GlassSurfaceDrawable panel = new GlassSurfaceDrawable(Color.GREEN, 20, 6);
        panel.setBounds(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        // Three pixels below the top edge, at mid-width, is expected to be pure border colour.
        assertEquals(Color.GREEN, bitmap.getPixel(100, 3));
        int fill = bitmap.getPixel(100, 50);
        // The centre fill is expected at alpha 150, give or take 2, with no green, so the accent
        // appears only in the border.
        assertEquals(150, Color.alpha(fill), 2);
        assertEquals(0, Color.green(fill));
    }
}
