/*
 * Checks that config items written through one ConfigStore can be read and removed through another
 * store pointed at the same directory, with a later write to a key replacing the earlier value.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /** A config item written by one store instance is read by another, and removing it leaves no value. */
    @Test
    public void configItemsOutliveTheStoreInstance() {
        // Both stores are given this same application files directory, so they share what is
        // written there.
        String path = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        ConfigStore writer = new ConfigStore();
        writer.setThePath(path);
        writer.storeConfigItem("epg_text_size", "22");
        // A second write to the same key replaces "22", so the reader must see "24".
        writer.storeConfigItem("epg_text_size", "24");

        ConfigStore reader = new ConfigStore();
        reader.setThePath(path);
        assertEquals("24", reader.retrieveConfigItem("epg_text_size"));
        reader.removeConfigItem("epg_text_size");
        // The removal is made through the reader but checked through the writer, so it must show
        // across instances.
        assertNull(writer.retrieveConfigItem("epg_text_size"));
    }
}
