package com.facebook.react.views.textinput;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.facebook.react.views.image.ImageSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The input's content rebuilt from attributed text and image runs. */
@RunWith(RobolectricTestRunner.class)
public class AttributedTextInputTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private TextInputAttributedModel image(String text, String source) {
        ImageSource imageSource = new ImageSource(context);
        imageSource.setSource(source);
        imageSource.setWidth(20);
        imageSource.setHeight(20);
        return new TextInputAttributedModel(TextInputAttributedModel.TYPE_IMAGE, text, imageSource);
    }

    @Test
    public void runWithTheSameTextButANewImageShowsTheNewImage() {
        EditText input = new EditText(context);
        TextInputAttributedModel greeting = new TextInputAttributedModel(TextInputAttributedModel.TYPE_TEXT, "hi ", null);
        MRNTextInputViewUtil.updateAllAttributedModel(input, Arrays.asList(greeting, image("[e]", "smile")));

        MRNTextInputViewUtil.updateAllAttributedModel(input, Arrays.asList(greeting, image("[e]", "wink")));

        Editable text = input.getText();
        assertEquals("hi [e]", text.toString());
        CenterImageSpan[] spans = text.getSpans(0, text.length(), CenterImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals("wink", spans[0].getImageSource().getOriginalSource());
        assertEquals(3, text.getSpanStart(spans[0]));
    }
}
