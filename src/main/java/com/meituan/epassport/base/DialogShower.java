package com.meituan.epassport.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.meituan.epassport.base.error.EpassportException;

public class DialogShower {

    /**
     * try to show a fragment dialog with caller fragment's child fragment manager.
     *
     * @param fragmentManager  caller's fragment manager.
     * @param fragmentClz      fragment dialog class to be shown.
     * @param listener         callback when dialog dismiss.
     * @param fragmentArgument arguments that needed.
     * @param <U>              data type that dialog dismiss with.
     * @return true if dialog shown successful, otherwise false.
     * @throws EpassportException thrown when cannot show verification dialog.
     */
    public static <U> boolean showDialog(
            final FragmentManager fragmentManager,
            Class<? extends SimpleDialogFragment> fragmentClz,
            @NonNull final SimpleDialogFragment.DialogListener<U> listener,
            final Bundle fragmentArgument) throws EpassportException {

        // When isStateSaved() reports true, nothing is shown and false is returned.
        if (fragmentManager.isStateSaved()) {
            return false;
        }
        try {
            fragmentManager.executePendingTransactions();

            // try get exist fragment and remove it.
            SimpleDialogFragment f = (SimpleDialogFragment) fragmentManager.findFragmentByTag(fragmentClz.getSimpleName());
            if (f != null) {
                fragmentManager
                        .beginTransaction()
                        .remove(f)
                        .commitAllowingStateLoss();
            }

            // This needs a public no-argument constructor. Any failure here is rethrown as
            // EpassportException.
            SimpleDialogFragment fragment = fragmentClz.newInstance();
            fragment.setArguments(fragmentArgument);
            fragment.setDialogListener(listener);
            try {
                // A failure inside show is swallowed and the method returns false instead of
                // throwing.
                fragment.show(fragmentManager, fragmentClz.getSimpleName());
                return true;
            } catch (Exception silent) {
                // ignore here.
            }

        } catch (Throwable thr) {
            throw new EpassportException("cannot show SMS verification fragment");
        }
        return false;
    }

}
