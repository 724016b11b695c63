/*
 * Lets the user enter a web address, fetches that page's title through LinkTitleLoader, and
 * returns a RichCard to the calling activity as the result. onCreate builds the title bar, the
 * loader and the listeners. The OK button validates the text and starts loadUrl. The loader then
 * reports back through onPrepare, onReceivedTitle or onReceivedError, which switch between the
 * loading, loaded and failed views. The title bar's right button stays disabled until a title
 * arrives. Pressing it packs the shown title, detail text and stored url into a RichCard, sets
 * RESULT_OK and finishes.
 */
package com.sankuai.xm.imui.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.util.LinkTitleLoader;
import com.sankuai.xm.imui.common.util.StringUtils;
import com.sankuai.xm.imui.common.util.UiUtils;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;

public class LinkActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        LinkTitleLoader.LinkMessageLoadCallBack {
    /**
     * Hook read by every PatchProxy.isSupport guard in this class. When a guard reports a
     * redirect, accessDispatch runs in place of the method, and methods with an early return skip
     * their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DefaultTitleBarAdapter titleBar;
    private String url;
    /**
     * Created in onCreate with this activity. The same activity is passed again on each loadUrl
     * call so it receives the prepare, title and error callbacks.
     */
    private LinkTitleLoader loader;

    public LinkActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18a1216c6fffcf6a31ddc9035fb13cda", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18a1216c6fffcf6a31ddc9035fb13cda", new Class[0], Void.TYPE);
        }
    }

    private static final String TAG = "LinkActivity";

    /**
     * Parcelable result card carrying title, picture URL, content and link URL. writeToParcel and
     * the Parcel constructor must keep the same field order, or the values land in the wrong
     * fields after unparceling.
     */
    public static class RichCard implements Parcelable {

        /**
         * Matches the "richcard" literal that sendRichCard uses as the extra key, so a caller can
         * read the result with this constant.
         */
        public static final String KEY_RICHCARD = "richcard";

        public static ChangeQuickRedirect changeQuickRedirect;

        private String title;
        private String pictureUrl;
        private String content;
        private String linkUrl;

        public RichCard() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7631fbc281ab8375dcaffc5f89da6ddb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7631fbc281ab8375dcaffc5f89da6ddb", new Class[0], Void.TYPE);
            } else {
                // Default picture for cards built with this constructor. sendRichCard never sets a
                // picture, so every card it returns carries this value.
                pictureUrl = "http://p1.img-host.example/mmc/__28451321__4189086.jpg";
            }
        }

        public RichCard(Parcel input) {
            if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, "b1b2205f48b60a36fbf7509c0951fe36", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, "b1b2205f48b60a36fbf7509c0951fe36", new Class[]{Parcel.class}, Void.TYPE);
            } else {
                // The default is overwritten by the second readString below. An unparceled card
                // therefore carries whatever picture URL was written, including null.
                pictureUrl = "http://p1.img-host.example/mmc/__28451321__4189086.jpg";
                // Reads title, pictureUrl, content, linkUrl, the exact order writeToParcel writes
                // them.
                title = input.readString();
                pictureUrl = input.readString();
                content = input.readString();
                linkUrl = input.readString();
            }
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "e594682d0d4699969ae4e7e01e321e80", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "e594682d0d4699969ae4e7e01e321e80", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Write order must stay title, pictureUrl, content, linkUrl to match the Parcel
            // constructor.
            dest.writeString(title);
            dest.writeString(pictureUrl);
            dest.writeString(content);
            dest.writeString(linkUrl);

        }

        public static final Parcelable.Creator<RichCard> CREATOR = new Parcelable.Creator<RichCard>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public RichCard createFromParcel(Parcel in) {
                // Without a patch redirect this delegates to the Parcel constructor, which reads
                // the four strings in order.
                return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "fba212d977a0163752c08bdb14f22af1", 4611686018427387904L, new Class[]{Parcel.class}, RichCard.class) ? (RichCard) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "fba212d977a0163752c08bdb14f22af1", new Class[]{Parcel.class}, RichCard.class) : new RichCard(in);
            }

            public RichCard[] newArray(int size) {
                // Returns an array of nulls of the requested size, as the Creator contract
                // expects.
                return new RichCard[size];
            }
        };

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dfa55b4d6a5af219cd3592954aadbc60", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dfa55b4d6a5af219cd3592954aadbc60", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Later steps depend on this order. setContentView must come before any findViewById, and
        // titleBar and loader must exist before listeners or theme callbacks can reach code that
        // dereferences them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_sdk_link_activity);
        ViewGroup root = findViewById(R.id.fragment_toolbar);
        // The adapter is attached to this activity first, then builds its view inside the
        // fragment_toolbar container.
        titleBar = new DefaultTitleBarAdapter();
        titleBar.onAttach(this);
        titleBar.createView(this, root);
        initTitleBar();
        loader = new LinkTitleLoader(this);
        setListeners();
        initTheme();
    }

    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07c745587d1f4e57469046bfadfb8540", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07c745587d1f4e57469046bfadfb8540", new Class[0], Void.TYPE);
            return;
        }
        // Besides the title, this adds a text back button and a right text button whose click
        // sends the card.
        titleBar.setTitle(R.string.xm_sdk_link_title_text);
        titleBar.showTextBack();
        titleBar.showRightTextButton();
        titleBar.setRightTextButtonText(R.string.xm_sdk_link_right_text);
        titleBar.setRightTextButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "69425919c0e3c826a8255249fc6216e7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "69425919c0e3c826a8255249fc6216e7", new Class[]{View.class}, Void.TYPE);
                } else {
                    sendRichCard();
                }
            }
        });
        // Starts disabled and is enabled only by onReceivedTitle. The user cannot send a card
        // before a title has loaded.
        titleBar.setRightTextButtonEnable(false);
        titleBar.setOnBackListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "14a2fc92a7c16b68b30af5eb193bffa2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "14a2fc92a7c16b68b30af5eb193bffa2", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Goes through the overridden finish below, so the keyboard is hidden as well.
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6df4a8e317603fbded049659d36c05e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6df4a8e317603fbded049659d36c05e2", new Class[0], Void.TYPE);
        } else {
            // Hides the soft keyboard before the activity closes. Both the back button and a
            // successful sendRichCard pass through here.
            UiUtils.hideKeyBoard(this);
            super.finish();
        }
    }

    private void setListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f80d69a4ccd89c7b24c35f837a2173cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f80d69a4ccd89c7b24c35f837a2173cf", new Class[0], Void.TYPE);
            return;
        }
        // All three buttons share this activity's onClick, which branches on the view id. The edit
        // box reports edits to afterTextChanged.
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.load_fail).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        ((EditText) findViewById(R.id.url)).addTextChangedListener(LinkActivity.this);
    }

    @Override
    public void onPrepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4d1d6b2834a49162e853c28e6ca402f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4d1d6b2834a49162e853c28e6ca402f", new Class[0], Void.TYPE);
            return;
        }
        // Called when a load starts. It clears the previous title and disables sending, so a stale
        // title from an earlier page cannot be sent while the new one loads.
        titleBar.setRightTextButtonEnable(false);
        ((TextView) findViewById(R.id.title)).setText("");
        // Shows the load area with only the spinner visible. The link view and the failure view
        // are hidden until a result arrives.
        findViewById(R.id.link_load_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        findViewById(R.id.link_layout).setVisibility(View.GONE);
        findViewById(R.id.load_fail).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "8ff1f81c72905d0bff3390f9b2e3d532", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "8ff1f81c72905d0bff3390f9b2e3d532", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Loaded state. Sending is allowed again, and the received title goes into the same
        // TextView that sendRichCard later reads.
        titleBar.setRightTextButtonEnable(true);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(R.id.link_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.load_fail).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f02d20f18578bdbce4d3c1e98d91574", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f02d20f18578bdbce4d3c1e98d91574", new Class[0], Void.TYPE);
            return;
        }
        // Failed state. The spinner and link view are hidden and the tappable failure view is
        // shown. The right button stays disabled because onPrepare turned it off.
        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(R.id.link_layout).setVisibility(View.GONE);
        findViewById(R.id.load_fail).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "90576db9c857908a5bcf54c38690f924", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "90576db9c857908a5bcf54c38690f924", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The id picks one of three actions: OK validates and loads, the failure view retries, and
        // clear empties the edit box.
        int id = v.getId();
        if (R.id.btn_ok == id) {
            // Whitespace is trimmed before the checks, so input of only spaces counts as empty and
            // gets the no-URL toast.
            String urlTemp = ((EditText) findViewById(R.id.url)).getText().toString().trim();
            if (!TextUtils.isEmpty(urlTemp)) {
                // Validated before it is stored, then loadUrl may prefix it.
                if (!StringUtils.isUrl(urlTemp)) {
                    ToastUtils.showToast(this, R.string.xm_sdk_link_input_error_tips);
                    return;
                }
                // The field is only overwritten by valid input. A rejected entry leaves the
                // previous url in place for later retries or sends.
                url = urlTemp;
                loadUrl();
            } else
                ToastUtils.showToast(this, R.string.xm_sdk_link_no_url);
        } else if (R.id.load_fail == id) {
            // Retries with the stored field, not the current edit box text. An edit made after the
            // last OK is not picked up.
            loadUrl();
        } else if (R.id.clear == id) {
            ((EditText) findViewById(R.id.url)).setText("");
        }
    }

    private void loadUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35fe564331cc43c202c54f1dd0c35763", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35fe564331cc43c202c54f1dd0c35763", new Class[0], Void.TYPE);
        } else {
            // Guards the retry path. If url is still null, because nothing valid was ever
            // submitted, this shows the input-error toast and returns.
            if (url == null || !StringUtils.isUrl(url)) {
                ToastUtils.showToast(this, R.string.xm_sdk_link_input_error_tips);
                return;
            }
            if (!StringUtils.startWithHttp(url)) {
                url = "http://" + url;
            }
            // Starts the fetch with this activity as the callback, then hides the keyboard so the
            // loading and result views are not covered.
            loader.loadUrl(url, this);
            UiUtils.hideKeyBoard(this);
        }
    }

    private void sendRichCard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be8627e14b7ec44ba04f0bbadd6b11eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be8627e14b7ec44ba04f0bbadd6b11eb", new Class[0], Void.TYPE);
            return;
        }
        // This local shadows the field. It holds the raw edit box text and is used only to pick
        // which toast to show. The card's link uses this.url.
        String url = ((EditText) findViewById(R.id.url)).getText().toString();
        String titleString = ((TextView) findViewById(R.id.title)).getText().toString();
        // A non-empty title exists only after onReceivedTitle. onPrepare clears it at the start of
        // each load.
        if (!TextUtils.isEmpty(titleString)) {
            Intent data = new Intent();
            RichCard richCard = new RichCard();
            richCard.setTitle(titleString);
            richCard.setContent(((TextView) findViewById(R.id.detail)).getText().toString());
            richCard.setLinkUrl(this.url);
            data.putExtra("richcard", richCard);
            // Hands the card back to the caller as RESULT_OK data, then closes through the
            // overridden finish.
            setResult(RESULT_OK, data);
            finish();
        } else {
            // No title yet. Non-empty input gets the no-title toast, and an empty box gets the
            // no-URL toast.
            if (!TextUtils.isEmpty(url))
                ToastUtils.showToast(this, R.string.xm_sdk_link_no_tile);
            else
                ToastUtils.showToast(this, R.string.xm_sdk_link_no_url);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "f7a5734aa83bee006464a8656d25424e", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "f7a5734aa83bee006464a8656d25424e", new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        // Keeps the clear button and the OK button in step with the text. Both are hidden or
        // disabled when the box is empty, for example right after the clear button sets it to "".
        if (TextUtils.isEmpty(s.toString())) {
            findViewById(R.id.clear).setVisibility(View.GONE);
            findViewById(R.id.btn_ok).setEnabled(false);
        } else {
            findViewById(R.id.clear).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_ok).setEnabled(true);
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, changeQuickRedirect, false, "bdd7866b66fd408bbc56af4321a7ca4b", 4611686018427387904L, new Class[]{Theme.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theme}, this, changeQuickRedirect, false, "bdd7866b66fd408bbc56af4321a7ca4b", new Class[]{Theme.class}, Void.TYPE);
            return;
        }
        // Depends on titleBar already being created, as onCreate does before any theme setup.
        titleBar.onThemeChanged(theme);
        ThemeManager.setStatusBarColor(theme.getStatusBarColor(), this);
        // Both calls target the same content view. The page background is applied first, then the
        // content-area background.
        ThemeManager.setBackColor(theme.getPageBackgroundResource(), theme.getPageBackgroundColor(), getActivityContentView());
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), getActivityContentView());
    }

}
