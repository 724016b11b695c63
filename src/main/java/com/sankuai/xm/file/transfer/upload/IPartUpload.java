/*
 * Declares a block-wise upload contract: creating a path, loading, saving and removing
 * breakpoints, dividing blocks and uploading one Block per call, each returning a boolean.
 */
package com.sankuai.xm.file.transfer.upload;

import com.sankuai.xm.file.bean.Block;
import com.sankuai.xm.file.proxy.WrapObject;

public interface IPartUpload {
    boolean createPath();
    boolean removeBreakpoint();
    boolean loadBreakpoint();
    boolean divideBlock();
    boolean initBlockFile(WrapObject<Boolean> isNew);
    boolean saveBreakpoint();
    boolean uploadBlock(Block cur);
    boolean prepare();
}
