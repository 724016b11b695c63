/*
 * Exposes section lookup for a view, along with header and adapter item counts.
 */
package com.dianping.shield.sectionrecycler;

import android.view.View;

public interface SectionRecyclerHost {

    int getSectionOfView(View view);

    int getHeaderCount();

    int getShieldAdapterItemCount();
}
