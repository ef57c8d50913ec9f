// Stand-in for BubbleSeekBar of com.xw.repo:bubbleseekbar, which no registry serves.
// A plain horizontal seek bar: drag the thumb to pick a whole value from 0 to android:max (100 if
// unset); the value is drawn in a bubble above the thumb. Only the members the app calls.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private final int max;
    private final float dp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile int progress;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range comes from the framework's android:max attribute (default 100), and the
        // minimum is always 0. The library's own bsb_min and bsb_max attributes, which set its
        // range, are ignored by this stub.
        max = attrs == null ? 100
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
        dp = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * dp);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** May be called off the main thread (the app does), so it only posts a redraw. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
        if (listener != null) {
            // The float argument is always the whole progress here. The library, when set to its
            // float type, reports a fractional value.
            listener.onProgressChanged(this, this.progress, this.progress, false);
            listener.getProgressOnFinally(this, this.progress, this.progress, false);
        }
    }

    /** The bubble is drawn inside this view, so a scrolling container moves it along: nothing to correct. */
    public void correctOffsetWhenContainerOnScrolling() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * dp) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + 16 * dp;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 16 * dp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft(), right = trackRight();
        float y = getHeight() - getPaddingBottom() - 12 * dp;
        float x = left + (right - left) * progress / max;
        paint.setStrokeWidth(4 * dp);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, 8 * dp, paint);
        float bubbleY = y - 28 * dp;
        canvas.drawCircle(x, bubbleY, 14 * dp, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(String.valueOf(progress), x, bubbleY - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = trackLeft(), right = trackRight();
        int value = Math.round(Math.max(0f, Math.min(1f, (event.getX() - left) / (right - left))) * max);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (value != progress) {
                    progress = value;
                    invalidate();
                    if (listener != null) listener.onProgressChanged(this, value, value, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.getProgressOnActionUp(this, progress, progress);
                    listener.getProgressOnFinally(this, progress, progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
