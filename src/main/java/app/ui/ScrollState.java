/*
 * Plain mutable holder for a scroll extent, a position and per-axis range flags.
 */
package app.ui;

public final class ScrollState {
  public int scrollExtent;
  public int scrollPosition;
  public boolean hasVerticalRange;
  public boolean hasHorizontalRange;
}
