/*
 * Shows a two-button confirm dialog in the VideoConfirmDialog style. Construction inflates the
 * layout, keeps the title, confirm and cancel text views, and wires both buttons to the given
 * callback. Each click first calls the callback's confirm or cancel, then reads dismissOnClick
 * through shouldDismiss, and cancels the dialog only when the flag is false. The text setters
 * return the dialog itself so calls can be chained, and they rely on the views that the
 * constructor already looked up.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ConfirmDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    public TextView titleView;
    public TextView confirmView;
    public TextView cancelView;
    public ConfirmCallback callback;
    public boolean dismissOnClick;

    static {
        com.meituan.android.paladin.a.c(3463259662364315215L);
        TAG = ConfirmDialog.class.getSimpleName();
    }

    /**
     * Delegates with dismissOnClick false, so every click cancels the dialog after the callback
     * runs; the redirect check here comes after the delegated construction and cannot skip it.
     */
    public ConfirmDialog(Context context, ConfirmCallback callback) {
        this(context, callback, false);
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, 9468197)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, 9468197);
        }
    }

    public ConfirmDialog(Context context, ConfirmCallback callback, boolean dismissOnClick) {
        super(context, R.style.VideoConfirmDialog);
        // When a redirect is registered, the call is handed to PatchProxy and the field setup and
        // view inflation below are skipped here.
        if (PatchProxy.isSupport(new Object[]{context, callback, new Byte(dismissOnClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10853448)) {
            PatchProxy.accessDispatch(new Object[]{context, callback, new Byte(dismissOnClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10853448);
            return;
        }
        this.callback = callback;
        this.dismissOnClick = dismissOnClick;
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5692875)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5692875);
            return;
        }
        View v = LayoutInflater.from(getContext())
                .inflate(com.meituan.android.paladin.a.d(R.layout.video_dialog_confirm), null);
        confirmView = v.findViewById(R.id.dialog_confirm_sure);
        cancelView = v.findViewById(R.id.dialog_confirm_cancle);
        titleView = v.findViewById(R.id.dialog_confirm_title);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is not null-checked, so it must be non-null by the time a button is
                // clicked; it runs before the dialog closes.
                callback.confirm();
                // With dismissOnClick true the dialog stays open and closing it is left to the
                // caller; with false it is cancelled, which also fires any cancel listener before
                // dismissing.
                if (!shouldDismiss(ConfirmDialog.this)) {
                    cancel();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancel();
                if (!shouldDismiss(ConfirmDialog.this)) {
                    cancel();
                }
            }
        });
        super.setContentView(v);
    }

    public ConfirmDialog setTitleText(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 10922145)) {
            return (ConfirmDialog) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 10922145);
        }
        // Each title is also written to VideoLogger as a warning under TAG before it is shown.
        VideoLogger.logWarning(TAG, "confirm dialog: " + title);
        titleView.setText(title);
        return this;
    }

    public static boolean shouldDismiss(ConfirmDialog dialog) {
        return dialog.dismissOnClick;
    }

    public ConfirmDialog setCancelText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 5460218)) {
            return (ConfirmDialog) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 5460218);
        }
        cancelView.setText(text);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 13267299)) {
            return (ConfirmDialog) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 13267299);
        }
        confirmView.setText(text);
        return this;
    }
}
