package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 市
 */
public class City extends Zone {


    /**
     * The child list is read from the JSON key towns into District objects; changing this id
     * breaks already serialized cities.
     */
    private static final long serialVersionUID = 6578255L;


    /**
     * id : 17
     * title : 厦门市
     * parent_id : 6
     * level : 2
     * kind : 0
     * order_value : 0
     * status : 0
     * add_time : 2010-08-14 02:25:04
     * update_time : 2010-08-14 02:25:04
     */


    @SerializedName("towns")
    public List<District> disctricts;


}
