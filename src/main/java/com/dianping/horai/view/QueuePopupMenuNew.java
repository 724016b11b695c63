/*
 * A drop-down popup menu that stacks QueueMenuView items in a container taken from an inflated
 * layout. Items are added through addView, which puts a PopupMenuLine separator between neighbours
 * and keeps each item in a list. Each call to showAsDropDown shows the window and then makes every
 * listed item refresh its points. reset empties the container and the list together, so the next
 * addView starts again without a leading separator.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QueuePopupMenuNew extends PopupWindow
{
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    private ViewGroup container;

    /**
     * Menu items in the order they were added, without separators; its size tells addView whether
     * a separator is needed.
     */
    private List<QueueMenuView> list;

    public QueuePopupMenuNew(Context context)
    {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "08a6c9b2768903e6b25f3c374b1625b1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "08a6c9b2768903e6b25f3c374b1625b1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mContext = context;
        // Together with the background drawable set below, outside-touchable lets a touch outside
        // the popup dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        // Inflated with no parent, so the root's XML layout params are not applied; the window
        // size comes from the WRAP_CONTENT calls above.
        setContentView(LayoutInflater.from(context).inflate(R.layout.popupwindow_queue_menu_new, null));
        container = (ViewGroup) getContentView().findViewById(R.id.container);
        list = new ArrayList();
    }

    public void setBgResource(int bgid)
    {
        if (PatchProxy.isSupport(new Object[]{bgid}, this, changeQuickRedirect, false, "fb070f17579129829972956859f36cfd", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bgid}, this, changeQuickRedirect, false, "fb070f17579129829972956859f36cfd", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Any failure to apply the resource is swallowed, and the container keeps its previous
        // background.
        try {
            container.setBackgroundResource(bgid);
        } catch (Exception e) {

        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoffset, int yoffset)
    {
        if (PatchProxy.isSupport(new Object[]{anchor, new Integer(xoffset), new Integer(yoffset)}, this, changeQuickRedirect, false, "9998c38fc0d337704939ea586f59955f", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor, new Integer(xoffset), new Integer(yoffset)}, this, changeQuickRedirect, false, "9998c38fc0d337704939ea586f59955f", new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The window is shown first, and the points are then refreshed, so each opening reflects
        // the current state rather than the state when the items were added.
        super.showAsDropDown(anchor, xoffset, yoffset);
        refreshRedPoint();
    }

    private void refreshRedPoint()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a6fcb2bebb4d1a1d815e4ab851ecbd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a6fcb2bebb4d1a1d815e4ab851ecbd0", new Class[0], Void.TYPE);
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            QueueMenuView view = (QueueMenuView) iterator.next();
            // Both refresh methods run for every item, in this order.
            view.refreshPoint();
            view.refreshPointNew();
        }
    }

    public void reset()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "980cc7fdad41a9a1d4ac1516964531ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "980cc7fdad41a9a1d4ac1516964531ad", new Class[0], Void.TYPE);
            return;
        }
        // The container and the list must be cleared together; if the list kept entries, the next
        // addView would put a separator before the first new item.
        container.removeAllViews();
        list.clear();
    }

    public void addView(QueueMenuView view)
    {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "09a3938326954770f3102f39c15026d9", 4611686018427387904L, new Class[]{QueueMenuView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "09a3938326954770f3102f39c15026d9", new Class[]{QueueMenuView.class}, Void.TYPE);
            return;
        }
        // Only a first item goes in without a separator: three calls give the children item, line,
        // item, line, item, which is five views and three list entries.
        if (list.size() != 0) {
            PopupMenuLine line = new PopupMenuLine(mContext);
            container.addView(line);
        }
        container.addView(view);
        list.add(view);
    }
}
