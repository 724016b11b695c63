package com.dianping.picassocontroller.bridge;

import unnamed.JsCallback4;

/**
 * The answer channel of one script call to a Picasso bridge module (a @PCSBMethod): the script
 * engine hands it in with the call, and the module answers through it.
 */
public interface PicassoBridge extends JsCallback4 {
}
