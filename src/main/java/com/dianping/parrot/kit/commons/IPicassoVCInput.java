/*
 * Lets an implementing object expose its PicassoVCInput.
 */
package com.dianping.parrot.kit.commons;

import com.dianping.picassocontroller.vc.PicassoVCInput;

public interface IPicassoVCInput {

    PicassoVCInput getPicassoVCInput();

}
