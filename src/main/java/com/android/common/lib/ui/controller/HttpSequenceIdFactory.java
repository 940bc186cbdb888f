/*
 * Process-wide singleton that hands out request ids from one SequenceIdFactory started at base 0.
 * The controllers tag each load with next() and drop any reply whose id is no longer the latest.
 */
package com.android.common.lib.ui.controller;

import com.android.common.lib.http.SequenceIdFactory;

public class HttpSequenceIdFactory {

    private static HttpSequenceIdFactory instance = null;

    private SequenceIdFactory factory;

    private HttpSequenceIdFactory(int base) {
        factory = new SequenceIdFactory(base);
    }

    public static HttpSequenceIdFactory getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (HttpSequenceIdFactory.class) {
                if (instance == null) {
                    instance = new HttpSequenceIdFactory(0);
                }
            }
        }
        return instance;
    }

    public int next() {
        return factory.next();
    }

}
