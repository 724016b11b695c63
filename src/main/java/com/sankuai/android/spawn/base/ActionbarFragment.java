/*
 * A Fragment base that forwards action-bar work to its host activity, treated as an
 * AppCompatActivity. Each public method first asks PatchProxy whether the shared static
 * changeQuickRedirect takes the call; if so, the dispatched result replaces the local body.
 * Otherwise the method fetches the host and does nothing, or returns null, when there is none, as
 * before attach or after detach. The title setters go through getActionBar, which goes through
 * getActionBarActivity.
 */
package com.sankuai.android.spawn.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionbarFragment extends Fragment {
    // Set by the Robust hot-patch runtime to redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("273212079cae848c33cdeccd22f7430f");
    }

    public AppCompatActivity getActionBarActivity() {
        // The false argument marks an instance call; the empty array means no arguments are passed
        // to the redirect.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b37df7584367896ba150b269529e2e0b", 4611686018427387904L)) {
            return (AppCompatActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b37df7584367896ba150b269529e2e0b");
        }
        // getActivity is null when detached, and the cast throws ClassCastException if the host is
        // a plain Activity.
        return (AppCompatActivity) getActivity();
    }

    public ActionBar getActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87041bbece627837d12d2cf96466d242", 4611686018427387904L)) {
            return (ActionBar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87041bbece627837d12d2cf96466d242");
        }
        AppCompatActivity activity = getActionBarActivity();
        // Guards the detached case so callers get null rather than a NullPointerException.
        if (activity == null) {
            return null;
        }
        return activity.getSupportActionBar();
    }

    public void startActionMode(ActionMode.Callback callback) {
        // The callback is passed in the argument array so a redirect receives the same input.
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "ebd895833e491403acc1a84336f5e4fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "ebd895833e491403acc1a84336f5e4fb");
            return;
        }
        if (getActionBarActivity() != null) {
            // getActionBarActivity runs twice here, each time repeating its own redirect check.
            getActionBarActivity().startSupportActionMode(callback);
        }
    }

    public void setTitle(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "fb7c01154ef6c328af7f7b4c655ca1fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "fb7c01154ef6c328af7f7b4c655ca1fa");
        } else if (getActionBar() != null) {
            getActionBar().setTitle(str);
        }
    }

    public void setTitle(int i) {
        // The int is boxed because the argument array holds only objects.
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "847c4f4d4beb9200365c0c7eb3169bc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "847c4f4d4beb9200365c0c7eb3169bc7");
        } else if (getActionBar() != null) {
            getActionBar().setTitle(i);
        }
    }

    public void invalidateOptionsMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41e317ed61401d70302ebf32b7c831da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41e317ed61401d70302ebf32b7c831da");
        } else if (getActionBarActivity() != null) {
            getActionBarActivity().supportInvalidateOptionsMenu();
        }
    }

    public void setProgressBarIndeterminateVisibility(boolean z) {
        // The boolean is boxed as a Byte, so true becomes 1 and false becomes 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "96eebeaccd0c24744b3308e3db6c9240", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "96eebeaccd0c24744b3308e3db6c9240");
        } else if (getActionBarActivity() != null) {
            getActionBarActivity().setSupportProgressBarIndeterminateVisibility(z);
        }
    }
}
