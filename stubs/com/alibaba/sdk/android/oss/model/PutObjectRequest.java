// Stand-in for Aliyun OSS's PutObjectRequest (cloud upload service; unreached).
package com.alibaba.sdk.android.oss.model;

public class PutObjectRequest extends OSSRequest {

    private String objectKey;

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
