/*
 * Base class for creating chat list ViewHolders. Subclasses map a position to a view type and a
 * view type to a holder, and usually build the holder through getHolder. getHolder inflates a
 * layout and builds the named holder class by reflection, then applies the shared CommonListStyle
 * to holders that implement IStyleMessage. The constructor stores the item list and style as
 * given, without copying them, and creates a MessageTypeProxy for subclasses to use.
 */
package com.dianping.parrot.kit.commons.interfaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.parrot.kit.commons.MessageTypeProxy;
import com.dianping.parrot.kit.commons.MessageWrapper;
import com.dianping.parrot.kit.commons.ViewHolder;
import com.dianping.parrot.kit.commons.style.CommonListStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * ViewHolder管理器
 */

public abstract class IViewHolderHelper {
    public static final int TYPE_UNKNOWN = -9999;
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public List<MessageWrapper> mItems;
    public MessageTypeProxy typeProxy;
    public CommonListStyle mStyle;

    public IViewHolderHelper(List<MessageWrapper> items, CommonListStyle style) {
        Object[] os = {items, style};
        ChangeQuickRedirect changeQuickRedirect = IViewHolderHelper.changeQuickRedirect;
        // 热修复补丁分发
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4046147)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4046147);
            return;
        }
        mItems = items;
        mStyle = style;
        typeProxy = new MessageTypeProxy();
    }

    public abstract int getItemType(int pos);

    public abstract ViewHolder getViewHolder(ViewGroup parent, int viewType);

    /**
     * 提供ViewHolder的类，均须由此创建ViewHolder的对象，整个创建过程对ViewHolder进行反射调用返回
     * ViewHolder类须有(View, boolean)构造函数
     *
     * @param parent 父容器
     * @param layout ItemView的布局
     * @param clazz  ViewHolder的完整类名，可带泛型参数
     * @param isSender 发送or接收
     * @return 反射构建继承ViewHolder的类实例，失败时返回null
     */
    public <HOLDER extends ViewHolder> ViewHolder getHolder(ViewGroup parent, int layout
            , String clazz, boolean isSender) {
        Object[] os = {parent, new Integer(layout), clazz, new Byte(isSender ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = IViewHolderHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12386506)) {
            return (ViewHolder) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12386506);
        }
        // Inflating with attachToRoot false gives the view layout params from the parent without
        // adding it to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {

            // Removes any generic suffix so that Class.forName receives a plain class name:
            // "com.x.TextViewHolder<Msg>" becomes "com.x.TextViewHolder".
            Class<?> viewHolderClass = Class.forName(clazz.contains("<")
                    ? clazz.substring(0, clazz.indexOf("<")) : clazz);
            // The class must declare its own (View, boolean) constructor, since a constructor
            // inherited from a superclass is not found here; setAccessible also allows
            // constructors that are not public.
            Constructor<?> holderContruct = viewHolderClass.getDeclaredConstructor(View.class, boolean.class);
            holderContruct.setAccessible(true);
            ViewHolder viewHolder = (HOLDER) holderContruct.newInstance(view, isSender);
            // The style is applied straight after construction, when the holder has already looked
            // up its views.
            if (viewHolder instanceof IStyleMessage) {
                ((IStyleMessage) viewHolder).applyStyle(mStyle);
            }
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
