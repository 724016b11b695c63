/*
 * Shows the current page URL, its scheme and its container name. It offers two actions: copying
 * the URL to the clipboard, or opening an external URL validator page with the URL passed as an
 * encoded query parameter. The three values come from chained setters that must run before show(),
 * since onCreate copies them into the labels only once.
 */
package com.sankuai.titans.debug.business.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.net.URLEncoder;

public class DebugUrlDialog extends TitansDebugBaseDialog {
    public String mUrl;
    public String mScheme;
    public String mContainerName;
    /**
     * Prefix of the validator page. The encoded page URL is appended directly after the trailing
     * url= parameter.
     */
    public static final String VALIDATE_URL = "https://m.example/proxy/cases/url-validator/index.html?url=";

    static {
        a.c(2207599825274987755L);
    }

    public DebugUrlDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.titans_debug_url_dialog));
        ((TextView) findViewById(R.id.txt_url)).setText(mUrl);
        ((TextView) findViewById(R.id.txt_scheme)).setText(mScheme);
        ((TextView) findViewById(R.id.txt_container)).setText(mContainerName);
        findViewById(R.id.txt_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while getting the clipboard service or setting its text is caught,
                // and an error toast is shown instead of the success toast.
                try {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(mUrl);
                    Toast.makeText(getContext(), getContext().getString(R.string.titans_knb_debug_save_to_clip), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), getContext().getString(R.string.titans_knb_debug_save_to_clip_error), Toast.LENGTH_SHORT).show();
                }

            }
        });

        findViewById(R.id.txt_doctor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is form-encoded so characters such as ? and = stay inside the single url
                // parameter. For example, a?b=1 becomes a%3Fb%3D1.
                Uri uri = Uri.parse(VALIDATE_URL + URLEncoder.encode(mUrl));
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Hands the validator address to whatever installed app handles ACTION_VIEW for
                // it.
                getContext().startActivity(intent);
            }
        });
    }

    public DebugUrlDialog setContainerName(String containerName) {
        mContainerName = containerName;
        return this;
    }

    public DebugUrlDialog setScheme(String scheme) {
        mScheme = scheme;
        return this;
    }

    public DebugUrlDialog setUrl(String url) {
        mUrl = url;
        return this;
    }
}
