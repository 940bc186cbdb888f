/*
 * Keyboard show or hide event carrying an integer id and a variable payload; getData casts
 * unchecked to whatever type the caller assigns.
 */
package com.android.shctp.jifenmao.activity;

public class KeyboardEvent {
	public static final int SHOW_KEYBOARD = 1;
	public static final int HIDE_KEYBOARD = 2;

	private int id;
	private Object[] data;

	public KeyboardEvent(int id, Object... data) {
		this.id = id;
		this.data = data;
	}

	public int getId() {
		return id;
	}

	public <T> T getData(int index) {
		return (T) data[index];
	}

	public <T> T getData() {
		return (T) data[0];
	}
}
