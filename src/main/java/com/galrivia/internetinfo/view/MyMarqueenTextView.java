/*
 * A text view that paints its own text and scrolls it leftward from the right edge by one pixel
 * per frame, restarting once the text has fully left the view.
 */
package com.galrivia.internetinfo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyMarqueenTextView extends AppCompatTextView {


    private Paint mPaint;
    private float x;
    private float y;
    private float offX = 0;
    private float mStep = 1;

    public MyMarqueenTextView(Context context) {
        super(context);
        mPaint = getPaint();
    }

    public MyMarqueenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = getPaint();
    }

    public MyMarqueenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = getPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the usual static text is not drawn, only this moving
        // copy.
        String message = getText().toString();
        Rect rect = new Rect();
        mPaint.getTextBounds(message, 0, message.length(), rect);
        int fontHeight = rect.height();
        x = this.getMeasuredWidth() - offX;
        // Baseline is the vertical centre plus half the text's bounds height, using integer
        // division: a height of 41 and a text height of 21 give 20 + 10 = 30.
        y = this.getMeasuredHeight() / 2 + fontHeight / 2;
        canvas.drawText(message, x, y, mPaint);
        offX += mStep;
        // Resets once the text has travelled the view width plus its own width: a 300 px view with
        // 100 px text restarts after 400 frames.
        if (offX >= this.getMeasuredWidth() + mPaint.measureText(message)) {
            offX = 0;
        }
        // Asking for another draw from inside onDraw keeps the animation running for as long as
        // the view is drawn.
        invalidate();
    }
}
