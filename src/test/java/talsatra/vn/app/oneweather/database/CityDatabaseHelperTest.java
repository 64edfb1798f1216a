/*
 * Checks how CityDatabaseHelper keeps its city list and its current city, and what its getters
 * return for missing rows. Each test gets a new helper, which is closed afterwards. save() writes
 * a minimal JSON city with only Key and LocalizedName. keys() flattens the listed cities into a
 * string such as "3* 2", where the star marks the current city.
 */
package talsatra.vn.app.oneweather.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import talsatra.vn.app.oneweather.AppCase;
import talsatra.vn.app.oneweather.model.City;

public class CityDatabaseHelperTest extends AppCase {

    private CityDatabaseHelper helper;

    @Before
    public void openHelper() {
        helper = new CityDatabaseHelper(app);
    }

    @After
    public void closeHelper() {
        helper.close();
    }

    private void save(String key, boolean current) {
        // Only these two fields exist in the row; getName returning "City 1" shows the name comes
        // from LocalizedName.
        helper.saveCity(key, "{\"Key\":\"" + key + "\",\"LocalizedName\":\"City " + key + "\"}", current);
    }

    private String keys() {
        StringBuilder keys = new StringBuilder();
        for (City city : helper.getCities()) {
            keys.append(city.getKey()).append(city.isCurrent() ? "* " : " ");
        }
        // Each key is followed by a space or "* ", and trim removes the last trailing space.
        return keys.toString().trim();
    }

    @Test
    public void aNewCurrentCityReplacesTheOldOneAndDeletedCitiesDrop() {
        assertNull(helper.getCurrentCity());
        save("1", true);
        save("2", false);
        save("3", true);
        // Saving the same current city twice leaves one listed row, not two.
        save("3", true);
        // The current city is listed first, and the earlier current city "1" is dropped from the
        // list.
        assertEquals("3* 2", keys());
        assertEquals("3", helper.getCurrentCity().getKey());
        // The old current city keeps its data row, though it is no longer listed.
        assertEquals("City 1", helper.getCity("1").getName());

        helper.deleteCity("2");
        assertEquals("3*", keys());
        assertNull(helper.getCity("2"));
    }

    @Test
    public void missingRowsAndColumnsGiveTheDocumentedDefaults() {
        assertNull(helper.getCity("404"));
        // For an unknown key, the timestamp is 0, the cached JSON fields are empty strings, and
        // the photo page count is 1.
        assertEquals(0, helper.getLastUpdate("404"));
        assertEquals("", helper.getLastCurrent("404"));
        assertEquals("", helper.getLastForecastDay("404"));
        assertEquals("", helper.getLastForecastHour("404"));
        assertEquals(1, helper.getTotalPagePhoto("404"));

        save("5", false);
        assertEquals("", helper.getLastCurrent("5"));
        assertEquals(1, helper.getTotalPagePhoto("5"));
        helper.updateTotalPagePhoto("5", 4);
        assertEquals(4, helper.getTotalPagePhoto("5"));
        helper.updateLastUpdate("5");
        // The stamp is in milliseconds: it lies within a minute of System.currentTimeMillis().
        assertTrue(System.currentTimeMillis() - helper.getLastUpdate("5") < 60000);
        assertFalse(helper.getLastUpdate("5") == 0);
    }
}
