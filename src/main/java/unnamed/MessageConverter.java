/*
 * Names a Converter type that maps Request2 inputs to RequestResult outputs, adding no members of
 * its own.
 */
package unnamed;

import com.sankuai.meituan.multiprocess.ipc.IPCBaseService.Request2;
import com.sankuai.meituan.retrofit2.Converter;

public interface MessageConverter extends Converter<Request2, RequestResult> {
    
}
