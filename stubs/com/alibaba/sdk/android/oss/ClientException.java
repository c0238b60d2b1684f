// Stand-in for Aliyun OSS's ClientException (cloud upload service; only unreached branches of the merged classes name it).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException() {
    }

    public ClientException(String message) {
        super(message);
    }
}
