package p40fa73c9.pd27f5a16.pbea71c4f;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pa4158133;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void remoteConfigFillsTheDomains() {
        TestSupport.loadRemoteConfig();
        assertFalse(pa4158133.LAF_DOMAINS.isEmpty());
    }
}
