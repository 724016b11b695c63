/*
 * Creates and shows dialogs from one stored Context: alert and confirm dialogs, a call prompt,
 * list bottom sheets and a progress spinner, plus a short toast. Every show method calls
 * dismissDialogs first, so opening a dialog closes the one shown before it, and currentDialog then
 * refers to the new one. The progress dialog is also held in progressDialog with the mLoading
 * flag, so dismissProgressDialog can close it alone and its dismiss listener can reset the flag.
 * Each method except showToast first offers its arguments to the static changeQuickRedirect and
 * skips its own body when that handles the call.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class DialogManager {
    /**
     * Static, so one redirect serves all instances; each method passes its arguments and a fixed
     * method id to PatchProxy.isSupport and, when that returns true, hands the call to
     * accessDispatch instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog most recently shown by any show method, or null after dismissDialogs; after
     * showProgressDialog it is the same object as progressDialog.
     */
    public Dialog currentDialog;
    /**
     * Context that every dialog, toast, inflater, dimension conversion and theme lookup is built
     * from; set once in the constructor.
     */
    public Context mContext;
    /**
     * Set only by showProgressDialog and nulled by both dismiss methods, so a non-null value means
     * a progress dialog from this manager may still be open.
     */
    public Dialog progressDialog;
    /**
     * True from just before the progress dialog is shown until it is dismissed; cleared by
     * dismissDialogs when a progress dialog is held and by that dialog's own dismiss listener.
     */
    public boolean mLoading = false;

    /**
     * Receives the button choice from showConfirmDialog and showAlertDialog; each method is called
     * only after dismissDialogs has run, and a null callback is allowed.
     */
    public interface ConfirmCallback {
        void onCancel();

        void onConfirm();
    }

    /**
     * Receives the zero-based index of the tapped row in the list given to a bottom-sheet method;
     * the tap itself does not close the sheet.
     */
    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    static {
        com.meituan.android.paladin.a.c(4898997742251157802L);
    }

    /**
     * Stores the context as given; no dialog is built until a show method runs.
     */
    public DialogManager(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14549772)) {
            PatchProxy.accessDispatch(args, this, redirect, 14549772);
        } else {
            this.mContext = context;
        }
    }

    /**
     * Closes whatever this manager has open and forgets it. The finally block nulls both fields
     * even when a dismiss throws, so no reference to a closed dialog is kept; mLoading is reset
     * here only when a progress dialog was held.
     */
    public void dismissDialogs() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4810516)) {
            PatchProxy.accessDispatch(args, this, redirect, 4810516);
            return;
        }
        try {
            if (this.currentDialog != null) {
                this.currentDialog.dismiss();
            }
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.mLoading = false;
            }
        } catch (Exception e) {
            Logger7.logError(e);
        } finally {
            this.currentDialog = null;
            this.progressDialog = null;
        }
    }

    /** A short toast with the message, or nothing for an empty one. */
    public void showToast(String message) {
        if (this.mContext != null && !android.text.TextUtils.isEmpty(message)) {
            android.widget.Toast.makeText(this.mContext, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes only the progress dialog and leaves currentDialog as it is, relying on the dismiss
     * listener from showProgressDialog to clear mLoading. A failure during dismiss is logged
     * rather than thrown, and progressDialog ends null on every path.
     */
    public void dismissProgressDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12176357)) {
            PatchProxy.accessDispatch(args, this, redirect, 12176357);
            return;
        }
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Throwable throwable) {
            // Logging has its own try so the field is cleared even if logging itself throws.
            try {
                Logger7.logError(throwable);
            } finally {
                this.progressDialog = null;
            }
        }
        this.progressDialog = null;
    }

    /**
     * Shows a two-button alert: the positive button opens the fixed tel: URI with the VIEW intent
     * action from mContext, and the negative button only closes the dialog.
     */
    public void showCallDialog(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1203358)) {
            PatchProxy.accessDispatch(args, this, redirect, 1203358);
            return;
        }
        dismissDialogs();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.call_6000, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:01000000000"));
                DialogManager.this.mContext.startActivity(intent);
            }
        });
        // Empty listener, because AlertDialog already closes itself on any button click.
        builder.setNegativeButton(R.string.sso_ignore, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        // show() both displays the dialog and returns it, so the next dismissDialogs call can
        // close it.
        this.currentDialog = builder.show();
    }

    /**
     * Builds a bottom sheet with one tappable row per string, followed by the layout's cancel
     * button. For n items the content gets n rows and n - 1 dividers, e.g. three items give row,
     * divider, row, divider, row; an empty list leaves only the cancel button.
     */
    public void showBottomSheet(List<String> list, ItemSelectListener itemSelectListener) {
        Object[] args = {list, itemSelectListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 148702)) {
            PatchProxy.accessDispatch(args, this, redirect, 148702);
            return;
        }
        dismissDialogs();
        BottomSheetDialog dialog = new BottomSheetDialog(this.mContext);
        LayoutInflater from = LayoutInflater.from(this.mContext);
        View inflate = from.inflate(com.meituan.android.paladin.a.d(R.layout.mail_details_chat_bottom_sheet_layout), null, false);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.content);
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(this.mContext);
            // Each row is 48dp tall, converted to pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Logger7.dp2px(this.mContext, 48.0f));
            textView.setLayoutParams(layoutParams);
            textView.setText(list.get(i));
            // The size is in scaled pixels, the TextView default unit.
            textView.setTextSize(17.0f);
            textView.setTextColor(this.mContext.getResources().getColor(R.color.color_333333));
            // Centres the text on both axes.
            textView.setGravity(Gravity.CENTER);
            TypedValue typedValue = new TypedValue();
            // 16843534 is android.R.attr.selectableItemBackground
            this.mContext.getTheme().resolveAttribute(16843534, typedValue, true);
            int[] attrs = {16843534};
            // Reads the drawable the theme maps to that attribute so each row gives touch
            // feedback; the TypedArray is recycled right after use, as the platform requires.
            TypedArray obtainStyledAttributes = this.mContext.getTheme().obtainStyledAttributes(typedValue.resourceId, attrs);
            textView.setBackground(obtainStyledAttributes.getDrawable(0));
            obtainStyledAttributes.recycle();
            // The listener can only capture an unchanging value, so the index is copied; row i
            // reports i, not the final loop count.
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    itemSelectListener.onItemSelected(position);
                }
            });
            linearLayout.addView(textView);
            // Dividers go only between rows, never after the last one.
            if (i < list.size() - 1) {
                View view = new View(this.mContext);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Logger7.dp2px(this.mContext, 0.5f)));
                view.setBackgroundColor(this.mContext.getResources().getColor(R.color.color_e5e5e5));
                linearLayout.addView(view);
            }
        }
        ((TextView) inflate.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                // Cancel closes the sheet directly; currentDialog keeps pointing to it until the
                // next dismissDialogs.
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        // The design_bottom_sheet container exists only after setContentView, so the behavior is
        // looked up here, before show().
        BottomSheetBehavior behavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        dialog.show();
        this.currentDialog = dialog;
        // Expanding after show opens the sheet at full height instead of its collapsed peek
        // height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Same layout, row, divider, cancel and expansion steps as showBottomSheet, but the rows take
     * SpannableStringBuilder text so each option can carry styling spans; the listener again gets
     * the zero-based index.
     */
    public void showSpannableBottomSheet(List<SpannableStringBuilder> list, ItemSelectListener itemSelectListener) {
        Object[] args = {list, itemSelectListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15082651)) {
            PatchProxy.accessDispatch(args, this, redirect, 15082651);
            return;
        }
        dismissDialogs();
        BottomSheetDialog dialog = new BottomSheetDialog(this.mContext);
        LayoutInflater from = LayoutInflater.from(this.mContext);
        View inflate = from.inflate(com.meituan.android.paladin.a.d(R.layout.mail_details_chat_bottom_sheet_layout), null, false);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.content);
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(this.mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Logger7.dp2px(this.mContext, 48.0f));
            textView.setLayoutParams(layoutParams);
            textView.setText(list.get(i));
            textView.setTextSize(17.0f);
            textView.setTextColor(this.mContext.getResources().getColor(R.color.color_333333));
            textView.setGravity(Gravity.CENTER);
            TypedValue typedValue = new TypedValue();
            // 16843534 is android.R.attr.selectableItemBackground
            this.mContext.getTheme().resolveAttribute(16843534, typedValue, true);
            int[] attrs = {16843534};
            TypedArray obtainStyledAttributes = this.mContext.getTheme().obtainStyledAttributes(typedValue.resourceId, attrs);
            textView.setBackground(obtainStyledAttributes.getDrawable(0));
            obtainStyledAttributes.recycle();
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    itemSelectListener.onItemSelected(position);
                }
            });
            linearLayout.addView(textView);
            if (i < list.size() - 1) {
                View view = new View(this.mContext);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Logger7.dp2px(this.mContext, 0.5f)));
                view.setBackgroundColor(this.mContext.getResources().getColor(R.color.color_e5e5e5));
                linearLayout.addView(view);
            }
        }
        ((TextView) inflate.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        dialog.show();
        this.currentDialog = dialog;
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Variant of showBottomSheet that uses a second layout with a sheet_title view above the rows;
     * row building, dividers, cancel handling and expansion match the other sheets.
     */
    public void showTitledBottomSheet(String title, List<String> list, ItemSelectListener itemSelectListener) {
        Object[] args = {title, list, itemSelectListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7310339)) {
            PatchProxy.accessDispatch(args, this, redirect, 7310339);
            return;
        }
        dismissDialogs();
        BottomSheetDialog dialog = new BottomSheetDialog(this.mContext);
        LayoutInflater from = LayoutInflater.from(this.mContext);
        View inflate = from.inflate(com.meituan.android.paladin.a.d(R.layout.mail_details_chat_bottom_sheet_layout2), null, false);
        TextView textView = (TextView) inflate.findViewById(R.id.sheet_title);
        // A null or empty title hides the title view. Otherwise it is shown.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.content);
        for (int i = 0; i < list.size(); i++) {
            TextView textView2 = new TextView(this.mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Logger7.dp2px(this.mContext, 48.0f));
            textView2.setLayoutParams(layoutParams);
            textView2.setText(list.get(i));
            textView2.setTextSize(17.0f);
            textView2.setTextColor(this.mContext.getResources().getColor(R.color.color_333333));
            textView2.setGravity(Gravity.CENTER);
            TypedValue typedValue = new TypedValue();
            // 16843534 is android.R.attr.selectableItemBackground
            this.mContext.getTheme().resolveAttribute(16843534, typedValue, true);
            int[] attrs = {16843534};
            TypedArray obtainStyledAttributes = this.mContext.getTheme().obtainStyledAttributes(typedValue.resourceId, attrs);
            textView2.setBackground(obtainStyledAttributes.getDrawable(0));
            obtainStyledAttributes.recycle();
            final int position = i;
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    itemSelectListener.onItemSelected(position);
                }
            });
            linearLayout.addView(textView2);
            if (i < list.size() - 1) {
                View view = new View(this.mContext);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Logger7.dp2px(this.mContext, 0.5f)));
                view.setBackgroundColor(this.mContext.getResources().getColor(R.color.color_e5e5e5));
                linearLayout.addView(view);
            }
        }
        ((TextView) inflate.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        dialog.show();
        this.currentDialog = dialog;
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Shows a message with two labelled buttons in the sso_common_alert_dialog_style theme. Each
     * click runs dismissDialogs first, then the callback, so a dialog the callback opens becomes
     * currentDialog and this cleanup does not close it.
     */
    public void showConfirmDialog(String message, final ConfirmCallback confirmCallback, String negativeText, String positiveText) {
        Object[] args = {message, confirmCallback, negativeText, positiveText};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6468843)) {
            PatchProxy.accessDispatch(args, this, redirect, 6468843);
            return;
        }
        dismissDialogs();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext, R.style.sso_common_alert_dialog_style);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                DialogManager.this.dismissDialogs();
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                DialogManager.this.dismissDialogs();
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        this.currentDialog = builder.show();
    }

    /**
     * Same flow as showConfirmDialog; only the dialog theme differs, the AppCompat light alert
     * theme here.
     */
    public void showAlertDialog(String message, final ConfirmCallback confirmCallback, String negativeText, String positiveText) {
        Object[] args = {message, confirmCallback, negativeText, positiveText};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3120916)) {
            PatchProxy.accessDispatch(args, this, redirect, 3120916);
            return;
        }
        dismissDialogs();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                DialogManager.this.dismissDialogs();
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                DialogManager.this.dismissDialogs();
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        this.currentDialog = builder.show();
    }

    /**
     * Shows a spinner that the user cannot cancel, with an optional message, and records it in
     * both currentDialog and progressDialog. Any failure, including one from show(), is caught and
     * logged instead of thrown.
     */
    public void showProgressDialog(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1455403)) {
            PatchProxy.accessDispatch(args, this, redirect, 1455403);
            return;
        }
        try {
            dismissDialogs();
            ProgressDialog progressDialog = new ProgressDialog(this.mContext);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override // android.content.DialogInterface.OnDismissListener
                public void onDismiss(DialogInterface dialogInterface) {
                    // Runs on every dismissal, so mLoading is cleared even when
                    // dismissProgressDialog closes the dialog, unless a newer progress dialog is held.
                    if (DialogManager.this.progressDialog == null || DialogManager.this.progressDialog == dialogInterface) {
                        DialogManager.this.mLoading = false;
                    }
                }
            });
            progressDialog.setIndeterminate(true);
            // A null or empty message leaves the dialog without text rather than setting a blank
            // one.
            if (!TextUtils.isEmpty(message)) {
                progressDialog.setMessage(message);
            }
            // 0 is ProgressDialog.STYLE_SPINNER, which matches the indeterminate mode set above.
            progressDialog.setProgressStyle(0);
            // Back presses and outside taps cannot close it; only the dismiss methods can.
            progressDialog.setCancelable(false);
            // The fields are set before show() so the dismiss listener treats this dialog as the
            // one held when it fires.
            this.currentDialog = progressDialog;
            this.progressDialog = progressDialog;
            this.mLoading = true;
            progressDialog.show();
        } catch (Throwable throwable) {
            Logger7.logError(throwable);
        }
    }
}
