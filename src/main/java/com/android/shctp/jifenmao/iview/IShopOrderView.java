/*
 * Callbacks for creating an Order and listing orders. The list callback also carries an int type
 * alongside paging.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.PageInfo;

import java.util.List;

public interface IShopOrderView {
    public void createOrder(int status, String msg, Order order);

    public void getOrderList(int status, String msg, PageInfo info, List<Order> orders, int type);
}
