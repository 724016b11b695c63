package unnamed;

import com.meituan.epassport.constants.CountryCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The calling codes a mobile number may be registered with, as drop-down items: the name is the
 * full entry ("+852(中国香港)"), the tag the code as shown ("+852") and the depth the code as sent
 * (852).
 */
public class AreaCodeData {

    public static final List<TreeItem> items;

    static {
        List<TreeItem> list = new ArrayList<>();
        for (String entry : CountryCodes.countryCodes) {
            int bracket = entry.indexOf('(');
            String tag = bracket > 0 ? entry.substring(0, bracket) : entry;
            list.add(new TreeItem(entry, tag, Integer.parseInt(tag.substring(1))));
        }
        items = Collections.unmodifiableList(list);
    }
}
