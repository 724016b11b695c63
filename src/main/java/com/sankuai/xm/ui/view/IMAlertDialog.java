package com.sankuai.xm.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.ui.R;

/**
 * Alert dialog whose one-argument constructor defaults to the kit's alert theme.
 */
public class IMAlertDialog extends AlertDialog {

    /**
     * Creates an AlertDialog with a given theme.
     * <p>
     * Create a dialog for later use with {@link #show()}, but
     * using a specific theme.
     *
     * @param context The parent context.
     */
    protected IMAlertDialog(Context context) {
        this(context, R.style.uikit_dialog_Theme_Dialog_Alert);
    }

    /**
     * Creates an AlertDialog with the given theme.
     *
     * @param context       The base application context for the dialog.
     * @param themeResId    The theme resource ID that should be used to theme the
     *                      dialog.
     */
    protected IMAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Creates an AlertDialog with the given cancel behaviour.
     *
     * @param context     The parent context that should be used.
     * @param cancelable  Whether the dialog should be cancelable.
     * @param cancelListener The listener to notify when the dialog is canceled.
     */
    protected IMAlertDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Builder with the same default theme, plus a helper for a styled list title.
     */
    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            // Same theme as IMAlertDialog(Context), so dialogs from the builder match those
            // created directly.
            super(context, R.style.uikit_dialog_Theme_Dialog_Alert);
        }

        /**
         * Constructor using a context for this builder and the
         * <var>AlertDialog</var> it creates.
         */
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        /**
         * 为ListView设置表头
         */
        public void setListTitle(CharSequence title) {
            // A custom title view takes precedence over text set through setTitle on the same
            // builder.
            setCustomTitle(createListTitle(title));
        }

        /**
         * 为ListView设置表头
         *
         * @param titleId string resource of the title
         */
        public void setListTitle(int titleId) {
            // The string is resolved at once from the builder's context. An unknown id throws
            // Resources.NotFoundException.
            setListTitle(getContext().getResources().getString(titleId));
        }

        /**
         * 把title view 封装 @link setCustomTitle(View customTitleView)
         */
        private View createListTitle(CharSequence title) {
            // Inflated without a parent because the dialog attaches it later. The root's layout_*
            // attributes are therefore not applied.
            View titleView = LayoutInflater.from(getContext()).inflate(R.layout.uikit_dialog_abc_alert_dialog_list_title, null);
            // The layout must contain a TextView with id alertTitle.
            TextView text = (TextView) titleView.findViewById(R.id.alertTitle);
            text.setText(title);
            return titleView;
        }
    }

}
