/*
 * Shows a single-button confirmation dialog whose message is rendered from HTML and whose button
 * runs a ConfirmCallback. Both constructors end in the three-argument one, which stores the
 * callback and the autoDismiss flag and then builds the views. The text fields therefore exist
 * before setContent is called. Clicking the button calls confirm() and then, unless autoDismiss is
 * true, cancels the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ConfirmDialog2 extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    public TextView title;
    public TextView sureButton;
    public TextView content;
    public ConfirmCallback callback;

    // When true, the dialog stays open after the confirm button is clicked.
    public boolean autoDismiss;

    static {
        com.meituan.android.paladin.a.c(-5569389450285316426L);
        TAG = ConfirmDialog2.class.getSimpleName();
    }

    /**
     * Delegates with autoDismiss false, so a dialog built this way closes itself after confirm().
     * The patch check below runs only after the full three-argument construction has finished.
     */
    public ConfirmDialog2(Context context, ConfirmCallback callback) {
        this(context, callback, false);
        Object[] objArr = {context, callback};
        ChangeQuickRedirect changeQuickRedirect = ConfirmDialog2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11394656)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11394656);
        }
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConfirmDialog2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16069288)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16069288);
            return;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(
                com.meituan.android.paladin.a.d(R.layout.upload_dialog_confirm), null);

        sureButton = (TextView) inflate.findViewById(R.id.upload_confirm_sure);
        content = (TextView) inflate.findViewById(R.id.upload_confirm_content);
        title = (TextView) inflate.findViewById(R.id.upload_confirm_title);

        // The listener reads callback and autoDismiss at click time, so later changes to those
        // public fields take effect. confirm() always runs before cancel(), and a null callback
        // fails only when the button is clicked.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.confirm();
                if (!autoDismiss) {
                    cancel();
                }
            }
        });
        super.setContentView(inflate);
    }

    /**
     * Returns this so calls can be chained, e.g. new ConfirmDialog2(ctx,
     * cb).setContent(html).show(). content is non-null only after initView has run.
     */
    public ConfirmDialog2 setContent(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ConfirmDialog2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5944615)) {
            return (ConfirmDialog2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5944615);
        }
        VideoLogger.logWarning(TAG, "confirm dialog: " + str);
        // The string is parsed as HTML, so tags such as <b> are rendered and literal angle
        // brackets must be escaped.
        this.content.setText(Html.fromHtml(str));
        return this;
    }

    public ConfirmDialog2(Context context, ConfirmCallback callback, boolean autoDismiss) {
        super(context, R.style.VideoConfirmDialog);
        Object[] objArr = {context, callback, Byte.valueOf(autoDismiss ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ConfirmDialog2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13533140)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13533140);
            return;
        }
        this.callback = callback;
        this.autoDismiss = autoDismiss;
        initView();
    }
}
