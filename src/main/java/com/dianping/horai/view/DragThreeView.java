/*
 * A slider panel that inflates view_drag_three, finds its SeekBar and reports a value to one
 * OnChangeListener only when the user lets go of the thumb, clamped to 1 through 100. setCurrent
 * moves the thumb from code without notifying the listener, since only the release callback calls
 * it. Each constructor and method first asks PatchProxy whether the static patchRedirect takes the
 * call; if so the arguments go there and the local body is skipped, so initView, and with it
 * seekBar, run only on the local path.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DragThreeView extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;
    public DragThreeView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "476056204a6b5fd9aad1deb719271a60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "476056204a6b5fd9aad1deb719271a60");
        } else {
            initView(context);
        }
    }

    public DragThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "23f71b8e747bea80b097c03463ab998f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "23f71b8e747bea80b097c03463ab998f");
        } else {
            initView(context);
        }
    }

    public DragThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "a29d34f5bf87ef83732040b8f8973483", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "a29d34f5bf87ef83732040b8f8973483");
        } else {
            initView(context);
        }
    }


    /**
     * Set by initView from the inflated layout; setCurrent dereferences it, so it needs initView
     * to have run.
     */
    private SeekBar seekBar;
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "51dcd5602e5c9988da867fe10ae0c8c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "51dcd5602e5c9988da867fe10ae0c8c5");
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_drag_three, this);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Progress changes and touch start are ignored and the value is read once, on release, so
        // a drag does not fire the listener repeatedly.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The listener is read at release time, so setOnChange may be called any time
                // after construction; with none set the release is dropped.
                if(changeListener != null){
                    int progress = seekBar.getProgress();
                    // Clamp into 1..100 whatever the bar reports: a reading of 0 becomes 1 and one
                    // of 150 becomes 100.
                    if(progress < 1){
                        progress = 1;
                    }
                    if(progress > 100 ){
                        progress = 100;
                    }
                    changeListener.onValueChanged(progress);
                }

            }
        });

    }

    public void setCurrent(int current){
        if (PatchProxy.isSupport(new Object[]{current}, this, patchRedirect, false, "88c0025422fb45d0f5845e51524a47fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{current}, this, patchRedirect, false, "88c0025422fb45d0f5845e51524a47fb");
            return;
        }
        // Passes current straight to the bar with no clamping; because the release callback is the
        // only path to the listener, this never reports a value.
        seekBar.setProgress(current);

    }

    public interface OnChangeListener{
        void onValueChanged(int value);
    }

    private OnChangeListener changeListener;

    /**
     * Replaces any earlier listener; passing null stops reporting.
     */
    public void setOnChange(OnChangeListener changeByLasterTab) {
        changeListener = changeByLasterTab;

    }
}
