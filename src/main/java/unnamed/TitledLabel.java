/*
 * A title with an optional Label that carries a text and a hint. getText and getHint forward to
 * the label and return null when none was given, as with the one-argument constructor.
 */
package unnamed;

import android.support.annotation.Nullable;

public class TitledLabel {
    static {
        com.meituan.android.paladin.a.c(-3568731038478662105L);
    }

    public String title;

    public Label label;

    /**
     * Non-static inner class, so a Label is created through an existing instance, as outer.new
     * Label(text, hint).
     */
    public class Label {
        public String text;

        public String hint;

        public Label(String text, String hint) {
            this.text = text;
            this.hint = hint;
        }

        @Nullable
        public String getText() {
            return text;
        }

        @Nullable
        public String getHint() {
            return hint;
        }
    }

    public TitledLabel(String title) {
        this.title = title;
    }

    public TitledLabel(String title, Label label) {
        this.title = title;
        this.label = label;
    }

    @Nullable
    public String getText() {
        return label == null ? null : label.getText();
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public String getHint() {
        return label == null ? null : label.getHint();
    }

}
