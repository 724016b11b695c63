/*
 * Single callback handed the View whose change is being reported.
 */
package com.meituan.msi.page;

import android.view.View;

/**
 * view 变化通知监听
 */
public interface PageViewListener {

    void onViewChanged(View view);

}
