/*
 * Drives MiitHelper's OAID request by hand. getDeviceId reports requesting at once, a direct
 * OnSupport call plays the SDK's callback, and idling the main looper delivers the queued answers.
 * The heard list records every listener call in order, so both missing and doubled calls show.
 */
package com.lormetia.micha.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiitHelperTest {
    /**
     * Shared by both rounds of the test and cleared between them.
     */
    private final List<String> heard = new ArrayList<>();
    private final MiitHelper.OnDeviceStatusListener listener = new MiitHelper.OnDeviceStatusListener() {
        @Override
        public void onrequsting() {
            heard.add("requesting");
        }

        @Override
        public void onOaid(String oaid) {
            heard.add(oaid);
        }
    };

    @Test
    public void listenerGetsTheOaidOnceAndZeroWhenTheDeviceHasNone() {
        MiitHelper helper = new MiitHelper();
        helper.getDeviceId(RuntimeEnvironment.getApplication(), listener);
        assertEquals(Arrays.asList("requesting"), heard);
        // the SDK answers with an OAID before its own queued answer (empty) arrives
        helper.OnSupport(true, () -> "A1B2-oaid");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one OAID entry is expected, and the queued empty answer adds nothing once the
        // looper has run.
        assertEquals(Arrays.asList("requesting", "A1B2-oaid"), heard);

        heard.clear();
        helper.getDeviceId(RuntimeEnvironment.getApplication(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        // With no OAID given before the looper runs, the listener is expected to get "0".
        assertEquals(Arrays.asList("requesting", "0"), heard);
        helper.OnSupport(true, () -> null);
        // The late callback after "0" must not reach the listener a second time.
        assertEquals(Arrays.asList("requesting", "0"), heard);
    }
}
