/*
 * Immutable id-plus-payload event; the payload's type depends on the id, and the receiver must
 * cast it.
 */
package com.android.shctp.jifenmao.model;

/**
 * 应用内事件，id 见 EventUtils。
 */
public class MyEvent {
	private int id;
	private Object data;

	public MyEvent(int id, Object data) {
		this.id = id;
		this.data = data;
	}

	public int getId() {
		return id;
	}

	public Object getData() {
		return data;
	}
}
