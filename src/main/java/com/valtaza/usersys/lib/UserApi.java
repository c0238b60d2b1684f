package com.valtaza.usersys.lib;

import androidx.lifecycle.LifecycleOwner;

import stark.common.basic.retrofit.INewReqRetCallback;

/**
 * The account service. There is no account service here: every request answers "not signed in".
 */
public class UserApi {

    public void getUserInfo(LifecycleOwner owner, INewReqRetCallback callback) {
        callback.onResult(-1, "not signed in", null);
    }

    public void logout() {
    }
}
