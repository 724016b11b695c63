/*
 * Shows a dialog fragment chosen by class under a tag equal to its simple name, first removing any
 * fragment already holding that tag. Returns true once show succeeds, false if the manager is
 * destroyed or show throws, and wraps any other failure in an EpassportException.
 */
package com.meituan.epassport.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.error.EpassportException;

public class DialogFragmentHelper {
    static {
        Paladin.record(-1234623581746701951L);
    }

    public static <U> boolean showFragment(FragmentManager fragmentManager, Class<? extends SimpleDialogFragment> fragment, @NonNull SimpleDialogFragment.DialogListener<U> dialogListener, Bundle bundle) throws EpassportException {
        if (fragmentManager.isDestroyed()) {
            return false;
        }

        try {
            // Flushes queued transactions so that a fragment just added under the tag is found by
            // the lookup below.
            fragmentManager.executePendingTransactions();
            // drop any previous instance registered under the same tag
            SimpleDialogFragment f = (SimpleDialogFragment) fragmentManager.findFragmentByTag(fragment.getSimpleName());
            if (f != null) {
                fragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
            }

            f = fragment.newInstance();
            f.setArguments(bundle);
            f.setDialogListener(dialogListener);
            try {
                f.show(fragmentManager, fragment.getSimpleName());
                return true;
            } catch (Exception e) {
            }
            return false;
        } catch (Throwable ex) {
            // Reached, for example, when newInstance fails or the fragment found under the tag has
            // another type.
            throw new EpassportException("cannot show SMS verification fragment");
        }
    }
}
