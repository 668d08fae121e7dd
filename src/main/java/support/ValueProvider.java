/*
 * Builds one CodeEditText drawing value per call to get, read from the view's fields at that
 * moment. It fits LazyValue, which calls get once and keeps the result.
 */
package support;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;

import com.selromex.lib_base.widget.CodeEditText;

/**
 * Makes one of a CodeEditText's drawing values from its attributes, by kind: 0 the focused cell's
 * drawable, 1 the default cell's drawable, 2 the line paint, 3 the text paint, 4 the cell count (the
 * view's maxLength, 1 without one).
 */
public final class ValueProvider {

    public final int kind;
    public final CodeEditText view;

    public ValueProvider(int kind, CodeEditText view) {
        this.kind = kind;
        this.view = view;
    }

    public Object get() {
        switch (kind) {
            case 0:
                // The two cell drawables differ only in stroke colour.
                return cell(view.focusedLineColor);
            case 1:
                return cell(view.lineColor);
            case 2: {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(view.lineColor);
                paint.setStrokeWidth(view.lineWidth);
                return paint;
            }
            case 3: {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(view.textColor);
                paint.setTextSize(view.textSize);
                return paint;
            }
            default:
                // Takes the first length filter; for maxLength 6 the view gets 6 cells.
                for (InputFilter filter : view.getFilters()) {
                    if (filter instanceof InputFilter.LengthFilter) {
                        return ((InputFilter.LengthFilter) filter).getMax();
                    }
                }
                // Without a length filter the view gets a single cell.
                return 1;
        }
    }

    private GradientDrawable cell(int lineColor) {
        GradientDrawable cell = new GradientDrawable();
        cell.setColor(view.bgColor);
        // The stroke width is cut to whole pixels, so 2.5 becomes 2.
        cell.setStroke((int) view.lineWidth, lineColor);
        cell.setCornerRadius(view.cornerRadius);
        return cell;
    }
}
