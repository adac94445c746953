/*
 * Runs the wrapped action at most once for every runnable that shares the same done flag, and
 * skips it once the shared cancelled flag is set. Both flags come from the caller, so several
 * runnables can share them.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

/**
 * 一次性保护执行：只成功执行一次 action，其他情况（已取消或已完成）跳过
 */
public final class GuardedRunnable implements Runnable {
    public final AtomicBoolean done; // 是否已执行
    public final AtomicBoolean cancelled; // 是否已取消
    public final Function0 action;

    public GuardedRunnable(AtomicBoolean done, AtomicBoolean cancelled, Function0 action) {
        this.done = done;
        this.cancelled = cancelled;
        this.action = action;
    }

    @Override
    public void run() {
        // 只有没完成、没取消，才尝试原子标记 done；
        // compareAndSet(false→true) 成功表示“我抢到执行资格”。
        if (!done.get() && !cancelled.get() && done.compareAndSet(false, true)) {
            action.invoke(); // 确保只执行一次
        }
    }
}
