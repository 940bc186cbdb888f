/*
 * Turns presses on the amount keyboard into edits of the bound EditText. Done and hide are handled
 * first and need no EditText. Other keys act on the current selection, either replacing it or
 * deleting from it. The three setters must be called before keys arrive; a missing target makes
 * the matching action do nothing.
 */
package com.android.shctp.jifenmao.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

/**
 * 金额键盘(R.xml.custom_keyboard)的按键处理：数字和小数点插入到光标处，删除键删一位，
 * 收起键隐藏键盘，完成键(-4)回调 OnActionDoneListener。
 */
public class OnPayKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
	/** 收起键盘 */
	public static final int KEYCODE_HIDE = Keyboard.KEYCODE_CANCEL;

	private EditText editText;
	private PayKeyboardView keyboardView;
	private OnActionDoneListener onActionDoneListener;

	public interface OnActionDoneListener {
		void onActionDown();
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public void setKeyboardView(PayKeyboardView keyboardView) {
		this.keyboardView = keyboardView;
	}

	public void setOnActionDoneListener(OnActionDoneListener l) {
		this.onActionDoneListener = l;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		if (primaryCode == Keyboard.KEYCODE_DONE) {
			if (onActionDoneListener != null) {
				onActionDoneListener.onActionDown();
			}
			return;
		}
		if (primaryCode == KEYCODE_HIDE) {
			if (keyboardView != null) {
				keyboardView.hideKeyboard();
			}
			return;
		}
		if (editText == null) {
			return;
		}
		Editable text = editText.getText();
		// The selection ends can come in either order after a backwards selection; min and max put
		// them in order.
		int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
		int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
		// getSelectionStart returns -1 when there is no cursor, which is what a negative start
		// means here.
		if (start < 0) {
			// 没有光标时接在末尾
			start = end = text.length();
		}
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// With a selection, delete removes the whole selection; with a bare cursor it removes
			// one character before it; at position 0 nothing happens.
			if (start != end) {
				text.delete(start, end);
			} else if (start > 0) {
				text.delete(start - 1, start);
			}
		} else if ((primaryCode >= '0' && primaryCode <= '9') || primaryCode == '.') {
			// The typed character replaces any selection; for example, selecting "23" in "123" and
			// pressing 4 gives "14". Codes other than digits and '.' change nothing.
			text.replace(start, end, String.valueOf((char) primaryCode));
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
