// Replacement for an outside colour-picker library that no registry here serves: a wheel of
// colours, hue around it and saturation outwards, each in density steps.
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WheelType { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** The colour of the step under (x, y). */
    private int colorAt(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        double dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        int ring = (int) Math.min(density - 1, Math.round(Math.hypot(dx, dy) / radius * (density - 1)));
        int slice = (int) Math.round((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360 / (360f / density)) % density;
        return color(ring, slice);
    }

    private int color(int ring, int slice) {
        return Color.HSVToColor(new float[]{slice * 360f / density, ring / (density - 1f), 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float dot = radius / density;
        for (int ring = 0; ring < density; ring++) {
            for (int slice = 0; slice < density; slice++) {
                double angle = Math.toRadians(slice * 360.0 / density);
                float distance = (radius - dot) * ring / (density - 1);
                paint.setColor(color(ring, slice));
                canvas.drawCircle(getWidth() / 2f + (float) (distance * Math.cos(angle)),
                        getHeight() / 2f + (float) (distance * Math.sin(angle)), dot, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedColor = colorAt(event.getX(), event.getY());
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        invalidate();
        return true;
    }
}
