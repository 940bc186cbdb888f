package com.android.common.lib.util;

/**
 * 同步锁的工具类，用来对一段成员方法的方法体内的代码加锁
 */
public class SingleRunLocker {
    private Runnable run = null;
    private boolean lock = false;
    
    /**
     * 绑定要同步加锁的Runnable
     * @param run
     */
    public void bind(Runnable run) {
        this.run = run;
    } //end method
    
    /**
     * 同步加锁方法，在unlock之前只运行一次
     */
    public void lock() {
        // bind must be called first. The task runs at most once per lock/unlock cycle; further
        // lock calls do nothing until unlock clears the flag.
        if(!lock) {
            synchronized(this) {
                if(!lock) {//双重检查
                    // The flag is set before running, so a lock call made from inside the task
                    // itself is ignored.
                    lock = true;
                    run.run();
                }
            }
        }
    } //end method
    
    public void unlock() {
        lock = false;
    } //end method
} //end class
