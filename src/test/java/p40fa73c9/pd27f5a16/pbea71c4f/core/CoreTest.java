package p40fa73c9.pd27f5a16.pbea71c4f.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc1301111;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc3a623bd;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;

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

    /** A loader request against the loopback panel hands the parsed list, "All" first, to its listener. */
    @Test
    public void loaderHandsTheParsedListToItsListener() {
        TestSupport.passIntegrityCheck();
        final LinkedList<?>[] result = {null};
        new pc3a623bd(new ProcessFinishListener() {
            public void processFinish(String a, String b) { }
            public void processFinish(LinkedList list) { result[0] = list; }
        }, RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath(), TestSupport.user("demo", "demo123"),
                RuntimeEnvironment.getApplication(), RequestTypes.RequestType.VOD_CATEGORIES, -1).execute();
        TestSupport.waitFor(() -> result[0] != null);

        assertEquals("-1", ((Category) result[0].getFirst()).getCategoryID());
        assertTrue(result[0].size() > 1);
    }
}
