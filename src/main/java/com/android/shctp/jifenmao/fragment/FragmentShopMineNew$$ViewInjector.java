/*
 * Binds the views and click handlers that the shop "mine" fragment declares. inject looks up each
 * required view in source through the finder, casts it into the matching field of the target, and
 * for clickable ids attaches a listener that forwards to a no-argument method on the target. reset
 * clears only the six view fields, and the listeners stay on the views themselves. Each
 * description string passed to findRequiredView names the binding in the error the finder reports
 * when an id is missing from the layout.
 */
package com.android.shctp.jifenmao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class FragmentShopMineNew$$ViewInjector<T extends com.android.shctp.jifenmao.fragment.FragmentShopMineNew> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused throughout: each assignment inside a castView call leaves the just-found
        // view here, so the setOnClickListener that follows acts on that same view.
        View view;
        target.tv_name = finder.castView((view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'")), R.id.tv_name, "field 'tv_name'");
        // btn_chage is both a field and a click source, so this one lookup fills the field and
        // also feeds the listener attached just below.
        target.btn_chage = finder.castView((view = finder.findRequiredView(source, R.id.btn_chage, "field 'btn_chage' and method 'onChangeShop'")), R.id.btn_chage, "field 'btn_chage'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // reaches onChangeShop once instead of opening the shop list twice.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onChangeShop();
            }
          });
        target.iv_avatar = finder.castView((view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'")), R.id.iv_avatar, "field 'iv_avatar'");
        // The field tv_unsettled_count is filled from id tv_unsettled_cont, and the next line
        // fills tv_turnover_count from tv_shop_turnover, matching the ids in the fragment's
        // @InjectView annotations.
        target.tv_unsettled_count = finder.castView((view = finder.findRequiredView(source, R.id.tv_unsettled_cont, "field 'tv_unsettled_count'")), R.id.tv_unsettled_cont, "field 'tv_unsettled_count'");
        target.tv_turnover_count = finder.castView((view = finder.findRequiredView(source, R.id.tv_shop_turnover, "field 'tv_turnover_count'")), R.id.tv_shop_turnover, "field 'tv_turnover_count'");
        target.tv_shop_name = finder.castView((view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'")), R.id.tv_shop_name, "field 'tv_shop_name'");
        // From here on only click handlers are bound. These buttons have no field in the target,
        // so nothing keeps a reference to them and reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_cashier_manager, "method 'cashierManager'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.cashierManager();
            }
          });
        view = finder.findRequiredView(source, R.id.btn_shop_info, "method 'shopInfo'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.shopInfo();
            }
          });
        view = finder.findRequiredView(source, R.id.btn_settle_time, "method 'onClickSettleTime'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickSettleTime();
            }
          });
        view = finder.findRequiredView(source, R.id.btn_unsettled_cont, "method 'unsettledCount'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.unsettledCount();
            }
          });
        view = finder.findRequiredView(source, R.id.btn_settle_account, "method 'accountManager'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.accountManager();
            }
          });
        view = finder.findRequiredView(source, R.id.btn_settle_detail, "method 'settleManager'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.settleManager();
            }
          });
        view = finder.findRequiredView(source, R.id.btn_shop_turnover, "method 'trnoverCount'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.trnoverCount();
            }
          });
        view = finder.findRequiredView(source, R.id.btn_rqcode, "method 'showRQcode'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.showRQcode();
            }
          });
    }

    /**
     * Runs from the fragment's onDestroyView through ButterKnife.reset and drops the references to
     * the destroyed view hierarchy. Any view field read after this is null.
     */
    @Override public void reset(T target) {
        target.tv_name = null;
        target.btn_chage = null;
        target.iv_avatar = null;
        target.tv_unsettled_count = null;
        target.tv_turnover_count = null;
        target.tv_shop_name = null;
    }
}
