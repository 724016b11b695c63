/*
 * Shows a draggable debug badge whose text is the given message followed by a label for the page's
 * release kind. setVersion picks that label from whether a description and a version were given,
 * and setDisplayText appends it. The description should therefore be set before setVersion, and
 * setVersion called before the text is shown. A single tap starts an activity through an implicit
 * intent that carries the description, the label and the test URL, limited to this app's package.
 */
package com.meituan.mmp.dev.devtools.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.devtools.DebugInfoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DebugView extends FloatView implements DebugInfoView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(1617442757485634115L);
    }

    public View contentView;
    public TextView textView;
    public String description;
    public String version;
    public String testUrl;

    public DebugView(final Context context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6740962)){
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6740962);
            return;
        }
        // Inflating with this view as the root attaches the layout to this view, so contentView is
        // this view itself.
        contentView = LayoutInflater.from(context).inflate(b.a(R.layout.hera_debugview_dialog), this);
        textView = contentView.findViewById(R.id.debug_view_text_view);

        setOnSingleClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent("com.meituan.mmp.action.MMPDebugAction");
                intent.putExtra("description", description);
                // If no label has been chosen yet, the activity receives the
                // not-a-mini-program-page string instead.
                intent.putExtra("version", TextUtils.isEmpty(version) ? getResources().getString(R.string.not_mini_program_page) : version);
                intent.putExtra("testUrl", testUrl);
                intent.setPackage(getContext().getPackageName());
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, or the platform rejects the call.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        setBackgroundColor(Color.DKGRAY);
        // Alpha applies to the whole view, children included, on top of the background set here.
        setAlpha(0.8f);
    }

    public DebugView setDisplayText(String text) {
        if(PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 14936715)){
            return (DebugView) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 14936715);
        }
        // A null version is appended as the text "null" by string concatenation.
        textView.setText(text + "\n" + version);
        return this;
    }

    @Override
    public void attachToActivity(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 2698453)){
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 2698453);
            return;
        }
        super.attachToActivity(activity);
    }


    @Override
    public View showText(String text) {
        // Returns this view, since setDisplayText returns this.
        return setDisplayText(text);
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setVersion(String version) {
        if(PatchProxy.isSupport(new Object[]{version}, this, changeQuickRedirect, 15641388)){
            PatchProxy.accessDispatch(new Object[]{version}, this, changeQuickRedirect, 15641388);
            return;
        }
        // Only labels are stored, never the version text passed in. No description and no version
        // gives the online label, and no description with a version gives the test label. A
        // description with a version gives the preview label, while a description without a
        // version leaves the previous label unchanged.
        if(TextUtils.isEmpty(description)){
            if (TextUtils.isEmpty(version)) {
                this.version = getResources().getString(R.string.mmp_debug_online);
            } else {
                this.version = getResources().getString(R.string.mmp_debug_test);
            }
        } else {
            if (!TextUtils.isEmpty(version)) {
                this.version = getResources().getString(R.string.mmp_debug_preview);
            }
        }
    }
}
