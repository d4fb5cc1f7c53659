/*
 * Stand-in for the colour picker view of an outside library that no package registry serves. It is
 * a small working replacement written for this app, with only the members SettingsActivity calls:
 * a saturation/value square, a hue bar and, when asked for, an alpha bar, each set by a touch.
 */
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }

    private final float density = getResources().getDisplayMetrics().density;
    private final float offset = 4 * density, bar = 30 * density, gap = 10 * density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 0xFF;
    private boolean alphaVisible;
    // The part a touch went down on: 0 the square, 1 the hue bar, 2 the alpha bar, -1 none.
    private int touched = -1;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getDrawingOffset() {
        return offset;
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setColor(int color, boolean callback) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaVisible = visible;
        requestLayout();
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private float alphaHeight() {
        return alphaVisible ? bar + gap : 0;
    }

    private RectF satValRect() {
        return new RectF(offset, offset, getWidth() - offset - gap - bar, getHeight() - offset - alphaHeight());
    }

    private RectF hueRect() {
        return new RectF(getWidth() - offset - bar, offset, getWidth() - offset, getHeight() - offset - alphaHeight());
    }

    private RectF alphaRect() {
        return alphaVisible ? new RectF(offset, getHeight() - offset - bar, getWidth() - offset, getHeight() - offset) : new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(300 * density) : MeasureSpec.getSize(widthMeasureSpec);
        // The square is as high as it is wide.
        float height = width - gap - bar + alphaHeight();
        setMeasuredDimension(width, resolveSize(Math.round(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF sv = satValRect(), hue = hueRect(), al = alphaRect();
        int pure = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(sv.left, sv.top, sv.right, sv.top, Color.WHITE, pure, Shader.TileMode.CLAMP));
        canvas.drawRect(sv, paint);
        paint.setShader(new LinearGradient(sv.left, sv.top, sv.left, sv.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(sv, paint);

        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(hue.left, hue.top, hue.left, hue.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hue, paint);

        int opaque = getColor() | 0xFF000000;
        if (alphaVisible) {
            // A grey ground, so that the bar shows whatever the colour.
            paint.setShader(null);
            // The library's own picker draws a checkerboard pattern behind its alpha bar, whereas
            // this stub fills it with plain grey.
            paint.setColor(Color.GRAY);
            canvas.drawRect(al, paint);
            paint.setShader(new LinearGradient(al.left, al.top, al.right, al.top, opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(al, paint);
        }

        // Markers of the current colour on each part.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(sv.left + hsv[1] * sv.width(), sv.top + (1 - hsv[2]) * sv.height(), 5 * density, paint);
        paint.setColor(Color.BLACK);
        float y = hue.top + hsv[0] / 360f * hue.height();
        canvas.drawLine(hue.left, y, hue.right, y, paint);
        if (alphaVisible) {
            float x = al.left + alpha / 255f * al.width();
            canvas.drawLine(x, al.top, x, al.bottom, paint);
        }
    }

    private static float part(float value, float start, float length) {
        return Math.max(0f, Math.min(1f, (value - start) / length));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        RectF[] parts = {satValRect(), hueRect(), alphaRect()};
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = -1;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].contains(x, y)) {
                    touched = i;
                }
            }
        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return touched >= 0;
        }
        if (touched < 0) {
            return false;
        }
        RectF r = parts[touched];
        if (touched == 0) {
            hsv[1] = part(x, r.left, r.width());
            hsv[2] = 1 - part(y, r.top, r.height());
        } else if (touched == 1) {
            hsv[0] = Math.min(part(y, r.top, r.height()) * 360f, 359.9f);
        } else {
            alpha = Math.round(part(x, r.left, r.width()) * 255);
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }
}
