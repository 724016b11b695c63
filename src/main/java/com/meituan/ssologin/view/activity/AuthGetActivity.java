/*
 * Shows the account's avatar and name and lets the user verify by the current type, switch to
 * another type listed in the launch intent, or open a menu for another account, feedback or
 * password recovery. onCreate reads the intent extras, removes the current type from the
 * alternatives, fills the views, sets the button text and then installs the click listeners.
 * loginType and loginWays are shared state: the switch button and picker rewrite loginType and
 * call updateActionButton, while the action button reads it. Every method and listener first asks
 * PatchProxy whether to dispatch the call, and skips its own body when it does.
 */
package com.meituan.ssologin.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.utils.ActionSheet;
import com.meituan.ssologin.utils.ContactUtils;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class AuthGetActivity extends AppCompatActivity {
    /**
     * Static field passed to PatchProxy by the methods here; each anonymous listener declares its
     * own field of the same name, which shadows this one inside that listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("");
    }
    private ImageView avatarImg;
    private TextView accountText;
    private TextView switchAuthBtn;

    private TextView moreBtn;

    private Button actionBtn; //广泛的Button 可以是面部 可以是验证

    /**
     * Starts as 0 in the constructor, is replaced by the intent's "type" extra in onCreate, and is
     * changed later by the switch button and picker.
     */
    private int loginType;//1为面部，0为短信

    private String account;
    private String imgUrl;
    /**
     * Holds the alternatives to the current type rather than every supported type, because
     * onCreate removes the current one; picker item indices follow this list's order.
     */
    private List<String> loginWays;//支持的验证方式

    /**
     * One sheet is reused for the more-menu, the contact submenu and the login-way picker; each
     * item handler dismisses it before acting.
     */
    private ActionSheet actionSheet;

    /**
     * Makes SMS (0) the starting type unless PatchProxy takes over construction.
     */
    public AuthGetActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            this.loginType = 0;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.b.a(R.layout.activity_auth_get));
        // The same animation pair is passed again whenever the switch handlers finish this screen,
        // so opening and closing use matching transitions.
        overridePendingTransition(R.anim.open_alpha, R.anim.close_alpha);
        // Missing extras give type 0 and a null account and image URL; a missing list is replaced
        // below so the later remove and size calls never meet null.
        this.loginType = getIntent().getIntExtra("type", 0);
        this.account = getIntent().getStringExtra("account");
        this.imgUrl = getIntent().getStringExtra("imgUrl");
        this.loginWays = getIntent().getStringArrayListExtra("loginWays");
        if (this.loginWays == null) {
            this.loginWays = new ArrayList();
        }
        this.actionSheet = new ActionSheet(this);
        this.moreBtn = (TextView) findViewById(R.id.mMoreBtn);
        this.actionBtn = (Button) findViewById(R.id.mActionBtn);
        this.accountText = (TextView) findViewById(R.id.mAccountText);
        this.switchAuthBtn = (TextView) findViewById(R.id.mSwitchAuthBtn);
        this.avatarImg = (ImageView) findViewById(R.id.mAvatarImg);
        // The default portrait is shown while the avatar loads and again if the load fails; the
        // loaded image is cropped to a circle.
        Glide.with(this).load(this.imgUrl).apply(new RequestOptions().placeholder(com.meituan.android.paladin.b.a(R.drawable.ic_default_portrait)).error(com.meituan.android.paladin.b.a(R.drawable.ic_default_portrait)).circleCrop()).into(this.avatarImg);
        this.accountText.setText(this.account);
        // Drops the current type from the alternatives, e.g. type 1 with ["face", "smsCode"]
        // leaves ["smsCode"]; a type other than 0 or 1 removes nothing.
        if (this.loginType == 1) {
            this.loginWays.remove("face");
        } else if (this.loginType == 0) {
            this.loginWays.remove("smsCode");
        }
        // With exactly one alternative left, the switch button shows the password_login string;
        // with zero or several it keeps the layout's text.
        if (this.loginWays.size() == 1) {
            this.switchAuthBtn.setText(getString(R.string.password_login));
        }
        // Text is set before listeners exist so the button matches the type read from the intent.
        updateActionButton();
        setupListeners();
    }

    /**
     * Sets the action button text for type 1 or 0; any other loginType leaves the text unchanged.
     * Called again after every switch so the button follows loginType.
     */
    private void updateActionButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else if (this.loginType == 1) {
            this.actionBtn.setText("");
        } else if (this.loginType == 0) {
            this.actionBtn.setText("");
        }
    }

    private void setupListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The switch button skips the sheet when one alternative remains and switches to it
        // directly; with zero or several it calls showLoginWaysPicker, which shows nothing for an
        // empty list.
        this.switchAuthBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "");
                    return;
                }
                // Only "face" and "smsCode" change the type; a third matched string closes the
                // screen with the shared animation pair, and any other value is ignored. loginWays
                // itself is not edited by the switch.
                if (AuthGetActivity.this.loginWays.size() == 1) {
                    if ("face".equals(AuthGetActivity.this.loginWays.get(0))) {
                        AuthGetActivity.this.loginType = 1;
                        AuthGetActivity.this.updateActionButton();
                        return;
                    } else if ("smsCode".equals(AuthGetActivity.this.loginWays.get(0))) {
                        AuthGetActivity.this.loginType = 0;
                        AuthGetActivity.this.updateActionButton();
                        return;
                    } else if ("".equals(AuthGetActivity.this.loginWays.get(0))) {
                        AuthGetActivity.this.finish();
                        AuthGetActivity.this.overridePendingTransition(R.anim.open_alpha, R.anim.close_alpha);
                        return;
                    } else {
                        return;
                    }
                }
                AuthGetActivity.this.showLoginWaysPicker();
            }
        });
        // Only type 0 acts here, opening account-and-phone verification with the account from the
        // intent; under any other type the click does nothing in this listener.
        this.actionBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "");
                } else if (AuthGetActivity.this.loginType == 0) {
                    VerifyAccountAndPhoneActivity.startVerify(AuthGetActivity.this, AuthGetActivity.this.account);
                }
            }
        });
        this.moreBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "");
                    return;
                }
                // Items are added in a fixed order that onItemClick relies on: 0 another account,
                // 1 feedback, 2 forgotten password.
                List<SpannableStringBuilder> list = new ArrayList<>();
                list.add(new SpannableStringBuilder(AuthGetActivity.this.getString(R.string.login_other_account)));
                list.add(new SpannableStringBuilder(AuthGetActivity.this.getString(R.string.feed_back)));
                list.add(new SpannableStringBuilder(AuthGetActivity.this.getString(R.string.forget_pass)));
                AuthGetActivity.this.actionSheet.show(list, new ActionSheet.OnItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(int selected) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(selected)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(selected)}, this, changeQuickRedirect, false, "");
                            return;
                        }
                        // Dismissed first because option 1 shows the same sheet again with the
                        // contact items.
                        AuthGetActivity.this.actionSheet.dismiss();
                        if (selected == 0) {
                            // setFlags replaces any flags, then SINGLE_TOP is added: an existing
                            // login screen in the task has the screens above it cleared and is
                            // reused instead of recreated, after which this screen finishes.
                            Intent intent = new Intent(AuthGetActivity.this, JTLoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            AuthGetActivity.this.startActivity(intent);
                            AuthGetActivity.this.finish();
                        } else if (selected == 1) {
                            AuthGetActivity.this.showContactOptions();
                        } else if (selected == 2) {
                            // Unlike the action button, which calls startVerify, this passes the
                            // account with the type value 2.
                            VerifyAccountAndPhoneActivity.startVerifyWithType(AuthGetActivity.this, AuthGetActivity.this.account, 2);
                        }
                    }
                });
            }
        });
    }

    private void showContactOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Each label gets four leading spaces; the icon span covers characters 0 to 2, so the icon
        // replaces the first two spaces and two remain before the text.
        List<SpannableStringBuilder> list = new ArrayList<>();
        SpannableStringBuilder res1 = new SpannableStringBuilder("    " + getString(R.string.send_mail_to_6000));
        res1.setSpan(new ImageSpan(this, com.meituan.android.paladin.b.a(R.drawable.ic_email)), 0, 2, 33);
        list.add(res1);
        SpannableStringBuilder res2 = new SpannableStringBuilder("    " + getString(R.string.tel_to_6000));
        res2.setSpan(new ImageSpan(this, com.meituan.android.paladin.b.a(R.drawable.ic_tel)), 0, 2, 33);
        list.add(res2);
        // Item 0 sends mail and item 1 places a call, matching the order the labels were added
        // above.
        this.actionSheet.show(list, new ActionSheet.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int selected) {
                if (PatchProxy.isSupport(new Object[]{new Integer(selected)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(selected)}, this, changeQuickRedirect, false, "");
                    return;
                }
                AuthGetActivity.this.actionSheet.dismiss();
                if (selected == 0) {
                    ContactUtils.sendMail(AuthGetActivity.this);
                } else if (selected == 1) {
                    ContactUtils.callPhone(AuthGetActivity.this);
                }
            }
        });
    }

    /**
     * Builds one label per remaining way with ContactUtils.getLoginWayName, so each item index
     * equals its loginWays index; an empty list shows no sheet at all.
     */
    private void showLoginWaysPicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else if (this.loginWays.size() > 0) {
            List<SpannableStringBuilder> list = new ArrayList<>();
            for (String name : this.loginWays) {
                list.add(new SpannableStringBuilder(ContactUtils.getLoginWayName(this, name)));
            }
            this.actionSheet.show(list, new ActionSheet.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(int selected) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(selected)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(selected)}, this, changeQuickRedirect, false, "");
                        return;
                    }
                    AuthGetActivity.this.actionSheet.dismiss();
                    // Bounds check keeps loginWays.get from throwing on an index outside the list;
                    // the same three-way dispatch as the switch button follows.
                    if (selected >= 0 && selected < AuthGetActivity.this.loginWays.size()) {
                        String way = AuthGetActivity.this.loginWays.get(selected);
                        if ("face".equals(way)) {
                            AuthGetActivity.this.loginType = 1;
                            AuthGetActivity.this.updateActionButton();
                        } else if ("smsCode".equals(way)) {
                            AuthGetActivity.this.loginType = 0;
                            AuthGetActivity.this.updateActionButton();
                        } else if ("".equals(way)) {
                            AuthGetActivity.this.finish();
                            AuthGetActivity.this.overridePendingTransition(R.anim.open_alpha, R.anim.close_alpha);
                        }
                    }
                }
            });
        }
    }
}
