/*
 * Fetches the region list as Province objects from /api/shop/region through the default rest
 * adapter, passing the caller's callback straight to Retrofit, so it receives the parsed list
 * unchanged.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BaseData;
import com.android.shctp.jifenmao.model.data.Province;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public class ZoneModel {
	private ZoneService service = Protocol.getDefaultRestAdapter().create(
			ZoneService.class);

	public void getZones(
			final BaseProtocolCallback<List<Province>> cb) {
		service.getZones(cb);
	}

	public interface ZoneService {
		@GET("/api/shop/region")
		public void getZones(Callback<BaseData<List<Province>>> cb);
	}

}
