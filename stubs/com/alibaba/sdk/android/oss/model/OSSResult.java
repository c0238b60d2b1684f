// Stand-in for Aliyun OSS's result base (cloud upload service; unreached).
package com.alibaba.sdk.android.oss.model;

public class OSSResult {
}
