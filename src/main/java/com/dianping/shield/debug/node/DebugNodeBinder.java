package com.dianping.shield.debug.node;

import android.support.v7.widget.RecyclerView;

public interface DebugNodeBinder {

    /**
     * Binds by section and row position, together with the RecyclerView.Adapter that is passed
     * in.
     */
    void bindAdapter(int sectionPosition, int rowPosition, RecyclerView.Adapter adapter);

}
