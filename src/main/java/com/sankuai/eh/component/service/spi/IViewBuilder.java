package com.sankuai.eh.component.service.spi;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Adds to an EH container page's view: the page's own views and its open and close transitions.
 */
public interface IViewBuilder {

    void applyOpenTransition(Activity activity);

    void applyCloseTransition(Activity activity);

    void buildView(ViewGroup viewGroup);
}
