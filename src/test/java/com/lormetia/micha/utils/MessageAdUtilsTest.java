/*
 * Builds a Robolectric activity whose content is an empty FrameLayout and asks MessageAdUtils for
 * a 300 by 240 native ad, with the feed placement read from the manifest. It then checks three
 * things: the load callback ran, exactly one ATNativeAdView was added with its title filled, and
 * clicking that view's last child, a close label, removes it from the container.
 */
package com.lormetia.micha.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.lormetia.micha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The native ad in a container, set up as SeeAdDialog and GetVDialog do it. */
@RunWith(RobolectricTestRunner.class)
public class MessageAdUtilsTest {

    @Test
    public void nativeAdRendersIntoTheContainerAndItsCloseRemovesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        // A one-slot array, so the lambda can set the flag; a captured local must be effectively
        // final.
        boolean[] loaded = {false};
        new MessageAdUtils(container, host, 300, 240, ManifestValueUtil.getTopOn_Feed(host))
                .setOnLoadSuccessListener(() -> loaded[0] = true);
        // Runs the main-looper tasks posted so far, so the load callback and the view insertion
        // can happen before the asserts.
        shadowOf(getMainLooper()).idle();

        assertTrue(loaded[0]);
        assertEquals(1, container.getChildCount());
        ATNativeAdView ad = (ATNativeAdView) container.getChildAt(0);
        assertEquals("Native ad", ((TextView) ad.findViewById(R.id.native_title)).getText().toString());
        // The close label is expected as the ad view's last child, after the rendered ad layout.
        TextView close = (TextView) ad.getChildAt(ad.getChildCount() - 1);
        assertEquals("×", close.getText().toString());
        close.performClick();
        assertEquals(0, container.getChildCount());
    }
}
