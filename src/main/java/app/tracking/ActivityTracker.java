/*
 * Records page sessions for activities through static shared state. Each resume opens a PageEvent,
 * logged at once, whose referrer is the previously paused page. The matching pause logs a clone
 * carrying the elapsed duration and clears the session. Start and stop calls keep a count so that
 * the referrer is dropped once no activity remains started.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.apm.applog.AppLog;

import java.util.HashSet;

import app.events.BaseEvent;
import app.events.PageEvent;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Hash codes of activities created but not yet resumed; a resume or a destroy removes the
     * entry.
     */
    public static final HashSet createdActivities;
    /**
     * Session opened by the latest resume; it is null after a pause.
     */
    public static PageEvent currentSession = null;
    public static int startedCount = 0;
    /**
     * Name of the last paused page, passed as the referrer to the next session.
     */
    public static String previousActivity = null;

    public ActivityTracker() {
    }

    // App registers kinds 0 and 1; only this tracker's body is in the tree, so both track pages.
    public ActivityTracker(int kind) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivities.add(activity.hashCode());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivities.remove(activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause with no open session logs nothing.
        if(currentSession != null) {
            previousActivity = currentSession.name;
            long now = System.currentTimeMillis();
            PageEvent pausedEvent = (PageEvent)currentSession.clone();
            pausedEvent.setTime(now);
            BaseEvent startEvent = currentSession;
            // Duration is now minus the session's start, e.g. a start of 5000 and a pause at 8200
            // give 3200.
            pausedEvent.duration = now - startEvent.startTime;
            // A zero or negative span, such as a pause in the same millisecond or a clock moved
            // back, is logged as 1000.
            if(pausedEvent.duration <= 0) {
                pausedEvent.duration = 1000;
            }
            AppLog.receive(pausedEvent);
            currentSession = null;
            if(activity != null) {
                activity.isChild();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentSession = ActivityTracker.createSession(System.currentTimeMillis(), activity.getClass().getName(), ActivityTracker.previousActivity);
        // 1 when the activity was not freshly created before this resume
        currentSession.firstResume = !createdActivities.remove(activity.hashCode()) ? 1 : 0;
        if(!activity.isChild()) {
            Window window = activity.getWindow();
            if(window != null && window.getDecorView() != null) {
                window.getDecorView().hashCode();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++ActivityTracker.startedCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Because && short-circuits, the count drops only while a referrer is set; at zero the
        // referrer clears, so the next session gets an empty one.
        if(ActivityTracker.previousActivity != null && (--ActivityTracker.startedCount <= 0)) {
            ActivityTracker.previousActivity = null;
        }
    }

    /**
     * Logs the start event before returning it; the caller keeps it as the open session for the
     * pause to finish.
     */
    public static PageEvent createSession(long time, String name, String referrer) {
        PageEvent event = new PageEvent();
        String prefix = "";
        if(!TextUtils.isEmpty(prefix)) {
            name = name + ":";
        }

        event.name = name;
        event.setTime(time);
        // -1 marks a session that has not ended yet.
        event.duration = -1;
        if(referrer == null) {
            referrer = "";
        }

        event.referrer = referrer;
        AppLog.receive(event);
        return event;
    }

    static {
        createdActivities = new HashSet(8);
    }
}
