/*
 * Shows a shop's payment records as one pull-to-refresh list per cashier, with a popup for
 * switching between them. The selector list is built from the cached cashiers when there are any,
 * and otherwise only after the presenter's getCashier callback. In both cases it holds an "all"
 * entry with id -1, then the shop owner, then the cashiers. Picking an entry goes through
 * selectPage, which creates and caches a page per id and swaps that page's list fragment into the
 * content area. A logout event on the bus finishes the screen.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.PaymentCashierAdapter;
import com.android.shctp.jifenmao.iview.ICashierView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.presenter.CashierManagerPresenter;
import com.android.shctp.jifenmao.presenter.RecordCashierController;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshListView;
import com.android.shctp.jifenmao.widget.RecordSelectPopWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityPaymentRecords extends BaseFragmentActivity implements ICashierView{
	/**
	 * Staleness limit for a page: 5*60*1000 = 300000 ms, which is five minutes.
	 */
	private static final long REFLESHTIME = 5*60*1000;
	@InjectView(R.id.guide_bar)
	GuideBar bar;
	@InjectView(R.id.pop_background)
	RelativeLayout popbackground;
	@InjectView(R.id.content)
	RelativeLayout contentlayout;
	private RecordSelectPopWindow popWindow;
	private List<UserSimpleInfo> datas;
	private PaymentCashierAdapter cashierAdapter;
	private CashierManagerPresenter cashierPresenter;
	/**
	 * Pages are keyed by the selected entry's id, so going back to an entry reuses its list and
	 * controller.
	 */
	private SparseArray<ClassifyPage> mCategoryPages = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_records);
		// Injection has to come before the bar is configured below, because bar stays null until
		// then.
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		cashierPresenter = new CashierManagerPresenter(this);
		
		bar.setCenterText(R.string.payment_records);
		bar.setRightText(R.string.screen_out);
		bar.setRightViewVisible(true);
		
		popWindow = new RecordSelectPopWindow(this);
		
		datas = new ArrayList<UserSimpleInfo>();
		
		List<UserSimpleInfo> cashiers = ShopDataUtils.getInstance().getCashiers();
		// With no cached cashiers the list stays empty, and initView waits until getCashier
		// succeeds. When offline, only a toast is shown and no page appears.
		if(cashiers==null||cashiers.size()==0){
			if(!AndroidUtil.isNetworkAvailable(this)){
				Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
			}else {
				cashierPresenter.getCashiers(this);
			}
		}else {
			datas.addAll(cashiers);
			
			UserSimpleInfo item = new UserSimpleInfo();
			item.id = -1;
			item.nick = "全部";
			// Inserting at 0 and then at 1 after addAll gives this order: all (-1), the owner,
			// then each cashier.
			datas.add(0,item);
			
			UserSimpleInfo item1 = new UserSimpleInfo();
			item1.id = ShopDataUtils.getInstance().getShopInfo().userId;
			// The owner's label falls back to the shop name when the nick is null or empty.
			if(TextUtils.isEmpty(ShopDataUtils.getInstance().getGoldinfo().nick)){
				item1.nick = ShopDataUtils.getInstance().getShopInfo().name;
			} else{
				item1.nick = ShopDataUtils.getInstance().getGoldinfo().nick;
			}
			datas.add(1,item1);
			
			initView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(MyEvent event){
		if(event!=null&&event.getId()==EventUtils.logoutEid){
			finish();
		}
	}
	
	private void initView() {
		mCategoryPages = new SparseArray<ClassifyPage>(datas.size());
		cashierAdapter = new PaymentCashierAdapter(this, datas);
		// Selecting id -1 on both the adapter and the page makes the "all" entry the first view
		// shown.
		cashierAdapter.setSelectId(-1);
		selectPage(-1);
	}
	
	private void selectPage(int id) {
		ClassifyPage page = mCategoryPages.get(id);
		if (page == null) {
			page = new ClassifyPage();
			page.flv = new FragmentPullToRefreshListView();
			page.flv.setDividerLineVisible(false);
			page.flv.setMode(PullToRefreshBase.Mode.BOTH);
			page.ctrl = new RecordCashierController(this, 2,id);
			page.ctrl.bindFragmentPullToRefreshView(page.flv);
			mCategoryPages.put(id, page);
		}
		// A page refreshes when it was never loaded (refreshTime -1) or was last loaded more than
		// five minutes ago. For example, a page loaded 200000 ms ago is shown as is, while one
		// loaded 400000 ms ago reloads.
		if (page.refreshTime < 0
				|| System.currentTimeMillis() - page.refreshTime > REFLESHTIME) {
			page.refreshTime = System.currentTimeMillis();
			page.flv.setRefreshing();
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.content, page.flv);
		// commitAllowingStateLoss lets the fragment swap go through even after the activity's
		// state has been saved.
		ft.commitAllowingStateLoss();
	}
	
	
	private static class ClassifyPage {

		public FragmentPullToRefreshListView flv = null;
		public RecordCashierController ctrl = null;
		/**
		 * -1 marks a page that has never started a refresh.
		 */
		public long refreshTime = -1;
	}
	
	
	@OnClick(R.id.view_left)
	public void onFinish(){
		finish();
	}
	
	@OnClick(R.id.view_right)
	public void screenOut(){
		showSelect();
	}
	
	private void showSelect(){
		// The popup's height is a third of the content area, e.g. 900 px gives 300 px.
		popWindow.init(RelativeLayout.LayoutParams.MATCH_PARENT, contentlayout.getHeight()/3, cashierAdapter, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UserSimpleInfo item = (UserSimpleInfo) parent.getItemAtPosition(position);
				cashierAdapter.setSelectId(item.id);
				// The item's long id is narrowed to int so it can key the page cache.
				selectPage((int) item.id);
			}
		}, new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popbackground.setVisibility(View.GONE);
			}
		});
		popWindow.showPopWindowAsLocation(bar, 0, 0);
		// The dimmed background appears with the popup and is hidden again by the dismiss
		// listener.
		popbackground.setVisibility(View.VISIBLE);
	}
	

	@Override
	public void getCashier(int errcode, String errmsg, List<UserSimpleInfo> data) {
		switch (errcode) {
		case 0:
			// Caching the result lets later openings of this screen skip the network request.
			ShopDataUtils.getInstance().setCashiers(data);
			datas.addAll(data);

			UserSimpleInfo item = new UserSimpleInfo();
			item.id = -1;
			item.nick = "全部";
			datas.add(0,item);
			
			UserSimpleInfo item1 = new UserSimpleInfo();
			item1.id = ShopDataUtils.getInstance().getShopInfo().userId;
			if(TextUtils.isEmpty(ShopDataUtils.getInstance().getGoldinfo().nick)){
				item1.nick = ShopDataUtils.getInstance().getShopInfo().name;
			} else{
				item1.nick = ShopDataUtils.getInstance().getGoldinfo().nick;
			}
			datas.add(1,item1);
			
			initView();
			break;
		// -99 is reported as a network failure, and any other nonzero code as a generic failure.
		case -99:
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void delCashier(int errcode, String errmsg, UserSimpleInfo oldData) {
	}
	@Override
	public void addCashier(int errcode, String errmsg, UserSimpleInfo data) {
	}
	@Override
	public void updataCashier(int errcode, String errmsg, UserSimpleInfo data) {
	}
}
