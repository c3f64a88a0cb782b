/*
 * Scroll listener tied to one FixStaggeredGridLayoutManager. On every state change it first passes
 * the RecyclerView and a string decoded from its own table to a shared helper. When the new state
 * is 0 (RecyclerView's idle state), it asks a helper to fill a per-span int array for the manager.
 * If every entry is 1, it calls a further helper with the manager. The array is cached and reused
 * while its length still matches the span count.
 */
package com.lanlatra.video.modules.index.widget;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.v.u6e6u6e6u6e4u6df;
import cn.jpush.android.ad._u6dfu6e3u6e4u6e6u6e3;

import com.bumptech.glide.q._u6e1u6e1u6e3u6df;
import com.bytedance.pangle.download._u6e7u6e4u6dfu6e5;
import com.google.android.material.j._u6dfu6e4u6dfu6e2u6e4;
import com.lanlatra.video.ArrayHolder;
import com.lanlatra.video.core.scroll.state.ScrollStateHelper;
import com.lanlatra.video.modules.common.activity.ActivityHelper;
import com.ss.android.socialbase.downloader.i._u6dfu6e0u6e5u6e6u6e7;

import d.c.a.j._u6e4u6e6u6e7u6e8;

import j.e.a._u6e1u6e6u6e1u6e3;

import org.fourthline.cling.support.messagebox.model._u6e7u6e8u6e2u6df;
import org.fourthline.cling.transport.spi._u6e4u6e8u6e2u6e3;

public final class SpanScrollListener extends RecyclerView.OnScrollListener {
    private static final short[] encodedChars = {1526, 1505, 1511, 1533, 1511, 1512, 1505, 1526, 1490, 1517, 1505, 1523};

    /**
     * Created lazily on the first idle event and rebuilt only when the span count changes.
     */
    private int[] positions;

    final FixStaggeredGridLayoutManager manager;

    SpanScrollListener(FixStaggeredGridLayoutManager fixStaggeredGridLayoutManager) {
        super();
        this.manager = fixStaggeredGridLayoutManager;
    }

    /**
     * Returns the cached array only when the guard is positive. A null result makes the idle
     * branch allocate a new one.
     */
    public static int[] positionsOf(Object obj) {
        if (_u6e1u6e1u6e3u6df._ۡۦ۟ۡ() > 0) {
            return ((SpanScrollListener) obj).positions;
        }
        return null;
    }

    public static int keyOf(Object obj) {
        if (_u6dfu6e3u6e4u6e6u6e3._۟ۥ۠ۢۦ() <= 0) {
            return ActivityHelper.hashOf(obj);
        }
        return 0;
    }

    public static short[] getEncodedChars() {
        if (ArrayHolder.getFlag() >= 0) {
            return encodedChars;
        }
        return null;
    }

    /**
     * Gives the manager only when the guard is negative, and null otherwise.
     */
    public static FixStaggeredGridLayoutManager managerOf(Object obj) {
        if (_u6e7u6e8u6e2u6df._ۣ۟۟۠۟() < 0) {
            return ((SpanScrollListener) obj).manager;
        }
        return null;
    }

    /**
     * Casts to short[] and decodes the slice through ActivityHelper when the guard is zero or
     * above.
     */
    public static String decodeChars(Object chars, int start, int length, int key) {
        if (_u6dfu6e0u6e5u6e6u6e7._ۧۧۢۥ() >= 0) {
            return ActivityHelper.decodeChars((short[]) chars, start, length, key);
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        short[] chars = getEncodedChars();
        int key = 0x1ac3a5 ^ keyOf(_u6e4u6e6u6e7u6e8._۠ۧۥ۟());
        u6e6u6e6u6e4u6df._۟ۨۥۤ(recyclerView,
                decodeChars(chars, 0x1abe26 ^ keyOf(ScrollStateHelper.getKeyObject()),
                        0x1ab26a ^ keyOf(_u6e4u6e8u6e2u6e3._ۣ۟ۡۢۤ()), key));
        if (newState == 0) {
            // The span count is read again on every idle event, so a change in span count is
            // noticed here.
            int spanCount = _u6dfu6e4u6dfu6e2u6e4._ۡ۠۟ۥ(managerOf(this));
            int[] positions = positionsOf(this);
            // For example, moving from 2 to 3 spans replaces the length-2 array with new int[3].
            // With an unchanged count, the old array is overwritten in place.
            if (positions == null || positions.length != spanCount) {
                positions = new int[spanCount];
                this.positions = positions;
            }
            // Must run before the loop, which reads only what this call leaves in the array.
            _u6e1u6e6u6e1u6e3._ۣۤۡۨ(managerOf(this), positions);
            // True only when every span reported 1
            boolean allOne = true;
            int i = 0;
            // With zero spans the loop never runs and allOne stays true, so the call below still
            // happens.
            while (i < positions.length) {
                if (positions[i] != 1) {
                    allOne = false;
                    break;
                }
                i++;
            }
            if (allOne) {
                // Gets the manager through the same guarded accessor as the calls above.
                _u6e7u6e4u6dfu6e5._۟۠ۨۢۥ(managerOf(this));
            }
        }
    }
}
