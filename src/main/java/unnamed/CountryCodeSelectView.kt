/*
 * View contract for showing country calling codes together with their first-letter list.
 */
package unnamed

import com.meituan.ssologin.entity.CountryCode
import com.meituan.ssologin.retrofit.IBaseView

interface CountryCodeSelectView : IBaseView{

    /**
     * 展示国际区号列表
     */
    fun showCountryCodes(countryCodes: List<CountryCode>, countryFirstLetterList: List<String>)
}
