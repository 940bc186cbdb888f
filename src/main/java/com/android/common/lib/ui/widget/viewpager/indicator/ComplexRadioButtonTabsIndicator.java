/*
 * Tab bar that keeps its selected tab and a bound ViewPager in step in both directions. A tab
 * change from the bar arrives through onSelectedTabChanged, which moves the pager without
 * animation and then forwards the change to the caller's listener. Pager events arrive through the
 * OnPageChangeListener methods: a selected page becomes the selected tab, and every event is
 * forwarded to the listener given to setOnPageChangeListener. setViewPager must be called before
 * pager-driven selection works; before that, tab changes only reach the caller's listener.
 */
package com.android.common.lib.ui.widget.viewpager.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.android.common.lib.ui.widget.TabListBar;

public class ComplexRadioButtonTabsIndicator extends TabListBar  implements PageIndicator, TabListBar.OnSelectedTabChangedListener {
    
    /**
     * 监听ViewPager函数对象
     */
    private ViewPager mViewPager = null;
    
    /**
     * 页面切换监听事件
     */
    private ViewPager.OnPageChangeListener mlPageChange = null;
    
    /**
     * 一个RadioButtonTabIndicator发生变化通知事件
     */
    private TabListBar.OnSelectedTabChangedListener mlSelectedTabChanged = null;
    
    /**
     * 构造函数
     * @param context Context
     */
    public ComplexRadioButtonTabsIndicator( Context context ) {
        super( context );
        init();
    }
    
    /**
     * 构造函数
     * @param context Context
     * @param attrs 属性集合
     */
    public ComplexRadioButtonTabsIndicator( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init();
    }
          
    /**
     * 初始化
     */
    private void init() {
        // Uses super so the bar's own listener slot holds this object; the overridden setter below
        // would only store it in mlSelectedTabChanged, and tab changes would then never reach the
        // pager.
        super.setOnSelectedTabChangedListener( this );
    }
    
    /**
     * 当指定Tab发生变化通知事件
     * @param l 
     */
    @Override
    public void setOnSelectedTabChangedListener( TabListBar.OnSelectedTabChangedListener l ) {
        // Keeps the caller's listener apart from the bar's slot, which stays on this object. It is
        // called after the pager has already been moved to the new tab.
        mlSelectedTabChanged = l;
    }
   
    @Override
    public void onPageScrollStateChanged( int state ) {
        if ( mlPageChange!=null ) {
            mlPageChange.onPageScrollStateChanged( state );
        }
    }

    @Override
    public void onPageScrolled( int item, float scrolledPercentage, int scrolledPixels ) {
        if ( mlPageChange!=null ) {
            mlPageChange.onPageScrolled( item, scrolledPercentage, scrolledPixels );
        }
    }

    @Override
    public void onPageSelected( int item ) {
        // The tab is selected before the outside listener runs, so that listener already sees the
        // matching tab.
        this.setSelection( item );
        if ( mlPageChange!=null ) {
            mlPageChange.onPageSelected( item );
        }
    } 
    
    /**
     * 当前位置变更事件通知
     * @param selectedIndex 新的位置索引
     */
    @Override
    public void onSelectedTabChanged( int selectedIndex ) {
        if ( mViewPager != null ) {
            // Passing false jumps straight to the page with no smooth scroll.
            mViewPager.setCurrentItem( selectedIndex, false );
        }
        if ( mlSelectedTabChanged!=null ) {
            mlSelectedTabChanged.onSelectedTabChanged( selectedIndex );
        }
    }      
    
    @Override
    public void setViewPager( ViewPager view ) {
        // Unregisters from the old pager first, so after a rebind the old pager's events no longer
        // change this bar. Passing null simply unbinds.
        if ( mViewPager != null ) {
            mViewPager.removeOnPageChangeListener( this );
        }
        mViewPager = view;
        if ( mViewPager != null ) {
            mViewPager.addOnPageChangeListener( this );
        }
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager( ViewPager view, int initialPosition ) {
        setViewPager( view );
        // Binding comes first so that setCurrentItem moves the newly bound pager as well.
        setCurrentItem( initialPosition );
    }

    @Override
    public void setCurrentItem( int item ) {
        // Negative indices are ignored, so a call with -1 changes neither the tab nor the pager.
        // Index 0 and above selects the tab and, if a pager is bound, jumps it to that page.
        if ( -1 < item ) {
            this.setSelection( item );
            if ( mViewPager!=null ) {
                mViewPager.setCurrentItem(item, false);
            }
        }
    }

    @Override
    public void setOnPageChangeListener( ViewPager.OnPageChangeListener listener ) {
        mlPageChange = listener;
    }

    /**
     * setViewPager calls this after every rebind, and it leaves the tab state as it is.
     */
    @Override
    public void notifyDataSetChanged() {
        
    }

    @Override
    public int getIndicatorPosition( int realPosition ) {
        return 0;
    }

    @Override
    public int getIndicatorItemCount() {
        return 0;
    }

    @Override
    public int getOptimumRealPosition( int curPosition, int realItemCount ) {
        return 0;
    }
}
