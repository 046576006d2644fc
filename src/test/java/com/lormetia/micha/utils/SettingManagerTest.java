/*
 * Checks SettingManager's switches in a fresh Robolectric app. Every switch reads as on before
 * anything is saved, and the screen switch is independent. The power-show switch is entry 1 of the
 * five-entry power switch array, so saving either one changes the other.
 */
package com.lormetia.micha.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    @Test
    public void switchesReadOnUntilSavedAndThePowerSwitchesSaveTogether() {
        assertTrue(SettingManager.isScreenOpen());
        assertTrue(SettingManager.isPowerShowOpen());
        assertArrayEquals(new boolean[]{true, true, true, true, true}, SettingManager.getPowerSwitchStatus());

        SettingManager.upScreenSwitch(false);
        assertFalse(SettingManager.isScreenOpen());
        assertTrue(SettingManager.isPowerShowOpen());

        // Entry 1 is false here, so isPowerShowOpen is expected to follow it to false.
        boolean[] saved = {false, false, true, false, true};
        assertTrue(SettingManager.savePowerSwitchStatus(saved));
        assertArrayEquals(saved, SettingManager.getPowerSwitchStatus());
        assertFalse(SettingManager.isPowerShowOpen());
        SettingManager.upPowerShowSwitch(true);
        // Only entry 1 changes, and the other four keep their saved values.
        assertArrayEquals(new boolean[]{false, true, true, false, true}, SettingManager.getPowerSwitchStatus());

        // A four-entry array is refused with false, and the stored five are left unchanged.
        assertFalse(SettingManager.savePowerSwitchStatus(new boolean[4]));
        assertArrayEquals(new boolean[]{false, true, true, false, true}, SettingManager.getPowerSwitchStatus());
    }
}
