// Stand-in for the auto image slider's view: shows every page of its adapter, one below the other.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SliderView extends LinearLayout {
    private SliderViewAdapter<?> adapter;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnChange(this::showPages);
        showPages();
    }

    private void showPages() {
        removeAllViews();
        for (int position = 0; position < adapter.getCount(); position++) {
            addView(adapter.page(this, position));
        }
    }
}
