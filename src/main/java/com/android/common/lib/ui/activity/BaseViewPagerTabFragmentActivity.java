/*
 * Activity that hosts one tabbed view-pager fragment in its layout container. onCreate reads every
 * configuration hook and passes the results, plus the subclass's layout creator and tab adapter,
 * to a new FragmentViewPagerTabFragment. It then wires tab-change and tab-click events back to
 * overridable methods and commits the fragment in a replace transaction. Subclasses must supply
 * the layout creator and the adapter; the other hooks have defaults. All hooks are read only once,
 * during onCreate, so later changes to what they return have no effect.
 */
package com.android.common.lib.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.common.lib.R;
import com.android.common.lib.ui.ViewPagerTabFragmentLayoutCreator;
import com.android.common.lib.ui.fragment.FragmentViewPagerTabFragment;
import com.android.common.lib.ui.fragment.TabFragmentAdapter;
import com.android.common.lib.ui.widget.TabListBar;

public abstract class BaseViewPagerTabFragmentActivity extends BaseFragmentActivity {

    private ViewPagerTabFragmentLayoutCreator mLayoutCreator = null;
    private TabFragmentAdapter mAdapter = null;

    private FragmentManager fragmentManager = null;
    private FragmentViewPagerTabFragment viewPagerTabFragment = null;

    @Override
    protected void onCreate(Bundle outState) {
        super.onCreate(outState);

        // The layout must contain container_fragment, which is the target of the transaction at
        // the end of this method.
        setContentView(R.layout.activity_tab_page);

        boolean isScrollable = getViewPagerScrollable();
        TabListBar.FillTabsMode fillTabsMode = getFillTabsMode();

        // Both abstract factories are called here, inside super.onCreate, so they must not rely on
        // fields a subclass assigns after calling super.onCreate.
        mLayoutCreator = getLayoutCreator();
        mAdapter = getTabFragmentAdapter();

        fragmentManager = this.getSupportFragmentManager();

        viewPagerTabFragment = new FragmentViewPagerTabFragment();
        viewPagerTabFragment.setViewPagerScrollable(isScrollable);
        viewPagerTabFragment.keepPageState(keepPageState());
        viewPagerTabFragment.setFillTabsMode(fillTabsMode);
        viewPagerTabFragment.setLayoutCreator(mLayoutCreator);
        viewPagerTabFragment.setTabsBackground(getTabsBackground());
        viewPagerTabFragment.setViewPagerBackground(getViewPagerBackground());
        viewPagerTabFragment.setTabFragmentAdapter(mAdapter);
        // The anonymous listeners forward to the activity's own onSelectedTabChanged and
        // onTabClick, which do nothing unless overridden.
        viewPagerTabFragment.setOnSelectedTabChangedListener(new TabListBar.OnSelectedTabChangedListener() {

            @Override
            public void onSelectedTabChanged(int currentTab) {
                BaseViewPagerTabFragmentActivity.this.onSelectedTabChanged(currentTab);
            }
        });
        viewPagerTabFragment.setOnTabClickListener(new TabListBar.OnTabClickListener() {

            @Override
            public void onTabClick(View tab, int index) {
                BaseViewPagerTabFragmentActivity.this.onTabClick(tab, index);
            }
        });
        // The initial page is set before the fragment is committed.
        viewPagerTabFragment.setCurrentPage(getInitPage());

        // The tag lets the fragment be found later with findFragmentByTag; replace removes any
        // fragment already in the container.
        fragmentManager.beginTransaction()
                .replace(R.id.container_fragment, viewPagerTabFragment, "ViewPagerTabFragment")
                .commit();
    }

    protected boolean getViewPagerScrollable() {
        return true;
    }

    protected boolean keepPageState() {
        return true;
    }

    protected TabListBar.FillTabsMode getFillTabsMode() {
        return TabListBar.FillTabsMode.MatchParent;
    }

    protected int getTabsBackground() {
        return 0;
    }

    protected int getViewPagerBackground() {
        return 0;
    }

    protected int getInitPage() {
        return 0;
    }

    protected void onTabClick(View tab, int index) {
    }

    protected void onSelectedTabChanged(int offset) {
    }

    protected abstract ViewPagerTabFragmentLayoutCreator getLayoutCreator();

    protected abstract TabFragmentAdapter getTabFragmentAdapter();

}
