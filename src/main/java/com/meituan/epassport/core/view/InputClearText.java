/*
 * An input field built on BasicInputText that clears its text when the clear icon is clicked and
 * lets callers receive the edited text after each change. setOnChangedListener wraps a
 * TextChangeListener in a TextWatcher that forwards only afterTextChanged. onFinishInflate runs
 * the base inflation handling and then an empty hook.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.core.view.basis.BasicInputText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputClearText extends BasicInputText {
    /**
     * Static handle for the PatchProxy checks; when isSupport returns true, the method body is
     * skipped after dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Registers this class's key with PaladinResolver once, when the class loads.
        PaladinResolver.register("f824d6179699f0d15b0c13fdabef33aa");
    }

    public InputClearText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2508812da1ec77a422026d35ffc6eafe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2508812da1ec77a422026d35ffc6eafe");
            return;
        }
    }

    public InputClearText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9af105f9ffb5101f457f76ed39cb02b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9af105f9ffb5101f457f76ed39cb02b6");
            return;
        }
    }

    public InputClearText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "21d5db9d956faca8040c6d0e77726cfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "21d5db9d956faca8040c6d0e77726cfc");
            return;
        }
    }

    // No extra setup after inflation
    private void afterInflate() {
    }

    /**
     * 删除输入框内容
     */
    @Override
    public void onClearIconClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f02d8b7f008aea84808d0d4beb5b14ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f02d8b7f008aea84808d0d4beb5b14ba");
            return;
        }
        // setText is skipped when the field is already empty, so attached watchers, including
        // those from setOnChangedListener, get no callback for a clear that changes nothing.
        if (!TextUtils.isEmpty(getText())) {
            // A null text is treated as empty by the text view.
            setText(null);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02d36ec535e4760236839dc95e7f9ba5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02d36ec535e4760236839dc95e7f9ba5");
            return;
        }
        // The base class finishes its inflation work first, so any code added to afterInflate runs
        // after it.
        super.onFinishInflate();
        afterInflate();
    }


    /**
     * Each call adds another watcher and none is removed, so two calls deliver every change to
     * both listeners. A null listener throws NullPointerException on the first edit.
     */
    public void setOnChangedListener(TextChangeListener textChangeListener) {
        if (PatchProxy.isSupport(new Object[]{textChangeListener}, this, changeQuickRedirect, false, "417ffa87fb7fdaf1b845bb971cacfa9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textChangeListener}, this, changeQuickRedirect, false, "417ffa87fb7fdaf1b845bb971cacfa9e");
            return;
        }
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "168b58af9493f24ad682bb010242f17e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "168b58af9493f24ad682bb010242f17e");
                    return;
                }
                // Passes the field's live Editable rather than a snapshot. Changing it inside the
                // listener edits the field and fires the watchers again.
                textChangeListener.onChanged(s);
            }
        });
    }

    /**
     * Callback that receives the field's Editable after each change.
     */
    public interface TextChangeListener {
        void onChanged(Editable s);
    }
}
