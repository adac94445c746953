// Stand-in for the RangeSeekBar library (JitPack only, not on Maven Central): only the members this app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A single-thumb seek bar over 0 to 100 with two decimals; the one value is reported as both left and right. */
public class RangeSeekBar extends SeekBar {
    private static final int STEPS_PER_UNIT = 100;
    private static final float MAX_VALUE = 100f;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range is fixed at 0 to 100 and layout attributes are not read for it; the library
        // takes min, max and mode from XML.
        setMax((int) (MAX_VALUE * STEPS_PER_UNIT));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float value = progress / (float) STEPS_PER_UNIT;
                if (listener != null) listener.onRangeChanged(RangeSeekBar.this, value, value, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(RangeSeekBar.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(RangeSeekBar.this, true);
            }
        });
    }

    public void setProgress(float value) {
        setProgress(Math.round(Math.max(0f, Math.min(MAX_VALUE, value)) * STEPS_PER_UNIT));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }
}
