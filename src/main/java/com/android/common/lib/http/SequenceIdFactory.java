/*
 * Hands out consecutive integer ids, starting at the given value or at 0 by default.
 */
package com.android.common.lib.http;

public class SequenceIdFactory {
	private int start = 0;
    public SequenceIdFactory() {
    	start = -1;
    }
    public SequenceIdFactory(int start) {
    	// Stored one lower because next increments before returning: new SequenceIdFactory(5)
    	// yields 5, 6, 7.
    	this.start = start-1;
    }
    
    public int next() {
    	start++;
    	return start;
    }
}
