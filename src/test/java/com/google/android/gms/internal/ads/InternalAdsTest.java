/*
 * Checks members of classes in the ads internals package at chosen inputs. It covers the results
 * of c.a and c.b, the exact values where oo0.h and oo0.d change answer, when ll1 passes a click
 * on, and that l11 hands back the value it was built around.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import java.security.SecureRandom;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InternalAdsTest {
    @Test
    public void llEncryptsAndDecrypts() throws Exception {
        ll c = new ll(new SecureRandom());
        byte[] key = new byte[16], data = "speed 42".getBytes();
        // Equal key and data must still give two different strings, and c.b must turn either one
        // back into the same bytes.
        String e1 = c.a(key, data), e2 = c.a(key, data);
        assertNotEquals(e1, e2);
        assertArrayEquals(data, c.b(key, e1));
        assertArrayEquals(data, c.b(key, e2));
        try {
            // A string c.a did not produce must make c.b throw kl; reaching fail means it returned
            // instead.
            c.b(key, oj.a(new byte[16], false));
            fail();
        } catch (kl expected) {
        }
    }

    @Test
    public void oo0BuffersAndStartsAtThresholds() {
        oo0 lc = new oo0();
        // h stays true at 14,999,999 and is false at 30,000,001.
        assertTrue(lc.h(0, 14_999_999, 1f));
        assertFalse(lc.h(0, 30_000_001, 1f));
        // d turns true at exactly 2,500,000 when the fifth argument is false, and at 5,000,000
        // when it is true.
        assertFalse(lc.d(null, null, 2_499_999, 1f, false, 0));
        assertTrue(lc.d(null, null, 2_500_000, 1f, false, 0));
        assertFalse(lc.d(null, null, 4_999_999, 1f, true, 0));
        assertTrue(lc.d(null, null, 5_000_000, 1f, true, 0));
    }

    @Test
    public void ll1ClicksOnceForKnownAsset() {
        FrameLayout box = new FrameLayout(RuntimeEnvironment.getApplication());
        List<View> clicked = new ArrayList<>();
        Map<String, Object> views = new HashMap<>();
        // A one-element list lets the anonymous jm1 return a map the test swaps in later; it
        // starts as null.
        List<Map<String, Object>> m = new ArrayList<>(Collections.singletonList(null));
        jm1 ad = new jm1() {
            public JSONObject o() { return null; }
            public JSONObject p() { return null; }
            public Map<String, ?> m() { return m.get(0); }
            public void onClick(View v) { clicked.add(v); }
            public void onTouch(View v, MotionEvent e) { }
        };
        // il1.o is static, so its entries are cleared in finally to keep them from reaching other
        // tests.
        il1.o.addAll(List.of("a", "b"));
        try {
            ll1 n = new ll1(ad, box);
            n.c();
            m.set(0, views);
            views.put("x", box);
            n.c();
            // Neither a null map nor one holding only x produces a click.
            assertTrue(clicked.isEmpty());
            views.put("a", box);
            views.put("b", box);
            n.c();
            // With both a and b present, exactly one click goes through, with box as the view.
            assertEquals(List.of(box), clicked);
        } finally {
            il1.o.clear();
        }
    }

    @Test
    public void l11ReadsThroughProvider() {
        z01 v = new z01();
        l11 p = new l11(new g11(), new d11(v));
        // Both accessors must return the very z01 instance passed in, not a copy.
        assertSame(v, p.b());
        assertSame(v, p.a());
    }
}
