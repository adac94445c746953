/*
 * Runs one of many unrelated background jobs, chosen by the integer operation, and casts payload
 * to the type that branch expects. The lambda constructor always selects code 0, and any code
 * without its own branch falls to the download-action branch at the end. Several branches post a
 * runnable or message again after a delay of 500 ms or 30 s, so they repeat until a flag, a
 * counter or a failure ends the chain. Only the caller ties payload type to operation, so a
 * mismatched pair fails with ClassCastException when run.
 */
package app.metrics

import android.app.Activity
import android.content.SharedPreferences
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import android.view.View

import applog.AppLogEngine
import applog.DeprecatedFileCleaner
import applog.ErrorLog
import applog.ExposureTask
import applog.Logs
import applog.OaidManager
import applog.OaidModel
import applog.ScheduledJob

import callback.CallbackHolder

import cleanup.LegacyFileCleaner

import com.apm.insight.Npth
import com.bytedance.applog.IOaidObserver
import com.bytedance.sdk.component.utils.mq
import com.ss.android.socialbase.downloader.e.an

import common.LaunchRecords
import common.MessageRelay
import common.Switches
import common.TimedMessage
import common.Utils

import core.Wrapper

import crashguard.HandlerChecker

import deeplink.DeepLinkChecker
import deeplink.DelayedCheck

import events.TimeEventDispatcher

import fileio.FileUtils

import heartbeat.HeartbeatStore

import installer.InstallTask

import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

import kotlin.jvm.functions.Function0

import legacy.DetailedOaidResult
import legacy.OaidFetcher

import listener.ResultListener

import logging.DefaultLogger

import monitor.BlockMonitor
import monitor.Ticker

import notification.DownloadAction

import paths.FilePaths

import receiver.DownloadReceiverManager
import receiver.PendingJob

import serialize.Serializer

import settings.SettingsHelper

import shared.ErrorReporter

import state.RunState

import storage.StoragePaths

import support.PendingAction
import support.PrefsReader

import tasks.TaskRunner

import ticker.DelayedMessage
import ticker.TickHandler
import ticker.TimeEventListener

import upload.CheckTask
import upload.LaunchTracker
import upload.UploadScheduler

import vendor.ExtendedOaidResult

class MetricsTask : Runnable {

    /**
     * Its real type depends on operation and is only checked by the cast inside run.
     */
    @JvmField
    val payload: Any?

    @JvmField
    val operation: Int

    /**
     * The caller must pass a payload whose type matches the branch for this operation.
     */
    constructor(payload: Any?, operation: Int) {
        this.payload = payload
        this.operation = operation
    }

    /**
     * Code 0 invokes the payload as a no-argument function.
     */
    constructor(action: Function0<Unit>) {
        this.payload = action
        this.operation = 0
    }

    override fun run() {
        val identifier: Int = this.operation
        when (identifier) {
            0 -> {
                (this.payload as Function0<Unit>).invoke()
            }

            // Any Throwable from the check is reported under a fixed tag, so it does not escape
            // onto the executing thread.
            1 -> {
                try {
                    (this.payload as BlockMonitor).check()
                } catch (th: Throwable) {
                    ErrorLog.report("NPTH_CATCH", th)
                }
            }

            // Repeats every 500 ms until the ticker is stopped. The heartbeat file gets at most
            // one write per 30 s of uptime.
            2 -> {
                val ticker = this.payload as Ticker
                if (!ticker.stopped) {
                    val monitor = ticker.monitor as BlockMonitor
                    // Only waits until no one else holds the monitor's lock.
                    synchronized(monitor.lock) {
                    }
                    // Runs the dump task only after the monitor's lock has been free for a moment.
                    monitor.dumpTask.run()
                    // Tick time uses uptimeMillis, while the file content is wall-clock time from
                    // currentTimeMillis.
                    Ticker.lastTickTime = SystemClock.uptimeMillis()
                    // Utils.init() runs before Utils.handler() on every tick.
                    Utils.init()
                    Utils.handler().postDelayed(ticker.tickTask as MetricsTask?, 500L)
                    val tickTime = Ticker.lastTickTime
                    // Example: last write at 10000 and tick at 39900 gives 29900, so nothing is
                    // written; the tick at 40400 gives 30400, so the file is written and
                    // lastWriteTime becomes 40400.
                    if (tickTime - HeartbeatStore.lastWriteTime >= 30000L) {
                        HeartbeatStore.lastWriteTime = tickTime
                        try {
                            // IOException is swallowed, so a failed write never stops the tick
                            // chain, which is already reposted.
                            FileUtils.writeText(HeartbeatStore.file(), System.currentTimeMillis().toString(), false)
                        } catch (ignored: IOException) {
                        }
                    }
                }
            }

            // Flushes only if the config can be read, sending is not disabled, and
            // enter_background_not_send is not true (it defaults to false).
            3 -> {
                val engine = payload as AppLogEngine
                // A blocked getConfig gives null, and that skips the flush.
                val config = if (!engine.isBlocked("getConfig")) engine.holder.config else null
                if (config != null && !config.sendDisabled && !config.prefs.getBoolean("enter_background_not_send", false)) {
                    engine.flush()
                }
            }

            4 -> {
                val tracker = (payload as ExposureTask).tracker
                // The activity is reached through a weak reference, so it may already be gone; the
                // branch then does nothing.
                val activity = tracker.activityHolder.reference.get() as Activity?
                if (activity != null) {
                    val engine = tracker.engine
                    try {
                        val views = tracker.activities[activity] as WeakHashMap<*, *>?
                        if (views != null) {
                            val iterator = views.entries.iterator()
                            // Only the first entry of the view map is examined.
                            if (iterator.hasNext()) {
                                val entry = iterator.next()
                                entry.key as View
                                // The stored values never match the expected type.
                                if (entry.value == null) {
                                    throw NullPointerException()
                                }
                                throw ClassCastException()
                            }
                        }
                    } catch (th: Throwable) {
                        // Failures are logged at level 7 and not rethrown.
                        engine.logger.log(7, "Run task failed", th)
                    }
                }
            }

            // Publishes any cached OAID first, then asks the provider for a fresh one, saves it
            // and updates the static fields, all while holding the manager's lock.
            5 -> {
                val manager = payload as OaidManager
                val store = manager.store
                val reentrantLock = manager.lock
                (DefaultLogger.get() as DefaultLogger).log(1, null, "Oaid#initOaid", arrayOf<Any?>())
                try {
                    reentrantLock.lock()
                    (DefaultLogger.get() as DefaultLogger).log(1, null, "Oaid#initOaid exec", arrayOf<Any?>())
                    // Static id and params are set from the cache right away, so the notification
                    // in finally has a value even if the fetch throws.
                    val cached = store.readOaid()
                    (DefaultLogger.get() as DefaultLogger).log(1, null, "Oaid#initOaid fetch={}", arrayOf<Any?>(cached))
                    if (cached != null) {
                        OaidManager.oaidId = cached.id
                        OaidManager.oaidParams = cached.toParams()
                    }
                    // The duration covers only the provider call, in elapsedRealtime milliseconds.
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val context = manager.context
                    val provider = manager.provider
                    // With no provider the result is null, which leaves model null, so only the
                    // cached values remain.
                    val result = if (provider != null) provider.fetch(context) else null
                    val pair: Pair<String?, Boolean?> =
                        result?.let { Pair(it.id, it.limitTracking) } ?: Pair(null, null)
                    if (result is ExtendedOaidResult) {
                        manager.extra = result.extra
                    }
                    val duration = SystemClock.elapsedRealtime() - elapsedRealtime
                    var model: OaidModel? = null
                    if (pair.first != null) {
                        val oaid = pair.first as String
                        // Example: a cached queryCount of 4 gives 5; with no cache, -1 is turned
                        // into 1 when the model is built.
                        val count: Int
                        var requestId: String?
                        if (cached != null) {
                            requestId = cached.requestId
                            count = cached.queryCount.toInt() + 1
                        } else {
                            count = -1
                            requestId = null
                        }
                        // A missing or empty cached requestId is replaced by a new random UUID;
                        // otherwise it is kept across queries.
                        if (TextUtils.isEmpty(requestId)) {
                            requestId = UUID.randomUUID().toString()
                        }
                        // Saved as JSON under "oaid" with apply(), which writes in the background.
                        // The last argument is 0 here and 1 in code 23.
                        model = OaidModel(
                            oaid, requestId,
                            pair.second as Boolean?,
                            duration,
                            System.currentTimeMillis(),
                            if (count > 0) count else 1,
                            manager.extra,
                            0
                        )
                        (store.value as SharedPreferences).edit().putString("oaid", model.toJson().toString()).apply()
                    }
                    // A fresh model replaces the cached id and params; if the fetch gave no id,
                    // the cached ones stay.
                    if (model != null) {
                        OaidManager.oaidId = model.id
                        OaidManager.oaidParams = model.toParams()
                    }
                    (DefaultLogger.get() as DefaultLogger).log(1, null, "Oaid#initOaid oaidModel={}", arrayOf<Any?>(model))
                } finally {
                    // Unlock happens before observers and the callback run, so they are called
                    // without the lock held.
                    reentrantLock.unlock()
                    // Runs after success or failure and notifies with whatever id is current,
                    // which may be null.
                    OaidManager.notifyObservers(IOaidObserver.Oaid(OaidManager.oaidId), OaidManager.snapshot())
                    val callback = OaidManager.callback
                    if (callback != null) {
                        callback.onOaid(OaidManager.oaidParams)
                    }
                }
            }

            // For each listed directory, deletes <dir>/<name>.dat for each of six fixed names;
            // null or empty directory entries are skipped.
            6 -> {
                val directories = (payload as DeprecatedFileCleaner).directories
                try {
                    var index = 0
                    while (index < directories.size) {
                        val names = arrayOf(
                            "openudid",
                            "clientudid",
                            "serial_number",
                            "sim_serial_number",
                            "udid",
                            "device_id"
                        )
                        for (name in names) {
                            // An error on one file is logged and the loop moves on to the next
                            // name.
                            try {
                                val directory = directories[index] as String?
                                if (!TextUtils.isEmpty(directory)) {
                                    val file = File(
                                        FilePaths.builderFor(directory).append(File.separator).append(name).append(".dat")
                                            .toString()
                                    )
                                    if (file.exists()) {
                                        file.delete()
                                    }
                                }
                            } catch (e: Exception) {
                                (DefaultLogger.get() as DefaultLogger).error(null, "DeprecatedFileCleaner execute failed", e, arrayOf<Any?>())
                            }
                        }
                        index++
                    }
                } catch (ignored: Exception) {
                }
            }

            7 -> {
                (payload as ScheduledJob).worker.execute()
            }

            8 -> {
                Logs.debug("Recheck uncaught exception handler.")
                val checker = payload as HandlerChecker
                // Reinstalls at most three times, 30 s apart. Counts 0, 1 and 2 trigger a
                // reinstall; at 3 the chain stops because nothing is posted.
                if (checker.recheckCount < 3) {
                    checker.recheckCount++
                    checker.install()
                    Utils.handler().postDelayed(checker.recheckTask, 30000L)
                }
            }

            9 -> {
                (payload as PendingAction).perform()
            }

            10 -> {
                try {
                    // A read failure is passed to ErrorReporter with a fixed message and does not
                    // propagate.
                    PrefsReader.read(payload as PrefsReader)
                } catch (e: Exception) {
                    ErrorReporter.report(
                        false,
                        e,
                        "读取sp出错"
                    )
                }
            }

            11 -> {
                (payload as RunState).running = false
            }

            // Upload loop every 30 s. Once Npth.isStopUpload() is true, nothing is reposted and
            // the loop ends.
            12 -> {
                val scheduler = payload as UploadScheduler
                if (!Npth.isStopUpload()) {
                    // Pending files are flushed first, and only when the switch is enabled.
                    if (!UploadScheduler.pendingFiles.isEmpty() && Switches.enabled) {
                        UploadScheduler.flushPending()
                    }
                    scheduler.upload()
                    scheduler.handler.postDelayed(scheduler.task, 30000L)
                }
            }

            13 -> {
                // Set before the try, so the time is recorded even when a later step throws.
                LaunchTracker.lastCheckTime = System.currentTimeMillis()
                try {
                    // File.lastModified returns 0 for a missing file, and 0 always passes the
                    // one-hour test below.
                    val lastModified = LaunchTracker.launchFile().lastModified()
                    val record = Serializer.stringify(payload)
                    // Stores each serialized payload only once.
                    if (!LaunchRecords.contains(record)) {
                        LaunchRecords.add(record)
                    }
                    // 3600000 ms is one hour. Example: a file modified at T and checked at
                    // T+3600001 sets state 40 and posts the check.
                    if (lastModified + 3600000L < LaunchTracker.lastCheckTime) {
                        CheckTask.state = 40
                        Utils.handler().post(CheckTask.runnable)
                    }
                } catch (ignored: Throwable) {
                }
            }

            // Runs the runner's tasks on this thread until awaitTaskToRun returns null. Each wait
            // is made while holding the runner's monitor.
            14 -> {
                val runner = payload as TaskRunner
                while (true) {
                    val task = synchronized(runner) { runner.awaitTaskToRun() } ?: break
                    // A task without a queue fails here through !!.
                    val queue = task.queue!!
                    val loggable = TaskRunner.logger.isLoggable(Level.FINE)
                    // The value -1 is never used in a logged duration, because durations are only
                    // computed when loggable also set startNanos.
                    var startNanos = -1L
                    if (loggable) {
                        startNanos = System.nanoTime()
                        Logs.logTask(task, queue, "starting")
                    }
                    try {
                        try {
                            TaskRunner.runTask(runner, task)
                        } catch (th: Throwable) {
                            // Hand the loop to a fresh thread before failing this one.
                            (runner.backend.value as ThreadPoolExecutor).execute(this)
                            throw th
                        }
                    } catch (th: Throwable) {
                        if (loggable) {
                            Logs.logTask(
                                task,
                                queue,
                                "failed a run in " + Logs.formatDuration(System.nanoTime() - startNanos)
                            )
                        }
                        // Rethrown after logging, which ends this thread's loop; the replacement
                        // runs the loop from then on.
                        throw th
                    }
                    if (loggable) {
                        Logs.logTask(
                            task,
                            queue,
                            "finished run in " + Logs.formatDuration(System.nanoTime() - startNanos)
                        )
                    }
                }
            }

            // Replays buffered messages: front-of-queue ones first, then timed ones at their
            // stored absolute time. With a null handler both queues are still emptied and the
            // messages are dropped.
            15 -> {
                val relay = payload as MessageRelay
                while (!relay.frontQueue.isEmpty()) {
                    val front = relay.frontQueue.poll() as Message
                    if (relay.handler != null) {
                        try {
                            // A failed send is ignored and the next message is still tried.
                            relay.handler.sendMessageAtFrontOfQueue(front)
                        } catch (ignored: Throwable) {
                        }
                    }
                }
                while (!relay.timedQueue.isEmpty()) {
                    val timed = relay.timedQueue.poll() as TimedMessage?
                    if (relay.handler != null) {
                        try {
                            relay.handler.sendMessageAtTime(timed!!.message, timed.time)
                        } catch (ignored: Throwable) {
                        }
                    }
                }
            }

            // Acts only if the app is inactive or the back-time limit (default 3 s) has not
            // passed. It then either reports a timeout (default 300000 ms) or invokes the result
            // and starts repeated checks.
            16 -> {
                val check = payload as DelayedCheck
                val startTime = check.startTime
                val model = check.model
                val active = SettingsHelper.isActive(model.context)
                // Example: a setting of 3 gives 3000 ms; an active app with 5000 ms elapsed skips
                // the branch entirely.
                val limitTime = (SettingsHelper.forModel(model).optInt("app_link_opt_back_time_limit", 3) * 1000).toLong()
                if (!active || limitTime >= System.currentTimeMillis() - startTime) {
                    val timeout = SettingsHelper.forModel(model).optLong("app_link_check_timeout", 300000L)
                    // Past the timeout, only the timeout event is sent and the listener is not
                    // called.
                    if (System.currentTimeMillis() - startTime > timeout) {
                        Utils.sendEvent("deeplink_delay_timeout", null, model)
                    } else {
                        model.delayInvoked = true
                        Utils.sendEvent("deeplink_delay_invoke", null, model)
                        ((check.owner.target as CallbackHolder).listener as ResultListener).onResult(true)
                        // Starts follow-up checks; the count defaults to 10.
                        DeepLinkChecker.start(model, SettingsHelper.forModel(model).optInt("app_link_check_count", 10))
                    }
                }
            }

            17 -> {
                val processor = (payload as Wrapper).target
                // Processes the target's own pending data.
                processor.process(processor.pending)
            }

            18 -> {
                val task = payload as InstallTask
                // Any Throwable from the install step is caught and passed to mq.d.
                try {
                    if (task.info.nu()) {
                        an.hc(task.info)
                    }
                } catch (th: Throwable) {
                    mq.d(th)
                }
            }

            // Under the receiver's lock, unregisters the receiver and, if the temporary flag is
            // set, releases the install observer. This happens only when registered.
            19 -> {
                com.ss.android.socialbase.downloader.an.d.hc(
                    "e",
                    "registerDownloadReceiver tryUnRegisterTempAppInstallDownloadReceiver run inner"
                )
                val manager = payload as DownloadReceiverManager
                synchronized(manager.receiver) {
                    try {
                        if (DownloadReceiverManager.registered) {
                            com.ss.android.socialbase.downloader.downloader.b.tr().unregisterReceiver(manager.receiver)
                            if (DownloadReceiverManager.tempRegistered) {
                                manager.installObserver?.release()
                            }
                        }
                    } catch (e: Exception) {
                        mq.d(e)
                    }

                    // Both flags are cleared even when unregistering threw, so the manager always
                    // reads as unregistered afterwards.
                    DownloadReceiverManager.registered = false
                    DownloadReceiverManager.tempRegistered = false
                }
                com.ss.android.socialbase.downloader.an.d.hc(
                    "e",
                    "registerDownloadReceiver unRegisterDownloadReceiver"
                )
                // Runs outside the receiver lock.
                manager.onUnregistered()
            }

            20 -> {
                (payload as PendingJob).execute()
            }

            // Same deletion pattern as code 6, but paths come from StoragePaths and errors are
            // only printed.
            21 -> {
                val cleaner = payload as LegacyFileCleaner
                try {
                    var index = 0
                    while (index < cleaner.directories.size) {
                        val names = arrayOf(
                            "openudid",
                            "clientudid",
                            "serial_number",
                            "sim_serial_number",
                            "udid",
                            "device_id"
                        )
                        for (name in names) {
                            try {
                                val directory = cleaner.directories[index] as String?
                                if (!TextUtils.isEmpty(directory)) {
                                    val file = File(
                                        StoragePaths.builderFor(directory).append(File.separator).append(name).append(".dat")
                                            .toString()
                                    )
                                    if (file.exists()) {
                                        file.delete()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        index++
                    }
                } catch (ignored: Exception) {
                }
            }

            // Runs a wrapped MetricsTask. Exceptions are printed and swallowed, but Errors still
            // propagate.
            22 -> {
                try {
                    (payload as MetricsTask).run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same cached-then-fresh OAID flow as code 5, using this fetcher's store, source and
            // lock. Params go to the instance field and the model flag is 1.
            23 -> {
                val fetcher = payload as OaidFetcher
                val store = fetcher.store
                val reentrantLock = fetcher.lock
                try {
                    reentrantLock.lock()
                    val cached = store.load()
                    Objects.toString(cached)
                    if (cached != null) {
                        OaidFetcher.oaidId = cached.id
                        fetcher.params = cached.toParams()
                    }
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val context = fetcher.context
                    val source = fetcher.source
                    val result = if (source != null) source.query(context) else null
                    val pair: Pair<String?, Boolean?> =
                        result?.let { Pair(it.id, it.limitTracking) } ?: Pair(
                            null,
                            null
                        )
                    if (result is DetailedOaidResult) {
                        fetcher.extra = result.extra
                    }
                    // The duration covers only the source query.
                    val duration = SystemClock.elapsedRealtime() - elapsedRealtime
                    var model: OaidModel? = null
                    if (pair.first != null) {
                        val oaid = pair.first as String
                        val count: Int
                        var requestId: String?
                        if (cached != null) {
                            requestId = cached.requestId
                            count = cached.queryCount.toInt() + 1
                        } else {
                            count = -1
                            requestId = null
                        }
                        // The requestId is carried over from the cache when present, otherwise a
                        // new UUID is used.
                        if (TextUtils.isEmpty(requestId)) {
                            requestId = UUID.randomUUID().toString()
                        }
                        model = OaidModel(
                            oaid, requestId,
                            pair.second as Boolean?,
                            duration,
                            System.currentTimeMillis(),
                            if (count > 0) count else 1,
                            fetcher.extra,
                            1
                        )
                        (store.prefs as SharedPreferences).edit().putString("oaid", model.toJson().toString())
                            .apply()
                    }
                    // If the query gave no id, the cached id and params set above remain.
                    if (model != null) {
                        OaidFetcher.oaidId = model.id
                        fetcher.params = model.toParams()
                    }
                    Objects.toString(model)
                } finally {
                    // The lock is released before the listeners are consulted.
                    reentrantLock.unlock()
                    val listeners = OaidFetcher.listeners()
                    if (listeners != null && listeners.size > 0) {
                        com.bytedance.msdk.b.c.a_2.o(listeners[0])
                        throw NullPointerException()
                    }
                }
            }

            // Codes 24 and 25 behave the same: each listener gets the current wall-clock time,
            // then this task is sent again as a message 30 s later.
            24, 25 -> {
                val dispatcher = payload as TimeEventDispatcher
                try {
                    // Iterating a CopyOnWriteArraySet uses a snapshot, so listeners added during
                    // notification are first called on the next cycle.
                    for (listener in dispatcher.listeners as CopyOnWriteArraySet<TimeEventListener>) {
                        listener.onTimeEvent(System.currentTimeMillis())
                    }
                    val tickHandler = dispatcher.tickHandler as TickHandler
                    // An OutOfMemoryError anywhere above skips this resend, which ends the cycle
                    // silently.
                    tickHandler.sendDelayed(Message.obtain(tickHandler.handler, this), 30000L)
                } catch (ignored: OutOfMemoryError) {
                }
            }

            // Same replay as code 15, but send failures are not caught. A throw leaves the
            // remaining messages queued and propagates.
            26 -> {
                val tickHandler = payload as TickHandler
                while (!tickHandler.frontQueue.isEmpty()) {
                    val front = tickHandler.frontQueue.poll() as Message
                    if (tickHandler.handler != null) {
                        tickHandler.handler.sendMessageAtFrontOfQueue(front)
                    }
                }
                while (!tickHandler.timedQueue.isEmpty()) {
                    val delayed = tickHandler.timedQueue.poll() as DelayedMessage?
                    if (tickHandler.handler != null) {
                        tickHandler.handler.sendMessageAtTime(delayed!!.message, delayed.time)
                    }
                }
            }

            else -> {
                // Every code without its own branch, including negative ones, is treated as a
                // download action and uses its entry's download id.
                val action = payload as DownloadAction
                com.ss.android.socialbase.downloader.downloader.h_2.hc(action.context).b(action.entry.downloadId())
            }
        }
    }
}
