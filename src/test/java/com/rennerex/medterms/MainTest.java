package com.rennerex.medterms;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startCopiesDatabaseReadsNamesAndRunsThroughStop() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        assertNotNull(main.findViewById(R.id.adView));
        assertNotNull(main.findViewById(R.id.autocompleteName));
        assertNotNull(main.findViewById(R.id.ClearButton));
        assertNotNull(main.findViewById(R.id.RandomButton));
        assertNotNull(main.findViewById(R.id.textView2));
        controller.pause().stop().destroy();
    }
}
