// Stand-in for Aliyun OSS's request base (cloud upload service; unreached).
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
}
