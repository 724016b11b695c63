package com.meituan.epassport.libcore.modules.signup;

/**
 * What the sign-up screen asks of its host. Each method returns true when the host took care of
 * it.
 */
public interface SignUpCallBack {
    /** Signed up (or asked to log in instead): go on to the login. */
    boolean onSignUpRedirect();

    boolean onSignUpError(Throwable t);

    /** Whether the screen offers "already have an account? log in". */
    boolean shouldAllowLogin();
}
