// Stand-in for Aliyun OSS's ServiceException (cloud upload service; only unreached branches of the merged classes name it).
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException() {
    }

    public ServiceException(String message) {
        super(message);
    }
}
