/*
 * TaggedDispatcher is a single class that plays many callback roles, chosen at run time by the
 * integer type and by whatever object sits in payload. Each interface method casts payload to the
 * class its role expects, so a caller must pair a method with a dispatcher built for that role, or
 * the cast fails. The int constructor builds the payload for some tags: a MIME table, a
 * LinkedHashMap, a HeaderBuilder, an XmlPullParserFactory, a StateHandler, a CopyOnWriteArrayList
 * or a SignatureProvider. The two-argument constructor takes a caller's object instead. Static
 * helpers read device state such as storage, audio, battery, network, locale, boot time and lock
 * screen, and return it as strings, turning failures into fixed defaults.
 */
package app.sysinfo;

import flc.ast.R;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.dispatch2.MultiCallback;
import app.util.Holder;

import collect.EntryChecks;
import collect.MultiMap;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.v_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valtaza.file.transfer.base.BaseSendShowQrFragment;
import com.valtaza.usersys.lib.oss.ObaCallback;
import com.valtaza.usersys.lib.user.bean.User;
import com.valtaza.usersysui.lib.base.BaseModifyPhoneFragment;
import com.valtaza.usersysui.lib.base.BasePhoneLoginFragment;
import com.valtaza.usersysui.lib.base.BaseUserDelAccountFragment;
import com.valtaza.ve.audio.AudioFormatAdapter;
import com.valtaza.ve.audio.ExtractAudioOperationFragment;
import com.valtaza.ve.filter.FilterAdapter;
import com.valtaza.ve.filter.FilterOperationFragment;

import compat.ExceptionHandler;
import compat.ReceiverCompat;

import content.Checks;
import content.ContentSource;
import content.SourceSpec;

import convert.DocConverter;

import crypto.SignatureProvider;

import dash.BookmarkRef;
import dash.Iso8601Parser;
import dash.ManifestLoadException;
import dash.UtcTimingCallback;

import dialog.ConfirmListener;

import display.DisplayHelper;

import fallback.FallbackReader;

import filters.FilterItem;

import flc.ast.activity.FileManagerActivity;
import flc.ast.activity.SendImgAndVideoActivity;

import headers.HeaderBuilder;

import io.BodyWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger;

import manifest.DashManifest;
import manifest.UtcTimingElement;

import media.Cancellable;
import media.FontProperties;
import media.IndexedPayCallback;
import media.LoadEventInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import parse.ParserException;

import playback.StateHandler;

import reader.BookmarkReference;
import reader.ContentReader;

import rtsp.ListStyleFamily;
import rtsp.RtspProvider;

import signing.SignatureRequest;

import source.ReaderFactory;

import stark.common.basic.media.audio.AudioFormat;
import stark.common.basic.retrofit.INewReqRetCallback;
import stark.common.core.splash.ADBaseSplashActivity;

import upstream.CleartextNotPermittedException;
import upstream.DataSourceException;
import upstream.DataSourceInputStream;
import upstream.LoadErrorAction;
import upstream.Loader;
import upstream.NodeHandler;
import upstream.ParsingLoadable;
import upstream.ResponseParser;
import upstream.TextConstants;
import upstream.UnexpectedLoaderException;

import util.MediaLog;
import mediautil.TsConstants;

import wifi.ReceiverHelper;
import wifi.WifiScanner;

import xml.XmlDocumentParser;

public final class TaggedDispatcher implements OSSCompletedCallback, OnItemClickListener, FontProperties,
  NodeHandler, DisplayHelper, ReaderFactory, ResponseParser, ConfirmListener, v_2,
  INewReqRetCallback, BodyWriter {

  // 单例
  public static TaggedDispatcher sInstance;
  /**
   * Built through the (int, boolean) constructor, so type is 2 and payload stays null; any method
   * that dereferences payload on this instance fails.
   */
  public static final TaggedDispatcher DEFAULT = new TaggedDispatcher(2, false);
  /**
   * Picks the branch in the switch-based callbacks (onConfirm, onResult, onLoadCompleted,
   * onLoadCanceled, onLoadError, onItemClick); the other methods ignore it.
   */
  public int type;
  /**
   * Shared state for every role; its runtime class must match the method being called, e.g.
   * String[][] for getMimeType or FontProperties[] for the buffering methods.
   */
  public Object payload;
  /** The receive request (activity and sender ip) that TaskRunnable kind 18 pings for. */
  public Object request;

  /**
   * The boolean is not stored; only type is set and payload remains null until assigned elsewhere.
   */
  public TaggedDispatcher(int tag, boolean flag) {
    this.type = tag;
  }

  /**
   * Multiplies block size by free block count to get bytes. The cast to long comes first so the
   * product is computed in long: 4096 × 1,000,000 is 4,096,000,000, which would overflow int. Any
   * failure yields "0".
   */
  public static String getSdcardAvailableSize() {
    long availableSize = 0L;
    try {
      StatFs statFs = new StatFs("/sdcard");
      availableSize = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    } catch (Throwable ignore) {
    }
    return "" + availableSize;
  }

  // 获取飞行模式
  public static String getAirplaneModeState(Context context) {
    int airplaneMode = 0;
    try {
      // A missing setting reads as 0. Only the exact value 1 maps to "1"; anything else, including
      // a failed lookup, gives "0".
      airplaneMode = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
    } catch (Throwable ignore) {
    }
    return (airplaneMode == 1) ? "1" : "0";
  }

  /**
   * Returns a JSON object whose values are decimal strings, with ringermode "1" meaning silent. If
   * the service lookup fails before the first put, the result is "{}"; a later failure keeps the
   * keys already written.
   */
  public static String getAudioVolumeInfo(Context context) {
    JSONObject jsonObject = new JSONObject();
    try {
      AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      int ringermode = (manager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) ? 1 : 0;
      int call = manager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
      int system = manager.getStreamVolume(AudioManager.STREAM_SYSTEM);
      int ring = manager.getStreamVolume(AudioManager.STREAM_RING);
      int music = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
      int alarm = manager.getStreamVolume(AudioManager.STREAM_ALARM);

      jsonObject.put("ringermode", "" + ringermode);
      jsonObject.put("call", "" + call);
      jsonObject.put("system", "" + system);
      jsonObject.put("ring", "" + ring);
      jsonObject.put("music", "" + music);
      jsonObject.put("alarm", "" + alarm);
    } catch (Throwable ignore) {
    }
    return jsonObject.toString();
  }

  /**
   * Reads only the first line of /proc/cpuinfo and returns the text after the first colon and
   * whitespace, e.g. "Processor\t: X" gives "X". An empty file makes readLine return null, so
   * split throws, the exception is swallowed and the result is ""; a line with no colon gives a
   * one-element array and also "".
   */
  public static String getCpuInfoValue() {
    String value = "";
    BufferedReader localBufferedReader = null;
    FileReader localFileReader = null;
    String[] temp = null;
    try {
      localFileReader = new FileReader("/proc/cpuinfo");
      if (localFileReader != null) {
        localBufferedReader = new BufferedReader(localFileReader);
        String str2 = localBufferedReader.readLine();
        temp = str2.split(":\\s+", 2);
        if (temp != null && temp.length > 1) {
          value = temp[1];
        }
      }
    } catch (Throwable ignore) {
    } finally {
      // Both readers are closed independently, each in its own try, so a failure closing one still
      // lets the other close.
      if (localFileReader != null) {
        try {
          localFileReader.close();
        } catch (Throwable ignore) {
        }
      }
      if (localBufferedReader != null) {
        try {
          localBufferedReader.close();
        } catch (Throwable ignore) {
        }
      }
    }
    return value;
  }

  /**
   * Lazily creates one shared instance with tag 0, so its payload is the MIME table that
   * getMimeType and openFile need; the class lock keeps two threads from both creating it.
   */
  public static TaggedDispatcher getInstance() {
    synchronized (TaggedDispatcher.class) {
      if (sInstance == null) {
        sInstance = new TaggedDispatcher(0);
      }
    }
    return sInstance;
  }


  /**
   * Used for roles whose payload is supplied from outside, such as a fragment, activity,
   * WifiScanner, byte array or FontProperties array.
   */
  public TaggedDispatcher(Object prop, int tag) {
    this.type = tag;
    this.payload = prop;
  }


  /**
   * Fills payload according to tag. Because default shares the case-0 body, every tag not listed
   * here, e.g. 3, 6 or 21, also receives the MIME table.
   */
  public TaggedDispatcher(int tag) {
    this.type = tag;
    switch (type) {
      default:
      case 0:
        payload = new String[][]{
          {".3gp", "video/3gpp"},
          {".apk", "application/vnd.android.package-archive"},
          {".asf", "video/x-ms-asf"},
          {".avi", "video/x-msvideo"},
          {".bin", "application/octet-stream"},
          {".bmp", "image/bmp"},
          {".c", "text/plain"},
          {".class", "application/octet-stream"},
          {".conf", "text/plain"},
          {".cpp", "text/plain"},
          {".doc", "application/msword"},
          {".exe", "application/octet-stream"},
          {".gif", "image/gif"},
          {".gtar", "application/x-gtar"},
          {".gz", "application/x-gzip"},
          {".h", "text/plain"},
          {".htm", "text/html"},
          {".html", "text/html"},
          {".jar", "application/java-archive"},
          {".java", "text/plain"},
          {".jpeg", "image/jpeg"},
          {".jpg", "image/jpeg"},
          {".js", "application/x-javascript"},
          {".log", "text/plain"},
          {".m3u", "audio/x-mpegurl"},
          {".m4a", "audio/mp4a-latm"},
          {".m4b", "audio/mp4a-latm"},
          {".m4p", "audio/mp4a-latm"},
          {".m4u", "video/vnd.mpegurl"},
          {".m4v", "video/x-m4v"},
          {".mov", "video/quicktime"},
          {".mp2", "audio/x-mpeg"},
          {".mp3", "audio/x-mpeg"},
          {".mp4", "video/mp4"},
          {".mpc", "application/vnd.mpohun.certificate"},
          {".mpe", "video/mpeg"},
          {".mpeg", "video/mpeg"},
          {".mpg", "video/mpeg"},
          {".mpg4", "video/mp4"},
          {".mpga", "audio/mpeg"},
          {".msg", "application/vnd.ms-outlook"},
          {".ogg", "audio/ogg"},
          {".pdf", "application/pdf"},
          {".png", "image/png"},
          {".pps", "application/vnd.ms-powerpoint"},
          {".ppt", "application/vnd.ms-powerpoint"},
          {".prop", "text/plain"},
          {".rar", "application/x-rar-compressed"},
          {".rc", "text/plain"},
          {".rmvb", "audio/x-pn-realaudio"},
          {".rtf", "application/rtf"},
          {".sh", "text/plain"},
          {".tar", "application/x-tar"},
          {".tgz", "application/x-compressed"},
          {".txt", "text/plain"},
          {".wav", "audio/x-wav"},
          {".wma", "audio/x-ms-wma"},
          {".wmv", "audio/x-ms-wmv"},
          {".wps", "application/vnd.ms-works"},
          {".xml", "text/plain"},
          {".z", "application/x-compress"},
          {".zip", "application/zip"},
          {"", "*/*"}};
        break;
      case 11:
        payload = new LinkedHashMap<>();
        break;
      case 12:
        payload = new HeaderBuilder(11);
        break;
      case 15:
        try {
          payload = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
          // Wrapping the checked exception makes construction fail outright instead of leaving a
          // null factory that parse would later dereference.
          throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
        }
        break;
      case 24:
        payload = new StateHandler();
        break;
      case 25:
        payload = new CopyOnWriteArrayList<>();
        break;
      case 27:
        payload = new SignatureProvider(new DocConverter(13));
        break;
    }

  }

  /**
   * this(12) first creates the HeaderBuilder payload that addHeader writes into, so the headers
   * can only be added after it. CSeq is stored as decimal text, and the Session header is left out
   * when session is null.
   */
  public TaggedDispatcher(String userAgent, String session, int cSeq) {
    this(12);
    this.type = 12;

    addHeader("User-Agent", userAgent);
    addHeader("CSeq", String.valueOf(cSeq));

    if (session != null) {
      addHeader("Session", session);
    }
  }

  /**
   * Rebuilds an ordered map from an array of two-element arrays, the format toJson writes:
   * [["a","1"],["b","2"]] gives {a=1, b=2}. A repeated key keeps its first position but takes the
   * last value. Malformed input is logged, and the pairs read before the error stay in the map.
   */
  public TaggedDispatcher(String jsonString) {
    payload = new LinkedHashMap<String, String>();
    this.type = 11;

    try {
      JSONArray jsonArray = new JSONArray(jsonString);

      for (int i = 0; i < jsonArray.length(); i++) {
        JSONArray jsonArray2 = jsonArray.getJSONArray(i);
        ((LinkedHashMap<String, String>) payload).put(jsonArray2.getString(0), jsonArray2.getString(1));
      }
    } catch (Throwable e) {
      Logger.log(e);
    }
  }


  /**
   * Permission result for a send-QR fragment held in payload: on grant it finishes setup;
   * otherwise it shows a toast and closes the host activity. The permission lists are not
   * consulted.
   */
  @Override
  public void callback(boolean isGranted, List granted, List deniedForever, List denied) {
    BaseSendShowQrFragment aFragment = (BaseSendShowQrFragment) payload;
    if (isGranted) {
      aFragment.initAfterGetPermission();
    } else {
      ToastUtils.showShort(R.string.permission_denied);
      aFragment.getActivity().finish();
    }
  }


  public String getMimeType(File file) {/*根据后缀名判断是哪种文件 */
    String type = "*/*";
    String fName = file.getName();
    //获取后缀名前的分隔符"."在fName中的位置。
    int dotIndex = fName.lastIndexOf(".");
    if (dotIndex < 0) {
      return "*/*";
    }
    /* 获取文件的后缀名 */
    String end = fName.substring(dotIndex, fName.length()).toLowerCase();
    if (end.equals("")) return "*/*";
    //在MIME和文件类型的匹配表中找到对应的MIME类型。
    for (int i = 0; i < ((String[][]) payload).length; i++) {
      if (end.equals((((String[][]) payload)[i][0])))
        type = ((String[][]) payload)[i][1];
    }
    return type;
  }

  /**
   * Payload must be the splash activity; the call hands control to its main-activity transition.
   */
  public void skipToMain() {
    ((ADBaseSplashActivity) payload).goToMainActivity();
  }

  /** The name the splash-ad callback uses for skipToMain(). */
  public void proceed() {
    skipToMain();
  }

  /**
   * Payload is a WifiScanner. The state receiver is unregistered and the timeout cancelled first,
   * so a late timeout cannot report failure after Wi-Fi came up. Scanning starts only if a results
   * listener is set. If startScan refuses, cached results are delivered when ExceptionHandler
   * allows it; otherwise failure code 2 is reported.
   */
  public void onWifiEnabled() {
    WifiScanner.log("WIFI ENABLED...");
    WifiScanner loger = ((WifiScanner) payload);
    ReceiverHelper.unregisterReceiver(loger.context, loger.wifiStateReceiver);
    Cancellable timeoutTask = loger.timeoutTask;
    if (timeoutTask != null) timeoutTask.cancel();
    if (loger.scanResultsListener != null) {
      WifiScanner.log("START SCANNING....");
      boolean isSuccess = loger.wifiManager.startScan();
      if (isSuccess) {
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        ReceiverHelper.registerReceiver(loger.context, loger.scanResultsReceiver, filter);
      } else {
        if (ExceptionHandler.canUseCachedResults()) {
          Log.d("f", "onWifiEnabled: called onScanResultsReady directly");
          loger.scanResultsCallback.onScanResultsReady();
        } else {
          loger.failureListener.onFailure(2);
          WifiScanner.log("ERROR COULDN'T SCAN");
        }
      }
    }
  }

  /**
   * Builds a VIEW intent whose type comes from getMimeType, so this instance also needs the MIME
   * table. Flag 1 lets the receiving app read the URI, and NEW_TASK allows starting from a
   * non-activity context. Any exception, such as no app handling the type, is only printed.
   */
  public void openFile(Context aCaller, File aFile) {
    try {
      Uri fileURI = UriUtils.file2Uri(aFile);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.addFlags(1); // Intent.FLAG_GRANT_READ_URI_PERMISSION
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(fileURI, getMimeType(aFile));
      aCaller.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Payload must be a PrintWriter; the object is written through its toString followed by a line
   * break.
   */
  public void printObject(Serializable serializable) {
    ((PrintWriter) payload).println(serializable);
  }

  /**
   * Payload is a WindowManager; the callback receives the current default display at once, and
   * unregister keeps nothing to release.
   */
  @Override
  public void register(IndexedPayCallback f) {
    f.onDisplayChanged(((WindowManager) payload).getDefaultDisplay());
  }

  /**
   * Tag 17 confirms on a FileManagerActivity; every other tag treats payload as a
   * SendImgAndVideoActivity and deletes its selected items.
   */
  @Override
  public void onConfirm() {
    switch (type) {
      default:
      case 0:
        SendImgAndVideoActivity.callDeleteSelItem(((SendImgAndVideoActivity) payload));
        break;
      case 17:
        FileManagerActivity.onConfirmed(((FileManagerActivity) payload));
        break;
    }
  }


  /**
   * Free bytes on the data partition: both factors are held as long before multiplying. Any
   * failure returns "0".
   */
  public static String getDataAvailableSize() {
    long availableSize = 0L;
    try {
      File path = Environment.getDataDirectory();
      StatFs stat = new StatFs(path.getPath());
      long blockSize = stat.getBlockSize();
      long availableBlocks = stat.getAvailableBlocks();
      availableSize = availableBlocks * blockSize;
    } catch (Throwable ignore) {
    }
    return "" + availableSize;
  }


  /**
   * True when the permission is NOT granted to this app's own package, so callers bail out on
   * true.
   */
  public static boolean lacksPermission(Context context, String permission) {
    return context.getPackageManager().checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED;
  }

  /**
   * 获取系统锁屏状态与上次变更时间
   */
  public static String getLockScreenInfo(Context context) {
    try {
      // 锁屏是否开启
      KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
      // 1.无密码保护,0, 有密码保护,1
      String lock = "0";
      if (keyguardManager.isKeyguardSecure()) {
        lock = "1";
      } else {
        return "0:0";
      }

      // 最近一次变更时间
      String[] filesNames = {
        "/data/system/password.key",
        "/data/system/gesture.key",
        "/data/system/gatekeeper.password.key",
        "/data/system/gatekeeper.gesture.key",
        "/data/system/gatekeeper.pattern.key"};

      long modifytime = 0L, tmptime = 0L;

      for (String name : filesNames) {
        // The -1 preset only survives if File throws, and max against a starting value of 0
        // discards it.
        tmptime = -1;
        try {
          File file = new File(name);
          tmptime = file.lastModified();
        } catch (Throwable ignore) {
        }
        modifytime = Math.max(tmptime, modifytime);
      }

      return lock + ":" + modifytime;
    } catch (Throwable e) {
      return "";
    }
  }

  /**
   * 获取电池状态
   */
  public static String getBatteryInfo(Context context) {
    try {
      Intent batteryIntent = null;
      if (Build.VERSION.SDK_INT >= 33) {
        batteryIntent = ReceiverCompat.registerReceiver(context,
          new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      } else {
        batteryIntent = context.registerReceiver(null,
          new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      }

      // level 获取当前电量
      int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      // 获取充电状态
      int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

      boolean charging = (status == BatteryManager.BATTERY_STATUS_CHARGING
        || status == BatteryManager.BATTERY_STATUS_FULL);
      // 1正在充电,0未在充电
      String c = "";
      if (charging) {
        c = "1";
      } else {
        c = "0";
      }

      return c + ":" + level;
    } catch (Throwable e) {
      return "";
    }
  }

  /**
   * Result of a user-system request. Tag 21 closes the modify-phone screen. Tag 22 handles phone
   * login: a null user means failure and the message is toasted. Any other tag is the
   * delete-account code request: true starts the countdown and disables the send button, while
   * false or null toasts the message.
   */
  @Override
  public void onResult(int code, String data, Object bodyConverted) {
    switch (type) {
      case 21:
        // For this tag, payload wraps the fragment in its target field rather than being the
        // fragment itself.
        MultiCallback voiceCallback = ((MultiCallback) payload);
        ((BaseModifyPhoneFragment) voiceCallback.target).dismissDialog();
        ((BaseModifyPhoneFragment) voiceCallback.target).getActivity().onBackPressed();
        break;
      case 22:
        User user = (User) bodyConverted;
        BasePhoneLoginFragment phoneLoginFragment = ((BasePhoneLoginFragment) payload);
        phoneLoginFragment.dismissDialog();
        BasePhoneLoginFragment.onLoginResult(phoneLoginFragment, user != null);
        if (user == null) {
          ToastUtils.showShort(data);
        } else {
          phoneLoginFragment.getActivity().setResult(Activity.RESULT_OK);
          phoneLoginFragment.getActivity().finish();
        }
        break;
      default:
        Boolean aBoolean = (Boolean) bodyConverted;
        BaseUserDelAccountFragment delAccountFragment = ((BaseUserDelAccountFragment) payload);
        delAccountFragment.dismissDialog();
        if (aBoolean != null && aBoolean) {
          BaseUserDelAccountFragment.getCountDownTimer(delAccountFragment).restart();
          BaseUserDelAccountFragment.getSendCodeView(delAccountFragment).setEnabled(false);
        } else {
          ToastUtils.showShort(data);
        }
        break;
    }

  }

  /**
   * Locale text such as "en_US"; failures give "".
   */
  public static String getLocaleName() {
    String lc = "";
    try {
      lc = Locale.getDefault().toString();
    } catch (Throwable ignore) {
    }
    return lc != null ? lc : "";
  }

  /**
   * Short display name of the default zone in its standard-time form (false means not daylight);
   * failures give "".
   */
  public static String getTimeZoneName() {
    String tn = "";
    try {
      tn = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    } catch (Throwable ignore) {
    }
    return tn != null ? tn : "";
  }

  /**
   * Wall-clock time of boot: now minus time elapsed since boot, rounded down to a whole second but
   * still in milliseconds, e.g. 1,000,123,456 becomes 1,000,123,000. Failure returns "".
   */
  public static String getBootTimeSeconds() {
    String boottime = "";
    try {
      long boot = System.currentTimeMillis() - SystemClock.elapsedRealtime();
      boottime += boot - (boot % 1000L);
    } catch (Throwable ignore) {
    }
    return boottime;
  }

  /**
   * Returns "" when the network-state permission is missing, and null for no active network, a
   * type other than Wi-Fi or mobile, or any failure. Mobile subtypes map to "2G", "3G" or "4G",
   * and any other subtype returns "UNKNOW".
   */
  public static String getNetworkType(Context context) {
    if (lacksPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
      return "";
    }
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      if (activeNetInfo == null) {
        return null;
      }
      if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        return "WIFI";
      }
      if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        int subType = activeNetInfo.getSubtype();
        switch (subType) {
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            return "2G";
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_UMTS:
            return "3G";
          case TelephonyManager.NETWORK_TYPE_LTE:
            return "4G";
          default:
            return "UNKNOW";
        }
      }
    } catch (Throwable ignore) {
    }
    return null;
  }

  /**
   * Only tag 6 acts: payload is a BookmarkRef holding the current DASH manifest and the state its
   * refreshes use. periodIndex counts old periods that start before the new manifest's first
   * period, e.g. old starts 0 s, 10 s and 20 s with a new first start of 20 s give 2. That count
   * is later added to firstPeriodId so period ids stay aligned across refreshes.
   */
  @Override
  public void onLoadCompleted(TextConstants loadable, long elapsedRealtimeMs, long loadDurationMs) {
    switch (type) {
      default:
      case 0:
        break;
      case 6:
        ParsingLoadable q = (ParsingLoadable) loadable;
        BookmarkRef dataSource = (BookmarkRef) payload;

        LoadEventInfo loadEventInfo = new LoadEventInfo(q.statsSource.lastResponseHeaders);
        dataSource.eventDispatcher.loadCompleted(loadEventInfo, q.type);

        DashManifest newManifest = (DashManifest) q.result;
        DashManifest oldManifest = dataSource.manifest;
        int oldRefreshPeriodIndex =
          oldManifest == null ? 0 : oldManifest.periods.size();
        long currentStartTimeMs = newManifest.getPeriod(0).startMs;
        int periodIndex = 0;
        while (periodIndex < oldRefreshPeriodIndex
          && dataSource.manifest.getPeriod(periodIndex).startMs < currentStartTimeMs) {
          periodIndex++;
        }

        boolean manifestRefreshUseful = true;
        // Dynamic manifests are checked before adoption. Out of sync: old count minus periodIndex
        // exceeds new count, e.g. 5 − 1 = 4 > 3. Stale: publish time in microseconds is not newer
        // than the recorded expired time.
        if (newManifest.dynamic) {
          // This manifest is a live update.
          if (oldRefreshPeriodIndex - periodIndex > newManifest.periods.size()) {
            // Loaded an out-of-sync manifest.
            MediaLog.warn(
              "DashMediaSource", "Loaded out of sync manifest");
            manifestRefreshUseful = false;
          } else if (dataSource.expiredManifestPublishTimeUs != -9223372036854775807L
            && newManifest.publishTimeMs * 1000L <= dataSource.expiredManifestPublishTimeUs) {
            // Loaded a stale manifest.
            MediaLog.warn(
              "DashMediaSource",
              "Loaded stale dynamic manifest: "
                + newManifest.publishTimeMs
                + ", "
                + dataSource.expiredManifestPublishTimeUs);
            manifestRefreshUseful = false;
          }
          if (!manifestRefreshUseful) {
            // The attempt counter is incremented inside the test, so the first retry waits 0 ms,
            // the second 1000 ms, and later ones are capped at 5000 ms. Once the loader policy's
            // minimum retry count is used up, a fatal error is stored instead.
            if (dataSource.staleManifestReloadAttempt++ < dataSource.loadErrorPolicy.getMinimumLoadableRetryCount(q.type)) {
              long retryDelayMs = Math.min((dataSource.staleManifestReloadAttempt - 1) * 1000, 5000);
              dataSource.handler.postDelayed(dataSource.refreshManifestRunnable, retryDelayMs);
            } else {
              dataSource.manifestFatalError = new ManifestLoadException();
            }
            // Returning here leaves the old manifest in place; the new one is adopted only after
            // it passes these checks.
            return;
          }
          // A useful refresh resets the count so later stale loads get the full retry allowance
          // again.
          dataSource.staleManifestReloadAttempt = 0;
        }
        dataSource.manifest = newManifest;
        // Clears the pending-load flag when the new manifest is static; a dynamic one keeps the
        // flag as it was.
        dataSource.manifestLoadPending &= dataSource.manifest.dynamic;
        dataSource.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs;
        dataSource.manifestLoadEndTimestampMs = elapsedRealtimeMs;
        synchronized (dataSource.manifestUriLock) {
          // Only adopt the new location if the manifest URI did not change during this load.
          if (q.dataSpec.uri == dataSource.manifestUri) {
            Uri newLocation = dataSource.manifest.location;
            if (newLocation == null) {
              newLocation = q.statsSource.lastOpenedUri;
            }
            dataSource.manifestUri = newLocation;
          }
        }
        // On the first load of a dynamic manifest, the clock offset must be resolved before the
        // manifest is processed. Direct schemes parse the value in place, HTTP schemes start a
        // further load whose UtcTimingCallback continues the work, NTP is used when no timing
        // element exists, and an unsupported scheme logs an error and processes anyway.
        if (oldRefreshPeriodIndex == 0) {
          if (dataSource.manifest.dynamic) {
            UtcTimingElement utcTiming = dataSource.manifest.utcTiming;
            if (utcTiming != null) {
              String schemeIdUri = utcTiming.schemeIdUri;
              if (TsConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:direct:2014")
                || TsConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:direct:2012")) {
                try {
                  dataSource.elapsedRealtimeOffsetMs =
                    TsConstants.parseXsDateTime(utcTiming.value)
                      - dataSource.manifestLoadEndTimestampMs;
                  dataSource.processManifest(true);
                } catch (ParserException e) {
                  MediaLog.error("DashMediaSource", "Failed to resolve time offset.", e);
                  dataSource.processManifest(true);
                }
              } else if (TsConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2014")
                || TsConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2012")) {
                ParsingLoadable iso8601Loadable =
                  new ParsingLoadable(
                    dataSource.upstreamSource,
                    Uri.parse(utcTiming.value),
                    5,
                    new Iso8601Parser());
                dataSource.loader.startLoading(iso8601Loadable,
                  new UtcTimingCallback(dataSource), 1);

                loadEventInfo = new LoadEventInfo(iso8601Loadable.dataSpec);
                dataSource.eventDispatcher.loadStarted(
                  loadEventInfo,
                  iso8601Loadable.type,
                  -1,
                  null,
                  0,
                  null,
                  -9223372036854775807L,
                  -9223372036854775807L);
              } else if (TsConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2014")
                || TsConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                ParsingLoadable xsDateTimeLoadable =
                  new ParsingLoadable(
                    dataSource.upstreamSource,
                    Uri.parse(utcTiming.value),
                    5,
                    new DocConverter(7));
                dataSource.loader.startLoading(xsDateTimeLoadable,
                  new UtcTimingCallback(dataSource), 1);

                loadEventInfo = new LoadEventInfo(xsDateTimeLoadable.dataSpec);
                dataSource.eventDispatcher.loadStarted(
                  loadEventInfo,
                  xsDateTimeLoadable.type,
                  -1,
                  null,
                  0,
                  null,
                  -9223372036854775807L,
                  -9223372036854775807L);
              } else if (TsConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:ntp:2014")
                || TsConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:ntp:2012")) {
                dataSource.loadNtpTimeOffset();
              } else {
                // Unsupported scheme.
                MediaLog.error(
                  "DashMediaSource", "Failed to resolve time offset.", new IOException("Unsupported UTC timing scheme"));
                dataSource.processManifest(true);
              }
            } else {
              dataSource.loadNtpTimeOffset();
            }
          } else {
            dataSource.processManifest(true);
          }
        } else {
          dataSource.firstPeriodId += periodIndex;
          dataSource.processManifest(true);
        }
        break;
    }
  }

  /**
   * Tag 6 forwards the cancellation to the media source; every other tag ignores it.
   */
  @Override
  public void onLoadCanceled(TextConstants loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
    switch (type) {
      case 6:
        ParsingLoadable q = (ParsingLoadable) loadable;
        ((BookmarkRef) payload).onLoadCanceled(q);
        break;
      default:
        break;
    }

  }

  /**
   * Tag 6 delay grows with errorCount: (errorCount − 1) × 1000 ms capped at 5000, so 1 gives 0 ms,
   * 3 gives 2000 ms and 7 or more gives 5000 ms. Parser, not-found, cleartext and
   * unexpected-loader errors skip retry. wasCanceled is reported true exactly when no retry
   * follows.
   */
  @Override
  public LoadErrorAction onLoadError(TextConstants loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {

    switch (type) {
      // Every tag other than 6 treats payload as an RtspProvider and never retries.
      default:
      case 0:
        RtspProvider provider = (RtspProvider) payload;
        if (!provider.closed) {
          Holder holder = provider.holder;
        }

        return Loader.DONT_RETRY;
      case 6:
        ParsingLoadable q = (ParsingLoadable) loadable;

        BookmarkRef dataSource = (BookmarkRef) payload;

        LoadEventInfo loadEventInfo = new LoadEventInfo(q.statsSource.lastResponseHeaders);
        boolean isFatal = error instanceof ParserException
          || error instanceof FileNotFoundException || error instanceof CleartextNotPermittedException
          || error instanceof UnexpectedLoaderException;
        if (!isFatal) {
          // A data source failure with reason 2008 anywhere in the cause chain is not retried.
          for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof DataSourceException && ((DataSourceException) cause).reason == 2008) {
              isFatal = true;
              break;
            }
          }
        }
        // -9223372036854775807L marks an unset delay: the error is not retried.
        long retryDelayMs = isFatal ? -9223372036854775807L : Math.min((errorCount - 1) * 1000, 5000);
        LoadErrorAction loadErrorAction =
          retryDelayMs == -9223372036854775807L
            ? Loader.DONT_RETRY_FATAL
            : new LoadErrorAction(0, false, retryDelayMs);
        boolean wasCanceled = !loadErrorAction.isRetry();
        dataSource.eventDispatcher.loadError(loadEventInfo, q.type, error, wasCanceled);
        return loadErrorAction;
    }
  }


  /**
   * Payload must be a byte array; it is written whole, and the stream is neither flushed nor
   * closed here.
   */
  @Override
  public void writeTo(OutputStream out) throws IOException {
    out.write((byte[]) payload);
  }


  /**
   * Needs the tag-15 factory. A null encoding lets the parser pick one from the stream. XML errors
   * become a malformed-manifest ParserException, which onLoadError classes as fatal.
   */
  @Override
  public Object parse(Uri uri, DataSourceInputStream inputStream) throws IOException {
    XmlPullParser xmlParser;
    try {
      xmlParser = ((XmlPullParserFactory) payload).newPullParser();
      xmlParser.setInput(inputStream, null);
      return new XmlDocumentParser(uri.toString()).parse(xmlParser);
    } catch (XmlPullParserException e) {
      throw ParserException.createForMalformedManifest(null, e);
    }
  }

  /**
   * Payload is an array of loaders. Returns the smallest next-load position, skipping
   * Long.MIN_VALUE entries, which mark a finished loader; {5000, MIN, 3000} gives 3000. An empty
   * array or all finished gives Long.MIN_VALUE.
   */
  @Override
  public long getNextLoadPositionUs() {
    long minTotalBufferedDurationUs = Long.MAX_VALUE;
    for (FontProperties synchronizationDisabled : (FontProperties[]) payload) {
      long rendererDurationUs = synchronizationDisabled.getNextLoadPositionUs();
      if (rendererDurationUs != Long.MIN_VALUE) {
        minTotalBufferedDurationUs = Math.min(minTotalBufferedDurationUs, rendererDurationUs);
      }
    }
    return minTotalBufferedDurationUs == Long.MAX_VALUE
      ? Long.MIN_VALUE
      : minTotalBufferedDurationUs;
  }

  /**
   * Same minimum rule as getNextLoadPositionUs, applied to buffered positions; an empty array or
   * all finished gives Long.MIN_VALUE.
   */
  @Override
  public long getBufferedPositionUs() {
    long minBufferedPositionUs = Long.MAX_VALUE;
    for (FontProperties synchronizationDisabled : (FontProperties[]) payload) {
      long rendererBufferedPositionUs = synchronizationDisabled.getBufferedPositionUs();
      if (rendererBufferedPositionUs != Long.MIN_VALUE) {
        minBufferedPositionUs = Math.min(minBufferedPositionUs, rendererBufferedPositionUs);
      }
    }
    return minBufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : minBufferedPositionUs;
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    // Every loader in the array receives the same position.
    for (FontProperties synchronizationDisabled : (FontProperties[]) payload) {
      synchronizationDisabled.reevaluateBuffer(positionUs);
    }
  }

  @Override
  public void unregister() {
  }

  /**
   * Tag 3 selects an audio format on the extract-audio fragment; every other tag selects a filter.
   * The list is redrawn only when the selected position actually changes.
   */
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    switch (type) {
      case 3:
        ExtractAudioOperationFragment extractAudioOperationFragment = (ExtractAudioOperationFragment) payload;
        AudioFormatAdapter audioFormatAdapter = extractAudioOperationFragment.mFormatAdapter;
        if (audioFormatAdapter.selPosition != position) {
          audioFormatAdapter.selPosition = position;
          audioFormatAdapter.notifyDataSetChanged();
        }
        extractAudioOperationFragment.mSelAudioFormat = (AudioFormat) extractAudioOperationFragment.mFormatAdapter.getItem(position);
        extractAudioOperationFragment.updateSelFormatView(extractAudioOperationFragment.mSelAudioFormat);
        break;
      default:
        FilterItem filterItem = (FilterItem) adapter.getItem(position);
        FilterOperationFragment filterOperationFragment = ((FilterOperationFragment) payload);
        filterOperationFragment.mSelFilterItem = filterItem;
        FilterAdapter filterAdapter = (FilterAdapter) adapter;
        if (filterAdapter.selPosition != position) {
          filterAdapter.selPosition = position;
          filterAdapter.notifyDataSetChanged();
        }
        break;
    }

  }

  /**
   * Repeats rounds until nothing advances. In each round, a loader is pushed if it is the one
   * holding the overall minimum buffered position or is already at or behind positionUs. E.g. with
   * positions 2000 and 8000 and positionUs 1000, only the first is pushed. The method returns true
   * if any round advanced.
   */
  @Override
  public boolean continueLoading(long positionUs) {
    boolean advancedAny = false;
    while (true) {
      long oldBufferedPositionUs = getBufferedPositionUs();
      if (oldBufferedPositionUs == Long.MIN_VALUE) {
        return advancedAny;
      }
      boolean advancedRenderer = false;
      for (FontProperties synchronizationDisabled : (FontProperties[]) payload) {
        long rendererBufferedPositionUs = synchronizationDisabled.getBufferedPositionUs();
        boolean isRendererAtEnd = rendererBufferedPositionUs == oldBufferedPositionUs
          || (rendererBufferedPositionUs != Long.MIN_VALUE && rendererBufferedPositionUs <= positionUs);
        if (isRendererAtEnd) {
          advancedRenderer |= synchronizationDisabled.continueLoading(positionUs);
        }
      }
      if (advancedRenderer) {
        advancedAny = true;
      } else {
        return advancedAny;
      }
    }
  }

  @Override
  public boolean isLoading() {
    // True as soon as one loader reports loading; an empty array gives false.
    for (FontProperties rendererConfiguration : (FontProperties[]) payload) {
      if (rendererConfiguration.isLoading()) {
        return true;
      }
    }
    return false;
  }


  /**
   * Payload is a ContentSource whose spec kind chooses the reader: 0 gives null, 1 requires data
   * and gives a BookmarkReference, and anything else gives FallbackReader(7).
   */
  public ContentReader createExtractor() {
    SourceSpec resetTokenBundle = ((ContentSource) payload).spec;
    int kind = resetTokenBundle.kind;
    if (kind == 0) {
      return null;
    }
    if (kind == 1) {
      Checks.require(resetTokenBundle.data);
      return new BookmarkReference();
    }
    return new FallbackReader(7);
  }

  /**
   * Takes a dispatcher built with tag 27, whose payload is the SignatureProvider. A null signature
   * is returned as is, and any exception while fetching or initializing it yields null.
   */
  public static Signature initVerifySignature(TaggedDispatcher resetTokenManager, SignatureRequest request, PublicKey publicKey) {
    Signature signature = null;
    try {
      signature = ((SignatureProvider) resetTokenManager.payload).getSignature(request);
      if (signature != null) {
        signature.initVerify(publicKey);
      }
    } catch (Exception ignored) {
      return null;
    }
    return signature;
  }

  /**
   * The state is forwarded to the StateHandler only when isNeeded is true.
   */
  public void updateState(int state, boolean isNeeded) {
    StateHandler playbackSynchronizer = ((StateHandler) payload);
    if (isNeeded) {
      playbackSynchronizer.onStateChanged(state);
    }
  }

  /**
   * The upload result passes the object key of the request to the callback; the request must be a
   * PutObjectRequest, and a null callback is skipped.
   */
  @Override
  public void onSuccess(OSSRequest request, OSSResult result) {
    PutObjectRequest objectRequest = ((PutObjectRequest) request);
    ObaCallback callback = (ObaCallback) payload;
    if (callback != null) {
      callback.onSuccess(objectRequest.getObjectKey());
    }
  }

  @Override
  public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
    // Only the fact of failure is passed on; neither exception reaches the callback.
    ObaCallback callback = (ObaCallback) payload;
    if (callback != null) {
      callback.onFail();
    }
  }

  /**
   * Writes the tag-11 map as an array of [key, value] pairs in insertion order, the form the
   * String constructor reads back. Any failure is logged and returns "[]".
   */
  public String toJson() {
    try {
      JSONArray jsonArray = new JSONArray();
      for (Map.Entry<String, String> entry : ((LinkedHashMap<String, String>) payload).entrySet()) {
        JSONArray pair = new JSONArray();
        pair.put(entry.getKey()).put(entry.getValue());
        jsonArray.put(pair);
      }
      return jsonArray.toString();
    } catch (Throwable e) {
      Logger.log(e);
      return new JSONArray().toString();
    }
  }

  /** The name the record store uses for toJson(). */
  public String toJsonString() {
    return toJson();
  }


  /**
   * Requires the tag-12 HeaderBuilder. Key and value are trimmed, and the key is normalized
   * through ListStyleFamily, so differently cased spellings can share one entry. Values are
   * appended to a per-key list, so repeated headers keep every value in order. A null key or value
   * throws at trim.
   */
  public void addHeader(String key, String value) {
    String ckey = ListStyleFamily.toStandardName(key.trim());
    String cvalue = value.trim();
    HeaderBuilder thiz = (HeaderBuilder) payload;
    EntryChecks.checkEntryNotNull(ckey, cvalue);
    MultiMap localMultiValueMap = (MultiMap) thiz.multimap;
    Collection localCollection = (Collection) localMultiValueMap.get(ckey);
    if (localCollection == null) {
      localCollection = new ArrayList<>();
      localMultiValueMap.put(ckey, localCollection);
    }
    localCollection.add(cvalue);
  }

  /**
   * Splits each line at its first colon plus at most one space, so "CSeq: 3" gives ("CSeq", "3")
   * and "Transport: a:b" keeps "a:b" as the value. Lines without a colon are skipped.
   */
  public void parseHeaders(List<String> paramArrayOfString) {
    for (int i = 0; i < paramArrayOfString.size(); ++i) {
      String header = (String) paramArrayOfString.get(i);
      String[] parts = header.split(":\\s?", 2);
      if (parts.length == 2) {
        addHeader(parts[0], parts[1]);
      }
    }
  }

}
