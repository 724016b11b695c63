package com.meituan.passport.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in Meituan account as the passport login calls answer it.
 */
public class User {
    public long id;
    public String username;
    public String token;
    public String mobile;
    @SerializedName("avatarurl")
    public String avatarUrl;
}
