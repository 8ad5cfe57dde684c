/*
 * Checks UtilWork.doBackGround: onDoBackGround must run on a thread other than the main one, and
 * onCompleted must follow it on the main thread.
 */
package com.garbevio.huy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garbevio.huy.asyntask.IDoBackGround;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilWorkTest {

    @Test
    public void backgroundPartRunsOffTheMainThreadBeforeOnCompletedOnIt() throws Exception {
        List<String> steps = new ArrayList<>();
        // Arrays let the anonymous callbacks write results through locals that stay effectively
        // final.
        Thread[] threads = new Thread[2];
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancel) {
                threads[0] = Thread.currentThread();
                steps.add("background");
            }

            @Override
            public void onCompleted() {
                threads[1] = Thread.currentThread();
                steps.add("completed");
            }
        });
        // Robolectric's main looper runs posted work only when idled, so the loop alternates
        // idling with short sleeps for the background thread, up to 1000 rounds, about 10 seconds.
        for (int i = 0; i < 1000 && steps.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Comparing the list as a string also fails on a missing, repeated or reordered step.
        assertEquals("[background, completed]", steps.toString());
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }
}
