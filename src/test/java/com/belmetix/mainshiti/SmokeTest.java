package com.belmetix.mainshiti;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belmetix.mainshiti");
        assertNotNull(launch);
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        Button b = a.findViewById(R.id.btn_type_finish);
        assertEquals("完成", b.getText().toString());
    }
}
