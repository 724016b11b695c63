package com.meituan.roodesign.resfetcher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The design library's image view whose picture is named by its resource name (the library
 * fetches its icons by name): the name is looked up among the app's drawables.
 */
public class RooImageView extends ImageView {

    public RooImageView(Context context) {
        super(context);
    }

    public RooImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable of that name; an unknown name clears the picture. */
    public void setImageResourceByResName(String name) {
        int id = name != null
                ? getResources().getIdentifier(name, "drawable", getContext().getPackageName()) : 0;
        if (id != 0) {
            setImageResource(id);
        } else {
            setImageDrawable(null);
        }
    }
}
