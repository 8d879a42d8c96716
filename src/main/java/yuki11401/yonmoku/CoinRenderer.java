/*
 * Draws coin-shaped game pieces on an Android Canvas: a base disc, a sweep-gradient sheen,
 * radial-gradient rings and a five-pointed star. The static drawCoin does all of this in one call
 * from a radius argument. The instance methods split the work into steps that read sizes
 * precomputed by setRadius, so setRadius must run before drawShadedCircle, drawStar or
 * drawCoinRim. drawStar and drawCoinRim append their shapes to a caller-supplied Path, which
 * clipUnion and clipExclude can apply, and clipCanvasToBounds widens the clip back to the whole
 * canvas.
 */
package yuki11401.yonmoku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.SweepGradient;

public final class CoinRenderer
{
    /**
     * Until setRadius runs, starOffsets is null, and angle and innerRadius hold values that
     * setRadius replaces.
     */
    public CoinRenderer()
    {
        radius = 0.0f;
        innerRadius = 1.0F;
        angle = 0.3F;
        doubleAngle = angle * 2.0F;
        starRadius = 0.0f;
        starInnerRadius = 0.0f;
        starOffsets = null;
    }

    /**
     * Maps 3 to 4 and 4 to 3; every other value gives 2.
     */
    public static int swapIndex(int coin)
    {
        switch(coin)
        {
        case 3:
            return 4;

        case 4:
            return 3;

        default:
            return 2;
        }
    }

    /**
     * Only 3 and 4 have names, read from string resources; any other coin gives an empty string.
     */
    public static String coinName(Context context, int coin)
    {
        switch(coin)
        {
        case 3:
            return context.getResources().getString(R.string.coin_lemon);
        }
        if(coin == 4)
            return context.getResources().getString(R.string.coin_orange);
        else
            return "";
    }

    /**
     * Uses the four built-in stops, so sweepColors needs exactly four entries, because
     * SweepGradient requires colours and positions of equal length.
     */
    public static boolean drawCoin(Canvas canvas, Paint paint, float cx, float cy, float r, int color, int startColor, int endColor, int sweepColors[], int extraColors[])
    {
        return drawCoin(canvas, paint, cx, cy, r, color, startColor, endColor, sweepColors, extraColors, sweepStops);
    }

    /**
     * Draws with the given paint and resets it on success. Any exception from the drawing or
     * clipping calls is caught and returns false. The canvas may then be partly drawn, and the
     * paint keeps whatever style and shader it had at that point.
     */
    public static boolean drawCoin(Canvas canvas, Paint paint, float cx, float cy, float r, int color, int startColor, int endColor, int sweepColors[], int extraColors[], 
            float stops[])
    {
        try {
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setStrokeWidth(0.0F);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            canvas.drawCircle(cx, cy, r, paint);
            // ring is a fifth of r, so the gradient rings sit at 4r/5; for r = 50 that is 40.
            float ring = r / 5.0F;
            // the sweep always uses the built-in stops
            paint.setShader(new SweepGradient(cx, cy, sweepColors, sweepStops));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.0F);
            paint.setShader(new RadialGradient(cx, cy, r, Color.argb(32, 83, 83, 83), Color.argb(32, 18, 18, 18), Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, r - ring, paint);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.0F);
            paint.setShader(new RadialGradient(cx, cy, r, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, r - ring, paint);
            Path path = new Path();
            path.addCircle(cx, cy, r - ring, Path.Direction.CCW);
            canvas.clipPath(path, Region.Op.UNION);
            // five-pointed star in the middle of the coin
            path = new Path();
            // The star's tips reach 3r/5 and its inner corners half that, so for r = 50 they are
            // 30 and 15. 1.2566371 is 2π/5 radians (72°), the angle between tips.
            float outer = (r / 5.0F) * 3F;
            float inner = outer / 2.0F;
            float outerSin1 = (float) (outer * Math.sin(1.2566371F));
            float outerSin2 = (float) (outer * Math.sin(2.0F * 1.2566371F));
            float outerCos1 = (float) (outer * Math.cos(1.2566371F));
            float outerCos2 = (float) (outer * Math.cos(2.0F * 1.2566371F));
            float innerSin1 = (float) (inner * Math.sin(1.2566371F));
            float innerSin2 = (float) (inner * Math.sin(2.0F * 1.2566371F));
            float innerCos1 = (float) (inner * Math.cos(1.2566371F));
            float innerCos2 = (float) (inner * Math.cos(1.2566371F * 2.0F));
            // Starting at the top tip, the path alternates tips and inner corners clockwise. Tips
            // sit at 0°, 72°, 144°, 216° and 288° from straight up, with inner corners halfway
            // between them at 36°, 108°, 180° and so on. Screen y grows downward, so the cosine
            // term is subtracted for tips and added for inner corners.
            path.moveTo(cx, cy - outer);
            path.lineTo(cx + innerSin2, cy + innerCos2);
            path.lineTo(cx + outerSin1, cy - outerCos1);
            path.lineTo(cx + innerSin1, cy + innerCos1);
            path.lineTo(cx + outerSin2, cy - outerCos2);
            path.lineTo(cx, inner + cy);
            path.lineTo(cx - outerSin2, cy - outerCos2);
            path.lineTo(cx - innerSin1, cy + innerCos1);
            path.lineTo(cx - outerSin1, cy - outerCos1);
            path.lineTo(cx - innerSin2, innerCos2 + cy);
            path.lineTo(cx, cy - outer);
            path.close();
            paint.setShader(new RadialGradient(cx, cy, r, Color.argb(32, 83, 83, 83), Color.argb(32, 18, 18, 18), Shader.TileMode.CLAMP));
            paint.setStrokeWidth(1.0F);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            // XOR with the star toggles the clip inside the star, so the translucent fill that
            // follows is painted around the star rather than across it.
            canvas.clipPath(path, Region.Op.XOR);
            paint.setShader(new RadialGradient(cx, cy, r, Color.argb(32, 83, 83, 83), Color.argb(32, 18, 18, 18), Shader.TileMode.CLAMP));
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r, paint);
            // Clears every paint setting, then widens the clip back to the full canvas so later
            // drawing is no longer limited by the star cut-out.
            paint.reset();
            path = new Path();
            path.addRect(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), Path.Direction.CCW);
            canvas.clipPath(path, Region.Op.UNION);
        }catch(Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Precomputes the sizes the instance methods use; for r = 50: innerRadius 40, starRadius 30,
     * starInnerRadius 15. starOffsets is indexed [outer 0 / inner 1][72° 0 / 144° 1][sin 0 / cos
     * 1], and each entry is scaled by its radius.
     */
    public void setRadius(float r)
    {
        radius = r;
        innerRadius = r - r / 5F;
        angle = 1.2566371F;
        doubleAngle = angle * 2.0F;
        starRadius = r / 5F * 3F;
        starInnerRadius = r / 5F * 1.5F;
        starOffsets = new float[2][2][2];
        starOffsets[0][0][0] = (float)(starRadius * Math.sin(angle));
        starOffsets[0][1][0] = (float)(starRadius * Math.sin(doubleAngle));
        starOffsets[0][0][1] = (float)(starRadius * Math.cos(angle));
        starOffsets[0][1][1] = (float)(starRadius * Math.cos(doubleAngle));
        starOffsets[1][0][0] = (float)(starInnerRadius * Math.sin(angle));
        starOffsets[1][1][0] = (float)(starInnerRadius * Math.sin(doubleAngle));
        starOffsets[1][0][1] = (float)(starInnerRadius * Math.cos(angle));
        starOffsets[1][1][1] = (float)(starInnerRadius * Math.cos(doubleAngle));
    }

    public void clipCanvasToBounds(Canvas canvas)
    {
        Path path = new Path();
        path.addRect(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), Path.Direction.CCW);
        canvas.clipPath(path, Region.Op.UNION);
    }

    /**
     * The radial gradient supplies the fill colours, so color only contributes its alpha. The
     * shader is cleared afterwards so the paint does not carry it into the next call.
     */
    public void drawShadedCircle(Canvas canvas, Paint paint, float cx, float cy, int color, int startColor, int endColor)
    {
        paint.setShader(new RadialGradient(cx, cy, radius, startColor, endColor, Shader.TileMode.CLAMP));
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
    }

    /**
     * Builds the same ten-vertex star as drawCoin from the offsets setRadius stored, strokes it
     * with a radial gradient, and passes the vertex list to drawLines at width 1.2. It then
     * appends the star to path so the caller can clip with it.
     */
    public void drawStar(Canvas canvas, Paint paint, Path path, float cx, float cy, int color, int startColor, int endColor)
    {
        Path path1 = new Path();
        path1.moveTo(cx, cy - starRadius);
        path1.lineTo(cx + starOffsets[1][1][0], cy + starOffsets[1][1][1]);
        path1.lineTo(cx + starOffsets[0][0][0], cy - starOffsets[0][0][1]);
        path1.lineTo(cx + starOffsets[1][0][0], cy + starOffsets[1][0][1]);
        path1.lineTo(cx + starOffsets[0][1][0], cy - starOffsets[0][1][1]);
        path1.lineTo(cx, cy + starInnerRadius);
        path1.lineTo(cx - starOffsets[0][1][0], cy - starOffsets[0][1][1]);
        path1.lineTo(cx - starOffsets[1][0][0], cy + starOffsets[1][0][1]);
        path1.lineTo(cx - starOffsets[0][0][0], cy - starOffsets[0][0][1]);
        path1.lineTo(cx - starOffsets[1][1][0], cy + starOffsets[1][1][1]);
        path1.lineTo(cx, cy - starRadius);
        path1.close();
        paint.setShader(new RadialGradient(cx, cy, radius, startColor, endColor, Shader.TileMode.CLAMP));
        paint.setStrokeWidth(1.0F);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path1, paint);
        paint.setStrokeWidth(1.2F);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLines(new float[] {
            cx, cy - starRadius, cx + starOffsets[1][1][0], cy + starOffsets[1][1][1], cx + starOffsets[0][0][0], cy - starOffsets[0][0][1], cx + starOffsets[1][0][0], cy + starOffsets[1][0][1], cx + starOffsets[0][1][0], cy - starOffsets[0][1][1], cx, cy + starInnerRadius, 
            cx - starOffsets[0][1][0], cy - starOffsets[0][1][1], cx - starOffsets[1][0][0], cy + starOffsets[1][0][1], cx - starOffsets[0][0][0], cy - starOffsets[0][0][1], cx - starOffsets[1][1][0], cy + starOffsets[1][1][1], cx, cy - starRadius
        }, paint);
        path.addPath(path1);
        paint.setShader(null);
    }

    /**
     * Fills a dark grey disc of the full radius and lays the sweep gradient over it. It then fills
     * and outlines the inner disc at innerRadius and outlines the outer edge. Only the inner
     * circle is added to path.
     */
    public void drawCoinRim(Canvas canvas, Paint paint, Path path, float cx, float cy, 
            int color, int startColor, int endColor, int fillStartColor, int fillEndColor, int sweepColors[])
    {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(0xff444444);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(new SweepGradient(cx, cy, sweepColors, sweepStops));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1.0F);
        paint.setShader(new RadialGradient(cx, cy, innerRadius, fillStartColor, fillEndColor, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, innerRadius, paint);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.7F);
        paint.setShader(new RadialGradient(cx, cy, innerRadius, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, innerRadius, paint);
        paint.setShader(null);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0F);
        paint.setShader(new RadialGradient(cx, cy, radius, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
        path.addCircle(cx, cy, innerRadius, Path.Direction.CCW);
    }

    /**
     * Any exception from clipPath is swallowed, leaving the clip as it was.
     */
    public void clipUnion(Canvas canvas, Path path)
    {
        try
        {
            canvas.clipPath(path, Region.Op.UNION);
        }
        catch(Exception exception) { }
    }

    /**
     * Toggles the clip inside path using XOR; as in clipUnion, a failure from clipPath is ignored.
     */
    public void clipExclude(Canvas canvas, Path path)
    {
        try
        {
            canvas.clipPath(path, Region.Op.XOR);
        }
        catch(Exception exception) { }
    }

    /**
     * Shared by every sweep gradient in this class; with four positions, every sweepColors array
     * must hold four colours.
     */
    private static final float sweepStops[] = {
        0.3F, 0.55F, 0.8F, 1.0F
    };
    private float radius;
    private float innerRadius;
    private float angle;
    private float doubleAngle;
    private float starRadius;
    private float starInnerRadius;
    private float starOffsets[][][];

}
