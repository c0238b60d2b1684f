// Stand-in for the Alipay SDK's H5 pay screen (billing service; only an unreached branch of a merged class names it).
package com.alipay.sdk.app;

import android.app.Activity;

public class H5PayActivity extends Activity {
}
