/*
 * Checks DbSql's package table on the Robolectric application. Rows inserted in one batch are read
 * back filtered by SIM and pack type, in insertion order. GetOldPackages returns a SIM's rows
 * whose ids are not in the given list, across all pack types, and dropTable removes only the given
 * SIM and pack type pair.
 */
package com.ixnoza.solution.allsimpackage.DbClassess;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbSqlTest {

    /**
     * Each test gets a fresh DbSql on the application context, with database name "Packages" and
     * version 0.
     */
    DbSql db = new DbSql(RuntimeEnvironment.getApplication(), "Packages", null, 0);

    /**
     * The name is "Pack " plus the id, e.g. id 2 gives "Pack 2", which the name check reads back
     * from the second j/c row.
     */
    Video_Property pack(int id, String simType, String packType) {
        Video_Property pack = new Video_Property();
        pack.setId(id);
        pack.setSimType(simType);
        pack.setPackType(packType);
        pack.setPackName("Pack " + id);
        return pack;
    }

    List<Integer> ids(List<Video_Property> rows) {
        List<Integer> ids = new ArrayList<>();
        for (Video_Property row : rows) {
            ids.add(row.getId());
        }
        return ids;
    }

    @Test
    public void rowsAreKeptAndDroppedPerSimAndPackTypeAndOldPackagesLeaveOutTheGivenIds() {
        // InsertPackages returns 5 for five rows. Ids 1, 2 and 5 are j/c, 3 is j/s and 4 is z/c,
        // so each filter below has a known answer.
        assertEquals(5, db.InsertPackages(new ArrayList<>(List.of(pack(1, "j", "c"), pack(2, "j", "c"), pack(3, "j", "s"), pack(4, "z", "c"), pack(5, "j", "c")))));

        assertEquals(List.of(1, 2, 5), ids(db.GetAllPackages("j", "c")));
        assertEquals("Pack 2", db.GetAllPackages("j", "c").get(1).getPackName());
        // Excluding 2 and 5 leaves j rows 1 and 3 from both pack types; an empty exclusion list
        // returns all four j rows.
        assertEquals(List.of(1, 3), ids(db.GetOldPackages("j", new ArrayList<>(List.of(2, 5)))));
        assertEquals(List.of(1, 2, 3, 5), ids(db.GetOldPackages("j", new ArrayList<>())));

        // Only j/c goes; the j/s and z/c rows stay.
        db.dropTable("j", "c");
        assertEquals(List.of(), ids(db.GetAllPackages("j", "c")));
        assertEquals(List.of(3), ids(db.GetAllPackages("j", "s")));
        assertEquals(List.of(4), ids(db.GetAllPackages("z", "c")));
    }
}
