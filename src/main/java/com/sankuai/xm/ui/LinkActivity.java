/*
 * Lets the user enter a web link, fetches the page's title through LinkTitleLoader, and returns a
 * RichCard for that link to the calling activity. Typing enables the confirm and clear buttons.
 * Confirming trims and checks the text, stores it in url and starts a load. The loader reports
 * back through the callback methods: onPrepare resets the views, onReceivedTitle shows the link,
 * and onReceivedError shows a retry view. The title bar's right button stays disabled until a
 * title arrives; pressing it packs the title, detail text and url into a RichCard, sets it as the
 * RESULT_OK extra, and finishes.
 */
package com.sankuai.xm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.titlebar.LeftBackRightTextTitleBar;
import com.sankuai.xm.ui.util.LinkTitleLoader;
import com.sankuai.xm.ui.util.StringUtils;
import com.sankuai.xm.ui.util.UiUtils;

import java.io.Serializable;

public class LinkActivity extends BaseActivity implements TextWatcher, View.OnClickListener, LinkTitleLoader.LinkMessageLoadCallBack {
    private static final String TAG = "LinkActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    private LinkTitleLoader loader;
    private LeftBackRightTextTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13512, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13512, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        titleBar = new LeftBackRightTextTitleBar(this);
        // The title bar is prepared before setContentView and completed after it; keep
        // setContentView between these two calls.
        titleBar.onRreActivityLayout();

        setContentView(R.layout.chat_activity_link);

        titleBar.onPostActivityLayout();

        titleBar.setTitle(R.string.chat_link_title_text);
        titleBar.setRightText(R.string.chat_link_right_text);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13511, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13511, new Class[]{View.class}, Void.TYPE);
                } else {
                    sendRichCard();
                }
            }
        });

        // Sending stays disabled until onReceivedTitle enables it.
        titleBar.setRightEnabled(false);

        loader = new LinkTitleLoader(this);

        setLinsteners();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13513, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13513, new Class[0], Void.TYPE);
            return;
        }
        // Hides the soft keyboard on each call to finish, including the one in sendRichCard.
        UiUtils.hideKeyBoard(this);
        super.finish();
    }

    private void setLinsteners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13514, new Class[0], Void.TYPE);
            return;
        }
        // btn_ok confirms, load_fail retries and clear empties the field; all three go to onClick,
        // which tells them apart by view ID.
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.load_fail).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        EditText urlEditText = (EditText) findViewById(R.id.url);
        urlEditText.addTextChangedListener(this);
    }

    @Override
    public void onPrepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13515, new Class[0], Void.TYPE);
            return;
        }
        // Disabling the right button and blanking the title during a load means sendRichCard,
        // which requires a non-empty title, cannot send a card for the previous page.
        titleBar.setRightEnabled(false);
        ((TextView) findViewById(R.id.title)).setText("");
        findViewById(R.id.link_load_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        findViewById(R.id.link_layout).setVisibility(View.GONE);
        findViewById(R.id.load_fail).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 13516, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 13516, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The title is written into the same view that sendRichCard reads it back from.
        titleBar.setRightEnabled(true);
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(R.id.link_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.load_fail).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13517, new Class[0], Void.TYPE);
            return;
        }
        // The right button keeps the disabled state set in onPrepare, so a failed load cannot be
        // sent; tapping load_fail retries with the stored url.
        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(R.id.link_layout).setVisibility(View.GONE);
        findViewById(R.id.load_fail).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13518, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13518, new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        if (R.id.btn_ok == id) {
            EditText urlEditText = (EditText) findViewById(R.id.url);
            // Example: "  example.com " is trimmed to "example.com"; whitespace-only input trims
            // to empty and shows the no-URL toast, even though afterTextChanged enabled the
            // button.
            String urlStr = urlEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(urlStr)) {
                if (!StringUtils.isUrl(urlStr)) {
                    Toast.makeText(getApplication(), R.string.chat_link_input_error_tips, Toast.LENGTH_LONG).show();
                    return;
                }
                // url is overwritten only after validation, so a rejected entry leaves the
                // previous URL in place for retries.
                url = urlStr;
                loadUrl();
            } else {
                Toast.makeText(getApplicationContext(), R.string.chat_link_no_url, Toast.LENGTH_LONG).show();
            }
        } else if (R.id.load_fail == id) {
            // Retries the last accepted url without rereading the text box.
            loadUrl();
        } else if (R.id.clear == id) {
            EditText urlEditText = (EditText) findViewById(R.id.url);
            urlEditText.setText("");
        }
    }

    /**
     * 校验并加载当前url
     */
    private void loadUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13519, new Class[0], Void.TYPE);
            return;
        }
        // Validation is repeated because the load_fail retry reaches this point without onClick's
        // check; a null url, meaning no entry has been accepted yet, shows the error toast.
        if (url != null && StringUtils.isUrl(url)) {
            if (!StringUtils.startWithHttp(url)) {
                url = "http://" + url;
            }
            loader.loadUrl(url, this);
            UiUtils.hideKeyBoard(this);
        } else {
            Toast.makeText(getApplication(), R.string.chat_link_input_error_tips, Toast.LENGTH_LONG).show();
        }
    }

    private void sendRichCard () {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13520, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13520, new Class[0], Void.TYPE);
            return;
        }
        EditText urlEditText = (EditText) findViewById(R.id.url);
        TextView titleText = (TextView) findViewById(R.id.title);
        String urlStr = urlEditText.getText().toString();
        String title = titleText.getText().toString();

        // A non-empty title, which onReceivedTitle supplies, is what allows sending.
        if (!TextUtils.isEmpty(title)) {
            Intent data = new Intent();
            RichCard richCard = new RichCard();
            richCard.setTitle(title);
            richCard.setContent(((TextView) findViewById(R.id.detail)).getText().toString());
            // linkUrl comes from the url field, not urlStr, so edits made in the text box after
            // loading do not change the link.
            richCard.setLinkUrl(url);
            data.putExtra(RichCard.KEY_RICHCARD, richCard);
            // The caller receives the card under RichCard.KEY_RICHCARD in the result Intent.
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            // Without a title, an empty text box gets the no-URL message; otherwise the typed text
            // has not produced a title yet, and the no-title message is shown.
            if (TextUtils.isEmpty(urlStr)) {
                Toast.makeText(getApplicationContext(), R.string.chat_link_no_url, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplication(), R.string.chat_link_no_tile, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 13521, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, 13521, new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        String url = editable.toString();
        // Example: empty text hides clear and disables btn_ok; any character, including a space,
        // shows clear and enables btn_ok.
        if (TextUtils.isEmpty(url)) {
            findViewById(R.id.clear).setVisibility(View.GONE);
            findViewById(R.id.btn_ok).setEnabled(false);
        } else {
            findViewById(R.id.clear).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_ok).setEnabled(true);
        }
    }

    /**
     * Link preview handed back to the caller; it is Serializable so putExtra can carry it in an
     * Intent, and static fields such as changeQuickRedirect are not serialized with it.
     */
    public static class RichCard implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        /**
         * Fixed default picture that is kept unless setPictureUrl replaces it; sendRichCard does
         * not set it.
         */
        private String pictureUrl = "http://img.example/mmc/__28451321__4189086.jpg";
        private String content;
        private String linkUrl;

        /**
         * Intent extra key under which sendRichCard stores the card.
         */
        public static final String KEY_RICHCARD = "richcard";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
