/*
 * Builds the rendered rich text for text views, adding to TextViewParams' conversion.
 * transformRichTextModel enables the model and attaches the shared emoji handler when an emoji
 * model asks for it. For combination models it also maps the head and foot icons to ImageModel and
 * scales the last-line padding. The adjusted model then goes to RichTextBuilder with the global
 * context.
 */
package com.dianping.picassocommonmodules.model;

import com.dianping.picasso.PicassoEnvironment;
import com.dianping.picasso.model.TextModel;
import com.dianping.picasso.model.params.TextViewParams;
import com.dianping.picassocommonmodules.EmojiSupport;
import com.dianping.richtext.RichText;
import com.dianping.richtext.RichTextBuilder;
import com.dianping.richtext.RichTextModel;
import com.dianping.richtext.model.ImageModel;
import com.meituan.android.paladin.b;

public class TextCombinationViewParams extends TextViewParams {

    static {
        b.a("a338e7aeb581ccda8eb05e4b320d3adf");
    }

    @Override
    public RichText transformRichTextModel(RichTextModel richText, TextModel model) {
        // A null richText skips every adjustment but is still handed to RichTextBuilder.build
        // unchanged.
        if (richText != null) {
            richText.enabled = true;
            // The handler is attached only when the model is an EmojiTextViewModel with
            // emojiEnabled true; otherwise any existing handler is left as it was.
            if (model instanceof EmojiTextViewModel && ((EmojiTextViewModel) model).emojiEnabled) {
                richText.emojiHandler = EmojiSupport.emojiHandler;
            }
            if (model instanceof TextCombinationViewViewModel) {
                TextCombinationViewViewModel textCombinationViewViewModel = (TextCombinationViewViewModel) model;
                richText.headImage = butterflyImageToModel(textCombinationViewViewModel.headIcon);
                richText.footImage = butterflyImageToModel(textCombinationViewViewModel.footIcon);
                // The padding is given in dp and converted to pixels through dp2px using this
                // params object's scaleInput.
                richText.lastLineRightPadding = dp2px(textCombinationViewViewModel.lastLineRightPadding, scaleInput);
            }
        }
        return RichTextBuilder.build(PicassoEnvironment.globalContext, richText);
    }

    /**
     * Returns null for an absent icon; otherwise passes seven fields of the icon info to the
     * ImageModel constructor in a fixed order.
     */
    public ImageModel butterflyImageToModel(ButterflyImageInfo imageInfo) {
        if (imageInfo == null) {
            return null;
        }
        return new ImageModel(imageInfo.imagename, imageInfo.url,
                imageInfo.width, imageInfo.height, imageInfo.link,
                imageInfo.linkaction, imageInfo.kerning);
    }
}
