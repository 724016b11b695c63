/*
 * View contract that receives a list of country codes together with a list of names.
 */
package com.meituan.ssologin.view.api

import com.meituan.ssologin.entity.CountryCode
import com.meituan.ssologin.retrofit.IBaseView

interface CountryCodeView : IBaseView {
    fun showCountryCodes(codes: List<CountryCode>, names: List<String>)
}
