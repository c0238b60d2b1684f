package app.dispatch

import ad.BannerHolder
import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.ConditionVariable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.webkit.WebView
import android.widget.FrameLayout
import cache.CacheManager
import cache.Pinger
import codec.CodecUtils
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kongzue.dialogx.interfaces.BaseDialog
import com.kongzue.dialogx.interfaces.b_2
import com.valtaza.file.transfer.base.BaseReceiveScanQrActivity
import com.valtaza.file.transfer.base.BaseReceiveScanQrActivity1
import com.valtaza.ve.base.BaseVideoPlayFragment
import core.Config
import core.Task
import events.Callback
import filter.TypedFileFilter
import http2.Http2Connection
import http2.Http2Reader
import http2.Http2Stream
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.net.Socket
import java.net.SocketException
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import logging.SdkLog
import net.JsResultCallback
import net.NetworkWatcher
import pay.PayTaskHandler
import pay.ResultCallback
import protocol.Settings
import proxy.GetRequest
import proxy.HttpProxyCacheServer
import proxy.ProxyCacheException
import record.RecordStore
import result.Tokens
import stark.common.basic.view.LoadingDialog
import stats.EventLogger
import support.OpenIdConfig
import support.PermissionChecker
import util.IoUtils

/**
 * Pairs an integer type code with an instance and an argument, and run() switches on the code to
 * pick one job. Each branch casts instance and args to the types it expects, so a code paired with
 * the wrong objects fails with ClassCastException when run.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class TaskRunnable : Runnable {
    /**
     * Selects the branch in run(). Codes 0 to 16 have their own branches, and any other value
     * falls through to the network callback unregistration.
     */
    val type: Int
    /**
     * Usually the object the job acts on. In some branches it carries a plain value instead: an
     * Int mode for 9, a script String for 16, and the scheduling TaskRunnable for 4.
     */
    val instance: Any?
    val args: Any?

    constructor(type: Int, instance: Any?, args: Any?) {
        this.type = type
        this.instance = instance
        this.args = args
    }

    /**
     * Takes args first and the type last. The settings-listener task built in applySettings uses
     * this form.
     */
    constructor(args: Any?, instance: Any?, type: Int, marker: Boolean) {
        this.type = type
        this.args = args
        this.instance = instance
    }

    // Merges the received settings into the peer settings and widens every open stream's write window by the change.
    fun applySettings(settings: Settings) {
        // Needs instance to be an Http2Connection.
        val http2Connection = typedInstance<Http2Connection>()
        var http2StreamArr: Array<Http2Stream>? = null
        var min = 0L
        // Locks the writer first, then the connection. Holding the writer lock across the merge
        // and the ack keeps code that also takes the writer lock from writing between them.
        synchronized(http2Connection.writer) {
            synchronized(http2Connection) {
                // Snapshots the initial window size before the merge so the change can be computed
                // afterwards.
                val n2 = http2Connection.peerSettings.initialWindowSize()
                val peerSettings = http2Connection.peerSettings
                // Bit i of setBits marks values[i] as present. For example, setBits 0b10000 copies
                // only values[4] into peerSettings.
                for (i1 in 0 until 10) {
                    if ((1 shl i1) and settings.setBits != 0) {
                        peerSettings.set(i1, (settings.values as IntArray)[i1])
                    }
                }
                val n3 = http2Connection.peerSettings.initialWindowSize()
                // A -1 result, or no change, leaves the delta at 0, so stream windows stay as they
                // are. Example: going from 65535 to 131071 gives a delta of 65536.
                if (n3 != -1 && n3 != n2) {
                    min = (n3 - n2).toLong()
                    if (!http2Connection.streams.isEmpty()) {
                        // The streams are copied into an array under the lock so their windows can
                        // be adjusted after the connection lock is released.
                        http2StreamArr = http2Connection.streams.values.toTypedArray<Http2Stream>()
                    }
                } else {
                    min = 0L
                }
            }
            try {
                // An IOException while acknowledging closes the whole connection with codes 2, 2
                // and the cause.
                http2Connection.writer.applyAndAckSettings(http2Connection.peerSettings)
            } catch (e: IOException) {
                http2Connection.close(2, 2, e)
            }
        }
        val streams = http2StreamArr
        if (streams != null) {
            for (http2Stream in streams) {
                synchronized(http2Stream) {
                    // The delta can be negative and shrink the window. Only a positive delta wakes
                    // threads waiting on the stream's monitor for write space.
                    http2Stream.bytesLeftInWriteWindow += min
                    if (min > 0L) {
                        (http2Stream as java.lang.Object).notifyAll()
                    }
                }
            }
        }
        // Hands the listener callback to the listener executor as type 4. This runnable is passed
        // as the instance so that branch can reach the connection through it.
        Http2Connection.listenerExecutor.execute(TaskRunnable(
            "OkHttp " + http2Connection.connectionName + " settings", this, 4, false))
    }

    private fun <T> typedInstance(): T = instance as T

    override fun run() {
        when (type) {
            // Sends the DataReportRequest through the reporter's service.
            // SecurityReporter.lastResult is set whether the call succeeds or fails.
            0 -> {
                try {
                    val security = typedInstance<SecurityReporter>()
                    val request = args as DataReportRequest
                    SecurityReporter.lastResult = (security.dataReportService as DataReportService).reportData(request)
                    Log.d("APSecuritySdk", "rpc success")
                } catch (throwable: Throwable) {
                    // On any throwable, a result with success false is stored instead. Its
                    // resultCode holds a fixed prefix followed by the full stack trace.
                    val dataReportResult = DataReportResult()
                    SecurityReporter.lastResult = dataReportResult
                    dataReportResult.success = false
                    val writer = StringWriter()
                    throwable.printStackTrace(PrintWriter(writer))
                    dataReportResult.resultCode = "static data rpc upload error, " + writer.toString()
                    val writer1 = StringWriter()
                    throwable.printStackTrace(PrintWriter(writer1))
                    Log.d("APSecuritySdk",
                        "rpc failed:" + writer1.toString())
                }

            }
            1 -> {
                // Renders the express ad first, then logs a success event using the holder's
                // context.
                val ttNativeExpressAd = args as TTNativeExpressAd
                ttNativeExpressAd.render()
                val holder = typedInstance<BannerHolder>()
                EventLogger.onEvent(holder.context, "ID_AD_Banner", "success")
            }

            2 -> {
                // A null or empty permission skips the check. A permission that is not granted
                // ends the task at once.
                val permission = args as String?
                if (TextUtils.isEmpty(
                        permission) || PermissionChecker.check(
                        instance as Context,
                        permission)
                ) {
                    // Makes up to four passes. Each pass returns early when no record is found or
                    // its value does not pass the permission check.
                    for (i in 0..3) {
                        val context = instance as Context?
                        var record: String? = null
                        // The RecordStore class lock is held while loading and peeking, so other
                        // code synchronizing on the same class cannot change the store at the same
                        // moment.
                        synchronized(RecordStore::class.java) {
                            SdkLog.debug("RecordPref", "stat peek")
                            if (context != null) {
                                val cache = RecordStore.load(context)
                                // LinkedHashMap iterates in insertion order, so the peek reads the
                                // earliest stored entry. An empty map leaves record null.
                                if (!(cache.records as LinkedHashMap<*, *>).isEmpty()) {
                                    try {
                                        record = (cache.records as LinkedHashMap<*, *>).entries.iterator().next()
                                            .value as String?
                                    } catch (throwable: Throwable) {
                                        // A failed read is logged and leaves record null, which
                                        // ends the loop at the next check.
                                        SdkLog.error(throwable)
                                    }
                                }
                            }
                        }
                        // The stored record value is passed to PermissionChecker.check as the
                        // permission to test.
                        if (TextUtils.isEmpty(record) || !PermissionChecker.check(
                                instance as Context,
                                record)
                        ) {
                            return
                        }
                    }
                }
            }

            3 -> {
                // Both objects are held weakly. Either may already be collected and is then
                // skipped. The callback runs before the runnable.
                val runnable = (args as WeakReference<*>).get() as Runnable?
                val callback = (instance as WeakReference<*>).get() as Callback?
                callback?.call()
                runnable?.run()
            }

            // Runs the connection listener under a descriptive thread name.
            4 -> {
                // The original thread name is saved so the finally block can restore it on the
                // executor's thread, even if the listener throws.
                val thread = Thread.currentThread()
                val name = thread.name
                thread.name = args as String
                try {
                    // The instance is the TaskRunnable that scheduled this task, and its own
                    // instance is the connection.
                    val http2Connection = (instance as TaskRunnable).instance as Http2Connection
                    http2Connection.listener.onSettings(http2Connection)
                } finally {
                    thread.name = name
                }
            }

            5 -> {
                // Reads frames from one HTTP/2 connection, passing this runnable to nextFrame for
                // each frame. The reader is closed on every exit path.
                val http2Connection = typedInstance<Http2Connection>()
                val reader = args as Http2Reader
                try {
                    // The first call passes true and must succeed. A false result there becomes an
                    // IOException and closes the connection with codes 2, 2.
                    if (!reader.nextFrame(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    // Keeps reading until nextFrame returns false, which leads to a normal close
                    // with codes 1, 6.
                    while (reader.nextFrame(false, this)) {
                    }
                } catch (e: IOException) {
                    // I/O failures close the connection and end the task quietly. Any other
                    // throwable closes it with codes 3, 3 and is rethrown.
                    http2Connection.close(2, 2, e)
                    IoUtils.closeQuietly(reader)
                    return
                } catch (e: Throwable) {
                    http2Connection.close(3, 3, null)
                    IoUtils.closeQuietly(reader)
                    throw e
                }
                http2Connection.close(1, 6, null)
                IoUtils.closeQuietly(reader)
            }

            6 -> {
                // Serves one accepted proxy socket.
                val socket = args as Socket
                val server = typedInstance<HttpProxyCacheServer>()
                try {
                    try {
                        val read = GetRequest.read(socket.getInputStream())
                        // A decoded URI equal to "ping" is answered by Pinger. Any other URI is
                        // routed to the clients object returned for that URI.
                        val m = CodecUtils.decode(read.uri)
                        if ("ping" == m) {
                            Pinger.responseToPing(socket)
                        } else {
                            server.getClients(m).processRequest(read, socket)
                        }
                    } catch (unused: SocketException) {
                    } catch (e: ProxyCacheException) {
                        // ProxyCacheException and IOException are wrapped and only their message
                        // is logged; nothing is rethrown. A SocketException is dropped without
                        // logging.
                        val proxyException = ProxyCacheException(
                            "Error processing request", e)
                        val createErrorMessage = proxyException.message
                        if (!TextUtils.isEmpty(createErrorMessage)) {
                            Log.e("HttpProxyCacheServer error", createErrorMessage!!)
                        }
                    } catch (e2: IOException) {
                        val proxyException2 = ProxyCacheException(
                            "Error processing request", e2)
                        val createErrorMessage2 = proxyException2.message
                        if (!TextUtils.isEmpty(createErrorMessage2)) {
                            Log.e("HttpProxyCacheServer error", createErrorMessage2!!)
                        }
                    }
                } finally {
                    // The socket is closed on every path, and then the current client count is
                    // logged.
                    HttpProxyCacheServer.closeSocket(socket)
                    OpenIdConfig.log("Opened connections: " + server.getClientsCount())
                }
            }

            7 -> {
                // Counts the latch down before accepting, so a caller waiting on it can continue
                // once this thread has started.
                val countDownLatch = args as CountDownLatch
                countDownLatch.countDown()
                val server3 = typedInstance<HttpProxyCacheServer>()
                try {
                    // Accepts sockets until the thread is interrupted or accept throws. Each
                    // socket is submitted to socketProcessor as a type 6 task.
                    while (!Thread.currentThread().isInterrupted) {
                        val socket = server3.serverSocket.accept()
                        server3.socketProcessor.submit(TaskRunnable(6, server3, socket))
                    }
                } catch (e: IOException) {
                    // An IOException from accept ends the loop for good, after logging the wrapped
                    // message.
                    val message = ProxyCacheException("Error during waiting connection", e).message
                    if (!TextUtils.isEmpty(message)) {
                        Log.e("HttpProxyCacheServer error", message!!)
                    }
                }
            }

            8 -> {
                // listFiles returns null when the path is not a readable directory, and then
                // nothing is counted.
                val files = (args as File).listFiles(TypedFileFilter(1))
                if (files != null) {
                    var size = 0L
                    var count = 0
                    val manager = typedInstance<CacheManager>()
                    for (file in files) {
                        // The running total is a Long, so large totals are added to cacheSize
                        // without wrapping.
                        size += file.length()
                        // Records each file's modification time in lastUsageDates, keyed by the
                        // File. The size and count totals are added to the manager's atomics once,
                        // after the loop.
                        count++
                        (manager.lastUsageDates as MutableMap<File, Long>)[file] = file.lastModified()
                    }
                    (manager.cacheSize as AtomicLong).getAndAdd(size.toLong())
                    (manager.cacheCount as AtomicInteger).getAndAdd(count)
                }
            }

            9 -> {
                try {
                    // The soft input mode comes from instance as an Int. Any exception, including
                    // a bad cast, is swallowed.
                    val window: Window? = (args as Activity).window
                    if (window != null) {
                        window.setSoftInputMode(instance as Int)
                    }
                } catch (e: Exception) {
                }
            }

            10 -> {
                // Compares view b's current parent with the layout returned by a.m(). If they
                // match, the message is passed to BaseDialog.e and nothing is added.
                val holder = typedInstance<b_2>()
                val parent: ViewParent? = holder.b.parent
                val layout: FrameLayout = holder.a.m()
                val view: View = holder.b
                if (parent === layout) {
                    BaseDialog.e("${(view.tag as BaseDialog).c()}"
                            + "\u5df2\u5904\u4e8e\u663e\u793a\u72b6\u6001\uff0c\u8bf7\u52ff\u91cd\u590d\u6267\u884c show() \u6307\u4ee4\u3002")
                } else {
                    // A View can have only one parent, and addView throws if it already has one.
                    // So the view is detached from any current parent before being added to the
                    // FrameLayout in args.
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeView(view)
                    }
                    (args as FrameLayout).addView(view)
                }
            }

            11 -> {
                // Creates the LoadingDialog through c only when b returns null, then sets the
                // message from args and shows it.
                val activity = typedInstance<BaseReceiveScanQrActivity>()
                if (BaseReceiveScanQrActivity.b(activity) == null) {
                    BaseReceiveScanQrActivity.c(activity, LoadingDialog(activity))
                }
                BaseReceiveScanQrActivity.b(activity).setLoadingMsg(args as String)
                BaseReceiveScanQrActivity.b(activity).show()
            }

            12 -> {
                // Same lazy create-then-show sequence as type 11, for the other activity class.
                val activity = typedInstance<BaseReceiveScanQrActivity1>()
                if (BaseReceiveScanQrActivity1.b(activity) == null) {
                    BaseReceiveScanQrActivity1.c(activity, LoadingDialog(activity))
                }
                BaseReceiveScanQrActivity1.b(activity).setLoadingMsg(args as String)
                BaseReceiveScanQrActivity1.b(activity).show()
            }

            13 -> {
                // Passes the MediaPlayer in args to the fragment so it can adjust its video view
                // size.
                typedInstance<BaseVideoPlayFragment>().adjustVideoViewSize(args as MediaPlayer)
            }

            14 -> {
                // Acts only when the biz context reports that its activity was not created, and in
                // that case logs the event.
                val handler = typedInstance<PayTaskHandler>()
                val bizContext = handler.bizContext
                if (!bizContext.activityCreated) {
                    CodecUtils.logEvent(bizContext, "biz", "ErrActNotCreated", "")
                    if (Config.getInstance().fastFailEnabled) {
                        // With fast fail enabled, the context is marked as having returned a
                        // result before Tokens.current() is delivered to the callback.
                        handler.bizContext.resultReturned = true
                        val result = Tokens.current()
                        (args as ResultCallback).onResult(result)
                    }
                }
            }

            15 -> {
                // open() sits in finally so a thread waiting on the ConditionVariable is released
                // even if the task throws.
                val count = typedInstance<ConditionVariable>()
                try {
                    (args as Task).run()
                } finally {
                    count.open()
                }
            }

            16 -> {
                // The script comes from instance and the WebView from args. WebView expects calls
                // on its own UI thread, so this task has to run there.
                val value = JsResultCallback()
                (args as WebView).evaluateJavascript(
                    instance as String, value)
            }

            else -> {
                // The default branch takes the watcher's ConnectivityManager from instance and
                // unregisters the callback held in args.
                val bVar = typedInstance<NetworkWatcher>()
                val networkCallback = args as NetworkWatcher
                bVar.connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        }

    }

}
