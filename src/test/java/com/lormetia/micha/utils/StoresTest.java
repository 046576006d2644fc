/*
 * Checks four preference stores against one key: the two SharedPrefs_ classes here and the two
 * SHXSharedPrefs_ classes in the lib package. Each store keeps its own values, and isExist tells
 * an unset key from one that holds a default-looking value. clearValue empties only the store it
 * is called on.
 */
package com.lormetia.micha.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lormetia.zbp.lib.utils.SHXSharedPrefs_code;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void fourStoresKeepApartTellUnsetFromDefaultAndClearOneFile() {
        Context c = RuntimeEnvironment.getApplication();
        // The same key is used in every store, so any sharing between them would show up.
        String key = "k";
        assertFalse(SharedPrefs_code.isExist(c, key));
        // Storing 0 shows that isExist tests presence, not whether the value differs from a
        // default.
        SharedPrefs_code.putValue(c, key, 0); // the default value, but set
        assertTrue(SharedPrefs_code.isExist(c, key));
        assertFalse(SharedPrefs_code_zhaohuan.isExist(c, key));
        assertFalse(SHXSharedPrefs_code.isExist(c, key));
        assertFalse(SHXSharedPrefs_set.isExist(c, key));

        // Each store gets a value of a different type, and every read below passes a default that
        // differs from it, so each assertion shows the store kept its own entry.
        SharedPrefs_code_zhaohuan.putValue(c, key, 2L);
        SHXSharedPrefs_code.putValue(c, key, true);
        SHXSharedPrefs_set.putValue(c, key, "set");
        assertEquals(0, SharedPrefs_code.getValue(c, key, 9));
        assertEquals(2L, SharedPrefs_code_zhaohuan.getValue(c, key, 9L));
        assertTrue(SHXSharedPrefs_code.getValue(c, key, false));
        assertEquals("set", SHXSharedPrefs_set.getValue(c, key, ""));

        // After clearing, getValue falls back to the default false, while the other three stores
        // still hold the key.
        SHXSharedPrefs_code.clearValue(c);
        assertFalse(SHXSharedPrefs_code.isExist(c, key));
        assertFalse(SHXSharedPrefs_code.getValue(c, key, false));
        assertTrue(SharedPrefs_code.isExist(c, key));
        assertTrue(SharedPrefs_code_zhaohuan.isExist(c, key));
        assertTrue(SHXSharedPrefs_set.isExist(c, key));

        // Clears the other three stores, so no key is left over for later tests in this process.
        SharedPrefs_code.clearValue(c);
        SharedPrefs_code_zhaohuan.clearValue(c);
        SHXSharedPrefs_set.clearValue(c);
        assertFalse(SharedPrefs_code.isExist(c, key));
        assertFalse(SharedPrefs_code_zhaohuan.isExist(c, key));
        assertFalse(SHXSharedPrefs_set.isExist(c, key));
    }
}
