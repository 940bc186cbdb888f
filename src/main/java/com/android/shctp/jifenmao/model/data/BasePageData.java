/*
 * Response whose payload is a list of T, plus paging metadata in pageInfo.
 */
package com.android.shctp.jifenmao.model.data;

import java.util.List;

/**
 * 分页数据
 */
public class BasePageData<T> extends BaseData<List<T>> {
    public PageInfo pageInfo;

}
