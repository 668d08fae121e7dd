/*
 * Reacts to the end of the scrollBar fade animation driven by z. After a cancel it skips one end
 * event. Otherwise a final value of 0 sets A to 0 and calls e(0), and any other value sets A to 2
 * and invalidates s.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ui.p_2;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

  public final p_2 scrollBar;
  /**
   * Set on cancel because Android still delivers onAnimationEnd afterwards; that one end event is
   * ignored and the flag reset.
   */
  public boolean cancelled = false;

  public VisibilityAnimatorListener(p_2 scrollBar) {
    this.scrollBar = scrollBar;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    if (cancelled) {
      cancelled = false;
      return;
    }
    // faded out completely: hide, otherwise keep it shown and redraw
    if (((Float) scrollBar.z.getAnimatedValue()).floatValue() == 0f) {
      scrollBar.A = 0;
      scrollBar.e(0);
    } else {
      scrollBar.A = 2;
      scrollBar.s.invalidate();
    }
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    cancelled = true;
  }
}
