/*
 * Vertical version of the thumbnail strip, built on ListView, that follows a bound ViewPager.
 * setViewPager registers the list as the pager's page listener. onPageScrolled scrolls the list
 * down in proportion to the page offset. When the reported page index changes, it updates the
 * adapter's selection, moves the visual selection between the visible rows, notifies the position
 * listener with the new and old index, and stores the new index in currentPosition. Only
 * BaseThumbnailIndicatorAdapter instances reach the list, which the casts below depend on.
 */
package com.android.common.lib.ui.widget.viewpager.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.common.lib.ui.widget.OnPositionChangedListener;
import com.android.common.lib.ui.widget.adapter.BaseThumbnailIndicatorAdapter;

/**
 * V Thumbnail Indicator
 */
public class VThumbnailIndicator extends ListView implements PageIndicator {

    /**
     * 监听ViewPager函数对象
     */
    private ViewPager mViewPager = null;
    /**
     * 当前View页面位置
     */
    private int currentPosition = 0;
    /**
     * Thumbnail快照占用区域高度
     */
    private int  indicatorHeight = 0;
    /**
     * 当前显示视图的位置改变事件
     */
    private OnPositionChangedListener lPosChanged = null;

    /**
     * 页面切换监听事件
     */
    private ViewPager.OnPageChangeListener mListener = null;

    /**
     * 构造函数
     * @param context Context
     * @param attrs 属性集合
     */
    public VThumbnailIndicator( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    /**
     * 获取指定位置的View
     * @param position
     *  指定位置索引
     * @return
     *  返回指定位置页面View
     */
    protected View getItemChild( int position ) {
        // Translates an adapter position into a child index, since ListView keeps children only
        // for visible rows. Example: rows 4 to 8 are visible, so position 6 gives child 2 and
        // position 9 gives null.
        int firstVisible = this.getFirstVisiblePosition();
        int lastVisible = this.getLastVisiblePosition();
        View child = null;
        if ( firstVisible<=position && lastVisible>=position ) {
            child = this.getChildAt( position-firstVisible );
        }
        return child;
    }

    @Override
    public void setAdapter( ListAdapter adapter ) {
        // Intentionally override and do not call super() here.
    }

    /**
     * Set Thumbnail Indicator图片适配器
     * @param adapter 图片适配器
     */
    public void setAdapter( BaseThumbnailIndicatorAdapter adapter ) {
        super.setAdapter( adapter );
    }

    @Override
    public void onPageScrollStateChanged( int state ) {
        if ( mListener!=null ) {
            mListener.onPageScrollStateChanged( state );
        }
    }

    @Override
    public void onPageScrolled( int currentItem, float percent, int pixelOffset ) {
        if ( mListener!=null ) {
            mListener.onPageScrolled(currentItem, percent, pixelOffset);
        }
        // The row height is measured once, from the child at the page index, on the first scroll
        // where that row is visible. Until then it is 0, so the scroll stays at 0.
        if ( 0==indicatorHeight && 0<this.getChildCount() ) {
            View child = this.getItemChild( currentItem );
            if ( child!=null ) {
                indicatorHeight = child.getHeight();
            }
        }
        // Example: currentItem 1, percent 0.25 and row height 80 give (1 + 0.25) × 80 = 100, so
        // the list is scrolled 100 pixels down.
        int scroll = (int) ( ( currentItem + percent ) * indicatorHeight );

        // View.scrollTo shifts the list's content by this offset. The x offset stays 0.
        this.scrollTo( 0, scroll );

        // Check if we need to update page
        int current = currentItem;
        // Page-change work runs only on calls where the reported index differs from the stored
        // currentPosition, not on every scroll frame.
        if ( current!=currentPosition ) {
            // The cast is safe only because the ListAdapter overload ignores its argument, so
            // every adapter that reaches ListView is a BaseThumbnailIndicatorAdapter.
            BaseThumbnailIndicatorAdapter adapter = (BaseThumbnailIndicatorAdapter) this.getAdapter();
            if ( adapter!=null ) {
                adapter.select( current );
                // Update previous displayed position
                View child = this.getItemChild( currentPosition );
                // A row that has scrolled out of view comes back null. Its deselection is then
                // left to adapter.select alone.
                if ( child!=null ) {
                    adapter.deselectView( child );
                }
                // Update current displayed position
                child = this.getItemChild( current );
                if ( child!=null ) {
                    adapter.selectView( child );
                }
            }
            // current valid position can be changed
            if ( lPosChanged!=null ) {
                // Notified with the new index first and the old one second. This must happen
                // before currentPosition is reassigned, or both would match.
                lPosChanged.onPositionChanged( this, current, currentPosition );
            }
            currentPosition = current;
        }
    }

    @Override
    public void onPageSelected( int currentItem ) {
        if ( mListener!=null ) {
            mListener.onPageSelected( currentItem );
        }
        if ( lPosChanged!=null ) {
            // Does not advance currentPosition; that happens only in onPageScrolled.
            lPosChanged.onPositionChanged( this, currentItem, currentPosition );
        }
    }

    @Override
    public void setViewPager( ViewPager view ) {
        // Unlike the horizontal version, this rebinds on every call, even for the same pager.
        // Removing the listener before adding it keeps the list registered only once.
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
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem( int item ) {
        if ( mViewPager!=null ) {
            // Moves only the pager without animation. The list follows through the page listener
            // callbacks.
            mViewPager.setCurrentItem( item, false );
        }
    }

    @Override
    public void setOnPageChangeListener( ViewPager.OnPageChangeListener listener ) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // No adapter means nothing to refresh.
        BaseThumbnailIndicatorAdapter adapter = (BaseThumbnailIndicatorAdapter) this.getAdapter();
        if ( adapter!=null ) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 当前页面发生变化通知事件
     * @param l
     *  页面发生变化事件通知
     */
    public void setOnPositionChangedListener( OnPositionChangedListener l ) {
        lPosChanged = l;
    }

    @Override
    public int getIndicatorItemCount() {
        return 0;
    }

    @Override
    public int getOptimumRealPosition( int curPosition, int realItemCount ) {
        return 0;
    }

    @Override
    public int getIndicatorPosition( int realPosition ) {
        return 0;
    }
}
