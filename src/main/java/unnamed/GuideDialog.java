/*
 * Shows a borderless, untitled guide dialog built from a layout resource. Its two buttons each
 * just dismiss it. showGuide builds the dialog with a fixed style and shows it at once. The
 * constructor wires the views before returning, so the dialog is complete before show is called.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.sankuai.meituan.merchant.R;

public class GuideDialog extends Dialog {

    static {
        com.meituan.android.paladin.a.c(-6871187977605535320L);
    }

    public GuideDialog(Context context, int theme) {
        super(context, theme);
        // bindViews runs inside the constructor, before the dialog is shown, because
        // requestWindowFeature has to come before setContentView.
        bindViews(this);
    }

    public static Dialog showGuide(Context context) {
        Dialog dialog = new GuideDialog(context, R.style.sign_board_example_dialog_style);
        dialog.show();
        return dialog;
    }

    public void bindViews(final Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(com.meituan.android.paladin.a.d(R.layout.layout_daub_guid_dialog));
        View view = dialog.getWindow().getDecorView().getRootView();
        // Both lookups expect the layout to hold these ids; findViewById returns null for a
        // missing id, and the setOnClickListener call below would then throw.
        View jumpView = view.findViewById(R.id.jump_guid_button);
        View knowView = view.findViewById(R.id.daub_guid_know_button);
        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
