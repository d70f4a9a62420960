/*
 * Draws a focusable FrameLayout card. When focused it paints an optional focus drawable and a
 * white stroke frame, grows to 1.07 scale and can sweep a translucent gradient over itself; when
 * unfocused it paints an optional default drawable and a frame. The constructor reads styled
 * attributes and builds the shimmer animator when enabled; onFocusChanged calls setFocused, which
 * animates the scale and starts or ends that animator. The animator feeds setFShimmerTranslate,
 * which posts redraws. onDraw sizes every frame once and creates the gradient that
 * onDrawForeground shifts, so it has to run first.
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
import android.widget.FrameLayout;

import anim.FocusAnimUtils;

import com.renbevia.R;

public class MovieItemView extends FrameLayout {

    /**
     * Written by setFocused; the draw methods count the view as focused when this flag or
     * isFocused() is true.
     */
    public boolean focused;

    /**
     * After the first onDraw sets this, the frames, drawable bounds and gradient stay fixed even
     * if the view is resized.
     */
    public boolean boundsInitialized;

    public LinearGradient linearGradient;

    /**
     * Fraction of the clip size by which the gradient is offset; shimmerAnimator moves it from -1
     * to 1.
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

    public MovieItemView(Context context) {
        this(context, null);
    }

    public MovieItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MovieItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        this.clipRect = new Rect();
        this.focusRect = new Rect();
        this.unFocusRect = new Rect();
        this.focusPaint = new Paint();
        this.unFocusPaint = new Paint();
        // Without this a ViewGroup would not call onDraw, and no frame or drawable would appear.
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
        // The shimmer paint, matrix and animator are created only here, and each later use sits
        // behind a shimmerOn check.
        if (this.shimmerOn) {
            this.shimmerPaint = new Paint();
            this.shimmerMatrix = new Matrix();
            // The property name must match getFShimmerTranslate and setFShimmerTranslate, which
            // ObjectAnimator looks up by name; the sweep goes linearly from -1 to 1 in 1000 ms
            // after waiting 400 ms.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "fShimmerTranslate", -1.0f, 1.0f);
            ofFloat.setInterpolator(new LinearInterpolator());
            ofFloat.setStartDelay(400);
            ofFloat.setDuration(1000);
            this.shimmerAnimator = ofFloat;
        }
    }

    public void setFShimmerTranslate(float translate) {
        // Skips unchanged values and calls made while shimmer is off, so no redundant redraw is
        // posted.
        if (this.shimmerOn && this.shimmerTranslate != translate) {
            this.shimmerTranslate = translate;
            postInvalidateOnAnimation();
        }
    }

    public void setFocusAnimUtils(FocusAnimUtils focusAnimUtils) {
        // The argument is ignored.
    }

    /**
     * Passing true scales to 1.07 over 300 ms, and passing false returns to 1.0. A running sweep
     * is left alone on refocus, and on blur end() snaps it to 1.0 through the setter.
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
            // Frames extend past the clip on all sides: a clip of (0,0,200,300) with stroke width
            // 4 yields focusRect (-4,-4,204,304), and unFocusRect applies unFocusPadding likewise.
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
                    // The gradient runs from the clip's top-left to its bottom-right, transparent
                    // at both ends, with symmetric stops and clamping outside the range.
                    this.linearGradient = new LinearGradient(0.0f, 0.0f, this.clipRect.width(), this.clipRect.height(), new int[]{0x00FFFFFF, 0x1AFFFFFF, 0x66FFFFFF, 0x1AFFFFFF, 0x00FFFFFF}, new float[]{0.0f, 0.2f, 0.5f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
                }
                this.shimmerPaint.setShader(this.linearGradient);
            }
        }
        // The focused state draws the focus drawable and stroke frame. The unfocused state draws
        // the default drawable and frame only when unFocusOn is false; with it set, nothing is
        // drawn here while unfocused.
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
                // The offset scales with the clip: for 200x300 and translate 0.5 it is (100,150);
                // at either end of the -1 to 1 range the bright band sits fully outside the clip.
                this.shimmerMatrix.setTranslate(this.clipRect.width() * this.shimmerTranslate, this.clipRect.height() * this.shimmerTranslate);
                this.linearGradient.setLocalMatrix(this.shimmerMatrix);
                // Painting in onDrawForeground puts the shimmer and the second stroke frame on top
                // of child views.
                canvas.drawRect(this.clipRect, this.shimmerPaint);
                canvas.restore();
            }
            canvas.drawRect(this.focusRect, this.focusPaint);
        }
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus gained or lost by the system goes through setFocused, the same path as a direct
        // call.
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
     * Resizes are passed on unchanged and leave boundsInitialized set.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
