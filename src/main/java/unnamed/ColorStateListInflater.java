package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v4.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Inflates a colour state list from XML with theme attributes resolved on every API level.
 */
public final class ColorStateListInflater {

    private ColorStateListInflater() {
    }

    public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        return ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
    }
}
