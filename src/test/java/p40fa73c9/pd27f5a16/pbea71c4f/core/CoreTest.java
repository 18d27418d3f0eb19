package p40fa73c9.pd27f5a16.pbea71c4f.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc1301111;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /** A config item written by one store instance is read by another, and removing it leaves no value. */
    @Test
    public void configItemsOutliveTheStoreInstance() {
        String path = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        pc1301111 writer = new pc1301111();
        writer.setThePath(path);
        writer.storeConfigItem("epg_text_size", "22");
        writer.storeConfigItem("epg_text_size", "24");

        pc1301111 reader = new pc1301111();
        reader.setThePath(path);
        assertEquals("24", reader.retrieveConfigItem("epg_text_size"));
        reader.removeConfigItem("epg_text_size");
        assertNull(writer.retrieveConfigItem("epg_text_size"));
    }
}
