/*
 * Holds what a chat bubble needs for one message type: a layout id for sent messages, a layout id
 * for received ones, the view holder class and the list of function items. The static build method
 * turns ViewHolderModel and FunctionItemModel data into a BellModel by loading classes by name
 * through reflection. It relies on parse, which creates each function item through its public
 * no-argument constructor. Constructors and the reflective methods first ask PatchProxy whether
 * the shared redirect handles the call; if so, they return its result and skip their own body.
 */
package com.dianping.parrot.kit.commons.model;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 各个消息类型聊天气泡模型
 */
public class BellModel {
    /**
     * Static redirect passed to every PatchProxy check in this class; nothing here assigns it, so
     * it is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = BellModel.class.getSimpleName();

    public int sendLayout; // 发出时布局id
    public int receiveLayout; // 收到时布局id
    public Class viewHolder; // 气泡绘制的viewHolder
    /**
     * The initializer runs before the patch check in either constructor, so a dispatched
     * constructor leaves an empty list here rather than null. The first constructor then stores
     * the caller's list itself without copying it.
     */
    public List<IFunction> functionItems = new ArrayList<>(); // 该气泡的功能列表

    static {
        a.c(5283475182531983807L);
    }

    public BellModel(int sendLayout, int receiveLayout, Class viewHolder, List<IFunction> functionItems) {
        Object[] args = {sendLayout, receiveLayout, viewHolder, functionItems};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9431652)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9431652);
            return;
        }
        this.sendLayout = sendLayout;
        this.receiveLayout = receiveLayout;
        this.viewHolder = viewHolder;
        this.functionItems = functionItems;
    }

    /**
     * Wraps a single function in a new one-element list; a null argument gives a list holding one
     * null.
     */
    public BellModel(int sendLayout, int receiveLayout, Class viewHolder, IFunction functionItem) {
        Object[] args = {sendLayout, receiveLayout, viewHolder, functionItem};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4191714)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4191714);
            return;
        }
        this.sendLayout = sendLayout;
        this.receiveLayout = receiveLayout;
        this.viewHolder = viewHolder;
        this.functionItems = new ArrayList<>();
        this.functionItems.add(functionItem);
    }

    public List<IFunction> getFunctionItems() {
        return functionItems;
    }

    public int getReceiveLayout() {
        return receiveLayout;
    }

    public int getSendLayout() {
        return sendLayout;
    }

    public Class getViewHolder() {
        return viewHolder;
    }

    /**
     * Returns null when the view holder class name cannot be loaded, so callers must check the
     * result; errors in the function items never reach here because parse catches its own.
     */
    public static BellModel build(ViewHolderModel viewHolderModel, List<FunctionItemModel> itemModelList) {
        Object[] args = {viewHolderModel, itemModelList};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1536080)) {
            return (BellModel) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1536080);
        }
        try {
            return new BellModel(viewHolderModel.getSendLayoutId(), viewHolderModel.getReceiveLayoutId(),
                    Class.forName(viewHolderModel.getViewHolderClass()), BellModel.parse(itemModelList));
        } catch (ClassNotFoundException e) {
            // the view holder class is not available in this app
        }
        return null;
    }

    /**
     * The whole loop sits inside one try, so for inputs [A, B, C] where B cannot be loaded or
     * built, the result is [A] and C is never tried. A class that is not an IFunction fails the
     * cast and lands in the same catch. A null list also ends there and yields an empty list.
     */
    @SuppressWarnings("unchecked")
    public static List<IFunction> parse(List<FunctionItemModel> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15823331)) {
            return (List<IFunction>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15823331);
        }
        List<IFunction> functionItems = new ArrayList<>();
        try {
            for (FunctionItemModel functionItemModel : list) {
                Class aClass = Class.forName(functionItemModel.getFunctionItem());
                IFunction function = (IFunction) aClass.getConstructor().newInstance();
                functionItems.add(function);
            }
        } catch (Exception e) {
            // stop at the first function item that cannot be instantiated
        }
        return functionItems;
    }
}
