/*
 * Shows a centred tip dialog built from one inflated layout with icon, title, message, image and
 * button views. The constructor inflates the layout and keeps the views. Chained setters fill the
 * views and return the dialog, and onCreate sizes the window on first show. Every setter checks
 * its view for null, so a layout without a given id turns that setter into a no-op. A button click
 * only calls the supplied callback with the dialog; closing is left to that callback.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TipsDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for the screen-width lookup in setupWindow.
     */
    public Activity activity;
    public TextView buttonView;
    public ImageView iconView;
    public TextView titleView;
    public TextView tipsView;
    public ImageView imageView;

    static {
        com.meituan.android.paladin.a.c(-915302383774843577L);
    }

    public TipsDialog(@NonNull Activity activity) {
        super(activity, R.style.TipsDialog);
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        // If PatchProxy dispatches a replacement here, the body is skipped and activity and the
        // view fields stay null. Every setter then does nothing.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6751028)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6751028);
            return;
        }
        this.activity = activity;
        // Setting content in the constructor means the view fields exist before any setter runs,
        // which is what lets create(activity).setTitle(...) chain right away.
        setContentView(createContentView());
    }

    /**
     * Centers the window and wraps its height. Width is the screen
     * width less 100dp; for example, a 1080px screen at density 3 gives 1080 − 300 = 780px.
     */
    private void setupWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3736924)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3736924);
            return;
        }
        Window window = getWindow();
        // Sizing is skipped if there is no window.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(DensityUtil2.getScreenWidth(this.activity) - DensityUtil2.dpToPx(getContext(), 100.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View createContentView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13110142)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13110142);
        }
        // Inflated with no parent, so the root's XML layout params are not applied; setupWindow
        // sets the size instead.
        View inflate = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.epassport_dialog_tips), null);
        // findViewById gives null for any id missing from the layout, and each setter checks for
        // that.
        this.iconView = (ImageView) inflate.findViewById(R.id.icon);
        this.titleView = (TextView) inflate.findViewById(R.id.title);
        this.tipsView = (TextView) inflate.findViewById(R.id.tips);
        this.buttonView = (TextView) inflate.findViewById(R.id.btn);
        this.imageView = (ImageView) inflate.findViewById(R.id.image_view);
        return inflate;
    }

    /**
     * Sets the label from a string resource and replaces any earlier click listener. The callback
     * is called directly on click, so it must not be null.
     */
    public TipsDialog setButtonRes(@StringRes int i, final ButtonCallback buttonCallback) {
        Object[] objArr = {Integer.valueOf(i), buttonCallback};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16466261)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16466261);
        }
        TextView textView = this.buttonView;
        if (textView != null) {
            textView.setText(i);
            this.buttonView.setOnClickListener(view -> onResButtonClick(buttonCallback, view));
        }
        return this;
    }

    /**
     * Same as setButtonRes but with literal text. The click goes through a separate handler that
     * behaves the same way.
     */
    public TipsDialog setButtonText(String str, final ButtonCallback buttonCallback) {
        Object[] objArr = {str, buttonCallback};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12058500)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12058500);
        }
        TextView textView = this.buttonView;
        if (textView != null) {
            textView.setText(str);
            this.buttonView.setOnClickListener(view -> onStringButtonClick(buttonCallback, view));
        }
        return this;
    }

    public TipsDialog setIconRes(@DrawableRes int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12766922)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12766922);
        }
        ImageView imageView2 = this.iconView;
        // An id of 0 leaves the icon view as inflated. Otherwise the drawable becomes the
        // background, not the image source, so it fills the view's bounds, and the view is made
        // visible.
        if (imageView2 != null && i != 0) {
            imageView2.setBackgroundResource(i);
            this.iconView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Unlike setIconRes, this has no check for 0, so the view is made visible whatever id is
     * passed.
     */
    public TipsDialog setImageRes(@DrawableRes int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14868674)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14868674);
        }
        ImageView imageView2 = this.imageView;
        if (imageView2 != null) {
            imageView2.setImageResource(i);
            this.imageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TipsDialog setMessageRes(@StringRes int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13393547)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13393547);
        }
        TextView textView = this.tipsView;
        if (textView != null) {
            textView.setText(i);
        }
        return this;
    }

    /**
     * The three message setters differ only in argument type. This one keeps spans carried by a
     * CharSequence, such as styled text.
     */
    public TipsDialog setMessage(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1872718)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1872718);
        }
        TextView textView = this.tipsView;
        if (textView != null) {
            textView.setText(charSequence);
        }
        return this;
    }

    public TipsDialog setMessageText(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 243546)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 243546);
        }
        TextView textView = this.tipsView;
        if (textView != null) {
            textView.setText(str);
        }
        return this;
    }

    /**
     * Window sizing runs here, after super.onCreate, when the dialog is first created for showing
     * rather than at construction.
     */
    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15302431)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15302431);
            return;
        }
        super.onCreate(bundle);
        setupWindow();
    }

    /**
     * Takes Gravity flags; for example, Gravity.CENTER centres the message text inside its view.
     */
    public TipsDialog setMessageGravity(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4934631)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4934631);
        }
        TextView textView = this.tipsView;
        if (textView != null) {
            textView.setGravity(i);
        }
        return this;
    }

    /**
     * For a String argument this overload is chosen over Dialog.setTitle(CharSequence), so the
     * text goes into titleView rather than the window title.
     */
    public TipsDialog setTitle(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9781342)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9781342);
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(str);
        }
        return this;
    }

    public TipsDialog setTitleRes(@StringRes int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11648176)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11648176);
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(i);
        }
        return this;
    }

    /**
     * Hands the dialog to the callback so it can dismiss it or read its state.
     */
    private void onStringButtonClick(ButtonCallback buttonCallback, View view) {
        Object[] objArr = {buttonCallback, view};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2589346)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2589346);
        } else {
            buttonCallback.onClick(this);
        }
    }

    private void onResButtonClick(ButtonCallback buttonCallback, View view) {
        Object[] objArr = {buttonCallback, view};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14611231)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14611231);
        } else {
            buttonCallback.onClick(this);
        }
    }

    /**
     * Static entry point for chaining; it does the same as the constructor.
     */
    public static TipsDialog create(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 2241811)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 2241811);
        }
        return new TipsDialog(activity);
    }

    /**
     * Wraps Dialog.setCancelable so it can return this for chaining. The Byte is built only to
     * pass the flag to the patch dispatch.
     */
    public TipsDialog setCancelableFlag(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = TipsDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15344269)) {
            return (TipsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15344269);
        }
        setCancelable(z);
        return this;
    }

    /**
     * Receives the dialog, not the clicked view.
     */
    public interface ButtonCallback {
        void onClick(TipsDialog tipsDialog);
    }
}
