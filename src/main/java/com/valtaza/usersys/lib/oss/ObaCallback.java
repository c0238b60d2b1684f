package com.valtaza.usersys.lib.oss;

/**
 * Result of a cloud-storage upload or delete: the object key on success.
 */
public interface ObaCallback {

    void onSuccess(Object objectKey);

    void onFail();
}
