/*
 * Checks ProviderRegistry's mapping from floor type strings to indexes and providers, run under
 * Robolectric with floor view adapters as the providers. The single test registers, re-registers
 * and looks up types, covering index order, replacement in place, case and out-of-range indexes.
 */
package com.jd.lib.jdmade.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;


import com.jd.lib.jdmade.view.floor.DefaultFloorAdapter;
import com.jd.lib.jdmade.view.floor.VideoFloorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProviderRegistryTest {

    /** Job 35: types get indexes in registration order, a second registration replaces the provider in place, unknown or empty types get -1. */
    @Test
    public void registersInOrderAndReplaces() {
        ProviderRegistry registry = new ProviderRegistry();
        FloorProvider video = new VideoFloorAdapter();
        FloorProvider separator = new DefaultFloorAdapter();
        FloorProvider other = new DefaultFloorAdapter();
        registry.register("Video", video);
        registry.register("SeparatorFloor", separator);
        // The empty type is registered, yet getTypeIndex("") still answers -1 and getProvider(2)
        // is null, so an empty type takes no slot.
        registry.register("", other);
        // Registering Video again keeps index 0 and swaps its provider to other.
        registry.register("Video", other);
        assertEquals(0, registry.getTypeIndex("Video"));
        assertEquals(1, registry.getTypeIndex("SeparatorFloor"));
        assertSame(other, registry.getProvider(0));
        assertSame(separator, registry.getProvider(1));
        // Lookup is case-sensitive: "video" does not match "Video".
        assertEquals(-1, registry.getTypeIndex("video"));
        assertEquals(-1, registry.getTypeIndex(""));
        assertNull(registry.getProvider(2));
        assertNull(registry.getProvider(-1));
    }
}
