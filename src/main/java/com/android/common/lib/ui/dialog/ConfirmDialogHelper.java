/*
 * Creates and immediately shows a two-button AlertDialog, then returns it so the caller can
 * dismiss it later.
 */
package com.android.common.lib.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialogHelper {
	
	public static AlertDialog showAlertDialog(Context context, 
			int titleIcon,
			String title, 
			String content,
			String negativeText, 
			DialogInterface.OnClickListener lNegative,
			String positiveText, 
			DialogInterface.OnClickListener lPositive) {
		
		AlertDialog.Builder buidler = new AlertDialog.Builder(context);
		AlertDialog dlg = buidler.setTitle(title)
				.setMessage(content)
				.setNegativeButton(negativeText, lNegative)
				.setPositiveButton(positiveText, lPositive)
				.create();
		
		// A titleIcon of 0 means no icon. Any other value goes to setIcon as a drawable resource
		// id.
		if (0 != titleIcon) {
			dlg.setIcon(titleIcon);
		}
		
		dlg.show();
		return dlg;
	}
}
