package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.p_2;

public final class ScrollListener extends RecyclerView.OnScrollListener {
  public final p_2 scrollBar;

  public ScrollListener(p_2 scrollBar) {
    this.scrollBar = scrollBar;
  }

  @Override
  public final void onScrolled(RecyclerView rv, int dx, int dy) {
    final int offsetX = rv.computeHorizontalScrollOffset();
    final int offsetY = rv.computeVerticalScrollOffset();

    p_2 sb = scrollBar;

    // determine scroll range/extent
    final int rangeY = sb.s.computeVerticalScrollRange();
    final int extentY = sb.r;
    // A bar is needed only when the content exceeds the visible extent and the extent is at least
    // sb.a.
    sb.t = rangeY - extentY > 0 && extentY >= sb.a;
    final int rangeX = sb.s.computeHorizontalScrollRange();
    final int extentX = sb.q;
    sb.u = rangeX - extentX > 0 && extentX >= sb.a;
    if (!sb.t && !sb.u) {
      // Switches to state 0 only if it is not already there.
      if (sb.v != 0) {
        sb.e(0);
      }
      return;
    }

    // scrollbar thumb
    // middle position in scrollbar space = absolute offset of scrollbar + half of thumb size
    // divide thumb middle position by absolute scrollbar size = ratio of thumb in scrollbar space
    // multiply ratio by scrollbar size = position of thumb in RecyclerView space
    if (sb.t) {
      // For example, offset 500, extent 1000 and range 4000 give (500 + 500) * 1000 / 4000 = 250.
      sb.l =
          (int) ((offsetY + extentY / 2f) * extentY / rangeY);
      // Thumb length is extent*extent/range (1000*1000/4000 = 250), capped at the extent.
      sb.k = Math.min(extentY, extentY * extentY / rangeY);
    }
    if (sb.u) {
      sb.o =
          (int) ((offsetX + extentX / 2f) * extentX / rangeX);
      sb.n = Math.min(extentX, extentX * extentX / rangeX);
    }

    // scrollbar track
    if (sb.v == 0 || sb.v == 1) {
      // Any state other than 0 or 1 is left unchanged.
      sb.e(1);
    }
  }
}
