/*
 * A PopWindowInputText whose popup offers the entries of CountryCodes.CODES. The popup opens when
 * the view is clicked or when its right compound drawable is tapped. The setupEditorActionListener
 * override does the work: it runs the base setup, installs the options and wires both click paths
 * to showPopWindow.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.view.basis.PopWindowInputText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class InterCodeText extends PopWindowInputText {
    /**
     * Static handle for the PatchProxy checks; when isSupport returns true, the method body is
     * skipped after dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Registers this class's key with PaladinResolver once, when the class loads.
        PaladinResolver.register("94f60d77a72e94359851fac69e6a64a4");
    }

    public InterCodeText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "982feedb8aa5f072721b3bb69fac82da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "982feedb8aa5f072721b3bb69fac82da");
            return;
        }
    }

    public InterCodeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "dd269e7d0d644fc9e4eee43f53f99985", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "dd269e7d0d644fc9e4eee43f53f99985");
            return;
        }
    }

    public InterCodeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "5f7cf7caf1d6525416c15d89fde62886", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "5f7cf7caf1d6525416c15d89fde62886");
            return;
        }
    }

    @Override
    public void setupEditorActionListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "307108c7a7367c1b5a21b761e0f8f57e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "307108c7a7367c1b5a21b761e0f8f57e");
            return;
        }
        // The base setup runs before this override installs its options and listeners.
        super.setupEditorActionListener();
        // Arrays.asList gives a fixed-size list backed by the CODES array, so entries cannot be
        // added or removed through this list.
        setOptions(Arrays.asList(CountryCodes.CODES));
        // A view holds a single OnClickListener, so this replaces any click listener set earlier
        // on this view.
        setupClickListener();
        // A tap on the right compound drawable opens the same popup as a click on the view.
        setOnRightCompoundDrawableListen(this::onDrawableIconClick);
    }

    /**
     * Handles taps on the right compound drawable.
     */
    private void onDrawableIconClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3edfe30574e317f9f6b99c7c349fe0f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3edfe30574e317f9f6b99c7c349fe0f1");
            return;
        }
        showPopWindow();
    }

    /**
     * Registered by setupClickListener for clicks anywhere on the view, not just the right
     * drawable; it behaves the same as onDrawableIconClick.
     */
    private void onRightDrawableClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c4b5036048b6a20ab9e01a7d8dfca627", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c4b5036048b6a20ab9e01a7d8dfca627");
            return;
        }
        showPopWindow();
    }

    private void setupClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "400346f07b6c389b3f036ef0b0ba2773", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "400346f07b6c389b3f036ef0b0ba2773");
            return;
        }
        this.setOnClickListener(this::onRightDrawableClick);
    }
}
