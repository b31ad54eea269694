/*
 * Draws MyMarqueenTextView into a Canvas that records the x of each drawText call, and checks the
 * marquee position frame by frame. The text must start at the right edge, x=300, move left one
 * pixel per onDraw, and start again at 300 once it has moved the view width plus the text width.
 */
package com.galrivia.internetinfo.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyMarqueenTextViewTest {

    @Test
    public void textMovesLeftOneStepAFrameAndStartsAgainOnceItHasPassed() {
        MyMarqueenTextView view = new MyMarqueenTextView(RuntimeEnvironment.getApplication());
        view.setText("marquee");
        // Measures the view at exactly 300 by 40, which sets the right edge at 300.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        final List<Float> xs = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                xs.add(x);
            }
        };
        // For example, with a text width of 52.3 this gives ceil(352.3)=353 frames, after which
        // the text has fully passed the left edge.
        int frames = (int) Math.ceil(300 + view.getPaint().measureText("marquee"));
        for (int i = 0; i <= frames; i++) {
            view.onDraw(canvas);
        }
        assertEquals(300f, xs.get(0), 0f);
        assertEquals(299f, xs.get(1), 0f);
        assertEquals(300f - (frames - 1), xs.get(frames - 1), 0f);
        // The frame after the last step starts again at 300 instead of going on to 300−frames.
        assertEquals(300f, xs.get(frames), 0f);
    }
}
