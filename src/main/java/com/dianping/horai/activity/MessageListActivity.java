/*
 * Sets the message list layout and hides the action bar; the class holds no state of its own, and
 * pageName reports message_list.
 */
package com.dianping.horai.activity;

import android.os.Bundle;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.Nullable;

public class MessageListActivity extends BaseHoraiActivity {

    /**
     * If isSupport reports no patch for a method, the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A matching patch replaces the whole onCreate, including the super call.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f767674c83002fc260d5089c15f0ad48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f767674c83002fc260d5089c15f0ad48");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_layout);
        hideActionBar();
    }

    @Override
    public String pageName() {
        return "message_list";
    }
}
