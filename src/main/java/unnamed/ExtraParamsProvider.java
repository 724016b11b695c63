/*
 * Supplies a list of extra parameter beans for a given metric name.
 */
package unnamed;

import com.meituan.met.mercury.load.bean.ExtraParamsBean;

import java.util.List;

public interface ExtraParamsProvider {
     List<ExtraParamsBean> getExtraParams(String metricName);
}
