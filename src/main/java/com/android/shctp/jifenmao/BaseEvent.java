/*
 * Only the constructor sets the payload. id stays public and writable, while the payload is
 * read-only.
 */
package com.android.shctp.jifenmao;

/**
 * EventBus event: an id telling events apart and a payload whose type depends on the id.
 */
public class BaseEvent {
	public int id;
	private Object data;

	public BaseEvent(int id, Object data) {
		this.id = id;
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
