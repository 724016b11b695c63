/*
 * Renders one row of a numbered list of time entries. setData stores the row's position and time
 * text, fills the time label, builds the title from the position counted from one, and shows the
 * delete control only for rows after the first. A tap on the whole row calls onSelect and a tap on
 * the delete control calls onDelete, both with the position last passed to setData, through the
 * single listener installed by setISelect. With no listener set, taps do nothing. Each method
 * first checks PatchProxy, and when that reports support it hands the call to accessDispatch and
 * skips its own body.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectTimeItemView extends RelativeLayout {
    /**
     * Static hook passed to every PatchProxy check in this class, so all instances share it.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String timeText;
    private TextView titleView;
    private TextView timeView;
    private View trashView;
    /**
     * Zero-based row index reported to the listener; it stays 0 until setData runs, so a tap
     * before that reports position 0.
     */
    private int position;

    public interface TimeSelectListener {
        void onSelect(int position);

        void onDelete(int position);
    }

    /**
     * Only one listener is kept: setISelect replaces any earlier one, and passing null turns off
     * both callbacks.
     */
    private TimeSelectListener listener;

    public SelectTimeItemView(Context context) {
        super(context);
        // When the call is dispatched to a patch, initView is not reached, so the child view
        // fields stay unset.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "4b342f4ccfc18346333e8e86ef72b776", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "4b342f4ccfc18346333e8e86ef72b776");
            return;
        }
        initView(context);
    }

    public SelectTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "b739ce5104a2f7b63bb259cad76f0bce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "b739ce5104a2f7b63bb259cad76f0bce");
            return;
        }
        initView(context);
    }

    public SelectTimeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "84a578cc8832e8ebbef9c27081e22e96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "84a578cc8832e8ebbef9c27081e22e96");
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "455ef5c5a68c55060b5066af0f55e85a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "455ef5c5a68c55060b5066af0f55e85a");
            return;
        }
        // Attaching the inflated layout to this view (attachToRoot true) is what lets the
        // findViewById lookups below find its children, so they must run after inflation.
        LayoutInflater.from(context).inflate(R.layout.select_time_item_view, this, true);
        titleView = (TextView) findViewById(R.id.title);
        timeView = (TextView) findViewById(R.id.time);
        trashView = findViewById(R.id.trash);
        trashView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "51bd5dce620557dbc9e90c2cedb036aa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "51bd5dce620557dbc9e90c2cedb036aa");
                    return;
                }
                // position is read when the tap happens, not when the listener was built, so the
                // row reports its latest setData value.
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "b203e2f3c91ac08b59ca83f33a7c7ef3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "b203e2f3c91ac08b59ca83f33a7c7ef3");
                    return;
                }
                if (listener != null) {
                    listener.onSelect(position);
                }
            }
        });
    }

    public void setData(int position, String timeText) {
        if (PatchProxy.isSupport(new Object[]{position, timeText}, this, patchRedirect, false, "9deb8041249a10512715c71f34a2b8a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position, timeText}, this, patchRedirect, false, "9deb8041249a10512715c71f34a2b8a2");
            return;
        }
        // Example: setData(2, text) shows the title prefix followed by 3 and makes the trash
        // control visible. setData(0, text) shows the prefix followed by 1 and hides the trash
        // control, so the first entry cannot be deleted from its row.
        this.position = position;
        this.timeText = timeText;
        timeView.setText(this.timeText);
        titleView.setText("时间" + (this.position + 1));
        if (this.position == 0) {
            trashView.setVisibility(GONE);
        } else {
            trashView.setVisibility(VISIBLE);
        }
    }

    /**
     * Can be called before or after setData, because both click handlers read the listener and the
     * position on each tap.
     */
    public void setISelect(TimeSelectListener listener) {
        this.listener = listener;
    }
}
