/*
 * Shows a dialog with no title bar, displaying an example picture for one of two signing steps,
 * plus a close view and an acknowledge text that both dismiss it. The constructor inflates the
 * layout and shows the picture for step 1. showExample then sets the requested step, which swaps
 * the picture before the dialog appears.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class SignExampleDialog extends Dialog {

    static {
        com.meituan.android.paladin.a.c(-488935885664226249L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView imageView;

    public int step;

    public SignExampleDialog(final Context context, final int theme) {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, 12893218)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, 12893218);
            return;
        }
        // Must be set before initViews, because initViews calls updateImage, which reads step.
        this.step = 1;

        initViews(this);
    }


    // Shows the example picture that belongs to the current step.
    private void updateImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15873144)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15873144);
            return;
        }
        // Does nothing until initViews has found the image view; steps other than 1 and 2 leave
        // the current picture in place.
        if (null != imageView) {
            switch (step) {
                case 1:
                    imageView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.icon_sign_example_one));
                    break;
                case 2:
                    imageView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.icon_sign_example_two));
                    break;
            }
        }
    }

    public static void showExample(Context context, int step) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(step)}, null, changeQuickRedirect, 10519074)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(step)}, null, changeQuickRedirect, 10519074);
        } else {
            // setStep runs after the constructor, so step 1's picture is replaced before show is
            // called.
            SignExampleDialog example = new SignExampleDialog(context, R.style.sign_board_example_dialog_style);
            example.setStep(step);
            example.show();
        }
    }

    public void initViews(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 1864153)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 1864153);
            return;
        }
        // requestWindowFeature must come before setContentView, which the platform requires;
        // clearing the background leaves only the layout's own look.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(com.meituan.android.paladin.a.d(R.layout.layout_example_dialog));
        // Views are found from the window's root, so these IDs must exist in the inflated layout
        // for the listener setup below to work.
        View view = dialog.getWindow().getDecorView().getRootView();
        View closeView = view.findViewById(R.id.example_dialog_close_view);
        TextView knowView = (TextView) view.findViewById(R.id.example_dialog_know_view);
        imageView = (ImageView) view.findViewById(R.id.example_dialog_img);
        updateImage();

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void setStep(int step) {
        if (PatchProxy.isSupport(new Object[]{new Integer(step)}, this, changeQuickRedirect, 9400456)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(step)}, this, changeQuickRedirect, 9400456);
            return;
        }
        // Also works on a dialog that is already showing, because the picture is updated right
        // away.
        this.step = step;
        updateImage();
    }

}
