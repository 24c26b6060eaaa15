package n.l.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Dot indicator of the banner: one dot per page in colour g (radius m), and the current page's dot
 * in colour h (radius o), moving with the scroll; q is the gap between dots, k the layout params
 * the banner adds it with, l the style the caller picks.
 */
public class d extends View implements c {
    public int g = Color.GRAY;
    public int h = Color.WHITE;
    public RelativeLayout.LayoutParams k;
    public int l;
    public float m;
    public float o;
    public float q;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;
    private float offset;

    public d(Context context) {
        super(context);
        m = e(3f);
        o = m;
        q = e(5f);
    }

    /** dp to px. */
    public float e(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void b(int count) {
        this.count = count;
        current = 0;
        offset = 0f;
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public void c(int state) {
    }

    @Override
    public void d(int position) {
        current = position;
        offset = 0f;
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (k == null) {
            k = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        return k;
    }

    private float maxRadius() {
        return Math.max(m, o);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = maxRadius();
        int width = (int) Math.ceil(count * 2 * r + Math.max(count - 1, 0) * q);
        setMeasuredDimension(width, (int) Math.ceil(2 * r));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) {
            return;
        }
        float r = maxRadius();
        float step = 2 * r + q;
        paint.setColor(g);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(r + i * step, r, m, paint);
        }
        // the last page scrolling on slides the dot back to the first
        float x = current == count - 1 ? current * step * (1 - offset) : (current + offset) * step;
        paint.setColor(h);
        canvas.drawCircle(r + x, r, o, paint);
    }
}
