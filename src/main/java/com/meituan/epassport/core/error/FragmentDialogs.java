package com.meituan.epassport.core.error;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.core.basis.SimpleDialogFragment;

/**
 * Shows one of the SDK's dialog fragments (weak password, sensitive info, SMS verification) over
 * the owner's screen, with the listener that receives its result.
 */
public final class FragmentDialogs {

    private FragmentDialogs() {
    }

    /**
     * Throws when there is no fragment manager or the dialog can't be made or shown (the owner's
     * state is already saved, for one).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void show(FragmentManager fragmentManager,
                            Class<? extends SimpleDialogFragment> dialogClass,
                            SimpleDialogFragment.DialogListener listener,
                            Bundle arguments) throws EpassportException {
        if (fragmentManager == null) {
            throw new EpassportException("no fragment manager to show " + dialogClass.getSimpleName());
        }
        try {
            SimpleDialogFragment dialog = dialogClass.newInstance();
            if (arguments != null) {
                dialog.setArguments(arguments);
            }
            dialog.setDialogListener(listener);
            dialog.show(fragmentManager, dialogClass.getName());
        } catch (Exception e) {
            throw new EpassportException(e);
        }
    }
}
