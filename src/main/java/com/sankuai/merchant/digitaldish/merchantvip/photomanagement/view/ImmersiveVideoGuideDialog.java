/*
 * Guide panel for the immersive video mode, built as a plain FrameLayout that inflates its own
 * layout and exposes a setter for each part. setData is the main entry: it hands the image URL,
 * two titles and bottom text to their setters, then builds the bullet list from contentTexts into
 * the single content view. Each text setter hides its view when given empty text and shows it
 * otherwise, so one panel can be refilled with different configs. initViews must run before any
 * setter, since the setters use the fields it fills.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.VideoModePopWindowData;

import unnamed.ImageLoader5;

public class ImmersiveVideoGuideDialog extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView mainTitle1;
    public TextView mainTitle2;
    public ImageView image;
    public TextView content;
    public TextView bottomText;

    static {
        a.c(-4069540975422759131L);
    }

    public ImmersiveVideoGuideDialog(@NonNull Context context) {
        // Delegates with null attrs, so initViews runs inside the two-argument constructor before
        // this redirect check.
        this(context, null);

        Object[] objArr = {context};
        ChangeQuickRedirect chgRedirect = ImmersiveVideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 1232255)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 1232255);
        }
    }

    public ImmersiveVideoGuideDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        Object[] objArr = {context, attrs};
        ChangeQuickRedirect chgRedirect = ImmersiveVideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 4395062)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 4395062);
            return;
        }

        // A redirected constructor skips this, leaving every view field null.
        initViews();
    }

    private void initViews() {
        Object[] objArr = {};
        ChangeQuickRedirect chgRedirect = ImmersiveVideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 6398511)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 6398511);
            return;
        }

        // inflate
        LayoutInflater.from(getContext()).inflate(a.d(R.layout.dialog_immersive_video_guide), this);

        // The inflated children are attached to this panel, so findViewById on this finds them.
        mainTitle1 = findViewById(R.id.main_title_1);
        mainTitle2 = findViewById(R.id.main_title_2);
        image = findViewById(R.id.image);
        content = findViewById(R.id.content);
        bottomText = findViewById(R.id.bottom_text);
    }

    public void setBottomText(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect chgRedirect = ImmersiveVideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 3624777)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 3624777);
            return;
        }

        // Null and empty both use GONE, which also removes the row's space from the layout.
        if (TextUtils.isEmpty(text)) {
            bottomText.setVisibility(GONE);
        } else {
            bottomText.setText(text);
            bottomText.setVisibility(VISIBLE);
        }
    }

    public void setData(VideoModePopWindowData.PopWindowConfig data) {
        Object[] objArr = {data};
        ChangeQuickRedirect chgRedirect = ImmersiveVideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 2851010)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 2851010);
            return;
        }

        // A null config leaves every view as it was.
        if (data == null) {
            return;
        }
        setImage(data.imageUrl);
        setMainTitle1(data.mainTitle1);
        setMainTitle2(data.mainTitle2);
        setBottomText(data.bottomText);

        // Entries are joined with no separator between them, each starting with the ・ bullet.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (VideoModePopWindowData.ContentText contentText : data.contentTexts) {
            if (!TextUtils.isEmpty(contentText.tip)) {
                // Worked case: content "abc" and tip "xy" give "・abcxy", length 6. The spans start
                // at 3 + 1 = 4 because the bullet takes one character, so they cover exactly "xy".
                SpannableString spannableString = new SpannableString(String.format("・%s%s", contentText.content, contentText.tip));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), contentText.content.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The true flag makes the size 10 dip rather than 10 pixels.
                spannableString.setSpan(new AbsoluteSizeSpan(10, true), contentText.content.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                stringBuilder.append(spannableString);
            } else {
                // Without a tip, the entry is plain text in the content view's own colour and
                // size.
                stringBuilder.append(String.format("・%s", contentText.content));
            }
        }
        content.setText(stringBuilder);

    }

    public void setMainTitle1(String title) {
        Object[] objArr = {title};
        ChangeQuickRedirect chgRedirect = ImmersiveVideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 6999839)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 6999839);
            return;
        }

        if (TextUtils.isEmpty(title)) {
            mainTitle1.setVisibility(GONE);
        } else {
            mainTitle1.setText(title);
            mainTitle1.setVisibility(VISIBLE);
        }
    }

    public void setMainTitle2(String title) {
        Object[] objArr = {title};
        ChangeQuickRedirect chgRedirect = ImmersiveVideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 6966172)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 6966172);
            return;
        }

        if (TextUtils.isEmpty(title)) {
            mainTitle2.setVisibility(GONE);
        } else {
            mainTitle2.setText(title);
            mainTitle2.setVisibility(VISIBLE);
        }
    }

    public void setImage(String imageUrl) {
        Object[] objArr = {imageUrl};
        ChangeQuickRedirect chgRedirect = ImmersiveVideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 7532832)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 7532832);
            return;
        }

        // The placeholder shows while loading. CENTER_INSIDE scales the result down to fit inside
        // the view without cropping and never enlarges it.
        ImageLoader5.getInstance().load(imageUrl).scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .loading(R.mipmap.guide_dialog_placeholder)
                .into(image);
    }
}
