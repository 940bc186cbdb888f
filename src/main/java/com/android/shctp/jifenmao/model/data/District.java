/*
 * County-level zone; it adds only its own serialVersionUID to the fields of Zone.
 */
package com.android.shctp.jifenmao.model.data;

/**
 * 县
 */
public class District extends Zone {

    private static final long serialVersionUID = 6578256L;

}
