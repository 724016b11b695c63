/*
 * Shows details of the current web page from a PageInfo: its URL, its user agent, the cookies the
 * WebView cookie store holds for that URL, and its structure type. A long press on the URL,
 * user-agent or cookie label copies that label's displayed text to the clipboard and confirms with
 * a toast. setPageInfo must be called before show(), since onCreate reads mPageInfo directly
 * without a null check.
 */
package com.sankuai.titans.debug.business.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.debug.adapter.bean.PageInfo;

public class PageInfoDialog extends TitansDebugBaseDialog {
    public PageInfo mPageInfo;

    static {
        a.c(7705021726666076389L);
    }

    public PageInfoDialog(@NonNull Context context) {
        super(context);
    }

    public PageInfoDialog setPageInfo(PageInfo pageInfo) {
        mPageInfo = pageInfo;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.titans_page_info_dialog));

        final TextView tvUrlContent = (TextView) findViewById(R.id.tv_url_content);
        tvUrlContent.setText(mPageInfo.url);
        // Copies the label's current text rather than the field, so the clipboard gets exactly
        // what is on screen. Returning true consumes the long press, so no click is performed
        // after it.
        tvUrlContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(tvUrlContent.getText().toString());
                Toast.makeText(getContext(), R.string.titans_debug_url_already_copied, Toast.LENGTH_SHORT).show();
                return true;
            }
        });


        final TextView tvUaContent = (TextView) findViewById(R.id.tv_ua_content);
        tvUaContent.setText(mPageInfo.ua);
        tvUaContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(tvUaContent.getText().toString());
                Toast.makeText(getContext(), R.string.titans_debug_ua_already_copied, Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        final TextView tvCookieContent = (TextView) findViewById(R.id.tv_cookie_content);
        // Cookies are read from the shared CookieManager only when the dialog is created, so
        // cookies set afterwards are not shown. If none exist, getCookie returns null and the
        // label shows no text.
        tvCookieContent.setText(CookieManager.getInstance().getCookie(mPageInfo.url));
        tvCookieContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(tvCookieContent.getText().toString());
                Toast.makeText(getContext(), R.string.titans_debug_cookie_alread_copied, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        ((TextView) findViewById(R.id.current_structure_content)).setText(mPageInfo.type);
    }
}
