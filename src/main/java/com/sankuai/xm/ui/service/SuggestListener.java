/*
 * Callback handing a UI a list of suggested text strings.
 */
package com.sankuai.xm.ui.service;

import java.util.List;

public interface SuggestListener {

    public void onSuggestText(final List<String> textInfos);
}
