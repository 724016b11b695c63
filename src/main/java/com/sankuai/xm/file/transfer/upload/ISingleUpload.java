/*
 * Declares a single upload contract of prepare and upload steps, both returning boolean.
 */
package com.sankuai.xm.file.transfer.upload;

public interface ISingleUpload {
    boolean prepare();
    boolean upload();
}
