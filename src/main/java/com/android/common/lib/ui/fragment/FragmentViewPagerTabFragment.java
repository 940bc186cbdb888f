/*
 * Hosts a row of tabs above a ViewPager of child fragments. A TabFragmentAdapter drives both,
 * supplying the tab items and the fragment for each page. Each setter stores its value in a field
 * and applies it immediately if the tab bar or pager already exists; otherwise createView applies
 * it. createView inflates the layout, wires the tab indicator's callbacks to the optional
 * listeners, installs a pager adapter and links the indicator to the pager. mPageIndex records the
 * selected page so it can be restored after view recreation and data refreshes.
 */
package com.android.common.lib.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.lib.R;
import com.android.common.lib.ui.ViewPagerTabFragmentLayoutCreator;
import com.android.common.lib.ui.widget.ImprovedViewPager;
import com.android.common.lib.ui.widget.TabListBar;
import com.android.common.lib.ui.widget.viewpager.indicator.ComplexRadioButtonTabsIndicator;

public class FragmentViewPagerTabFragment extends BaseFragment {
	
	/**
	 * Supplies the layout resource and the ids of the tab bar and pager. If it is still null,
	 * createView installs defaults.
	 */
	private ViewPagerTabFragmentLayoutCreator mLayoutCreator = null;
	private TabListBar.FillTabsMode mFillTabsMode = TabListBar.FillTabsMode.MatchParent;
	
	private TabFragmentAdapter mAdapter = null;
	private ComplexRadioButtonTabsIndicator mTabs = null;
	private int mresTabsBackground = 0;
	private int mresViewPagerBackground = 0;
	private TabListBar.OnSelectedTabChangedListener mlTabChanged = null;
	private TabListBar.OnTabClickListener mlTabClick = null;
	/**
	 * Holds the last selected or requested page. createView skips restoring it when the value is
	 * -1.
	 */
	private int mPageIndex = 0;
	private ImprovedViewPager mvpContainer = null;
	private ViewPager.OnPageChangeListener lPageChanged = null;
	private boolean mScrollable = true;
	
	/**
	 * Read only when the pager adapter is first created. Changing it afterwards does not alter an
	 * adapter that already exists.
	 */
	private boolean mKeepState = true;
	/**
	 * Created once and reused every time the view is recreated.
	 */
	private PagerAdapter mPageAdapter = null;
	
	private FragmentManager fm = null;
	/**
	 * A separate field from BaseFragment's own private contentView.
	 */
	private View contentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Uses the child manager, so pages are added as nested fragments of this one.
		fm = getChildFragmentManager();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fm = getChildFragmentManager();

		if (null == mLayoutCreator) {
			mLayoutCreator = new ViewPagerTabFragmentLayoutCreator() {
				public int getTabListBarId() {
					return R.id.tab;
				}
				public int getLayout() {
					return R.layout.fragment_tab_page;
				}
				public int getViewPagerId() {
					return R.id.container_fragment;
				}
			};
		}
		
		// The layout must give the tab view the type ComplexRadioButtonTabsIndicator and the pager
		// the type ImprovedViewPager, or the casts below fail.
		contentView = View.inflate(getActivity(), mLayoutCreator.getLayout(), null);
		
		// ComplexRadioButtonTabsIndicator
		mTabs = (ComplexRadioButtonTabsIndicator) contentView.findViewById(mLayoutCreator.getTabListBarId());
		mTabs.setFillTabsMode(mFillTabsMode);
		if (0 != mresTabsBackground) {
			mTabs.setBackgroundResource(mresTabsBackground);
		}
		// mAdapter may still be null here. setTabFragmentAdapter hands a later adapter to the
		// tabs.
		mTabs.setAdapter(mAdapter);
		// These wrappers are registered once and read the listener fields when each event fires,
		// so listeners set after the view is built still receive events.
		mTabs.setOnTabClickListener(new TabListBar.OnTabClickListener() {
			public void onTabClick(View v, int index) {
				if (null != mlTabClick) {
					mlTabClick.onTabClick(v, index);
				}
			}
		});
		mTabs.setOnSelectedTabChangedListener(new TabListBar.OnSelectedTabChangedListener() {
			public void onSelectedTabChanged(int selectedIndex) {
				if (null != mlTabChanged) {
					mlTabChanged.onSelectedTabChanged(selectedIndex);
				}
			}
		});
		mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// The position is recorded before it is forwarded, so notifyDataSetChanged and
				// view recreation can select this page again.
				mPageIndex = position;
				if (null != lPageChanged) {
					lPageChanged.onPageSelected(position);
				}
			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (null != lPageChanged) {
					lPageChanged.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}
			public void onPageScrollStateChanged(int state) {
				if (null != lPageChanged) {
					lPageChanged.onPageScrollStateChanged(state);
				}
			}
		});
		
		// ViewPager
		mvpContainer = (ImprovedViewPager) contentView.findViewById(mLayoutCreator.getViewPagerId());
		mvpContainer.setScrollable(mScrollable);
		if (0 != mresViewPagerBackground) {
			mvpContainer.setBackgroundResource(mresViewPagerBackground);
		}
		// Reuses the existing pager adapter across view recreations.
		if (null == mPageAdapter) {
			mPageAdapter = getFragmentPagerAdapter();
		}
		mvpContainer.setAdapter(mPageAdapter);
		// Runs after setAdapter because it checks the pager adapter's type.
		applyOffscreenPageLimit();
		
		// Indicator setViewPager
		mTabs.setViewPager(mvpContainer);
		
		// Runs after the indicator is linked to the pager, so selecting a tab also moves the
		// pager.
		if (-1 != mPageIndex) {
			mTabs.setCurrentItem(mPageIndex);
		}
		
		return contentView;
    }
    
	/**
	 * getCount returns 0 while no TabFragmentAdapter is set. getItem assumes one exists once pages
	 * are requested.
	 */
	private PagerAdapter getFragmentPagerAdapter() {
		PagerAdapter adapter = null;
		if (keepPageState()) {
			// In this branch FragmentPagerAdapter keeps page fragments in the child manager. The
			// other branch uses FragmentStatePagerAdapter, which may destroy off-screen pages and
			// keep only their saved state.
			adapter = new FragmentPagerAdapter(fm) {
	            @Override
	            public Fragment getItem(int index) {
	            	return mAdapter.getFragmentPage(index);
	            }
	
	            @Override
	            public int getCount() {
	                return (null == mAdapter) ? 0 : mAdapter.getCount();
	            }
	            
	            @Override
	            public void destroyItem(ViewGroup container, int position, Object object) {
	            	super.destroyItem(container, position, object);
	            }
	        };
		} else {
			adapter = new FragmentStatePagerAdapter(fm) {
				@Override  
				public int getItemPosition(Object object) {  
				    // POSITION_NONE makes every notifyDataSetChanged recreate all pages, so
				    // fragments replaced in the TabFragmentAdapter appear.
				    return POSITION_NONE;  
				}
				
	            @Override
	            public Fragment getItem(int index) {
	            	return mAdapter.getFragmentPage(index);
	            }
	
	            @Override
	            public int getCount() {
	                return (null == mAdapter) ? 0 : mAdapter.getCount();
	            }
	        };
		}
		
		return adapter;
	}

	/**
	 * Applies only to the FragmentPagerAdapter branch, and is called from both createView and
	 * setTabFragmentAdapter. For example, with 5 pages the limit becomes 5, which covers the at
	 * most 4 other pages on either side of any page.
	 */
	private void applyOffscreenPageLimit() {
		// An offscreen limit equal to the page count keeps every page alive.
		if (null != mvpContainer && null != mAdapter && mPageAdapter instanceof FragmentPagerAdapter) {
			mvpContainer.setOffscreenPageLimit(mAdapter.getCount());
		}
	}

	/**
	 * Must be called before the view is first created, because the pager adapter is chosen only
	 * once.
	 */
	public void keepPageState(boolean keepState) {
		mKeepState = keepState;
	}

	/**
	 * Subclasses may override this to choose the adapter type.
	 */
	protected boolean keepPageState() {
		return mKeepState;
	}
	
	public void notifyDataSetChanged() {
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
			// Selects mPageIndex again after the refresh, so the highlighted tab stays on the
			// current page.
			mAdapter.select(mPageIndex);
		}
		
		if (null != mPageAdapter) {
			mPageAdapter.notifyDataSetChanged();
		}
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		this.lPageChanged = l;
	}
	
	public void setViewPagerScrollable(boolean scrollable) {
		mScrollable = scrollable;
		if (null != mvpContainer) {
			mvpContainer.setScrollable(scrollable);
		}
	}
	
	public void setFillTabsMode(TabListBar.FillTabsMode fillTabsMode) {
		mFillTabsMode = fillTabsMode;
		if (null != mTabs) {
			mTabs.setFillTabsMode(mFillTabsMode);
		}
	}
    
    public void setLayoutCreator(ViewPagerTabFragmentLayoutCreator creator) {
		mLayoutCreator = creator;
	}
    
    public void setTabsBackground(int res) {
		mresTabsBackground = res;
		if (null != mTabs && 0 != mresTabsBackground) {
			mTabs.setBackgroundResource(mresTabsBackground);
		}
	}
    
    public void setViewPagerBackground(int res) {
    	mresViewPagerBackground = res;
		if (null != mvpContainer && 0 != mresViewPagerBackground) {
			mvpContainer.setBackgroundResource(mresViewPagerBackground);
		}
	}
	
	/**
	 * If the view exists, the tabs take the new adapter and the stored page at once. The pager
	 * adapter is then notified so it reads the new count again.
	 */
	public void setTabFragmentAdapter(TabFragmentAdapter adapter) {
		mAdapter = adapter;
		if (null != mTabs) {
			mTabs.setAdapter(mAdapter);
			if (null != mAdapter) {
				mTabs.setCurrentItem(mPageIndex);
			}
		}
		applyOffscreenPageLimit();
		
		if (null != mPageAdapter) {
			mPageAdapter.notifyDataSetChanged();
		}
	}
	
	public void setOnSelectedTabChangedListener(TabListBar.OnSelectedTabChangedListener l) {
		this.mlTabChanged = l;
	}
	
	public void setOnTabClickListener(TabListBar.OnTabClickListener l) {
		this.mlTabClick = l;
	}
	
	/**
	 * Before the view exists, the index is only stored, and createView applies it later.
	 */
	public void setCurrentPage(int pageIndex) {
		mPageIndex = pageIndex;
		if (null != mTabs) {
			mTabs.setCurrentItem(mPageIndex);
		}
	}
}
