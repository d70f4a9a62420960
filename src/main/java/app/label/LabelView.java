/*
 * Draws a diagonal ribbon with text across one corner of a host View. It is not a View itself: the
 * host passes its canvas and size to draw, and passes itself to each setter so it can be
 * invalidated. Settings come from styled attributes with dp-based defaults. draw builds a
 * four-point band across the chosen corner, fills and strokes it, then writes the text along the
 * band's centre line. Setters redraw only when a value actually changes.
 */
package app.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.renbevia.R;

public final class LabelView {

	public Context context;

	public static final int TOP_LEFT = 1;
	public static final int TOP_RIGHT = 2;
	public static final int BOTTOM_LEFT = 3;
	public static final int BOTTOM_RIGHT = 4;

	/**
	 * Pixel distance from the corner to the band's inner edge, measured along each side.
	 */
	public int labelSize; // 标签距角的长度
	/**
	 * Pixel width of the band, measured along each side.
	 */
	public int labelPadding; // 标签条宽度
	public int backgroundColor; // 背景颜色
	/**
	 * Zero keeps the alpha already in backgroundColor; any other value overrides it at draw time.
	 */
	public int backgroundAlpha;
	/**
	 * One of the four corner constants. The constructor accepts any integer, but draw builds new
	 * paths only for these four and otherwise reuses the previous paths.
	 */
	public int corner; // 标签显示在哪个角上
	public int strokeColor;
	public int strokeWidth;
	public String text;
	public int textColor;
	public int textSize;
	public int textStyle;
	public boolean visible;

	public Paint fillPaint;
	public Paint strokePaint;
	public Path fillPath;
	public Path textPath;

	public Paint textPaint;
	public Rect textBounds;

	public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
		this.context = context;

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelView, defStyleAttr, 0);
		// Defaults are 40 dp distance, 20 dp band, 1 dp stroke and 14 dp text, converted with the
		// current density.
		labelSize = array.getDimensionPixelSize(R.styleable.LabelView_labelDistance, dpToPx(40));
		labelPadding = array.getDimensionPixelSize(R.styleable.LabelView_labelHeight, dpToPx(20));
		strokeWidth = array.getDimensionPixelSize(R.styleable.LabelView_labelStrokeWidth, dpToPx(1));
		text = array.getString(R.styleable.LabelView_labelText);
		backgroundColor = array.getColor(R.styleable.LabelView_labelBackgroundColor, 0x9F27CDC0);
		strokeColor = array.getColor(R.styleable.LabelView_labelStrokeColor, Color.WHITE);
		textSize = array.getDimensionPixelSize(R.styleable.LabelView_labelTextSize, dpToPx(14));
		textStyle = array.getInt(R.styleable.LabelView_labelTextStyle, Typeface.NORMAL);
		textColor = array.getColor(R.styleable.LabelView_labelTextColor, Color.WHITE);
		visible = array.getBoolean(R.styleable.LabelView_labelVisual, true);
		corner = array.getInteger(R.styleable.LabelView_labelOrientation, TOP_LEFT);

		// Must come after every attribute read, because the TypedArray cannot be used once
		// recycled.
		array.recycle();

		fillPaint = new Paint();
		fillPaint.setDither(true);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);

		strokePaint = new Paint();
		strokePaint.setDither(true);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		fillPath = new Path();
		fillPath.reset();
		textPath = new Path();
		textPath.reset();

		textPaint = new Paint();
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setStrokeJoin(Paint.Join.ROUND);
		textPaint.setStrokeCap(Paint.Cap.SQUARE);
		textBounds = new Rect();
	}

	public final void draw(Canvas canvas, int width, int height) {
		if (visible && text != null) {
			// Distance from the corner to the band's centre line. The integer halving truncates,
			// so labelSize 40 and padding 20 give 50, while padding 21 also gives 50.
			float half_size = labelSize + labelPadding / 2;
			// x where a right-hand band meets the top or bottom edge; with width 200, size 40 and
			// padding 20 it is 140.
			float width_size = width - labelSize - labelPadding;
			float height_size = height - labelSize - labelPadding;
			switch (corner) {
				case TOP_LEFT:
					fillPath.reset();
					// With size 40 and padding 20 the band runs through (0,40), (40,0), (60,0) and
					// (0,60).
					fillPath.moveTo(0, labelSize);
					fillPath.lineTo(labelSize, 0);
					fillPath.lineTo(labelSize + labelPadding, 0);
					fillPath.lineTo(0, labelSize + labelPadding);
					fillPath.close();

					textPath.reset();
					// The text runs from the start point along the first segment; close only adds
					// the return line.
					textPath.moveTo(0, labelSize + labelPadding / 2);
					textPath.lineTo(labelSize + labelPadding / 2, 0);
					textPath.close();
					break;
				case TOP_RIGHT:
					fillPath.reset();
					fillPath.moveTo(width_size, 0);
					fillPath.lineTo(width_size + labelPadding, 0);
					fillPath.lineTo(width, labelSize);
					fillPath.lineTo(width, labelSize + labelPadding);
					fillPath.close();

					textPath.reset();
					textPath.moveTo(width_size + labelPadding / 2, 0);
					textPath.lineTo(width, labelSize + labelPadding / 2);
					textPath.close();

					break;
				case BOTTOM_LEFT:
					fillPath.reset();
					fillPath.moveTo(0, height_size);
					fillPath.lineTo(labelSize + labelPadding, height);
					fillPath.lineTo(labelSize, height);
					fillPath.lineTo(0, height_size + labelPadding);
					fillPath.close();

					textPath.reset();
					textPath.moveTo(0, height_size + labelPadding / 2);
					textPath.lineTo(labelSize + labelPadding / 2, height);
					textPath.close();

					break;
				case BOTTOM_RIGHT:
					fillPath.reset();
					fillPath.moveTo(width_size, height);
					fillPath.lineTo(width, height_size);
					fillPath.lineTo(width, height_size + labelPadding);
					fillPath.lineTo(width_size + labelPadding, height);
					fillPath.close();

					textPath.reset();
					textPath.moveTo(width_size + labelPadding / 2, height);
					textPath.lineTo(width, height_size + labelPadding / 2);
					textPath.close();

					break;
			}
			fillPaint.setColor(backgroundColor);
			// Alpha is applied after setColor because setColor replaces the alpha with the color's
			// own.
			if (backgroundAlpha != 0) {
				fillPaint.setAlpha(backgroundAlpha);
			}
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(fillPath, fillPaint);
			// The stroke is drawn over the fill on the same path, outlining the band.
			canvas.drawPath(fillPath, strokePaint);

			textPaint.setTextSize(textSize);
			textPaint.setColor(textColor);
			textPaint.setTypeface(Typeface.defaultFromStyle(textStyle));
			textPaint.getTextBounds(text, 0, text.length(), textBounds);

			// The centre line is half_size times root 2 long, so this centres the text on it. With
			// half_size 50 and text width 30: 35.36 minus 15 gives 20.36. Text too wide to centre
			// starts at the path's start.
			float text_x = half_size * 1.4142135f / 2 - textBounds.width() / 2;
			if (text_x < 0) {
				text_x = 0;
			}
			// A positive vertical offset of half the text height moves the glyphs below the path
			// line so they sit inside the band.
			canvas.drawTextOnPath(text, textPath, text_x, textBounds.height() / 2, textPaint);
		}
	}

	public final void setBackgroundColor(View v, int mBackgroundColor) {
		if (backgroundColor != mBackgroundColor) {
			backgroundColor = mBackgroundColor;
			v.invalidate();
		}
	}

	/**
	 * Takes dp and stores pixels, comparing after conversion so an equal size causes no redraw.
	 */
	public final void setLabelSize(View v, int mLabelSize) {
		if (labelSize != dpToPx(mLabelSize)) {
			labelSize = dpToPx(mLabelSize);
			v.invalidate();
		}
	}

	public final int getLabelSizeDp() {
		return pxToDp(labelSize);
	}

	public final void setLabelPadding(View v, int mLabelPadding) {
		if (labelPadding != dpToPx(mLabelPadding)) {
			labelPadding = dpToPx(mLabelPadding);
			v.invalidate();
		}
	}

	public final int getLabelPaddingDp() {
		return pxToDp(labelPadding);
	}

	/**
	 * Values other than the four corner constants are ignored without a redraw.
	 */
	public final void setCorner(View v, int corner) {
		if (this.corner != corner) {
			switch (corner) {
				case LabelView.TOP_LEFT:
					this.corner = corner;
					break;
				case LabelView.TOP_RIGHT:
					this.corner = corner;
					break;
				case LabelView.BOTTOM_LEFT:
					this.corner = corner;
					break;
				case LabelView.BOTTOM_RIGHT:
					this.corner = corner;
					break;
				default:
					return;
			}
			v.invalidate();
		}
	}

	/**
	 * While the current text is null, any call, including one with null, assigns and redraws.
	 */
	public final void setText(View v, String text) {
		if (this.text == null || !this.text.equals(text)) {
			this.text = text;
			v.invalidate();
		}
	}

	public final void setTextColor(View v, int mTextColor) {
		if (textColor != mTextColor) {
			textColor = mTextColor;
			v.invalidate();
		}
	}

	/**
	 * Takes pixels directly, unlike setLabelSize; getTextSizeDp converts back to dp.
	 */
	public final void setTextSize(View v, int mTextSize) {
		if (textSize != mTextSize) {
			textSize = mTextSize;
			v.invalidate();
		}
	}

	public final int getTextSizeDp() {
		return pxToDp(textSize);
	}

	public final void setTextStyle(View v, int mTextStyle) {
		if (textStyle != mTextStyle) {
			textStyle = mTextStyle;
			v.invalidate();
		}
	}

	public final void setVisible(View v, boolean visible) {
		if (this.visible != visible) {
			this.visible = visible;
			v.invalidate();
		}
	}

	/**
	 * Rounds to the nearest pixel. At density 2.625, 14 dp gives 36.75 plus 0.5, truncated to 37.
	 */
	public final int dpToPx(float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Rounds to the nearest dp, so a px to dp to px round trip can differ by a pixel.
	 */
	public final int pxToDp(float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}
}
