/*
 * Builds ScreenActivity directly, without AppHost and so without the test server, and checks that
 * get_reward starts GameActivity and finishes the screen.
 */
package com.lormetia.micha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lormetia.micha.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    @Test
    public void getRewardOpensTheGameAndClosesTheLockScreen() {
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        screen.findViewById(R.id.get_reward).performClick();
        assertEquals(GameActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
