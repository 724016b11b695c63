/*
 * Callback that receives one RawImage per onRawImage call, and also carries the DealDetailView
 * contract.
 */
package unnamed;

import com.meituan.android.edfu.edfucamera.argorithm.RawImage;

public interface RawImageCallback extends DealDetailView{
    public void onRawImage(RawImage photo);

}
