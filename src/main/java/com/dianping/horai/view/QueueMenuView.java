/*
 * A menu entry that inflates popupwindow_queue_menu_view and keeps handles to its setting text and
 * two dot views, which callers then change: setValue writes the text, and the hide methods make a
 * dot invisible. Nothing in this class makes a dot visible again, so once hidden a dot stays
 * hidden for the life of the instance unless a subclass changes it through the protected fields.
 * Every constructor and public method with a body first checks PatchProxy against the static
 * patchRedirect and skips its local body when the call is dispatched there.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QueueMenuView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Protected so subclasses can reach the views; all three are filled in by initView and stay
     * null if it is redirected.
     */
    protected TextView settingText;
    protected View redPointNewView;
    protected View redPointView;

    public QueueMenuView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "0bc4d921ebe2fe5f6f33c6f787a92927", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "0bc4d921ebe2fe5f6f33c6f787a92927");
        } else {
            initView(context);
        }
    }

    public QueueMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "e88e13e9fc4cd8446d88216330cb1b67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "e88e13e9fc4cd8446d88216330cb1b67");
        } else {
            initView(context);
        }
    }

    public QueueMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "e1e518ee1dad892ad3437ada891e436e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "e1e518ee1dad892ad3437ada891e436e");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b04f4887a59eef13a205a1c8c7fdfae2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b04f4887a59eef13a205a1c8c7fdfae2");
            return;
        }
        // attachToRoot is true, so the layout's views become children of this frame and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.popupwindow_queue_menu_view, this, true);
        settingText = (TextView) findViewById(R.id.setting);
        redPointView = findViewById(R.id.redPoint);
        redPointNewView = findViewById(R.id.redPointNew);

    }

    public void setValue(String value){
        if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "0c05468aaaba097810bb41ed00f8d575", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "0c05468aaaba097810bb41ed00f8d575");
            return;
        }
        // A null value is ignored and the previous text stays; an empty string does replace it.
        if(value != null)
        {
            settingText.setText(value);
        }

    }
    public void hideRedPoint(){
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "c1cd88df38c3888407e63016f4a7230f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "c1cd88df38c3888407e63016f4a7230f");
            return;
        }
        // INVISIBLE rather than GONE keeps the dot's space in the layout, so the text does not
        // shift when it disappears.
        redPointView.setVisibility(INVISIBLE);
    }
    public void hideRedPointNew(){
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "263d0d7069571dafa78266fa9ab4dfa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "263d0d7069571dafa78266fa9ab4dfa5");
            return;
        }
        // Same as hideRedPoint for the second dot; the two are independent, so hiding one leaves
        // the other as it was.
        redPointNewView.setVisibility(INVISIBLE);
    }


    /**
     * Brings the red dot up to date before the menu shows. A plain item has no source for its dot
     * and keeps it as it is; items backed by a red point (the notification centre) override this.
     */
    public void refreshPoint() {
    }

    /** As refreshPoint, for the "new" dot. */
    public void refreshPointNew() {
    }
}
