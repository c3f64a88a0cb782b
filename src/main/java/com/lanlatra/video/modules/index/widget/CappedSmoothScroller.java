/*
 * Extends LinearSmoothScroller so the time it asks for depends on a running total kept in the
 * shared `u` object passed in by the creator. Each timing request adds a per-step amount to the
 * total, and after the total passes 10000 a fixed 200 distance is timed instead.
 */
package com.lanlatra.video.modules.index.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.versionedparcelable._u6dfu6dfu6e6u6dfu6e5;

import com.qq.e.comm.pi._u6dfu6e4u6e7u6e2u6e8;

import h.d0.d.u;

import org.jetbrains.anko.appcompatV7._u6dfu6e1u6e6u6e6;

public final class CappedSmoothScroller extends LinearSmoothScroller {
    /**
     * Running total lives in field `a`, and calculateTimeForScrolling updates it each time it
     * runs.
     */
    final u elapsed;

    CappedSmoothScroller(u elapsed, Context context) {
        super(context);
        this.elapsed = elapsed;
    }

    public static u elapsedOf(Object obj) {
        if (_u6dfu6dfu6e6u6dfu6e5._۟ۧۤۦ۟() <= 0) {
            return ((CappedSmoothScroller) obj).elapsed;
        }
        return null;
    }

    @Override
    protected int calculateTimeForScrolling(int distance) {
        int clamp = _u6dfu6e4u6e7u6e2u6e8._۠ۧۨۧ(distance, 2000);
        u total = elapsedOf(this);
        // The new total is the value read from `total` plus the step. For example, 9000 read plus
        // a 2000 step stores 11000, which takes the branch below.
        total.a = _u6dfu6e1u6e6u6e6._ۤۦۢۥ(total) + clamp;
        // Once the accumulated value passes 10000, every further step uses 200
        if (total.a > 10000) {
            return super.calculateTimeForScrolling(200);
        }
        return super.calculateTimeForScrolling(clamp);
    }
}
