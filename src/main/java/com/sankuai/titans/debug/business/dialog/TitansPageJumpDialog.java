/*
 * Shows a debug dialog with two ways to open a page: a text link that opens a fixed debug address,
 * and a text field whose typed address is sent as an ACTION_VIEW intent. Addresses with an http or
 * https scheme are wrapped into the app's own web address and limited to this package, while any
 * other scheme is passed to the system as typed. Both handlers close the dialog only after
 * startActivity returns, and show any exception in a toast instead.
 */
package com.sankuai.titans.debug.business.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TitansPageJumpDialog extends TitansDebugBaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3690187021704577637L);
    }

    public TitansPageJumpDialog(@NonNull Context context) {
        super(context);
        // Hot-patch redirect
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 236996)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 236996);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        // If a patch supports onCreate it runs instead and the body below is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6881762)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6881762);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.titans_page_jump_dialog));
        TextView mDebugEntryTextView = findViewById(R.id.txt_jump_to_debug_page);
        mDebugEntryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // No package is set on this intent, so any installed handler for the scheme
                    // may resolve it.
                    final String DEBUG_SCHEME = "iapp://www.app.example/mrn?mrn_biz=group&mrn_entry=dev-panel&mrn_component=devPanel";

                    Uri uri = Uri.parse(DEBUG_SCHEME);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // If no activity can handle the intent, startActivity throws; dismiss is then
                    // skipped, the dialog stays open, and the toast shows the stack trace text.
                    getContext().startActivity(intent);
                    dismiss();
                } catch (Exception e) {
                    Toast.makeText(getContext(), getContext().getString(R.string.titans_jump_error, Log.getStackTraceString(e)), Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button dispatchSchemeButton = findViewById(R.id.btn_jump_page);
        final EditText schemeEditText = findViewById(R.id.edit_to_scheme);
        dispatchSchemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input without a colon parses to a Uri with no scheme, so it fails the http check
                // and goes to the else branch unchanged.
                String scheme = schemeEditText.getText().toString();
                try {
                    Uri uri = Uri.parse(scheme);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Scheme matching ignores case: typing HTTPS gives the scheme HTTPS, which
                    // isScheme lowercases before comparing.
                    if (isSchemeHTTPOrHTTPS(uri)) {
                        // setPackage keeps resolution inside this app, so the wrapped web address
                        // opens only in this app's own handler.
                        intent.setPackage(getContext().getPackageName());
                        // Uri.encode escapes characters such as ':', '/', '?', '&' and '=', so the
                        // whole typed address travels as the single url query value.
                        intent.setData(Uri.parse("iapp://www.app.example/web?url=" + Uri.encode(scheme)));
                    } else {
                        intent.setData(uri);
                    }
                    getContext().startActivity(intent);
                    dismiss();
                } catch (Exception e) {
                    Toast.makeText(getContext(), getContext().getString(R.string.titans_jump_error, Log.getStackTraceString(e)), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Returns false when the uri or either scheme is null; otherwise it compares both schemes
     * lowercased, so "Http" matches "http".
     */
    private static boolean isScheme(Uri uri, String scheme) {
        Object[] args = {uri, scheme};
        // This static method passes null as the instance to the patch dispatch and casts the
        // patch's result to Boolean.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15382236)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15382236);
        }
        if (uri == null) {
            return false;
        }
        String scheme2 = uri.getScheme();
        if (scheme != null && scheme2 != null) {
            return scheme.toLowerCase().equals(scheme2.toLowerCase());
        }
        return false;
    }

    private static boolean isSchemeHTTPOrHTTPS(Uri uri) {
        Object[] args = {uri};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14448242)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14448242);
        }
        return isScheme(uri, "http") || isScheme(uri, "https");
    }
}
