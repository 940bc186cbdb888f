/*
 * Turns a province → city → district tree into three parallel nested lists of Zone, held by one
 * lazily created shared instance. parseZone fills the lists. The getters then return them, and
 * return null until parseZone has run. Index i in all three lists describes the same province.
 * Within that province, index j of its city list matches index j of its district lists.
 */
package com.android.shctp.jifenmao.utils;

import com.android.shctp.jifenmao.model.data.City;
import com.android.shctp.jifenmao.model.data.District;
import com.android.shctp.jifenmao.model.data.Province;
import com.android.shctp.jifenmao.model.data.Zone;

import java.util.ArrayList;
import java.util.List;

public class ZoneUtils {
	
	public static ZoneUtils instance;

	private ArrayList<Zone> options1Items;
	private ArrayList<ArrayList<Zone>> options2Items;
	private ArrayList<ArrayList<ArrayList<Zone>>> options3Items;

	private ZoneUtils() {}

	/**
	 * Creates the instance on the first call. The lock is taken only while instance is still null,
	 * and the second check stops two racing threads from each creating one.
	 */
	public static ZoneUtils getInstance() {
		if (instance == null) {
			synchronized (ZoneUtils.class) {
				if (instance == null) {
					instance = new ZoneUtils();
				}
			}
		}
		return instance;
	}
	
	public void parseZone(List<Province> data) {
		// The lists are built only when one of them is missing, so any later call keeps the first
		// data and ignores its argument. Example: provinces A (cities X, Y) and B (city Z) give
		// options1 [A, B], options2 [[X, Y], [Z]] and options3 [[districts of X, districts of Y],
		// [districts of Z]].
		if (options1Items == null || options2Items == null || options3Items == null) {
			options1Items = new ArrayList<Zone>();
			options2Items = new ArrayList<ArrayList<Zone>>();
			options3Items = new ArrayList<ArrayList<ArrayList<Zone>>>();
			
			for (Province province : data) {
				options1Items.add(province);
				
				ArrayList<Zone> citys = new ArrayList<Zone>();
				ArrayList<ArrayList<Zone>> options3Items_01 = new ArrayList<ArrayList<Zone>>();
				for (City city : province.cities) {
					citys.add(city);
					
					ArrayList<Zone> options3Items_01_01 = new ArrayList<Zone>();
					for (District district : city.disctricts) {
						options3Items_01_01.add(district);
					}
					options3Items_01.add(options3Items_01_01);
				}
				options3Items.add(options3Items_01);
				options2Items.add(citys);
			}
		}
	}

	public ArrayList<Zone> getOptions1Items() {
		return options1Items;
	}

	public ArrayList<ArrayList<Zone>> getOptions2Items() {
		return options2Items;
	}

	public ArrayList<ArrayList<ArrayList<Zone>>> getOptions3Items() {
		return options3Items;
	}

}
