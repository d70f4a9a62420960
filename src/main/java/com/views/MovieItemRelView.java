/*
 * Draws a focusable RelativeLayout card. When focused it paints an optional focus drawable and a
 * white stroke frame, scales up to 1.07 and can sweep a translucent gradient across itself; when
 * unfocused it paints an optional default drawable and a frame. The constructor reads styled
 * attributes and, when shimmer is on, builds the animator; onFocusChanged forwards to setFocused,
 * which runs the scale and starts or ends the animator. The animator drives setFShimmerTranslate,
 * which posts redraws. onDraw computes all frames once and creates the gradient that
 * onDrawForeground later shifts, so onDraw must run first.
 */
package com.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import anim.FocusAnimUtils;

import com.renbevia.R;

public class MovieItemRelView extends RelativeLayout {

    /**
     * Set through setFocused; drawing treats the view as focused if either this flag or
     * isFocused() is true.
     */
    public boolean focused;

    /**
     * Once true, the frames, drawable bounds and gradient are never recomputed, even if the view
     * later resizes.
     */
    public boolean boundsInitialized;

    public LinearGradient linearGradient;

    /**
     * Shimmer offset as a fraction of the clip size, driven from -1 to 1 by shimmerAnimator.
     */
    public float shimmerTranslate;

    public Rect clipRect;

    public Rect focusRect;

    public Rect unFocusRect;

    public Paint focusPaint;

    public Paint unFocusPaint;

    public Drawable focusDrawable;

    public int focusDrawablePadding;

    public int focusStrokeWidth;

    public boolean shimmerOn;

    public Drawable defaultDrawable;

    public int defaultPadding;

    public int unFocusPadding;

    public boolean unFocusOn;

    public Paint shimmerPaint;

    public Matrix shimmerMatrix;

    public ObjectAnimator shimmerAnimator;

    public float getFShimmerTranslate() {
        return this.shimmerTranslate;
    }

    public MovieItemRelView(Context context) {
        this(context, null);
    }

    public MovieItemRelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MovieItemRelView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        this.clipRect = new Rect();
        this.focusRect = new Rect();
        this.unFocusRect = new Rect();
        this.focusPaint = new Paint();
        this.unFocusPaint = new Paint();
        // ViewGroups skip onDraw by default; this turns it on so the frames and drawables get
        // painted.
        setWillNotDraw(false);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MovieItemView, defStyleAttr, 0);
        this.focusDrawable = obtainStyledAttributes.getDrawable(R.styleable.MovieItemView_itemFocusDrawable);
        this.focusDrawablePadding = obtainStyledAttributes.getDimensionPixelSize(R.styleable.MovieItemView_itemFocusDrawablePadding, 0);
        this.focusStrokeWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.MovieItemView_itemFocusStrokeWidth, 0);
        this.shimmerOn = obtainStyledAttributes.getBoolean(R.styleable.MovieItemView_itemShimmerOn, false);
        this.defaultDrawable = obtainStyledAttributes.getDrawable(R.styleable.MovieItemView_itemDefaultDrawable);
        this.defaultPadding = obtainStyledAttributes.getDimensionPixelSize(R.styleable.MovieItemView_itemDefaultPadding, 0);
        this.unFocusPadding = obtainStyledAttributes.getDimensionPixelSize(R.styleable.MovieItemView_itemUnFocusPadding, 0);
        this.unFocusOn = obtainStyledAttributes.getBoolean(R.styleable.MovieItemView_itemUnFocusOn, false);
        Paint paint = this.focusPaint;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(this.focusStrokeWidth);
        this.unFocusPaint.setStyle(Paint.Style.STROKE);
        // shimmerPaint, shimmerMatrix and shimmerAnimator exist only when shimmer is on, and every
        // use of them is guarded by shimmerOn.
        if (this.shimmerOn) {
            this.shimmerPaint = new Paint();
            this.shimmerMatrix = new Matrix();
            // ObjectAnimator finds getFShimmerTranslate and setFShimmerTranslate by this property
            // name, so renaming them breaks the sweep; it runs linearly from -1 to 1 over 1000 ms
            // after a 400 ms delay.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "fShimmerTranslate", -1.0f, 1.0f);
            ofFloat.setInterpolator(new LinearInterpolator());
            ofFloat.setStartDelay(400);
            ofFloat.setDuration(1000);
            this.shimmerAnimator = ofFloat;
        }
    }

    public void setFShimmerTranslate(float translate) {
        // Ignores repeated values and any call while shimmer is off, avoiding needless redraws.
        if (this.shimmerOn && this.shimmerTranslate != translate) {
            this.shimmerTranslate = translate;
            postInvalidateOnAnimation();
        }
    }

    public void setFocusAnimUtils(FocusAnimUtils focusAnimUtils) {
        // The argument is ignored.
    }

    /**
     * Passing true gives a 300 ms linear scale to 1.07, and passing false scales back to 1.0. The
     * animator starts only if idle, so refocusing doesn't restart a sweep, and end() on blur jumps
     * it to its final value 1.0.
     */
    public void setFocused(boolean focused) {
        this.focused = focused;
        float scale = 1.0f;
        if (focused) {
            scale = 1.07f;
        }
        animate().scaleX(scale).scaleY(scale).setDuration(300).setInterpolator(new LinearInterpolator()).start();
        if (focused && this.shimmerOn) {
            if (!this.shimmerAnimator.isRunning()) {
                this.shimmerAnimator.start();
            }
        } else if (!focused && this.shimmerOn) {
            if (this.shimmerAnimator.isRunning()) {
                this.shimmerAnimator.end();
            }
        }
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.boundsInitialized) {
            // Frames and drawable bounds are computed once, from the first clip bounds.
            this.boundsInitialized = true;
            canvas.getClipBounds(this.clipRect);
            Rect focusFrame = this.focusRect;
            Rect focusClip = this.clipRect;
            // Each frame grows outward from the clip: with clip (0,0,200,300) and stroke width 4,
            // focusRect becomes (-4,-4,204,304); unFocusRect uses unFocusPadding the same way.
            focusFrame.set(focusClip.left - this.focusStrokeWidth, focusClip.top - this.focusStrokeWidth, focusClip.right + this.focusStrokeWidth, focusClip.bottom + this.focusStrokeWidth);
            Rect unFocusFrame = this.unFocusRect;
            Rect unFocusClip = this.clipRect;
            unFocusFrame.set(unFocusClip.left - this.unFocusPadding, unFocusClip.top - this.unFocusPadding, unFocusClip.right + this.unFocusPadding, unFocusClip.bottom + this.unFocusPadding);
            Drawable drawable = this.focusDrawable;
            if (drawable != null) {
                Rect drawableClip = this.clipRect;
                drawable.setBounds(drawableClip.left - this.focusDrawablePadding, drawableClip.top - this.focusDrawablePadding, drawableClip.right + this.focusDrawablePadding, drawableClip.bottom + this.focusDrawablePadding);
            }
            Drawable defaultImage = this.defaultDrawable;
            if (defaultImage != null) {
                Rect drawableClip = this.clipRect;
                defaultImage.setBounds(drawableClip.left - this.defaultPadding, drawableClip.top - this.defaultPadding, drawableClip.right + this.defaultPadding, drawableClip.bottom + this.defaultPadding);
            }
            if (this.shimmerOn) {
                if (this.linearGradient == null) {
                    // The gradient spans the clip diagonally from top-left to bottom-right with
                    // symmetric stops, fully transparent at both ends and clamped beyond them.
                    this.linearGradient = new LinearGradient(0.0f, 0.0f, this.clipRect.width(), this.clipRect.height(), new int[]{0x00FFFFFF, 0x1AFFFFFF, 0x66FFFFFF, 0x1AFFFFFF, 0x00FFFFFF}, new float[]{0.0f, 0.2f, 0.5f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
                }
                this.shimmerPaint.setShader(this.linearGradient);
            }
        }
        // The focused state paints the focus drawable, then the stroke frame. The unfocused state
        // paints the default drawable and frame only while unFocusOn is false, so setting it
        // leaves the unfocused card unframed here.
        if (isFocused() || this.focused) {
            Drawable focusImage = this.focusDrawable;
            if (focusImage != null) {
                focusImage.draw(canvas);
            }
            canvas.drawRect(this.focusRect, this.focusPaint);
        } else if (!this.unFocusOn) {
            Drawable defaultImage = this.defaultDrawable;
            if (defaultImage != null) {
                defaultImage.draw(canvas);
            }
            canvas.drawRect(this.unFocusRect, this.unFocusPaint);
        }
    }

    @Override
    public final void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        if (isFocused() || this.focused) {
            if (this.shimmerOn) {
                canvas.save();
                // Shifts the gradient along the diagonal: with a 200x300 clip and translate -0.5
                // the offset is (-100,-150); at -1 or 1 the whole bright band lies outside the
                // clip.
                this.shimmerMatrix.setTranslate(this.clipRect.width() * this.shimmerTranslate, this.clipRect.height() * this.shimmerTranslate);
                this.linearGradient.setLocalMatrix(this.shimmerMatrix);
                // Drawn in onDrawForeground so the shimmer and the repeated stroke frame land
                // above child views.
                canvas.drawRect(this.clipRect, this.shimmerPaint);
                canvas.restore();
            }
            canvas.drawRect(this.focusRect, this.focusPaint);
        }
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // System focus changes drive the same scale, shimmer and redraw path as a direct
        // setFocused call.
        setFocused(gainFocus);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Size changes pass straight through and don't clear boundsInitialized.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
