/*
 * Shows a configurable alert dialog fragment. Builder gathers the settings into a Params object:
 * title, message, up to three buttons (each with text, color and link), visibility flags and
 * cancelable. show() then creates the fragment, hands it that Params and adds it through a
 * fragment transaction. onCreateView applies Params to the inflated layout and hides any button
 * that has no text. Each button click records an analytics event, opens the button's link when
 * IntentLauncher can handle it, and dismisses the dialog. Params is Parcelable, so
 * onSaveInstanceState stores it under "dialogParams" and onCreateView restores it when the
 * fragment is recreated.
 */
package com.sankuai.merchant.home;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;

import java.util.HashMap;
import java.util.Map;

public class HomeAlertDialog extends DialogFragment {
    /**
     * Checked by PatchProxy.isSupport at the top of most methods here. When it reports support,
     * accessDispatch handles the call and the normal body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The button fields are assigned in onCreateView and are only valid after the view has been
     * inflated.
     */
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    /**
     * Set directly by Builder.show before the fragment is added, and replaced by the saved copy on
     * recreation. If it is still null when the view is built, the dialog dismisses itself at once.
     */
    public Params params;

    /**
     * Factory used by Builder.show; the returned fragment has no params yet, and the caller must
     * assign them before the view is created.
     */
    public static HomeAlertDialog newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "cc3756fbfa7bf45ae3ae9bd47e2778b6", 4611686018427387904L, new Class[0], HomeAlertDialog.class)) {
            return (HomeAlertDialog) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "cc3756fbfa7bf45ae3ae9bd47e2778b6", new Class[0], HomeAlertDialog.class);
        }
        return new HomeAlertDialog();
    }

    /**
     * Fragments must keep a public no-argument constructor so the framework can recreate them. The
     * no-title style is set here so it is already in place when the dialog is created.
     */
    public HomeAlertDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "30f31b5c23708343c2fe4990414dd275", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "30f31b5c23708343c2fe4990414dd275", new Class[0], Void.TYPE);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, com.sankuai.merchant.R.style.MTDialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "ce1afc413c560e4e547c0d4aae80803f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "ce1afc413c560e4e547c0d4aae80803f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        View v = inflater.inflate(R.layout.home_alert_dialog, container, false);

        TextView title = (TextView) v.findViewById(R.id.title);
        TextView message = (TextView) v.findViewById(R.id.message);
        positiveButton = (Button) v.findViewById(R.id.button_positive);
        negativeButton = (Button) v.findViewById(R.id.button_negative);
        neutralButton = (Button) v.findViewById(R.id.button_neutral);
        ViewGroup layoutView = (ViewGroup) v.findViewById(R.id.layout_view);
        ViewGroup layoutContent = (ViewGroup) v.findViewById(R.id.layout_content);
        View layoutTitle = v.findViewById(R.id.layout_title);
        View divider = v.findViewById(R.id.divider);
        View divider2 = v.findViewById(R.id.divider2);
        View buttonAreaLine = v.findViewById(R.id.button_area_line);
        View buttonArea = v.findViewById(R.id.button_area);

        // Lets a long message scroll inside its TextView instead of stretching the dialog.
        message.setMovementMethod(ScrollingMovementMethod.getInstance());

        // A recreated fragment is built through the no-argument constructor, so params is null.
        // The copy written in onSaveInstanceState is read back under the same key.
        if (savedInstanceState != null) {
            params = savedInstanceState.getParcelable("dialogParams");
        }

        // Without params there is nothing to show, so the dialog dismisses. The inflated view is
        // still returned so onCreateView does not return null.
        if (params == null) {
            dismissAllowingStateLoss();
            return v;
        }

        if (params.title != null) {
            title.setText(params.title);
        }

        if (params.message != null) {
            message.setText(params.message);
        }

        // 如果三个按钮都没有，positive按钮使用默认文字
        if (params.positiveText == null && params.negativeText == null && params.neutralText == null) {
            // The default text is written into params itself, so the click handler reports it to
            // analytics and the saved state keeps it.
            params.positiveText = getString(R.string.biz_dialog_positive);
        }

        if (params.positiveText != null) {
            positiveButton.setText(params.positiveText);
            if (params.positiveTextColor != null) {
                // The color string and a color resource are both passed to ColorParser. A null
                // color skips this call and keeps the layout's text color.
                positiveButton.setTextColor(ColorParser.parse(getActivity(), params.positiveTextColor, R.color.biz_business_detail_mt_blue));
            }
            // Each of the three click handlers follows the same flow: track the click, optionally
            // launch the link, then dismiss.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "bd36b4bd906a0ab3c180d022064c835e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "bd36b4bd906a0ab3c180d022064c835e", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Clicks are ignored unless the fragment is currently visible, so a tap that
                    // arrives once the dialog is no longer shown does nothing.
                    if (isVisible()) {
                        Map<String, Object> map = new HashMap<>();
                        // The event carries the dialog id and the button text as read from params
                        // at click time.
                        map.put("id", HomeAlertDialog.this.params.dialogId);
                        map.put("button", HomeAlertDialog.this.params.positiveText);
                        AnalyticsTracker.track("merchant", getActivity(), "b_o6jod1lb", map, "c_776m8z0f", v);
                        Uri uri = null;
                        // A null or empty URL leaves uri null, and the button then only dismisses
                        // the dialog.
                        if (!TextUtils.isEmpty(HomeAlertDialog.this.params.positiveUrl)) {
                            uri = Uri.parse(HomeAlertDialog.this.params.positiveUrl);
                        }
                        // The link is launched only when IntentLauncher reports it can handle the
                        // uri. Either way the dialog is dismissed next.
                        if (uri != null && IntentLauncher.canHandle(uri)) {
                            IntentLauncher.launch(getActivity(), uri);
                        }
                        // The state-loss variant avoids an exception if the click lands after the
                        // activity has saved its state.
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            // With no positive text, both the button and divider2 are removed from the layout.
            positiveButton.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }

        if (params.negativeText != null) {
            negativeButton.setText(params.negativeText);
            if (params.negativeTextColor != null) {
                negativeButton.setTextColor(ColorParser.parse(getActivity(), params.negativeTextColor, R.color.biz_business_detail_mt_blue));
            }
            // Same flow as the positive handler, but it reports negativeText and opens
            // negativeUrl.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "9b05c9396f00567fe54c167665b27f35", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "9b05c9396f00567fe54c167665b27f35", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (isVisible()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", HomeAlertDialog.this.params.dialogId);
                        map.put("button", HomeAlertDialog.this.params.negativeText);
                        AnalyticsTracker.track("merchant", getActivity(), "b_o6jod1lb", map, "c_776m8z0f", v);
                        Uri uri = null;
                        if (!TextUtils.isEmpty(HomeAlertDialog.this.params.negativeUrl)) {
                            uri = Uri.parse(HomeAlertDialog.this.params.negativeUrl);
                        }
                        if (uri != null && IntentLauncher.canHandle(uri)) {
                            IntentLauncher.launch(getActivity(), uri);
                        }
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            // With no negative text, the button and divider are removed.
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (params.neutralText != null) {
            neutralButton.setText(params.neutralText);
            if (params.neutralTextColor != null) {
                neutralButton.setTextColor(ColorParser.parse(getActivity(), params.neutralTextColor, R.color.biz_business_detail_mt_blue));
            }
            // Same flow as the positive handler, but it reports neutralText and opens neutralUrl.
            neutralButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "c70000bb52f687a86d17777904a99b19", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "c70000bb52f687a86d17777904a99b19", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (isVisible()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", HomeAlertDialog.this.params.dialogId);
                        map.put("button", HomeAlertDialog.this.params.neutralText);
                        AnalyticsTracker.track("merchant", getActivity(), "b_o6jod1lb", map, "c_776m8z0f", v);
                        Uri uri = null;
                        if (!TextUtils.isEmpty(HomeAlertDialog.this.params.neutralUrl)) {
                            uri = Uri.parse(HomeAlertDialog.this.params.neutralUrl);
                        }
                        if (uri != null && IntentLauncher.canHandle(uri)) {
                            IntentLauncher.launch(getActivity(), uri);
                        }
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            // With no neutral text, the button and divider are removed.
            neutralButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // Hides the whole button area and its separating line, whatever button texts are set.
        if (params.hideButtons) {
            buttonArea.setVisibility(View.GONE);
            buttonAreaLine.setVisibility(View.GONE);
        }
        // Both branches set visibility explicitly, so the result depends only on params and not on
        // the layout's initial state.
        if (params.hideTitle) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
        }
        if (params.hideContent) {
            layoutContent.setVisibility(View.GONE);
        } else {
            layoutContent.setVisibility(View.VISIBLE);
        }

        // When both title and content are hidden, their enclosing container is hidden too, leaving
        // only the button area.
        if(params.hideTitle && params.hideContent) {
            layoutView.setVisibility(View.GONE);
        }

        // Applied on every view creation. Params defaults to true, so the dialog can be dismissed
        // by back or an outside touch unless the Builder turned this off.
        setCancelable(params.cancelable);

        return v;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "03a5d25cb80a558b5023598ec257554d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "03a5d25cb80a558b5023598ec257554d", new Class[0], Void.TYPE);
            return;
        }
        // super.onStart shows the dialog, so its window exists and can be resized after this call.
        super.onStart();

        //固定弹出框大小
        Dialog dialog = getDialog();
        // getDialog is null when the fragment has no dialog, and in that case the window size is
        // left alone.
        if (dialog != null) {
            // The metrics are filled from the display so that applyDimension uses the screen
            // density.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            //set width as 270dp
            metrics.widthPixels = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 270f, metrics);
            // widthPixels now holds 270dp converted to pixels; at a density of 3.0 that is 810 px.
            // The height still wraps the content.
            int width = metrics.widthPixels;
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, quickRedirect, false, "48cf7d9c6097a66279b04e02500c79b3", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, quickRedirect, false, "48cf7d9c6097a66279b04e02500c79b3", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onSaveInstanceState(outState);
            // The key must match the one read in onCreateView, or restored dialogs will dismiss
            // themselves for lack of params.
            outState.putParcelable("dialogParams", params);
        }
    }

    /**
     * Carries every dialog setting. Because it is Parcelable it can live in the saved-state
     * Bundle. writeToParcel and Params(Parcel) must handle the fields in exactly the same order.
     */
    public static class Params implements Parcelable {
        /**
         * Used by the Parcel and Bundle machinery to rebuild Params, here when
         * savedInstanceState.getParcelable runs.
         */
        public static final Parcelable.Creator<Params> CREATOR;
        public static ChangeQuickRedirect quickRedirect;

        static {
            if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "35de7b03d4fc9b9ddcd74fa88c62187c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "35de7b03d4fc9b9ddcd74fa88c62187c", new Class[0], Void.TYPE);
                CREATOR = null;
            } else {
                // createFromParcel and newArray delegate to fromParcel and newParamsArray, which
                // build a Params from the parcel and an empty array of the requested size.
                CREATOR = new Creator<Params>() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public Params createFromParcel(Parcel source) {
                        return fromParcel(source);
                    }

                    @Override
                    public Params[] newArray(int size) {
                        return newParamsArray(size);
                    }

                    public Params fromParcel(Parcel parcel) {
                        if (PatchProxy.isSupport(new Object[]{parcel}, this, quickRedirect, false, "3633d4015c66e9060d4a39f4e827195f", 4611686018427387904L, new Class[]{Parcel.class}, Params.class)) {
                            return (Params) PatchProxy.accessDispatch(new Object[]{parcel}, this, quickRedirect, false, "3633d4015c66e9060d4a39f4e827195f", new Class[]{Parcel.class}, Params.class);
                        }
                        return new Params(parcel);
                    }

                    public Params[] newParamsArray(int size) {
                        return new Params[size];
                    }
                };
            }
        }

        /**
         * Sent as "id" with each button-click analytics event.
         */
        public int dialogId;
        public String title;
        public String message;
        /**
         * A null text hides that button. If all three texts are null, the positive button gets a
         * default text instead.
         */
        public String positiveText;
        public String neutralText;
        public String negativeText;
        /**
         * Color strings are handed to ColorParser. A null color keeps the layout's color.
         */
        public String neutralTextColor;
        public String positiveTextColor;
        public String negativeTextColor;
        /**
         * A link opened on click. A null or empty link means the button only dismisses.
         */
        public String positiveUrl;
        public String neutralUrl;
        public String negativeUrl;
        /**
         * Passed to setCancelable when the view is created.
         */
        public boolean cancelable;
        public boolean hideButtons;
        public boolean hideTitle;
        public boolean hideContent;

        /**
         * Defaults: cancelable, with title, content and buttons all shown. Every string stays
         * null.
         */
        public Params() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "48a354fd556849fe07115c938bf189cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "48a354fd556849fe07115c938bf189cf", new Class[0], Void.TYPE);
            } else {
                this.cancelable = true;
                this.hideButtons = false;
                this.hideTitle = false;
                this.hideContent = false;
            }
        }

        /**
         * Reads, in writeToParcel's order, one int, eleven strings and four flag bytes. Any
         * nonzero byte becomes true.
         */
        public Params(Parcel parcel) {
            boolean hidden = true;
            if (PatchProxy.isSupport(new Object[]{parcel}, this, quickRedirect, false, "748a470ada466cf2cd89cb1fcfc66b9a", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel}, this, quickRedirect, false, "748a470ada466cf2cd89cb1fcfc66b9a", new Class[]{Parcel.class}, Void.TYPE);
                return;
            }
            this.cancelable = true;
            this.hideButtons = false;
            this.hideTitle = false;
            this.hideContent = false;
            this.dialogId = parcel.readInt();
            this.title = parcel.readString();
            this.message = parcel.readString();
            this.positiveText = parcel.readString();
            this.neutralText = parcel.readString();
            this.negativeText = parcel.readString();
            this.neutralTextColor = parcel.readString();
            this.positiveTextColor = parcel.readString();
            this.negativeTextColor = parcel.readString();
            this.positiveUrl = parcel.readString();
            this.neutralUrl = parcel.readString();
            this.negativeUrl = parcel.readString();
            this.cancelable = parcel.readByte() != 0;
            this.hideButtons = parcel.readByte() != 0;
            this.hideTitle = parcel.readByte() != 0;
            // hidden starts true and is cleared only when the last byte is zero, so any nonzero
            // byte gives hideContent true.
            if (parcel.readByte() == 0) {
                hidden = false;
            }
            this.hideContent = hidden;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // i starts at 1 and drops to 0 when hideContent is false, so the last byte is always 1
            // or 0. The 0xFF mask leaves that value unchanged.
            int i = 1;
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, quickRedirect, false, "120701e9522c572e6ed54a0731d1c2a9", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, quickRedirect, false, "120701e9522c572e6ed54a0731d1c2a9", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            dest.writeInt(this.dialogId);
            dest.writeString(this.title);
            dest.writeString(this.message);
            dest.writeString(this.positiveText);
            dest.writeString(this.neutralText);
            dest.writeString(this.negativeText);
            dest.writeString(this.neutralTextColor);
            dest.writeString(this.positiveTextColor);
            dest.writeString(this.negativeTextColor);
            dest.writeString(this.positiveUrl);
            dest.writeString(this.neutralUrl);
            dest.writeString(this.negativeUrl);
            // Each boolean is stored as one byte, 1 for true and 0 for false. Params(Parcel) reads
            // them back in this same order.
            dest.writeByte((byte) (this.cancelable ? 1 : 0));
            dest.writeByte((byte) (this.hideButtons ? 1 : 0));
            dest.writeByte((byte) (this.hideTitle ? 1 : 0));
            if (!this.hideContent) {
                i = 0;
            }
            dest.writeByte((byte) (i & 0xFF));
        }
    }

    /**
     * Fluent setters all change one Params instance. show() hands that same instance to the
     * fragment, so later setter calls on this Builder also change the shown dialog's params.
     */
    public static class Builder {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Created in the constructor with the Params defaults. Every setter writes into this
         * object.
         */
        private Params params;
        /**
         * Its fragment manager adds the dialog, and it is checked for availability before that
         * happens.
         */
        private FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "103e855d13ffcbc1feb0b4330cbf818f", 4611686018427387904L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "103e855d13ffcbc1feb0b4330cbf818f", new Class[]{FragmentActivity.class}, Void.TYPE);
            } else {
                params = new Params();
                this.activity = activity;
            }
        }

        /**
         * A null title leaves the layout's own title text in place.
         */
        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        /**
         * A null message leaves the layout's own message text in place.
         */
        public Builder setMessage(String message) {
            params.message = message;
            return this;
        }

        /**
         * Sets all three positive-button values together. Passing null text hides the button,
         * unless the other two texts are also null.
         */
        public Builder setPositiveButton(String positiveText, String positiveTextColor, String positiveUrl) {
            if (PatchProxy.isSupport(new Object[]{positiveText, positiveTextColor, positiveUrl}, this, quickRedirect, false, "422f589458eb35ae8e286e15c05f0567", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{positiveText, positiveTextColor, positiveUrl}, this, quickRedirect, false, "422f589458eb35ae8e286e15c05f0567", new Class[]{String.class, String.class, String.class}, Builder.class);
            }
            params.positiveText = positiveText;
            params.positiveTextColor = positiveTextColor;
            params.positiveUrl = positiveUrl;
            return this;
        }

        /**
         * Same contract as setPositiveButton, for the negative button and divider.
         */
        public Builder setNegativeButton(String negativeText, String negativeTextColor, String negativeUrl) {
            if (PatchProxy.isSupport(new Object[]{negativeText, negativeTextColor, negativeUrl}, this, quickRedirect, false, "1a3b1850221fef517758d35e85fdfeb2", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{negativeText, negativeTextColor, negativeUrl}, this, quickRedirect, false, "1a3b1850221fef517758d35e85fdfeb2", new Class[]{String.class, String.class, String.class}, Builder.class);
            }
            params.negativeText = negativeText;
            params.negativeTextColor = negativeTextColor;
            params.negativeUrl = negativeUrl;
            return this;
        }

        /**
         * Same contract as setPositiveButton, for the neutral button.
         */
        public Builder setNeutralButton(String neutralText, String neutralTextColor, String neutralUrl) {
            if (PatchProxy.isSupport(new Object[]{neutralText, neutralTextColor, neutralUrl}, this, quickRedirect, false, "c48af61ed49ca37b4c76e0aad8ccb702", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{neutralText, neutralTextColor, neutralUrl}, this, quickRedirect, false, "c48af61ed49ca37b4c76e0aad8ccb702", new Class[]{String.class, String.class, String.class}, Builder.class);
            }
            params.neutralText = neutralText;
            params.neutralTextColor = neutralTextColor;
            params.neutralUrl = neutralUrl;
            return this;
        }


        /**
         * Defaults to true when not called.
         */
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Hides the title area. Together with setContentHidden(true), it hides the whole text
         * container.
         */
        public Builder setTitleHidden(boolean hide){
            params.hideTitle = hide;
            return this;
        }

        /**
         * Hides the content area. Together with setTitleHidden(true), it hides the whole text
         * container.
         */
        public Builder setContentHidden(boolean hide){
            params.hideContent = hide;
            return this;
        }

        /**
         * The id is stored in params and reported with every button-click analytics event.
         */
        public Builder setId(int id) {
            this.params.dialogId = id;
            return this;
        }

        /**
         * Creates the fragment, gives it the built Params and adds it only when
         * ActivityStateHelper says the activity is still usable. Otherwise nothing is shown.
         */
        public void show() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "883b19c8590c4b767339cda1b77d4615", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "883b19c8590c4b767339cda1b77d4615", new Class[0], Void.TYPE);
                return;
            }
            try {
                HomeAlertDialog f = HomeAlertDialog.newInstance();
                f.params = params;
                if (!ActivityStateHelper.isActivityUnavailable(activity)) {
                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Added with no container or tag and placed on the back stack.
                    // commitAllowingStateLoss avoids an exception if the activity's state has
                    // already been saved.
                    fragmentTransaction.add(f, null).addToBackStack(null).commitAllowingStateLoss();
                }
            }catch (Exception e){

            }
        }
    }
}
