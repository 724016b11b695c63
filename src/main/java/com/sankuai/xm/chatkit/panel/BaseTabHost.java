/*
 * Abstract tab-panel view: a RelativeLayout that keeps an EditText bound through setBindEditText
 * and leaves drawing of one data item of type T to subclasses through show.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 选项卡容器视图基类
 */
public abstract class BaseTabHost<T> extends RelativeLayout {

    /**
     * Static hook that PatchProxy checks in each constructor; when it reports a patch,
     * accessDispatch runs the patched body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setBindEditText is called; subclasses read it, so they must allow for the unbound
     * case.
     */
    protected EditText mBindEditText;

    public BaseTabHost(Context context) {
        super(context);
        // The patch check runs only after the RelativeLayout constructor has finished, and these
        // constructors set no fields of their own, so unpatched and patched paths leave the view
        // in the same state.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "22bbd07ad9c6182ee6f5527d551e0e30", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "22bbd07ad9c6182ee6f5527d551e0e30", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public BaseTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f179ff3ac11f3c6fda732fd9391fa8f8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f179ff3ac11f3c6fda732fd9391fa8f8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public BaseTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b15d9430fef9e09a1604274c0859f001", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b15d9430fef9e09a1604274c0859f001", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * 绑定编辑框
     *
     * @param editText 编辑框
     */
    public void setBindEditText(EditText editText) {
        // Replaces any earlier binding without touching the old EditText; passing null clears the
        // binding.
        mBindEditText = editText;
    }

    /**
     * 展示指定数据
     *
     * @param data 数据
     */
    public abstract void show(T data);
}
