/*
 * A deprecated support-library Fragment subclass that adds no behaviour; its static block only
 * calls b.a with a fixed long when the class loads.
 */
package com.meituan.android.mrn.container;

import android.support.v4.app.Fragment;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static{
        b.a(-8419896296418605953L);
    }

}
