/*
 * Like the list-paging response, but the payload is a single T alongside paging metadata.
 */
package com.android.shctp.jifenmao.model.data;

/**
 * 分页混合
 */
public class BasePageWithoutListData<T> extends BaseData<T> {
    public PageInfo pageInfo;
}
