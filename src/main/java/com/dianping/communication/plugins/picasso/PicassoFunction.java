/*
 * Adds a Picasso entry to the chat function panel that opens VCPicassoSelectorDialog when it is
 * chosen. The constructor builds a listener that reads the host activity from a weak reference and
 * passes the function's type, name and JS VC name to the dialog as arguments. generate and clone
 * both return a freshly constructed PicassoFunction, so each copy gets its own new listener
 * instead of sharing one.
 */
package com.dianping.communication.plugins.picasso;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dianping.parrot.annotation.ExtraFunctionItem;
import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.function.AFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

@ExtraFunctionItem(linkName = "Picasso")
public class PicassoFunction extends AFunction implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5680616148938215927l);
    }

    public IFunctionSelectedListener iFunctionSelectedListener;

    public PicassoFunction() {
        super("Picasso");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7102585)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7102585);
            return;
        }

        iFunctionSelectedListener = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction iFunction, WeakReference<Activity> weakReference) {
                // The activity is held weakly; if it has already been collected, the selection is
                // dropped and nothing is shown.
                Activity activity = weakReference.get();
                if (activity == null) {
                    return;
                }
                VCPicassoSelectorDialog selectorDialog = new VCPicassoSelectorDialog();
                Bundle bundle = new Bundle();
                // These values are read when the entry is selected, not when the listener is
                // built, so changes made to type or name after construction are picked up.
                bundle.putInt("type", getType());
                bundle.putString("title", getName());
                bundle.putString("jsVcName", getJsVCName());
                selectorDialog.setArguments(bundle);

                // The activity must be a FragmentActivity or this cast throws; picasso_selector is
                // the tag the dialog is added under in the fragment manager.
                selectorDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "picasso_selector");
            }
        };
    }


    @Override
    public IFunction generate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2401957)) {
            return (IFunction) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2401957);
        }

        try {
            // clone builds a new instance instead of copying fields, so a listener set through
            // setListener on this object is not carried over to the copy.
            return (IFunction) this.clone();
        } catch (CloneNotSupportedException exception) {
            return new PicassoFunction();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11429654)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11429654);
        }

        return new PicassoFunction();
    }

    @Override
    public int getDefIconId() {
        return 0;
    }

    @Override
    public boolean isAlwaysShow() {
        return true;
    }

    @Override
    public int getType() {
        // Returns the inherited type field as it is.
        return type;
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return iFunctionSelectedListener;
    }

    @Override
    public void setListener(IFunctionSelectedListener iFunctionSelectedListener) {
        this.iFunctionSelectedListener = iFunctionSelectedListener;
    }


}
