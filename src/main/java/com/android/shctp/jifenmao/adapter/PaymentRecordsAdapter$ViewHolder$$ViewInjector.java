/*
 * Binds the three text views of a PaymentRecordsAdapter holder by id: inject finds each required
 * view in the source and casts it into the matching holder field, and reset clears those fields.
 * When an id is missing, ButterKnife's findRequiredView throws an error that names the field.
 */
package com.android.shctp.jifenmao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class PaymentRecordsAdapter$ViewHolder$$ViewInjector<T extends PaymentRecordsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
        target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
        view = finder.findRequiredView(source, R.id.tv_pay_count, "field 'tv_pay_count'");
        target.tv_pay_count = finder.castView(view, R.id.tv_pay_count, "field 'tv_pay_count'");
        view = finder.findRequiredView(source, R.id.tv_pay_name, "field 'tv_pay_name'");
        target.tv_pay_name = finder.castView(view, R.id.tv_pay_name, "field 'tv_pay_name'");
    }

    @Override
    public void reset(T target) {
        // Clearing drops the references, so the holder no longer keeps the views.
        target.tv_pay_time = null;
        target.tv_pay_count = null;
        target.tv_pay_name = null;
    }
}
