// Stand-in for the LikeButton library (com.like:LikeButton), which no registry here serves: a
// heart that is drawn filled when liked and as an outline when not. The client lists handle the
// taps themselves (setOnClickListener) and set the state with setLiked.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View {

    private static final int LIKED_COLOR = 0xFFE53935;
    private static final int UNLIKED_COLOR = 0xFF9E9E9E;
    private static final int DEFAULT_SIZE_DP = 32;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The heart fits a square of 3/4 of the shorter side, centred in the view.
        float s = Math.min(getWidth(), getHeight()) * 0.75f;

        heart.reset();
        heart.moveTo(cx, cy + 0.4f * s);
        heart.cubicTo(cx - 0.6f * s, cy, cx - 0.35f * s, cy - 0.55f * s, cx, cy - 0.2f * s);
        heart.cubicTo(cx + 0.35f * s, cy - 0.55f * s, cx + 0.6f * s, cy, cx, cy + 0.4f * s);
        heart.close();

        if (liked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(LIKED_COLOR);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(UNLIKED_COLOR);
        }
        canvas.drawPath(heart, paint);
    }
}
