/*
 * Checks that one OnClickListener.Listener can serve several views, because each OnClickListener
 * wrapper passes its own source id along with the clicked view. The clicks are recorded in order
 * as id and tag, second view first, showing the id follows the wrapper rather than the click
 * order.
 */
package com.lormetia.micha.generated.callback;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnClickListenerTest {

    @Test
    public void oneListenerTellsItsViewsApartBySourceId() {
        List<String> clicks = new ArrayList<>();
        OnClickListener.Listener binding = (id, view) -> clicks.add(id + ":" + view.getTag());
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        first.setTag("a");
        second.setTag("b");
        first.setOnClickListener(new OnClickListener(binding, 1));
        second.setOnClickListener(new OnClickListener(binding, 2));
        second.performClick();
        first.performClick();
        assertEquals(Arrays.asList("2:b", "1:a"), clicks);
    }
}
