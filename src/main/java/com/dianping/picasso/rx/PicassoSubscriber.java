package com.dianping.picasso.rx;

import rx.Observer;

/**
 * What a Picasso computation is subscribed with: onNext gets each computed result, onError the
 * failure, onCompleted the end.
 */
public interface PicassoSubscriber<T> extends Observer<T> {
}
