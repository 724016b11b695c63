package unnamed;

import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.TgcLoginResponse;

public interface TgcLoginService {
    /**
     * Sends a TgcLoginRequest and yields the TgcLoginResponse through the returned io.reactivex.Observable.
     */
    io.reactivex.Observable<TgcLoginResponse> requestTgcLogin(TgcLoginRequest data);
}
