/*
 * Shows a login-flow dialog with a top text, one middle button and a bottom text, all filled from
 * the fragment arguments "txtTop", "txtMiddle" and "txtBottom". Callers set the three click
 * listeners through the setters, either before or after showing. The listeners stay in fields, and
 * the wrappers built in onViewCreated read those fields only when a view is clicked. The middle
 * button and the bottom text run their listener and then dismiss the dialog. The top text only
 * runs its listener, and a tap on the outer layout dismisses the dialog without calling any
 * listener.
 */
package com.meituan.passport.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.view.PassportButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class SingleButtonDialog extends DialogFragment {

    /**
     * Display texts are only assigned from the arguments bundle. While no matching key has been
     * read they stay null, and setText(null) then shows an empty view.
     */
    private String txtTop;
    private CharSequence txtBottom;
    private String txtMiddle;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are not saved in the arguments or instance state, so a dialog that the system
     * recreates after a configuration change has none of them set and its clicks only dismiss.
     */
    private View.OnClickListener topTxtClickListener;
    private View.OnClickListener bottomTxtClickListener;
    private View.OnClickListener middleTxtClickListener;

    static {
        PaladinResolver.register("1e3c93a3d97c5bb098e4c8fd3048d0c2");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Every method here starts with the same guard: when PatchProxy.isSupport returns true,
        // the call goes to accessDispatch and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7873ef17ef885942346d87feeadb36c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7873ef17ef885942346d87feeadb36c7");
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, and onCreate comes before
        // onCreateDialog, so the PassportDialogFragment style takes effect.
        setStyle(STYLE_NORMAL, R.style.PassportDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "696cfc3f3f48aa18844068e9c0153a42", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "696cfc3f3f48aa18844068e9c0153a42");
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        // Passing true would add the view to the container twice.
        return inflater.inflate(PaladinResolver.resolve(R.layout.passport_single_dialog), container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "98596c533a79c39327d1354bfc786aa3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "98596c533a79c39327d1354bfc786aa3");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Only keys that are present overwrite the fields, so a missing key leaves whatever value
        // was set earlier, which is null on first creation.
        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args.containsKey("txtTop")) {
                txtTop = (String) args.get("txtTop");
            }
            if (args.containsKey("txtBottom")) {
                txtBottom = (CharSequence) args.get("txtBottom");
            }
            if (args.containsKey("txtMiddle")) {
                txtMiddle = (String) args.get("txtMiddle");
            }
        }

        TextView txt_top = ((TextView) view.findViewById(R.id.txt_single_button_dialog_top));
        final PassportButton btn_mid = ((PassportButton) view.findViewById(R.id.btn_single_button_dialog_middle));
        final TextView txt_bottom = ((TextView) view.findViewById(R.id.txt_bottom_single_button_dialog_bottom));
        LinearLayout lytDialog = ((LinearLayout) view.findViewById(R.id.ly_single_button_dialog));
        LinearLayout lytSpace = ((LinearLayout) view.findViewById(R.id.ly_single_button_dialog_space));

        txt_top.setText(txtTop);
        btn_mid.setText(txtMiddle);
        txt_bottom.setText(txtBottom);

        // Dismissing with state loss avoids the IllegalStateException that a plain dismiss can
        // throw once the host has saved its state.
        lytDialog.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2ff761f60afc8db16153f801527013e5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2ff761f60afc8db16153f801527013e5");
                    return;
                }
                dismissAllowingStateLoss();
            }
        });

        // Setting a listener makes this layout clickable, so it consumes the taps that land on it.
        // If it sits inside the outer layout, removing the listener would let those taps reach the
        // outer handler and close the dialog.
        lytSpace.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b5d58e35ae4a0e092b3e6852df4154bc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b5d58e35ae4a0e092b3e6852df4154bc");
                    return;
                }
                // nothing
                // DO NOT DELETE
            }
        });

        // Unlike the other two controls, the top text does not dismiss, so the dialog stays open
        // after its listener runs.
        txt_top.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "af9e2d0e5b322f82bf38d8fe8e892c73", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "af9e2d0e5b322f82bf38d8fe8e892c73");
                    return;
                }
                if (topTxtClickListener != null) {
                    topTxtClickListener.onClick(v);
                }
            }
        });

        // PassportButton takes its handler through setClickAction rather than setOnClickListener.
        // The caller's listener runs first and the dialog is dismissed afterwards, even when no
        // listener was set.
        btn_mid.setClickAction(new ClickAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fe269d9652e92868a1a06eef3713bdcb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fe269d9652e92868a1a06eef3713bdcb");
                    return;
                }
                if (middleTxtClickListener != null) {
                    middleTxtClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        // The bottom text uses the same order as the middle button: the optional listener runs,
        // then the dialog is dismissed.
        txt_bottom.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {

                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f1ece0018b2cbbf2bbb8f9299dc44c7a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f1ece0018b2cbbf2bbb8f9299dc44c7a");
                    return;
                }
                if (bottomTxtClickListener != null) {
                    bottomTxtClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, "3f47344d699b9245f98478d11e4e5248", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, "3f47344d699b9245f98478d11e4e5248");
            return;
        }
        // super.show commits its transaction normally, which throws once the activity has saved
        // its state, for example when show is called from a callback after the screen was paused.
        // The catch then adds the fragment again through a transaction committed with
        // commitAllowingStateLoss, so the dialog can still appear instead of the exception
        // crashing the caller.
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns the top text's action off. The change
     * takes effect even after the dialog is showing, because the wrapper reads the field on each
     * click.
     */
    public void setTopTxtClickListener(View.OnClickListener topTxtClickListener) {
        this.topTxtClickListener = topTxtClickListener;
    }


    /**
     * Runs before the dismiss on a bottom-text click, so the listener can still use the dialog
     * while it handles the click.
     */
    public void setBottomTxtClickListener(View.OnClickListener bottomTxtClickListener) {
        this.bottomTxtClickListener = bottomTxtClickListener;
    }


    /**
     * Called from the middle button's click action just before the dismiss, and skipped when null.
     */
    public void setMiddleTxtClickListener(View.OnClickListener middleTxtClickListener) {
        this.middleTxtClickListener = middleTxtClickListener;
    }

}
