package com.valtaza.usersys.lib;

/**
 * Entry point of the account module.
 */
public class UserModule {

    private static final UserApi sUserApi = new UserApi();

    public static UserApi userApi() {
        return sUserApi;
    }
}
