/*
 * Shows an ad image in a dialog that the back key cannot close, sized to a share of the screen.
 * onCreateView reads the image URL and the target URL from the fragment arguments, loads the image
 * with Picasso and wires two buttons, and onStart then sizes the dialog window. The jump button
 * dismisses the dialog and opens the target URL only when that URL is non-empty and an activity is
 * still attached; the close button only dismisses.
 */
package com.dianping.communication.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dianping.communication.view.RadiusImageView;
import com.dianping.parrot.kit.utils.MoonUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

public class AdDialogFragment extends DialogFragment {

    /**
     * Robust patch hook: when PatchProxy reports a patch for a method, the call is forwarded to it
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View rootView;
    public RadiusImageView imageView;
    public String picUrl;
    public String jumpUrl;

    static {
        a.c(7005229161718322953L);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5668639)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5668639);
        }
        // Inflated with no parent, so root layout params from the XML are not applied; the
        // DialogFragment puts the returned view into its dialog.
        this.rootView = inflater.inflate(a.d(R.layout.ad_dialog_layout), (ViewGroup) null);
        Bundle bundle = getArguments();
        // Without arguments both URLs stay null, and the jump button then only dismisses.
        if (bundle != null) {
            this.picUrl = bundle.getString("picUrl");
            // The target URL is read from the "schemaUrl" argument key.
            this.jumpUrl = bundle.getString("schemaUrl");
        }
        this.imageView = (RadiusImageView) this.rootView.findViewById(R.id.imageAd);
        Picasso.with(getActivity()).load(this.picUrl).into(this.imageView);
        this.rootView.findViewById(R.id.jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdDialogFragment.this.dismiss();
                // Both checks are needed: an empty URL means nothing to open, and without an
                // attached activity there is no context to start one from.
                if (!TextUtils.isEmpty(AdDialogFragment.this.jumpUrl) && AdDialogFragment.this.getActivity() != null) {
                    MoonUtils.TitansIntentUtils.startActivity(AdDialogFragment.this.getActivity(), AdDialogFragment.this.jumpUrl);
                }
            }
        });
        this.rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdDialogFragment.this.dismiss();
            }
        });
        return this.rootView;
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7236638)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7236638);
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The back key no longer closes the dialog, so only the two buttons dismiss it.
            dialog.setCancelable(false);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                // Truncated fractions of the screen: 1080 by 1920 gives 918 by 1344 pixels.
                window.setLayout((int) (metrics.widthPixels * 0.85), (int) (metrics.heightPixels * 0.7));
                // Color 0 is fully transparent, so the window draws nothing behind the inflated
                // layout.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }
}
