/*
 * Forwards each log entry's message and throwable to a wrapped ILogger, silently dropping entries
 * when no logger was given.
 */
package app.startup;

import com.bytedance.applog.ILogger;

import logging.LogEntry;
import logging.LogListener;

public final class LoggerAdapter implements LogListener {
    public final ILogger logger;

    public LoggerAdapter(ILogger logger) {
        this.logger = logger;
    }

    @Override
    public final void onLog(LogEntry entry) {
        if (this.logger != null) {
            this.logger.log(entry.message, entry.throwable);
        }

    }
}
