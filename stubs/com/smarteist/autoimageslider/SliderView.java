// Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry here serves:
// only the members the app calls. It shows the adapter's current slide and moves to the next one on its
// timer; it draws no indicator and no animation.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2; // besides View.LAYOUT_DIRECTION_LTR / _RTL

    private SliderViewAdapter<?> adapter;
    private int current = 0;
    private int step = 1;
    private int direction = LAYOUT_DIRECTION_LTR;
    private long delayMillis = 2000;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            next();
            postDelayed(this, delayMillis);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.sliderView = this;
        current = 0;
        showCurrent();
    }

    /** The delay between two slides. */
    public void setScrollTimeInSec(int seconds) {
        delayMillis = seconds * 1000L;
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    /** Starts moving to the next slide every delay; a second call restarts the timer rather than adding one. */
    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, delayMillis);
    }

    // The slide animation time, the indicator and the animations: nothing here animates or draws an indicator.
    public void setScrollTimeInMillis(int millis) {
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    private void next() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            if (current + step < 0 || current + step >= count) {
                step = -step;
            }
            current += step;
        } else {
            current = (current + (direction == LAYOUT_DIRECTION_RTL ? count - 1 : 1)) % count;
        }
        showCurrent();
    }

    /** Shows the current slide (again), as the only child. */
    void showCurrent() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        if (current >= count) {
            current = 0;
        }
        addView(adapter.slide(this, current));
    }
}
