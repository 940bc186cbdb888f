/*
 * Fragment that shows a tab bar above an ImprovedViewPager whose pages come from a
 * TabFragmentAdapter, inflating its layout from the context set with setContextPackage. createView
 * inflates the layout named by a ViewPagerTabFragmentLayoutCreator. Unless one was set, a default
 * creator supplies the library's tab page layout. onRefreshSkin then finds the tab bar and pager,
 * wires listeners, builds the pager adapter and links the tabs to the pager. Cache size and the
 * keep-state flag are read only then. The setters for scrollability, fill mode, adapter and
 * current page also update the live views once they exist.
 */
package com.android.common.lib.ui.SkinSwitch;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.lib.R;
import com.android.common.lib.ui.ViewPagerTabFragmentLayoutCreator;
import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.common.lib.ui.fragment.TabFragmentAdapter;
import com.android.common.lib.ui.widget.ImprovedViewPager;
import com.android.common.lib.ui.widget.TabListBar.FillTabsMode;
import com.android.common.lib.ui.widget.TabListBar.OnSelectedTabChangedListener;
import com.android.common.lib.ui.widget.TabListBar.OnTabClickListener;
import com.android.common.lib.ui.widget.viewpager.indicator.ComplexRadioButtonTabsIndicator;

public class FragmentViewPagerTabSkinSwitchFragment extends BaseFragment
	implements ISkinSwitch {

	private View contentView=null;
	private ViewPagerTabFragmentLayoutCreator mLayoutCreator = null;
	private FillTabsMode mFillTabsMode = FillTabsMode.MatchParent;
	private TabFragmentAdapter mAdapter=null;
	private ComplexRadioButtonTabsIndicator mTabs = null;
	private OnSelectedTabChangedListener mlTabChanged = null;
	private OnTabClickListener mlTabClick=null;
	/**
	 * Selected page index; updated by onPageSelected and re-applied whenever the tabs are bound or
	 * the adapter changes.
	 */
	private int mPageIndex = 0 ;
	private int cacheSize = 1;
	private ImprovedViewPager mvpContainer=null;
	private OnPageChangeListener lPageChanged=null;
	private boolean mScrollable = true;
	private boolean mKeepState = true;
	private PagerAdapter mPageAdapter=null;
	/**
	 * Child fragment manager taken in onCreate; the pager adapters host page fragments through it,
	 * so onCreate must run before onRefreshSkin builds one.
	 */
	private FragmentManager fm = null;
	 
	/**
	 * Null until setContextPackage is called, in which case initView inflates nothing and
	 * createView returns null.
	 */
	private Context contextPkg=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fm = getChildFragmentManager();
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The default creator is used only when setLayoutCreator was not called before createView.
		if(mLayoutCreator == null)
			mLayoutCreator = new ViewPagerTabFragmentLayoutCreator() {

			@Override
			public int getTabListBarId() {
				return R.id.tab;
			}
			
			@Override
			public int getLayout() {
				return R.layout.fragment_tab_page;
			}
			
			@Override
			public int getViewPagerId() {
				return R.id.container_fragment;
			}
			
		};
		
		Context ctx = getResContext();
		contentView = initView(ctx);
		// onRefreshSkin looks up views inside contentView, so it is skipped when nothing was
		// inflated.
		if(contentView!=null)
			onRefreshSkin(ctx, contentView);
		return contentView;
	}
	
	/**
	 * 返回分页控件的适配器
	 */
	private PagerAdapter getFragmentPagerAdapter() {
		PagerAdapter adapter= null;
		
		if(keepPageState()){
			// FragmentPagerAdapter keeps each page fragment in fm once created, so page state
			// survives paging away.
			adapter = new FragmentPagerAdapter(fm) {
				@Override
				public Fragment getItem(int index) {
					return mAdapter.getFragmentPage(index);
				}
				@Override
				public int getCount() {
					// Reports 0 pages while no TabFragmentAdapter is set, so getItem is not asked
					// for pages until one is.
					return mAdapter==null?0:mAdapter.getCount();
				}
				@Override
				public void destroyItem(ViewGroup container, int position,
						Object object) {
					super.destroyItem(container, position, object);
				}
			};
		}else{
			adapter = new FragmentStatePagerAdapter(fm) {
				@Override
				public int getItemPosition(Object object) {
					// POSITION_NONE makes every notifyDataSetChanged recreate all pages, so
					// replaced adapter content appears at once.
					return POSITION_NONE;
				}
				@Override
				public Fragment getItem(int index) {
					return mAdapter.getFragmentPage(index);
				}
				@Override
				public int getCount() {
					return mAdapter==null?0:mAdapter.getCount();
				}
			};
		}
		
		return adapter ;
	}
	
	/**
	 * 是否记录翻页状态，默认为true。
	 * 取值为true时，使用 {@link FragmentPagerAdapter}，
	 * 否则，使用 {@link FragmentStatePagerAdapter}。
	 * 该方法在 createView 之前执行有效
	 * @param keepState 
	 */
	public void keepPageState(boolean keepState){
		mKeepState = keepState;
	}
	
	/**
	 * 是否记录翻页状态，默认为true。
	 * 取值为true时，使用 {@link FragmentPagerAdapter}，
	 * 否则，使用 {@link FragmentStatePagerAdapter}。
	 */
	protected boolean keepPageState(){
		return mKeepState;
	}
	
	public void notifyDataSetChanged(){
		if(this.mAdapter != null){
			// Passes the remembered page to the tab adapter before refreshing it, then refreshes
			// the pager so page count and contents follow.
			this.mAdapter.select(mPageIndex);
			this.mAdapter.notifyDataSetChanged();
		}
		if(this.mPageAdapter != null)
			this.mPageAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置页缓存大小
	 * @param size 缓存大小，默认为1，用于 ViewPager 的 setOffscreenPageLimit；
	 * 		该方法在 createView 之前设置有效 
	 */
	public void setPageCacheSize(int size){
		// Read only when onRefreshSkin configures the pager, so changing it afterwards does not
		// affect an existing pager.
		this.cacheSize = size;
	}
	
	/**
	 * 设置翻页监听
	 * @param l
	 */
	public void setOnPageChangeListener(OnPageChangeListener l){
		lPageChanged = l;
	}
	
	/**
	 * 设置翻页控件是否可滚动翻页
	 * @param scrollable
	 */
	public void setViewPagerScrollable(boolean scrollable){
		// Stored as well, so a later onRefreshSkin applies it to a newly found pager.
		mScrollable = scrollable;
		if(mvpContainer!=null)
			mvpContainer.setScrollable(scrollable);
	}
	
	/**
	 * 设置Tab_List_Bar 的填充类型
	 */
	public void setFillTabsMode(FillTabsMode fillTabsMode) {
		mFillTabsMode = fillTabsMode;
		// Only applied immediately when the tab bar is already bound; otherwise onRefreshSkin
		// applies the stored mode.
		if(mTabs!=null)
			mTabs.setFillTabsMode(mFillTabsMode);
	}
	
	/**
	 * 设置布局生成器来实例化 布局ID,Tab_ID和ViewPager_ID
	 * @param creator
	 */
	public void setLayoutCreator(ViewPagerTabFragmentLayoutCreator creator) {
		mLayoutCreator = creator;
	}
	
	/**
	 * 设置适配器并与Tab_List_Bar绑定
	 */
	public void setTabFragmentAdapter(TabFragmentAdapter adapter){
		this.mAdapter = adapter;
		// A bound tab bar gets the new adapter and the remembered page. The pager adapter reads
		// mAdapter on every call, so notifying it is enough for the pager to see the new pages.
		if(mTabs!=null){
			mTabs.setAdapter(mAdapter);
			if(mAdapter!=null)
				mTabs.setCurrentItem(mPageIndex);
		}
		if(mPageAdapter != null)
			mPageAdapter.notifyDataSetChanged();
	}

	/**
	 * 选中的Tab 发生变化，通知监听者
	 * @param l 
	 */
	public void setOnSelectedTabChangedListener(OnSelectedTabChangedListener l) {
		mlTabChanged = l;
	}

	/**
	 * 点击Tab 监听
	 * @param l 
	 */
	public void setOnTabClickListener(OnTabClickListener l) {
		mlTabClick = l;
	}

	/**
	 * 设置翻页 当前页码，如果 已经生成TabList ，则将自动滑动到指定位置
	 * @param pageIndex
	 */
	public void setCurrentPage(int pageIndex){
		// Before the tab bar exists, the index is only stored and is selected later by
		// onRefreshSkin.
		mPageIndex = pageIndex;
		if(mTabs!=null)
			mTabs.setCurrentItem(mPageIndex);
	}
	/**
	 * 设置皮肤包的上下文，布局从该上下文中加载
	 * 该方法需在 createView 之前调用，否则皮肤切换无效
	 * @param pkg 皮肤包上下文
	 */
	public void setContextPackage(Context pkg) {
		this.contextPkg = pkg;
	}

	/**
	 * 获取资源上下文
	 */
	public Context getResContext(){
		// Resolves through getSkinContext to contextPkg, so it stays null until setContextPackage
		// is called.
		return getSkinContext();
	}
	
	/**
	 * 初始化UI，从给定上下文加载布局
	 * @param context 用于加载布局文件的上下文
	 * @return 加载的布局；上下文为空或布局为0时返回null
	 */
	protected View initView(Context context) {
		View contentView=null;
		if(context!=null){
			int layout = getLayout();
			if(layout!=0)
				contentView = View.inflate(context,layout,null);
		}
		return contentView;
	}

	@Override
	public Context getSkinContext() {
		return contextPkg;
	}

	@Override
	public int getLayout() {
		// Relies on mLayoutCreator, which createView fills before initView calls this.
		return mLayoutCreator.getLayout();
	}

	@Override
	public void onRefreshSkin(Context context, View contentView) {
		// Both ids from the creator must exist in contentView, and the tab view must be a
		// ComplexRadioButtonTabsIndicator for the cast and following calls to succeed.
		mTabs = (ComplexRadioButtonTabsIndicator) contentView.findViewById(mLayoutCreator.getTabListBarId());;
		mTabs.setFillTabsMode(mFillTabsMode);
		mTabs.setAdapter(mAdapter);
		// Forwarders read the caller's listener fields when each event fires, so listeners can be
		// set or replaced after binding.
		mTabs.setOnTabClickListener(new OnTabClickListener() {
			@Override
			public void onTabClick(View v, int index) {
				if(mlTabClick!=null)
					mlTabClick.onTabClick(v, index);
			}
		});
		mTabs.setOnSelectedTabChangedListener(new OnSelectedTabChangedListener() {
			@Override
			public void onSelectedTabChanged(int selectedIndex) {
				if(mlTabChanged!=null)
					mlTabChanged.onSelectedTabChanged(selectedIndex);
			}
		});
		mTabs.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Remembering the page lets a later rebind, adapter change or notifyDataSetChanged
				// restore it.
				mPageIndex = position;
				if(lPageChanged!=null)
					lPageChanged.onPageSelected(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if(lPageChanged!=null)
					lPageChanged.onPageScrolled(position, positionOffset,
							positionOffsetPixels);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				if(lPageChanged!=null)
					lPageChanged.onPageScrollStateChanged(state);
			}
		});
		mvpContainer = (ImprovedViewPager) contentView.findViewById(mLayoutCreator.getViewPagerId());
		mvpContainer.setScrollable(mScrollable);
		// Built once and reused on later refreshes, so keepPageState(boolean) only takes effect
		// before the first refresh.
		if(mPageAdapter==null)
			mPageAdapter = getFragmentPagerAdapter();
		mvpContainer.setOffscreenPageLimit(cacheSize);
		mvpContainer.setAdapter(mPageAdapter);
		// Linked after the pager has its adapter, and only then is the remembered page selected; a
		// stored index of -1 skips that selection.
		mTabs.setViewPager(mvpContainer);
		if(-1!=mPageIndex)
			mTabs.setCurrentItem(mPageIndex);
	}

	
}
