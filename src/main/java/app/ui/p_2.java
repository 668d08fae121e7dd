/*
 * Draws fast-scroll thumbs over a RecyclerView as an item decoration, on top of the children. e(1)
 * shows the bar and schedules run after 1.5 s. run starts the opacity animator, whose update
 * listener redraws the list on each frame. onDrawOver reads the thumb fields and the current
 * opacity. A change in the list's size resets the stored size and hides the bar.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.selromex.app.R;

/**
 * Fast scroll bar of a RecyclerView. It attaches itself to the list, shows a thumb along each axis whose
 * content is longer than the list (ScrollListener places and sizes them), and fades out a while after the
 * last scroll; VisibilityAnimatorListener hides it when the fade ends.
 */
public final class p_2 extends RecyclerView.ItemDecoration implements Runnable {

    /**
     * The shortest extent, in pixels, that gets a bar.
     */
    public final int a;
    public final RecyclerView s;
    /**
     * The list's width and height, taken when it is drawn.
     */
    public int q, r;
    /**
     * Whether the vertical and the horizontal thumb show.
     */
    public boolean t, u;
    /**
     * 0 hidden, 1 visible.
     */
    public int v;
    /**
     * The vertical thumb's length and centre, and the horizontal thumb's.
     */
    public int k, l, n, o;
    /**
     * The bar's opacity, from 1 to 0 while it fades out.
     */
    public final ValueAnimator z = ValueAnimator.ofFloat(1f, 0f);
    /**
     * 0 hidden, 2 shown, 3 fading out.
     */
    public int A;
    private final int thickness;
    private final int alpha;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public p_2(RecyclerView list) {
        s = list;
        float density = list.getResources().getDisplayMetrics().density;
        // The sizes are density-scaled, so at density 2 the minimum extent is 96 px and the
        // thickness 8 px.
        a = (int) (48 * density);
        thickness = (int) (4 * density);
        paint.setColor(list.getResources().getColor(R.color.scroll_thumb, null));
        // The thumb colour's own alpha, which the fade scales down toward 0.
        alpha = paint.getAlpha();
        z.setDuration(500);
        z.addListener(new VisibilityAnimatorListener(this));
        // Redraws on every animation frame, so onDrawOver picks up each new opacity.
        z.addUpdateListener(animation -> s.invalidate());
        // Being a decoration is what makes the list call onDrawOver after it draws its children.
        list.addItemDecoration(this);
        list.addOnScrollListener(new ScrollListener(this));
    }

    /**
     * 1 shows the bar and fades it out 1.5 s after the last call; 0 hides it.
     */
    public void e(int state) {
        v = state;
        // Drops any pending fade, so each call starts the 1.5 s wait again.
        s.removeCallbacks(this);
        if (state == 1) {
            if (A == 3) {
                // Stops a fade already running, so the bar returns to full opacity.
                z.cancel();
            }
            A = 2;
            s.postDelayed(this, 1500);
        }
        s.invalidate();
    }

    @Override
    public void run() {
        // Opacity now comes from the animator, which goes from 1 to 0 over 500 ms.
        A = 3;
        z.start();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The first drawing, and each one after a resize, only records the size and hides the bar.
        // For example, a first drawing at 960 by 540 stores those values and draws nothing.
        if (q != s.getWidth() || r != s.getHeight()) {
            q = s.getWidth();
            r = s.getHeight();
            e(0);
            return;
        }
        if (v == 0) {
            return;
        }
        // While fading, the opacity is scaled by the animated value; a thumb alpha of 255 at 0.5
        // gives 127.
        paint.setAlpha((int) (alpha * (A == 3 ? (Float) z.getAnimatedValue() : 1f)));
        if (t) {
            // Drawn at the right edge, centred on l. With q 960, thickness 4, l 270 and k 100 this
            // is the rectangle 956,220 to 960,320.
            canvas.drawRect(q - thickness, l - k / 2, q, l + k / 2, paint);
        }
        if (u) {
            // Drawn along the bottom edge, centred on o, with length n.
            canvas.drawRect(o - n / 2, r - thickness, o + n / 2, r, paint);
        }
    }
}
