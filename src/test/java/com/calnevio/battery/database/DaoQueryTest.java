/*
 * Runs the two DAOs from OrmDBHelper's shared helper against a real database under Robolectric. It
 * covers ad strategy lookups that match position, type and source, ordering by priority, and
 * saver-mode inserts that act as insert-or-update by id. A second test shows getHelper returning
 * one shared instance, where one release with another holder still present leaves it open; closeDb
 * force-releases the helper after every test.
 */
package com.calnevio.battery.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calnevio.battery.bean.AdStrategyBean;
import com.calnevio.battery.bean.SaverModeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoQueryTest {

    @After
    public void closeDb() {
        OrmDBHelper.forceRelease();
    }

    private static AdStrategyBean ad(String id, int position, int type, int source, int priority) {
        AdStrategyBean bean = new AdStrategyBean();
        bean.id = id;
        bean.positionID = position;
        bean.adType = type;
        bean.adSource = source;
        bean.priority = priority;
        bean.adID = "ad" + id;
        return bean;
    }

    @Test
    public void queriesMatchAllColumnsOrderByPriorityAndKeyNewRows() {
        DaoAdStrategyBean ads = OrmDBHelper.getHelper().getAdStrategyBeanDao();
        // The four rows differ in one field at a time. t1 has source 0, t2 has priority 1, t3 has
        // type 2, and t4 sits at another position.
        ads.insert(ad("t1", 901, 1, 0, 2));
        ads.insert(ad("t2", 901, 1, 1, 1));
        ads.insert(ad("t3", 901, 2, 1, 3));
        ads.insert(ad("t4", 902, 1, 1, 0));
        // All three keys must match: (901, 1, 1) hits only t2, and (901, 2, 0) hits no row, so it
        // gives null.
        assertEquals("adt2", ads.getAdId(901, 1, 1));
        assertEquals("adt3", ads.getAdId(901, 2, 1));
        assertNull(ads.getAdId(901, 2, 0));
        // The 902 row is left out, and ascending priority gives t2 (1), t1 (2), t3 (3).
        List<AdStrategyBean> byPriority = ads.getAdListByPriority(901);
        assertEquals(3, byPriority.size());
        assertEquals("t2", byPriority.get(0).id);
        assertEquals("t3", byPriority.get(2).id);

        // Rows saved with id 0 get distinct keys; a saved id updates its row.
        DaoSaverModeBean modes = OrmDBHelper.getHelper().getSaverModeBeanDao();
        SaverModeBean mode = new SaverModeBean();
        mode.modeName = "P";
        modes.insert(mode);
        mode.modeType = 1;
        mode.modeName = "D";
        modes.insert(mode);
        SaverModeBean prolong = modes.getProlongSaverModeBean();
        SaverModeBean def = modes.getDefaultSaverModeBean();
        assertEquals("P", prolong.modeName);
        assertNotEquals(prolong.id, def.id);
        def.isUsed = true;
        // def now carries its stored key, so this insert updates its row and the count stays at 2.
        modes.insert(def);
        assertEquals(2, modes.getSaverModeBeanCount());
        assertEquals("D", modes.getSaverModeBeanById(def.id).modeName);
        assertEquals(true, modes.getSaverModeBeanById(def.id).isUsed);
    }

    @Test
    public void releaseWithAnotherHolderKeepsTheSharedHelperOpen() {
        OrmDBHelper held = OrmDBHelper.getHelper();
        // The second getHelper adds a holder, so one release leaves the helper open and the same
        // instance is returned.
        OrmDBHelper.getHelper();
        OrmDBHelper.release();
        assertTrue(held.isOpen());
        assertSame(held, OrmDBHelper.getHelper());
    }
}
