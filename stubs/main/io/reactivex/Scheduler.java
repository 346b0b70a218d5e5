// Stand-in for RxJava 2's Scheduler: runs a task on the thread it stands for.
package io.reactivex;

public abstract class Scheduler {
    public abstract void scheduleDirect(Runnable run);
}
