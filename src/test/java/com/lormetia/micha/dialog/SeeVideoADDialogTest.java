/*
 * Shows SeeVideoADDialog from a bare FragmentActivity through its fragment manager. It checks that
 * the dialog puts the stored KEY_TIMES count into its text and that its success button calls the
 * listener set before showing.
 */
package com.lormetia.micha.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lormetia.micha.R;
import com.lormetia.micha.utils.SharedPrefs_code;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The video prompt as a dialog: nothing in the app opens it, so it is shown here as a library dialog. */
@RunWith(RobolectricTestRunner.class)
public class SeeVideoADDialogTest {

    @Test
    public void dialogNamesTheStoredCountAndCallsItsListener() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The count is stored before show, so the text built when the dialog appears names 5.
        SharedPrefs_code.putValue(host, SharedPrefs_code.KEY_TIMES, 5);
        // A one-element array lets the lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] success = {false};
        SeeVideoADDialog dialog = new SeeVideoADDialog();
        dialog.setSuccessListen(() -> success[0] = true);
        dialog.show(host.getSupportFragmentManager(), "see_video");
        // Idling the main looper runs the pending show transaction, so the dialog and its view
        // exist before the asserts.
        shadowOf(getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView text = dialog.getView().findViewById(R.id.tv_sm);
        assertEquals("《米茶视频》为免费私密应用，需要你的支持才能维持下去，还剩5次观看就能下载。", text.getText().toString());
        // The click goes to the success view inside the dialog's own layout, not to a system
        // button.
        dialog.getView().findViewById(R.id.success).performClick();
        assertTrue(success[0]);
    }
}
