/*
 * Spreads a real item count over 4096 pager positions so that paging can wrap, and maps between
 * pager and real positions by modulo.
 */
package com.android.common.lib.ui.widget.adapter;

/**
 * 循环显示的PagerAdapter，getCount()返回一个固定的大数，位置对真实数量取模
 */
public abstract class LoopCachedPagerAdapter extends CachedPagerAdapter {

    @Override
	public int getCount() {
    	// 兼容小于等于0的情况
		return (0 < getRealCount() ? (1 << 12) : 0);
	}
	
	public int getLoopPosition(final int position) {
		final int count = getRealCount();
		// Example: with a real count of 5, position 4097 gives 2; a count of 0 gives 0 instead of
		// dividing by zero.
		return (0 == count?0:(position % count));
	}
	
	public int getOptimumRealPosition(final int curPosition, final int position) {
		int loopPosition = getLoopPosition(curPosition);
		// Example: count 5, curPosition 12 (real 2) and position 4 give 14, the pager position in
		// the current cycle that shows real item 4.
		return curPosition + position - loopPosition;
	}
	
	public abstract int getRealCount(); 
	
}
