/*
 * Province-level zone whose JSON districts array is mapped onto cities, each City holding its own
 * towns list.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 省
 */
public class Province extends Zone {

    private static final long serialVersionUID = 6578254L;

    /**
     * "districts": [{}, {}]
     */
    @SerializedName("districts")
    public List<City> cities;

}
