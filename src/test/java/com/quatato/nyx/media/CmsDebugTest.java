package com.quatato.nyx.media;

import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import com.selverel.mfemakeupkit.cms.MFEMakeupCMS;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class CmsDebugTest {
    @Test
    public void debug() throws Exception {
        Start.settle();
        System.out.println("DEBUG upcs after start " + MFEMakeupCMS.sharedInstance().getUPCList());
        MFEMakeupCMS.UpdateOptions options = new MFEMakeupCMS.UpdateOptions();
        options.brandHash = "x"; options.services = 3; options.countryCode = "us";
        MFEMakeupCMS.sharedInstance().performUpdate(RuntimeEnvironment.getApplication(), options, (ok, did, t) -> {
            System.out.println("DEBUG update " + ok + " " + did);
            if (t != null) t.printStackTrace(System.out);
        });
        Start.settle();
        Thread.sleep(2000);
        Start.settle();
        System.out.println("DEBUG upcs " + MFEMakeupCMS.sharedInstance().getUPCList());
    }
}
