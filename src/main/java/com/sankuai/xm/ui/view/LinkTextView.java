/*
 * A TextView that handles taps on clickable spans itself, so that web links, phone links and other
 * spans each go their own way. On a down press over a span, onTouchEvent highlights the span and
 * schedules CheckForLongPress. On the matching up press it cancels that check and dispatches the
 * click, unless a long press already fired. http(s) links and tel: links are first offered to the
 * OnTextLinkClickListener registered for the current session's channel. If nothing handles an
 * http(s) link, it opens in WebViewActivity; other cases fall back to the span's own onClick.
 * Touches that miss every span are left to the normal TextView handling.
 */
package com.sankuai.xm.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.OnTextLinkClickListener;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.session.SessionCenter;

public class LinkTextView extends TextView {
    /**
     * Shared by every method below: when PatchProxy.isSupport reports a redirect for a method, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily once and reused for every press, so that removeCallbacks can cancel the same
     * instance that postDelayed scheduled.
     */
    private CheckForLongPress pendingCheckForLongPress;
    /**
     * Set by CheckForLongPress when a long click was performed, and cleared on each down press; an
     * up press uses it to suppress the link click.
     */
    private boolean hasPerformedLongPress;

    public LinkTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "34e8bcf9b5196790e66d28e4561caebd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "34e8bcf9b5196790e66d28e4561caebd", new Class[]{Context.class}, Void.TYPE);
        } else {
            // LinkMovementMethod makes the spans clickable, focusable and selectable for events
            // that reach super.onTouchEvent or key handling.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7a4bcf6b6427d9dc48bbd4b0fc0f4c77", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7a4bcf6b6427d9dc48bbd4b0fc0f4c77", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a7ce1af0f0e197dd63169711faaf7f44", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a7ce1af0f0e197dd63169711faaf7f44", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "dbe4aea8b7c0aa913a17fe1d323a4164", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "dbe4aea8b7c0aa913a17fe1d323a4164", new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            CharSequence text = getText();

            // Only Spannable text can carry ClickableSpans; plain text goes straight to the
            // superclass.
            if (text instanceof Spannable) {
                Spannable buffer = (Spannable) text;
                int action = event.getAction();

                // Only down and up presses are intercepted here; moves and cancels always reach
                // the superclass.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // View coordinates become layout coordinates. For example, a touch at x=50
                    // with 16px total left padding and scrollX 20 gives 50-16+20=54.
                    x -= getTotalPaddingLeft();
                    y -= getTotalPaddingTop();

                    x += getScrollX();
                    y += getScrollY();

                    Layout layout = getLayout();
                    int line = layout.getLineForVertical(y);
                    // The character offset nearest the touch on that line; the touch need not be
                    // exactly over a glyph.
                    int off = layout.getOffsetForHorizontal(line, x);

                    // A zero-width range returns every ClickableSpan that covers the offset; only
                    // link[0] is used below.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    if (link.length != 0) {
                        switch (action) {
                            case MotionEvent.ACTION_UP:
                                setPressed(false);
                                // If the long press already fired, the up press is consumed
                                // without any click.
                                if (!hasPerformedLongPress) {
                                    removeLongPressCallback();
                                    String linkUrl = null;
                                    if (link[0] instanceof URLSpan) {
                                        linkUrl = ((URLSpan) link[0]).getURL();
                                    }

                                    // Web links: a registered listener may handle the URL;
                                    // otherwise the link opens in an in-app web view.
                                    if (TextUtils.isEmpty(linkUrl) == false && (linkUrl.startsWith("http://") || linkUrl.startsWith("https://"))) {
                                        // The listener is looked up per channel of the current
                                        // session, so different channels can route links
                                        // differently.
                                        OnTextLinkClickListener onTextLinkClickListener = ActionManager.getInstance().getOnTextLinkClickListener(SessionCenter.getInstance().getSessionId().getChannel());
                                        // onLinkClick returning false, or no listener at all,
                                        // means nobody handled the link.
                                        boolean clicked = onTextLinkClickListener != null && onTextLinkClickListener.onLinkClick(getContext(), linkUrl);
                                        if (!clicked) {
                                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                                            // WebViewActivity reads the URL from the "link_url"
                                            // extra.
                                            intent.putExtra("link_url", linkUrl);
                                            getContext().startActivity(intent);
                                        }
                                        return true;
                                    } else if (linkUrl != null && linkUrl.startsWith("tel:")) {
                                        OnTextLinkClickListener onTextLinkClickListener = ActionManager.getInstance().getOnTextLinkClickListener(SessionCenter.getInstance().getSessionId().getChannel());
                                        // The scheme is stripped before the listener sees the
                                        // number, e.g. "tel:10086" becomes "10086"; if nobody
                                        // handles it, the span's own onClick runs.
                                        boolean clicked = onTextLinkClickListener != null && onTextLinkClickListener.onNumberClick(getContext(), linkUrl.substring("tel:".length(), linkUrl.length()));
                                        if (!clicked) {
                                            try {
                                                link[0].onClick(this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        return true;
                                    }

                                    // Any other scheme, or a span that is not a URLSpan, gets its
                                    // own onClick; exceptions are printed rather than thrown out
                                    // of the touch handler.
                                    try {
                                        link[0].onClick(this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The up press over a link is consumed whether or not a click ran,
                                // so the superclass never handles it.
                                return true;
                            case MotionEvent.ACTION_DOWN:
                                // A new press starts with a clean long-press flag, so an earlier
                                // long press does not block this tap.
                                hasPerformedLongPress = false;
                                setPressed(true);
                                checkForLongClick();
                                // Selecting the span's range highlights the link while it is held
                                // down.
                                Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                                return true;
                            default:
                                break;
                        }
                    }
                }
            }

            // Reached for non-Spannable text, for actions other than down or up, and for touches
            // that hit no span.
            return super.onTouchEvent(event);
        }
    }


    /**
     * Schedules the long-press check, reusing the single CheckForLongPress instance.
     */
    private void checkForLongClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86abc60a43be47fbabab311290bcb3d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86abc60a43be47fbabab311290bcb3d9", new Class[0], Void.TYPE);
        } else {
            if (pendingCheckForLongPress == null) {
                pendingCheckForLongPress = new CheckForLongPress();
            }
            // The delay is the system long-press timeout, so a hold that long over a link fires a
            // long click, as a normal view press does.
            postDelayed(pendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
        }
    }

    /**
     * Cancels a pending long-press check; if no check was ever created, there is nothing to
     * remove.
     */
    private void removeLongPressCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "725c00ecc76d1691d34ebc2137282658", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "725c00ecc76d1691d34ebc2137282658", new Class[0], Void.TYPE);
        } else {
            if (pendingCheckForLongPress != null) {
                removeCallbacks(pendingCheckForLongPress);
            }
        }
    }

    /**
     * Runs after the long-press timeout. The long click fires only if the view is still pressed;
     * an up press calls setPressed(false) and removes this callback before the timeout.
     */
    class CheckForLongPress implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CheckForLongPress() {
            if (PatchProxy.isSupport(new Object[]{LinkTextView.this}, this, changeQuickRedirect, false, "a5a1e08eae655fd7f3f30e291922cf0c", 4611686018427387904L, new Class[]{LinkTextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LinkTextView.this}, this, changeQuickRedirect, false, "a5a1e08eae655fd7f3f30e291922cf0c", new Class[]{LinkTextView.class}, Void.TYPE);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d7853c8d239bff26a316d0c0243b4e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d7853c8d239bff26a316d0c0243b4e4", new Class[0], Void.TYPE);
            } else {
                // hasPerformedLongPress is set only when performLongClick reports that a listener
                // consumed the long click.
                if (isPressed() && performLongClick()) {
                    hasPerformedLongPress = true;
                }
            }
        }
    }
}
