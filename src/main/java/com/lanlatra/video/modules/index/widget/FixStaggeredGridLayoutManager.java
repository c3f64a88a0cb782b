/*
 * Staggered grid layout manager whose attach, detach and smooth-scroll callbacks each first pass
 * the RecyclerView and a string decoded from encodedChars to one shared helper. Each constructor
 * makes one SpanScrollListener bound to this manager. That same instance is handed to a helper
 * after super.onAttachedToWindow and to another after super.onDetachedFromWindow. Smooth scrolling
 * builds a new CappedSmoothScroller with its own `u` total, gives it the target position and
 * passes it on with this manager. The static accessors return their value only when a guard call
 * allows it, and return null or 0 otherwise.
 */
package com.lanlatra.video.modules.index.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat._u6dfu6e2u6e6u6e2u6e2;
import androidx.appcompat.resources._u6e0u6e4u6e0u6e4;
import androidx.recyclerview._u6dfu6e0u6dfu6e6u6e0;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bykvm_19do.bykvm_19do.bykvm_byte12b.bykvm_19do.bykvm_char12._u6dfu6e4u6e0u6e7u6e1;
import bykvm_19do.bykvm_19do.bykvm_byte12b.bykvm_19do.bykvm_if122.bykvm_if122._u6e1u6e1u6e5u6e3;

import c.a.b.j.a.i._u6dfu6dfu6dfu6e3u6e1;

import cn.fxlcy.danmaku.b.c.c._u6e3u6e1u6e1u6e2;
import cn.jiguang.at._u6dfu6dfu6e3u6e1u6e5;
import cn.jiguang.v.u6e6u6e6u6e4u6df;
import cn.jpush.android.data._u6dfu6e3u6e1u6e0u6e3;

import com.alibaba.sdk.android.logger._u6dfu6e2u6e6u6e8;
import com.beloo.widget.chipslayoutmanager.j._u6e3u6e1u6e4u6e5;
import com.bytedance.msdk.api.activity._u6e7u6e0u6e6u6e1;
import com.bytedance.msdk.api.v2.ad.custom.splash._u6e4u6e3u6e4u6e6;
import com.csh.ad.sdk.third.csh.rewardvideo._u6e8u6e8u6e0u6e1;
import com.lanlatra.basic.util.ShortHelper;
import com.lanlatra.video.modules.common.activity.ActivityHelper;
import com.ss.android.socialbase.appdownloader.f.a._u6e3u6e2u6dfu6e6;
import com.ta.a.e._u6dfu6e5u6e4u6e7u6df;
import com.tencent.bugly.crashreport.inner._u6dfu6e3u6e4u6e7u6e6;

import e.a.a.f.a.u6e5u6e2u6e0u6e8;

import h.d0.c._u6dfu6e2u6e4u6e5u6e6;
import h.d0.d.u;
import h.k_2;

import j.a.a.f.b0._u6e2u6e6u6e0u6e1;
import j.a.a.h.b0._u6e2u6e7u6e0u6e8;

import okhttp3.internal.connection._u6dfu6e6u6e1u6e2u6e4;

@k_2
public final class FixStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Shared table that the three callbacks slice, each with its own start, length and key worked
     * out at runtime.
     */
    private static final short[] encodedChars = {2520, 2503, 2507, 2521, 2684, 2659, 2671, 2685, 1421, 1434, 1436, 1414, 1436, 1427, 1434, 1421, 1449, 1430, 1434, 1416};
    /**
     * Held for the manager's lifetime, so attach and detach pass the same listener object.
     */
    private final SpanScrollListener scrollListener;

    public FixStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        // Both constructors make this same call before scrollListener is assigned.
        _u6e2u6e7u6e0u6e8._۟ۥۣۤۢ(this, 0);
        scrollListener = new SpanScrollListener(this);
    }

    public FixStaggeredGridLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        _u6e2u6e7u6e0u6e8._۟ۥۣۤۢ(this, 0);
        scrollListener = new SpanScrollListener(this);
    }

    /**
     * Returns the table only while ShortHelper's flag is positive. Otherwise the callbacks pass
     * null on to the decoders.
     */
    public static short[] getEncodedChars() {
        if (ShortHelper.getShortsFlag() > 0) {
            return encodedChars;
        }
        return null;
    }

    /**
     * Gives ActivityHelper's hash of the object when the guard returns 0 or less, and 0 otherwise.
     * Every start, length and key below is a constant XORed with one of these results.
     */
    public static int keyOf(Object obj) {
        if (_u6e2u6e6u6e0u6e1._۟ۤۥۣۤ() <= 0) {
            return ActivityHelper.hashOf(obj);
        }
        return 0;
    }

    /**
     * Casts chars to short[] and forwards the slice arguments to this callback's own helper,
     * returning null if the guard is not positive.
     */
    public static String decodeForAttach(Object chars, int start, int length, int key) {
        if (_u6dfu6dfu6dfu6e3u6e1.ۦۣۣ۟() > 0) {
            return _u6dfu6e3u6e4u6e7u6e6._ۣ۟ۦۤۡ((short[]) chars, start, length, key);
        }
        return null;
    }

    /**
     * Returns this manager's listener only when the guard returns 0 or less.
     */
    public static SpanScrollListener scrollListenerOf(Object obj) {
        if (_u6e3u6e2u6dfu6e6._ۤۨۢ۟() <= 0) {
            return ((FixStaggeredGridLayoutManager) obj).scrollListener;
        }
        return null;
    }

    /**
     * Scroll-path decoder. Unlike the other two, its guard passes on zero or above.
     */
    public static String decodeForScroll(Object chars, int start, int length, int key) {
        if (_u6e3u6e1u6e1u6e2._۟ۦۤۥۥ() >= 0) {
            return _u6e4u6e3u6e4u6e6._۠ۨۥۨ((short[]) chars, start, length, key);
        }
        return null;
    }

    public static String decodeForDetach(Object chars, int start, int length, int key) {
        if (_u6e3u6e1u6e4u6e5._۟ۦۣۢ۠() <= 0) {
            return _u6dfu6e4u6e0u6e7u6e1._۟ۧۤۡ((short[]) chars, start, length, key);
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        // The key is computed first so the decoder below gets all four arguments in one call.
        short[] chars = getEncodedChars();
        int key = 0x1acfb0 ^ keyOf(_u6e0u6e4u6e0u6e4._ۨ۟ۤۡ());
        u6e6u6e6u6e4u6df._۟ۨۥۤ(recyclerView,
                decodeForAttach(chars, 0x1abe23 ^ keyOf(_u6dfu6e0u6dfu6e6u6e0._ۢۧ۠۠()),
                        0x1abe00 ^ keyOf(_u6dfu6dfu6e3u6e1u6e5._۟ۧۦۣ۟()), key));
        // The listener is passed on only after the superclass has finished attaching.
        super.onAttachedToWindow(recyclerView);
        _u6dfu6e2u6e6u6e2u6e2._ۣۢ۟ۧ(recyclerView, scrollListenerOf(this));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        short[] chars = getEncodedChars();
        int key = 0xd6b3 ^ keyOf(_u6dfu6e6u6e1u6e2u6e4._۠ۡ۟ۥ());
        u6e6u6e6u6e4u6df._۟ۨۥۤ(recyclerView,
                decodeForDetach(chars, 0xdcc4 ^ keyOf(_u6dfu6e3u6e1u6e0u6e3._۟۟ۨۢ۟()),
                        0x1ab700 ^ keyOf(_u6dfu6e2u6e6u6e8.ۥۣۣ۠()), key));
        super.onDetachedFromWindow(recyclerView, recycler);
        // Called after the superclass detach, with the same listener object that attach used.
        u6e5u6e2u6e0u6e8._ۡۤۦ۟(recyclerView, scrollListenerOf(this));
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        short[] chars = getEncodedChars();
        int key = 0x1ac054 ^ keyOf(_u6dfu6e5u6e4u6e7u6df._ۨۥۢۧ());
        u6e6u6e6u6e4u6df._۟ۨۥۤ(recyclerView,
                decodeForScroll(chars, 0x1ac1a1 ^ keyOf(_u6e7u6e0u6e6u6e1._۟۠ۢ۠ۤ()),
                        0x1ac142 ^ keyOf(_u6e8u6e8u6e0u6e1._ۣۤۡۥ()), key));
        // A new total for every call, so sums from earlier smooth scrolls never carry into this
        // scroller's threshold.
        u elapsed = new u();
        Context context = _u6dfu6e2u6e4u6e5u6e6._ۤۦۨۤ(recyclerView);
        CappedSmoothScroller cappedSmoothScroller = new CappedSmoothScroller(elapsed, context);
        // The target position is applied to the scroller before it is handed off with this
        // manager.
        _u6e3u6e1u6e1u6e2._۟ۢۨۥ۟(cappedSmoothScroller, position);
        _u6e1u6e1u6e5u6e3._ۣۨۨۦ(this, cappedSmoothScroller);
    }
}
