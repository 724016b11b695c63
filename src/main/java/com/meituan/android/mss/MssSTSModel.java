/*
 * Carries an STS credential set (ak, sk, token) as returned by CredentialProvider; @Keep stops
 * shrinking tools from removing or renaming it.
 */
package com.meituan.android.mss;

import android.support.annotation.Keep;

@Keep
public class MssSTSModel {

    public String ak;

    public String sk;

    public String token;

    public MssSTSModel(String ak, String sk, String token) {
        this.ak = ak;
        this.sk = sk;
        this.token = token;
    }

    @Override
    public String toString() {
        return "MssSTSModel{" +
                "ak='" + ak + '\'' +
                ", sk='" + sk + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
