package unnamed;

/**
 * What a request ends with: the result on success, the error on failure. The data services'
 * {@link com.dianping.dataservice.Response} is one.
 */
public interface BaseResponse3 {
    Object result();

    Object error();
}
