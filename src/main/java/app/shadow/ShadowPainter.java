/*
 * Sets up paints and black-based colors for a shadow: a solid umbra paint, edge and corner
 * gradient paints, and a transparent paint. The stop and color arrays are static and shared by
 * every instance.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public static final float[] edgeStops;
    public static final float[] cornerStops;
    /**
     * Both arrays start all zero, with lengths 4 and 3 matching edgeStops and cornerStops, so each
     * color lines up with one stop.
     */
    public static final int[] edgeColors = new int[4];
    public static final int[] cornerColors = new int[3];

    static {
        edgeStops = new float[] {0.0f, 0.0f, 0.5f, 1.0f};
        cornerStops = new float[] {0.0f, 0.5f, 1.0f};
    }

    public final Path path = new Path();

    public final Paint clearPaint = new Paint();

    public final Paint umbraPaint = new Paint();

    public final Paint edgePaint;

    public final Paint cornerPaint;
    /**
     * Alpha values are out of 255: umbra 68 is about 27% opaque, penumbra 20 about 8%, and outer
     * is fully transparent.
     */
    public final int umbraColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
    public final int penumbraColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
    public final int outerColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);

    public ShadowPainter() {
        umbraPaint.setColor(umbraColor);
        clearPaint.setColor(Color.TRANSPARENT);
        Paint paint = new Paint(Paint.DITHER_FLAG);

        paint.setStyle(Paint.Style.FILL);

        this.cornerPaint = paint;
        // Copying gives the edge paint the same dither flag and fill style as a separate object,
        // so later changes to one leave the other alone.
        this.edgePaint = new Paint(paint);
    }
}
