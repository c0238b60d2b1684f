// Stand-in for Aliyun OSS's DeleteObjectRequest (cloud upload service; unreached).
package com.alibaba.sdk.android.oss.model;

public class DeleteObjectRequest extends OSSRequest {

    private String objectKey;

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
