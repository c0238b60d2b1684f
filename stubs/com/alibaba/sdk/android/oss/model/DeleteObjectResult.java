// Stand-in for Aliyun OSS's delete result (cloud upload service; unreached).
package com.alibaba.sdk.android.oss.model;

public class DeleteObjectResult extends OSSResult {
}
