package com.dianping.shield.debug.node;

import android.support.v7.widget.RecyclerView;

public interface DebugNodeBinder {

    /**
     * Binds by section and row position, together with the RecyclerView.a adapter that is passed
     * in.
     */
    void bindAdapter(int sectionPosition, int rowPosition, RecyclerView.a adapter);

}
