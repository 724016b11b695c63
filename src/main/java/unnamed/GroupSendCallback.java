package unnamed;

import com.dianping.models.ImSendGroupDo;

/**
 * 普通群发回调函数
 */
public interface GroupSendCallback {
    /**
     * 群发成功回调
     * @param imSendGroupDo 群发结果
     */
    void onSuccess(ImSendGroupDo[] imSendGroupDo);
    /**
     * 群发失败回调
     */
    void onFailure();
}
