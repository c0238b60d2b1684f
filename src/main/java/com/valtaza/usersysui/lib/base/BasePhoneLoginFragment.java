/*
 * A static helper records a sign-in result in each fragment's private flag.
 */
package com.valtaza.usersysui.lib.base;

/**
 * Base of the phone-number sign-in screen.
 */
public abstract class BasePhoneLoginFragment extends BaseUserFragment {

    private boolean mLoggedIn;

    public static void onLoginResult(BasePhoneLoginFragment fragment, boolean success) {
        fragment.mLoggedIn = success;
    }

}
