/*
 * Tests FloorEntity.isLegal, with its sku count rule per floor type, and FloorHeadEntity's
 * fallback titles. The floor helper builds floors with a set number of empty skus.
 */
package com.jd.lib.jdmade.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorEntityTest {

    /**
     * Builds a floor of the given type with that many empty skus; a negative count leaves skuList
     * unset.
     */
    private static FloorEntity floor(String type, int skus) {
        FloorEntity floor = new FloorEntity(type);
        if (skus >= 0) {
            List<SkuEntity> list = new ArrayList<>();
            for (int i = 0; i < skus; i++) {
                list.add(new SkuEntity());
            }
            floor.skuList = list;
        }
        return floor;
    }

    /** Job 37: NewGoods and PopularityRank need four skus and are cut to four; other types always pass. */
    @Test
    public void isLegalNeedsFourSkusForNewGoodsAndRanking() {
        // Five skus pass and are trimmed in place to four, so isLegal changes the list it checks.
        FloorEntity newGoods = floor("NewGoods", 5);
        assertTrue(newGoods.isLegal());
        assertEquals(4, newGoods.skuList.size());
        assertTrue(floor("PopularityRank", 4).isLegal());
        assertFalse(floor("NewGoods", 3).isLegal());
        // With no sku list, a ranking floor fails while a Video floor passes, and so does a floor
        // with a null type and no skus.
        assertFalse(floor("PopularityRank", -1).isLegal());
        assertTrue(floor("Video", -1).isLegal());
        assertTrue(floor(null, 0).isLegal());
    }

    /** Job 37: the fallback title is floorTitle, else the default, cut to the given length. */
    @Test
    public void compatTitleFallsBackAndCuts() {
        FloorHeadEntity head = new FloorHeadEntity();
        // With floorTitle unset, the default is used: "Default" cut to 3 gives "Def". Below, "Best
        // sellers" cut to 4 gives "Best", and the empty subtitle falls back to "sub".
        assertEquals("Def", head.getCompatFloorTitle("Default", 3));
        head.floorTitle = "Best sellers";
        head.floorSubTitle = "";
        assertEquals("Best", head.getCompatFloorTitle("Default", 4));
        assertEquals("sub", head.getCompatFloorSubTitle("sub", 4));
    }
}
