/*
 * Queues log strings for a background worker. enqueueLog finds the scheduler stored under the tag
 * in monitors and reaches its MonitorClient. It then encodes the text and appends a LogEntry to
 * the shared LogStore queue if the store is running and the client's key is registered. The queue
 * is capped at 2000 entries, and the worker is woken after each add.
 */
package app.monitor;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.logstore.LogEntry;
import app.logstore.LogStore;
import app.logstore.LogWorker;

public abstract class MonitorLogQueue {

    public static final ConcurrentHashMap loggers = new ConcurrentHashMap();
    public static final ConcurrentHashMap monitors = new ConcurrentHashMap();

    public static boolean enqueueLog(String tag, String log) {
        boolean enqueued = false;
        if (!TextUtils.isEmpty(log)) {
            CollectDelayScheduler scheduler = (CollectDelayScheduler)monitors.get(tag);
            MonitorClient client = scheduler.monitor;
            byte[] logBytes;
            if(log != null) {
                try {
                    if(log.length() > 0) {
                        // UTF-8 is tried first; if it is reported unsupported, the platform
                        // default charset is used.
                        logBytes = log.getBytes("UTF-8");
                    } else {
                        logBytes = null;
                    }
                } catch (UnsupportedEncodingException e) {
                    logBytes = log.getBytes();
                }
            } else {
                logBytes = null;
            }

            LogStore registry = client.registry;
            String typeKey = client.typeKey;
            // Empty bytes, a stopped store or an unregistered key all leave the result false.
            if(!((AtomicBoolean)registry.stopped).get() && logBytes != null && logBytes.length > 0) {
                if(((ConcurrentHashMap)registry.clients).get(typeKey) != null) {
                    synchronized(registry.queue) {
                        // stopped is checked again under the queue lock because the store may stop
                        // after the first check.
                        if(!((AtomicBoolean)registry.stopped).get()) {
                            // 队列满时丢弃最早的一条
                            if(((LinkedList)registry.queue).size() >= 2000) {
                                ((LinkedList)registry.queue).poll();
                            }

                            // With 2000 entries queued, the oldest was just dropped, so the size
                            // is back to 2000 after this add.
                            LogEntry entry = new LogEntry();
                            entry.type = typeKey;
                            entry.data = logBytes;
                            if(((LinkedList)registry.queue).add(entry)) {
                                LogWorker worker = (LogWorker)registry.worker;
                                // notify must be called while holding worker.lock, and it wakes
                                // one thread waiting on that lock.
                                synchronized(worker.lock) {
                                    worker.lock.notify();
                                }

                                enqueued = true;
                            }
                        }
                    }
                }
            }
        }

        return enqueued;
    }



}
