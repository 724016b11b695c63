/*
 * Two callbacks, failure and finish, each receiving a HasUrl value and a BaseResponse3 value.
 */
package unnamed;

public interface RequestCallback3<T extends HasUrl, R extends BaseResponse3> {
    void onRequestFailed(T t, R r);

    void onRequestFinish(T t, R r);
}
