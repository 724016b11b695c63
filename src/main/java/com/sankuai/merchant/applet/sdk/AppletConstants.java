/*
 * Holds shared constants: a Gson that writes null fields instead of omitting them, three
 * member-less marker annotations kept only in source, and parallel key arrays for up to three
 * phone numbers and three emails with their types.
 */
package com.sankuai.merchant.applet.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppletConstants {

    public static final Gson gson = new GsonBuilder().serializeNulls().create();


    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface FROM {
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface NAVIGATION {
    }

    /**
     * Index i of phoneKeys pairs with index i of phoneTypeKeys; for example, index 1 pairs
     * secondary_phone with secondary_phone_type. emailKeys and emailTypeKeys pair the same way.
     */
    public static final String[] phoneKeys = new String[]{"phone", "secondary_phone", "tertiary_phone"};
    public static final String[] phoneTypeKeys = new String[]{"phone_type", "secondary_phone_type", "tertiary_phone_type"};
    public static final String[] emailKeys = new String[]{"email", "secondary_email", "tertiary_email"};
    public static final String[] emailTypeKeys = new String[]{"email_type", "secondary_email_type", "tertiary_email_type"};

}
