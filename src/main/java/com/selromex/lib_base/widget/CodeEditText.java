/*
 * A single-line code-entry field that draws its own row of fixed cells and shows one character of
 * the input in each cell. The constructor reads the styled attributes once into fields. Each
 * onDraw then recomputes the cell width and the left offset from the measured width and the cell
 * count, and draws the cell decoration for the chosen boxStyle. After that it paints the typed
 * characters centred in their cells. The focus flag and textLength, the number of filled cells,
 * decide which cell gets the highlight colour or drawable, which marks the next cell to fill.
 */
package com.selromex.lib_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import lazy.LazyValue;

import support.NoLongClickListener;
import support.ValueProvider;

import edittext.BaseEditText;

import res.Styleable;

public final class CodeEditText extends BaseEditText {
    public static final int DEFAULT_INT = 0;
    /**
     * Supplies the cell count through getMaxLength; every loop in onDraw and every width sum uses
     * this value.
     */
    public final LazyValue maxLengthLazy;
    public int cellWidth = -1;
    /**
     * Written once in the constructor; onDraw compares it with the room available before deciding
     * whether cellWidth may use it.
     */
    public int fixedCellWidth = -1;           // 属性给定的格子宽度，-1 表示按视图宽度均分
    public float spacing; // 边框间距，boxStyle 为 0 时为 0

    public int textColor = Color.GRAY;
    public float textSize;

    public int lineColor = Color.GRAY;
    public int focusedLineColor = Color.GRAY;
    /**
     * Stays -1 until the first onDraw, which sets it to the current text length on every pass.
     */
    public int textLength = -1;
    public boolean focused;
    public int displayMode;      // 为 0 时绘制输入的文字
    public int boxStyle;
    public float lineWidth = 1;
    public int startOffset;                     // 内容起始横坐标，单位：像素
    /**
     * Rebuilt on each onDraw in box styles 0 and 1, so it always matches the current cell size.
     */
    public Bitmap defaultBitmap;
    public Bitmap activeBitmap;
    public final LazyValue defaultDrawableLazy;
    public final LazyValue currentDrawableLazy;
    public final LazyValue linePaintLazy;
    public final LazyValue textPaintLazy;
    public int bgColor = -1;
    public float cornerRadius = 3.0F;
    public AttributeSet attrs;
    public int defStyleAttr;

    /**
     * Reads the styled attributes only here, so a later call to setAttrs does not re-read any of
     * them.
     */
    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.attrs = attrs;
        this.defStyleAttr = 0;
        ValueProvider maxLengthLazy = new ValueProvider(4, this);
        this.maxLengthLazy = new LazyValue(maxLengthLazy);
        ValueProvider defaultDrawableLazy = new ValueProvider(1, this);
        this.defaultDrawableLazy = new LazyValue(defaultDrawableLazy);
        ValueProvider defaultCurrentDrawable = new ValueProvider(0, this);
        this.currentDrawableLazy = new LazyValue(defaultCurrentDrawable);
        ValueProvider mLinePaintLazy = new ValueProvider(2, this);
        this.linePaintLazy = new LazyValue(mLinePaintLazy);
        ValueProvider mTextPaintLazy = new ValueProvider(3, this);
        this.textPaintLazy = new LazyValue(mTextPaintLazy);

        // Colour 0 is fully transparent, which keeps the base EditText from showing its own text;
        // onDraw paints each character itself.
        this.setTextColor(0);
        this.setFocusableInTouchMode(true);
        // 隐藏光标
        this.setCursorVisible(false);
        // 禁止长按事件
        this.setOnLongClickListener(new NoLongClickListener());

        // Each attribute is read by its index in Styleable.CODE_EDIT_TEXT, and the default is
        // passed in already converted to pixels.
        TypedArray a = this.getContext().obtainStyledAttributes(this.attrs, Styleable.CODE_EDIT_TEXT);
        this.displayMode = a.getInt(9, 0);
        this.boxStyle = a.getInt(10, 0);
        float lineWidthDefault = 1.0F;
        int lineColorDefault = -7829368;
        float cornerRadiusDefault = 0.0F;
        int bgColorDefault = -1;
        int cellWidthDefault = -1;
        float spacingDefault = 16.0F;
        int textColorDefault = -7829368;
        float textSizeDefault = 16.0F;
        Context ctx = this.getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        // With a density of 3 the default line width is 1 * 3 + 0.5 = 3.5 px.
        this.lineWidth = a.getDimension(4, lineWidthDefault * density + 0.5F);
        this.lineColor = a.getColor(1, lineColorDefault);
        // Uses the same default as lineColor, so without this attribute the highlighted line looks
        // the same as the other lines.
        this.focusedLineColor = a.getColor(3, lineColorDefault);
        this.cornerRadius = a.getDimension(2, cornerRadiusDefault);
        this.bgColor = a.getColor(0, bgColorDefault);
        this.cellWidth = (int) a.getDimension(8, (float) cellWidthDefault);
        this.fixedCellWidth = this.cellWidth;
        ctx = this.getContext();
        density = ctx.getResources().getDisplayMetrics().density;
        this.spacing = a.getDimension(7, density * spacingDefault + 0.5F);
        // Box style 0 places the cells edge to edge and splits them with divider lines, so any
        // configured gap is cleared.
        if (this.boxStyle == 0) {
            this.spacing = 0.0F;
        }

        this.textColor = a.getColor(5, textColorDefault);
        ctx = this.getContext();
        density = ctx.getResources().getDisplayMetrics().density;
        this.textSize = a.getDimension(6, textSizeDefault * density + 0.5F);
        // Recycling the TypedArray here is safe because every value has already been copied into a
        // field.
        a.recycle();
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence input = this.getText();
        this.textLength = input != null ? input.length() : 0;
        // Keeps the attribute's width only if all cells plus the gaps fit in the measured width;
        // otherwise it shares the width out. Example: width 600, 4 cells, spacing 20 gives
        // (600 - 3*20) / 4 = 135. Worked out again on each draw, so the cells follow the view's width.
        this.cellWidth = this.fixedCellWidth != -1 ? ((float) (this.fixedCellWidth * this.getMaxLength()) + this.spacing * (float) (this.getMaxLength() - 1) <= (float) this.getMeasuredWidth() ? this.fixedCellWidth : (int) (((float) this.getMeasuredWidth() - this.spacing * (float) (this.getMaxLength() - 1)) / (float) this.getMaxLength())) : (int) (((float) this.getMeasuredWidth() - this.spacing * (float) (this.getMaxLength() - 1)) / (float) this.getMaxLength());
        // Centres the whole row. For example, width 600 with 4 cells of 120 and spacing 20 gives
        // (600 - 480 - 60) / 2 = 30 px on each side.
        this.startOffset = (int) (((float) (this.getMeasuredWidth() - this.cellWidth * this.getMaxLength()) - this.spacing * (float) (this.getMaxLength() - 1)) / (float) 2);
        switch (this.boxStyle) {
            case 3: {
                // 未输入的格子中间画实心圆点
                for (int i = 0, count = this.getMaxLength(); i < count; ++i) {
                    // Cell i starts at startOffset + i * (cellWidth + spacing); with the numbers
                    // above, cell 2 starts at 30 + 2 * 140 = 310.
                    float cellStartX = (float) (this.cellWidth * i + this.startOffset);
                    if (i != 0) {
                        cellStartX += this.spacing * (float) i;
                    }
                    float cx = (float) this.cellWidth / 2.0F + cellStartX;
                    float cy = (float) this.getMeasuredHeight() / 2.0F;
                    float radius = (float) this.cellWidth / 5.0F;
                    // Only cells at or after textLength are still empty, so each typed character
                    // removes one dot.
                    if (i >= this.textLength) {
                        Paint linePaint = this.getMLinePaint();
                        // The style is set on the shared line paint and stays on it for every
                        // later use of that paint.
                        linePaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(cx, cy, radius, linePaint);
                    }
                }
                break;
            }
            case 2: {
                // 每个格子底部画下划线，当前输入位置使用高亮颜色
                for (int i = 0, count = this.getMaxLength(); i < count; ++i) {
                    // Highlights the cell at index textLength, which is the next cell to fill, and
                    // only while the view has focus. The colour is set again for each cell because
                    // the paint is shared.
                    this.getMLinePaint().setColor(this.textLength == i && this.focused ? this.focusedLineColor : this.lineColor);
                    float startX = this.spacing * (float) i + (float) (this.cellWidth * i + this.startOffset);
                    float currentX = startX + (float) this.cellWidth;
                    // Moves the line up by its own width so the stroke stays inside the view's
                    // bottom edge.
                    float startY = (float) this.getMeasuredHeight() - this.lineWidth;
                    canvas.drawLine(startX, startY, currentX, startY, this.getMLinePaint());
                }
                break;
            }
            case 0: {
                // 整体边框加格子分隔线，高亮当前输入位置
                this.getDefaultDrawable().setBounds(this.startOffset, 0, this.getMeasuredWidth() - this.startOffset, this.getMeasuredHeight());
                Drawable defaultDrawable = this.getDefaultDrawable();
                int bitmapWidth = this.getMeasuredWidth() - this.startOffset * 2;
                int bitmapHeight = this.getMeasuredHeight();
                // Draws the outline once into a bitmap the width of the row, then places that
                // bitmap at startOffset.
                Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                defaultDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
                defaultDrawable.draw(bitmapCanvas);
                this.defaultBitmap = bitmap;
                canvas.drawBitmap(this.defaultBitmap, (float) this.startOffset, 0.0F, this.getMLinePaint());
                // Draws maxLength - 1 dividers, one at each inner cell edge; spacing is 0 in this
                // style, so each x is startOffset + i * cellWidth.
                for (int i = 1, count = this.getMaxLength(); i < count; ++i) {
                    float lineX = this.spacing * (float) i + (float) (this.cellWidth * i + this.startOffset);
                    canvas.drawLine(lineX, 0.0F, lineX, (float) this.getMeasuredHeight(), this.getMLinePaint());
                }

                for (int i = 0, count = this.getMaxLength(); i < count; ++i) {
                    if (this.textLength != -1 && this.textLength == i && this.focused) {
                        int cellBitmapWidth;
                        // The first cell rounds only its left corners. The radii pairs run
                        // top-left, top-right, bottom-right, bottom-left, so indices 0, 1, 6 and 7
                        // are set.
                        if (i == 0) {
                            float[] radii = new float[8];
                            radii[0] = this.cornerRadius;
                            radii[1] = this.cornerRadius;
                            radii[2] = 0.0F;
                            radii[3] = 0.0F;
                            radii[4] = 0.0F;
                            radii[5] = 0.0F;
                            radii[6] = this.cornerRadius;
                            radii[7] = this.cornerRadius;
                            this.getCurrentDrawable().setCornerRadii(radii);
                            // Adds half a line width so the highlight also covers half of the
                            // divider to its right.
                            cellBitmapWidth = (int) (this.lineWidth / 2.0F + (float) this.cellWidth);
                        } else if (i == this.getMaxLength() - 1) {
                            float[] radii = new float[8];
                            radii[0] = 0.0F;
                            radii[1] = 0.0F;
                            radii[2] = this.cornerRadius;
                            radii[3] = this.cornerRadius;
                            radii[4] = this.cornerRadius;
                            radii[5] = this.cornerRadius;
                            radii[6] = 0.0F;
                            radii[7] = 0.0F;
                            this.getCurrentDrawable().setCornerRadii(radii);
                            // Rounds the right corners (indices 2 to 5). The spacing term adds
                            // nothing here, because spacing was cleared for this style.
                            cellBitmapWidth = (int) (this.lineWidth / 2.0F + (float) this.cellWidth + this.spacing);
                        } else {
                            this.getCurrentDrawable().setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
                            // A middle cell adds a full line width so that it covers half of the
                            // divider on each side.
                            cellBitmapWidth = (int) ((float) this.cellWidth + this.lineWidth);
                        }

                        Drawable currentDrawable = this.getCurrentDrawable();
                        int cellBitmapHeight = this.getMeasuredHeight();
                        Bitmap cellBitmap = Bitmap.createBitmap(cellBitmapWidth, cellBitmapHeight, Bitmap.Config.ARGB_8888);
                        Canvas cellCanvas = new Canvas(cellBitmap);
                        currentDrawable.setBounds(0, 0, cellBitmapWidth, cellBitmapHeight);
                        currentDrawable.draw(cellCanvas);
                        this.activeBitmap = cellBitmap;
                        int cellStart = this.cellWidth * i + this.startOffset;
                        // Shifts the middle and last cells left by half a line width to match
                        // their wider bitmap. For example, cellWidth 100, lineWidth 2 and i = 1
                        // give x = startOffset + 99 and a width of 102.
                        float startX = i == 0 ? (float) cellStart : this.spacing * (float) i + (float) cellStart - this.lineWidth / 2.0F;
                        canvas.drawBitmap(this.activeBitmap, startX, 0.0F, this.getMLinePaint());
                    }
                }
                break;
            }
            case 1: {
                // 每个格子单独绘制背景，当前输入位置使用高亮背景
                this.getDefaultDrawable().setCornerRadius(this.cornerRadius);
                Drawable defaultDrawable = this.getDefaultDrawable();
                int defaultWidth = this.cellWidth;
                int defaultHeight = this.getMeasuredHeight();
                Bitmap defaultCellBitmap = Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888);
                Canvas defaultCanvas = new Canvas(defaultCellBitmap);
                defaultDrawable.setBounds(0, 0, defaultWidth, defaultHeight);
                defaultDrawable.draw(defaultCanvas);
                this.defaultBitmap = defaultCellBitmap;

                this.getCurrentDrawable().setCornerRadius(this.cornerRadius);
                Drawable currentDrawable = this.getCurrentDrawable();
                int activeWidth = this.cellWidth;
                int activeHeight = this.getMeasuredHeight();
                Bitmap activeCellBitmap = Bitmap.createBitmap(activeWidth, activeHeight, Bitmap.Config.ARGB_8888);
                Canvas activeCanvas = new Canvas(activeCellBitmap);
                currentDrawable.setBounds(0, 0, activeWidth, activeHeight);
                currentDrawable.draw(activeCanvas);
                this.activeBitmap = activeCellBitmap;

                for (int i = 0, count = this.getMaxLength(); i < count; ++i) {
                    int cellStart = this.cellWidth * i + this.startOffset;
                    // The i == 0 branch gives the same x as the general formula, since spacing * 0
                    // is 0.
                    float startX = i == 0 ? (float) cellStart : this.spacing * (float) i + (float) cellStart;
                    Bitmap cellBitmap;
                    // When every cell is filled, textLength equals the cell count and no cell gets
                    // the active bitmap.
                    if (this.textLength != -1 && this.textLength == i && this.focused) {
                        cellBitmap = this.activeBitmap;
                    } else {
                        cellBitmap = this.defaultBitmap;
                    }
                    canvas.drawBitmap(cellBitmap, startX, 0.0F, this.getMLinePaint());
                }
                break;
            }
        }

        String content = String.valueOf(this.getText());
        // Any character beyond the cell count has no cell and is not drawn. With displayMode other
        // than 0 only the decoration shows.
        for (int i = 0, count = this.getMaxLength(); i < count; ++i) {
            boolean notEmpty = content.length() > 0;
            if (notEmpty && i < content.length() && this.displayMode == 0) {
                String ch = String.valueOf(content.charAt(i));
                float textWidth = this.getMTextPaint().measureText(ch);
                Paint textPaint = this.getMTextPaint();
                Rect bounds = new Rect();
                textPaint.getTextBounds(ch, 0, ch.length(), bounds);
                float textHeight = (float) bounds.height();
                // Centres the glyph in its cell: x adds half of (cellWidth - textWidth) to the
                // cell start. The baseline is (height + textHeight) / 2, so height 100 and a
                // bounds height of 40 give a baseline at 70.
                canvas.drawText(ch, ((float) this.cellWidth - textWidth) / (float) 2 + (this.spacing * (float) i + (float) (this.cellWidth * i + this.startOffset)), ((float) this.getMeasuredHeight() + textHeight) / 2.0F, this.getMTextPaint());
            }
        }

    }

    private final int getMaxLength() {
        // Converts the value held by maxLengthLazy to an int through Number, so any numeric type
        // it holds is accepted.
        return ((Number) this.maxLengthLazy.get()).intValue();
    }


    /**
     * Both box styles 0 and 1 change this drawable's corner radii and bounds on every draw before
     * rendering it.
     */
    private final GradientDrawable getCurrentDrawable() {
        return (GradientDrawable) this.currentDrawableLazy.get();
    }

    private final GradientDrawable getDefaultDrawable() {
        return (GradientDrawable) this.defaultDrawableLazy.get();
    }


    private final Paint getMLinePaint() {
        return (Paint) this.linePaintLazy.get();
    }

    private final Paint getMTextPaint() {
        return (Paint) this.textPaintLazy.get();
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    public final int getDefStyleAttr() {
        return this.defStyleAttr;
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.focused = focused;
        this.invalidate();
    }

    public final void setAttrs(AttributeSet attrs) {
        this.attrs = attrs;
    }

    /**
     * Only stores the value; the constructor always passes 0 to the superclass and never reads
     * this field back.
     */
    public final void setDefStyleAttr(int defStyleAttr) {
        this.defStyleAttr = defStyleAttr;
    }

}
