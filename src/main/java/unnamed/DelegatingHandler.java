/*
 * Forwards each FileOperations call to a delegate picked once in the constructor: a handler from
 * the third-party manager when ThirdPartyManagerHolder is initialized, or an inner handler that
 * ignores every call. Each method first asks PatchProxy whether it supports the call for its id;
 * if it does, accessDispatch runs in its place and the delegate is not touched.
 */
package unnamed;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelegatingHandler implements FileOperations {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(2076202112062178489L);
    }

    /**
     * Public and non-final, so code outside the class can replace the delegate after construction;
     * every forwarding method assumes it is non-null.
     */
    public FileOperations delegate;

    /**
     * The holder is checked only here, so a handler created before initialization keeps the no-op
     * delegate for its whole life.
     */
    public DelegatingHandler(WxLoginView aView, int anAttrInt, Uri anAttrStr) {
        if(PatchProxy.isSupport(new Object[]{aView,new Integer(anAttrInt),anAttrStr}, this, changeQuickRedirect, 6510162)) {
            PatchProxy.accessDispatch(new Object[]{aView,new Integer(anAttrInt),anAttrStr}, this, changeQuickRedirect, 6510162);
            return;
        }

        if (ThirdPartyManagerHolder.isInitialized()) {
            delegate = ThirdPartyManagerHolder.getThirdPartyManager()
                    .createHandler(aView, anAttrInt, anAttrStr);
        } else {
            delegate = new NoOpHandler();
        }
    }

    @Override
    public void setPair(String key, String value) {
        if(PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 13389300)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 13389300);
            return;
        }

        delegate.setPair(key, value);
    }

    @Override
    public String getName() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7201844)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7201844);
        }

        // Returns null when the no-op delegate is in use.
        return delegate.getName();
    }

    @Override
    public void reset() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15413619)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15413619);
            return;
        }

        delegate.reset();
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10121606)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10121606);
            return;
        }

        delegate.onDestroy();
    }

    @Override
    public void onPause() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5936689)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5936689);
            return;
        }

        delegate.onPause();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array passed to PatchProxy; the
        // delegate still receives the plain boolean.
        if(PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4917930)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4917930);
            return;
        }

        delegate.onVisibilityChanged(isVisible);
    }

    // 空实现，作为默认处理器
    private static class NoOpHandler implements FileOperations {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setPair(String key, String value) {

        }

        /**
         * getName is the only method here that returns a value, and it returns null, so callers of
         * getName on DelegatingHandler must handle null.
         */
        @Override
        public String getName() {
            return null;
        }

        @Override
        public void reset() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {

        }
    }
}
