/*
 * Pairs an event id with the reporting screen's context. MyApplication uses that context for its
 * toast and the login restart, and falls back to itself when it is null.
 */
package com.android.shctp.jifenmao.model;

import android.content.Context;

/**
 * 账号冲突(EventUtils.accountConflictEId)或登录过期(EventUtils.tokenOutTimeEId)事件，
 * MyApplication 收到后退出登录。
 */
public class ConflictEvent {
	private int id;
	private Context context;

	public ConflictEvent(int id, Context context) {
		this.id = id;
		this.context = context;
	}

	public int getId() {
		return id;
	}

	public Context getContext() {
		return context;
	}
}
