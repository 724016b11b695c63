/*
 * Represents one node in a hierarchy of destinations: a resource id, a label, default arguments, a
 * parent NavGroup, URI matchers, a table of NavAction entries, and the Navigator that performs
 * moves to it. Lookups climb the parent chain: findDestination falls back to ancestors, and
 * getHierarchyIds walks up to the root to build a list of ids. navigate merges the stored default
 * arguments with the caller's bundle and hands the result to the navigator. onInflate fills the id
 * and label from XML attributes. The non-trivial methods first offer the call to PatchProxy and
 * return its result when a patch applies.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.navigation.common.Navigator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public class NavDestination {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.register(7187768952877396974L);
    }

    /**
     * matchDeepLink tries these in list order; when the list is null, no URI matches.
     */
    public ArrayList<UriMatcher> uriMatchers;
    public NavGroup parent;
    public CharSequence label;
    public int resId;
    public Bundle arguments;
    /**
     * This is the table findDestination consults first. When it is null, lookups go straight to
     * the parent chain.
     */
    public android.support.v4.util.g<NavAction> destinations;
    public Navigator navigator;

    public NavDestination(@NonNull Navigator<? extends NavDestination> navigator) {
        Object[] objArr = {navigator};
        ChangeQuickRedirect changeQuickRedirect = NavDestination.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3477648)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3477648);
            return;
        }
        this.navigator = navigator;
    }

    @NonNull
    public static String getResourceNameOrId(@NonNull Context context, int i) {
        Object[] objArr = {context, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = NavDestination.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10375162)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10375162);
        }
        // Returns the resource's full name when Resources knows the id, and otherwise its decimal
        // string; an unknown id 42 yields "42" instead of throwing.
        try {
            return context.getResources().getResourceName(i);
        } catch (Resources.NotFoundException unused) {
            return Integer.toString(i);
        }
    }

    @IdRes
    public int getResId() {
        return this.resId;
    }

    public void setResId(@IdRes int i) {
        this.resId = i;
    }

    @NonNull
    public int[] getHierarchyIds() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavDestination.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13571559)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13571559);
        }
        // Walks from this node to the root, adding each node at the front, so the result runs root
        // first. A node is left out when its parent's start destination id equals its own id. The
        // root has no parent and is always kept. For example, with root 1 whose start is 2, child
        // 2 gives [1], and child 3 gives [1, 3].
        ArrayDeque arrayDeque = new ArrayDeque();
        NavDestination navDestination = this;
        while (true) {
            NavGroup parent = navDestination.getParent();
            if (parent == null || parent.getStartDestinationId() != navDestination.getResId()) {
                arrayDeque.addFirst(navDestination);
            }
            if (parent == null) {
                break;
            }
            navDestination = parent;
        }
        int[] iArr = new int[arrayDeque.size()];
        Iterator it = arrayDeque.iterator();
        int i = 0;
        while (it.hasNext()) {
            iArr[i] = ((NavDestination) it.next()).getResId();
            i++;
        }
        return iArr;
    }

    @Nullable
    public NavAction findDestination(@IdRes int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = NavDestination.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3158526)) {
            return (NavAction) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3158526);
        }
        android.support.v4.util.g<NavAction> gVar = this.destinations;
        // A match in this node's own table wins. Otherwise the search recurses through each
        // ancestor and returns null only when the root has no match either.
        NavAction navAction = gVar == null ? null : gVar.f(i);
        if (navAction != null) {
            return navAction;
        }
        if (getParent() != null) {
            return getParent().findDestination(i);
        }
        return null;
    }

    @NonNull
    public Navigator getNavigator() {
        return this.navigator;
    }

    @NonNull
    public Bundle getArguments() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavDestination.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5513737)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5513737);
        }
        // Created on first use, so callers always get a non-null Bundle. Later calls return the
        // same instance, so changes made to it become the stored defaults.
        if (this.arguments == null) {
            this.arguments = new Bundle();
        }
        return this.arguments;
    }

    @Nullable
    public Pair<NavDestination, Bundle> matchDeepLink(@NonNull Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = NavDestination.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3958959)) {
            return (Pair) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3958959);
        }
        ArrayList<UriMatcher> arrayList = this.uriMatchers;
        if (arrayList == null) {
            return null;
        }
        Iterator<UriMatcher> it = arrayList.iterator();
        while (it.hasNext()) {
            // The first matcher that returns non-null args wins, and the result pairs this
            // destination with those args; the remaining matchers are not tried.
            Bundle args = it.next().match(uri);
            if (args != null) {
                return Pair.create(this, args);
            }
        }
        return null;
    }

    @Nullable
    public NavGroup getParent() {
        return this.parent;
    }

    public void setParent(NavGroup navGroup) {
        this.parent = navGroup;
    }

    public void navigate(@Nullable Bundle bundle, @Nullable NavOptions navOptions) {
        Object[] objArr = {bundle, navOptions};
        ChangeQuickRedirect changeQuickRedirect = NavDestination.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2629384)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2629384);
            return;
        }
        Bundle arguments = getArguments();
        // Copying into a new bundle leaves the stored defaults unchanged. Caller values go in
        // second, so they override defaults with the same key: a default id=1 and a caller id=2
        // give id=2.
        Bundle bundle2 = new Bundle();
        bundle2.putAll(arguments);
        if (bundle != null) {
            bundle2.putAll(bundle);
        }
        this.navigator.navigate(this, bundle2, navOptions);
    }

    @CallSuper
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = NavDestination.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15187276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15187276);
            return;
        }
        // The order of this attribute array fixes the indexes read below: 0 is the label and 1 is
        // the id, and the id falls back to 0 when it is absent. recycle has to come after the
        // reads.
        TypedArray obtainAttributes = context.getResources().obtainAttributes(attributeSet, new int[]{android.R.attr.label, android.R.attr.id});
        setResId(obtainAttributes.getResourceId(1, 0));
        setLabel(obtainAttributes.getText(0));
        obtainAttributes.recycle();
    }

    public void setLabel(@Nullable CharSequence charSequence) {
        this.label = charSequence;
    }
}
