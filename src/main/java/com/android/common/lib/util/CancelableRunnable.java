package com.android.common.lib.util;

/**
 * 可取消的Runnable
 */
public abstract class CancelableRunnable implements Runnable {
	/** 运行取消标志 */
	private boolean cancelled = false;

	/**
	 * Core process
	 */
	public void run() {
		// A cancel issued after this check does not stop an execute call already under way; only
		// runs that start after cancel are skipped.
		if (!isCancelled()) {
			execute();
		}
	}

	/**
	 * Cancel this runnable
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * Get the cancel flag
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Execute method
	 */
	abstract protected void execute();
}
