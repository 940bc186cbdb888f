/*
 * Serializable wrapper around a list of Province entries; the constructor and setter keep the list
 * they are given, and getData returns that same list.
 */
package com.android.shctp.jifenmao.model.data;

import java.io.Serializable;
import java.util.List;

public class ZoneList implements Serializable{
	private static final long serialVersionUID = 6578252L;
	private List<Province> data;

	
	public ZoneList(List<Province> data) {
		super();
		this.data = data;
	}



	public void setData(List<Province> data) {
		this.data = data;
	}



	public List<Province> getData() {
		return data;
	}


}
