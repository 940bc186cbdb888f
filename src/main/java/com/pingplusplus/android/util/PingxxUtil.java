/*
 * Launches a payment activity inside the given package by explicit intent, passing the charge
 * string as an extra and asking for a result. The two overloads differ only in whether an Activity
 * or a support Fragment starts it and receives the result.
 */
package com.pingplusplus.android.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class PingxxUtil{
	
	/**
	 * Both overloads use this code, so the result from either call arrives with requestCode 1000.
	 */
	final public static int REQUEST_CODE_PINGXX = 1000;
	
	static public void pay(Activity act,String charge, String packageName){
		Intent intent = new Intent();  
        ComponentName componentName;  
        // For example, packageName com.example.app gives the class
        // com.example.app.wxapi.WXPayEntryActivity, which must exist in that package.
        componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");  
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        act.startActivityForResult(intent, REQUEST_CODE_PINGXX);
	}
	
	static public void pay(Fragment f,String charge, String packageName){
		Intent intent = new Intent();  
        ComponentName componentName;  
        componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");  
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        // Started from the Fragment, so the Fragment's onActivityResult receives the result.
        f.startActivityForResult(intent, REQUEST_CODE_PINGXX);
	}
	
}
