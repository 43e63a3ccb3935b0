/*
 * Draws a shadow for the line from (startX, startY) to the endPoint coordinates (b, c). It paints
 * a gradient rectangle as long as the line and i high, rotated and moved onto the line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class ShadowLineDrawer extends qf2 {
    public final of2 endPoint;
    public final float startX;
    public final float startY;

    public ShadowLineDrawer(of2 endPoint, float startX, float startY) {
        this.endPoint = endPoint;
        this.startX = startX;
        this.startY = startY;
    }

    public final float computeAngle() {
        // Gives the line's angle in degrees as atan(dy/dx), in the range -90..90. For example,
        // from (0,0) to (10,10) the angle is 45.
        return (float) Math.toDegrees(Math.atan((this.endPoint.c - this.startY) / (this.endPoint.b - this.startX)));
    }

    @Override // unnamed.qf2
    public final void a(Matrix matrix, af2 shadow, int i, Canvas canvas) {
        float hypot = (float) Math.hypot(this.endPoint.c - this.startY, this.endPoint.b - this.startX);
        RectF rectF = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix matrix2 = this.a;
        matrix2.set(matrix);
        // Because both calls are pre-operations, the rectangle is rotated first and then
        // translated to the start point.
        matrix2.preTranslate(this.startX, this.startY);
        matrix2.preRotate(computeAngle());
        shadow.getClass();
        // The rectangle is grown to height i and shifted up by i, so it spans y from -i to 0.
        rectF.bottom += i;
        rectF.offset(0.0f, -i);
        int[] iArr = af2.i;
        iArr[0] = shadow.f;
        iArr[1] = shadow.e;
        iArr[2] = shadow.d;
        Paint paint = shadow.c;
        // A vertical gradient over that height using the shadow colours f, e and d with the af2.j
        // stops, clamped past the ends.
        paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, iArr, af2.j, Shader.TileMode.CLAMP));
        // save and restore keep the concatenated matrix from affecting later drawing on the
        // canvas.
        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }
}
