/*
 * Builds the country calling-code list for a CountryCodeSelectView, grouped by the pinyin initial
 * of each Chinese name. loadCountryCodes turns every InterCode value into a CountryCode, gathers
 * the distinct initials, sorts both lists and hands them to the view in one call.
 */
package unnamed;

import com.meituan.ssologin.entity.CountryCode;
import com.meituan.ssologin.entity.InterCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryCodeLoader extends PresenterHolder2 {
    static {
        com.meituan.android.paladin.a.c(-5697460666586598771L);
    }

    public CountryCodeSelectView countryView;

    public CountryCodeLoader(final CountryCodeSelectView countryView) {
        this.countryView = countryView;
    }

    public void loadCountryCodes() {
        try {
            List<CountryCode> list = new ArrayList<CountryCode>();
            List<String> first = new ArrayList<String>();
            // The initial is the first letter of the first pinyin reading of the first character
            // of the Chinese name, upper-cased. pinyin4j returns null for a character that has no
            // reading, which throws here and leaves the view without a list.
            for (InterCode interCode : InterCode.values()) {
                CountryCode code = new CountryCode(interCode.getEn_name(), interCode.getCh_name(),
                        interCode.getCode(),
                        String.valueOf(net.sourceforge.pinyin4j.PinyinHelper
                                .toHanyuPinyinStringArray(interCode.getCh_name().charAt(0))[0].charAt(0))
                                .toUpperCase());
                list.add(code);
                // Linear contains keeps each initial once, so a view given initials A, B, C can
                // show one section header per letter.
                if (!first.contains(code.getPyFirst())) {
                    first.add(code.getPyFirst());
                }
            }
            Collections.sort(first);
            // Collections.sort is stable, so countries sharing an initial keep their InterCode
            // order.
            Collections.sort(list, new Comparator<CountryCode>() {
                @Override
                public int compare(CountryCode obj1, CountryCode obj2) {
                    return obj1.getPyFirst().compareToIgnoreCase(obj2.getPyFirst());
                }
            });
            this.countryView.showCountryCodes(list, first);
        } catch (Exception e) {
            Logger7.logException(e);
        }
    }
}
