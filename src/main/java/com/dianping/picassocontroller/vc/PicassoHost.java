package com.dianping.picassocontroller.vc;

/**
 * The host of a Picasso page: besides posting to the page, it runs work on the UI thread and is
 * destroyed with the page.
 */
public interface PicassoHost extends VCHost {

    void runOnUiThread(Runnable runnable);

    void onDestroy();
}
