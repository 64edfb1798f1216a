/*
 * Stores the saved cities in SQLite and returns them as City objects. The cities table holds one
 * row per key with the city's JSON, cached weather JSON, a last-update time, photo data and two
 * colours. The cities_in_app table lists the cities that are shown; each entry is a key plus a
 * flag marking the current city. saveCity creates the list entry and the cities row together, and
 * the update and get methods then write and read single columns of that row by key. getCities and
 * getCurrentCity join the two tables and rebuild City objects from city_info with Gson.
 */
package talsatra.vn.app.oneweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import talsatra.vn.app.oneweather.model.City;

public class CityDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "one_weather.db";
    private static final int DB_VERSION = 1;

    /**
     * Column names shared by the create statements, the queries and the ContentValues; key is the
     * column that joins cities to cities_in_app.
     */
    private final String keyColumn = "key";
    private final String cityInfoColumn = "city_info";
    private final String lastCurrentColumn = "last_current";
    private final String lastForecastDayColumn = "last_forecast_day";
    private final String lastForecastHourColumn = "last_forecast_hour";
    private final String isCurrentColumn = "is_current";
    private final String lastUpdateColumn = "last_update";
    private final String lastPhotoColumn = "last_photo";
    private final String lastColorFloatButtonColumn = "last_color_float_button";
    private final String lastColorWeatherDaysColumn = "last_color_weather_days";
    private final String totalPagePhotoColumn = "total_page_photo";

    private final String widgetIdColumn = "widget_id";
    private final String cityIdColumn = "city_id";
    private final String backgroundColorColumn = "background_color";
    private final String textColorColumn = "text_color";
    private final String roundCornerColumn = "round_corner";
    private final String alphaColumn = "alpha";


    /**
     * Flag values written to is_current: 1 marks the current city and 0 marks any other.
     */
    private final int trueValue = 1;
    private final int falseValue = 0;


    private final String citiesTable = "cities";
    private final String citiesInAppTable = "cities_in_app";

    private final String simpleWidgetTable = "simple_widget";

    public CityDatabaseHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is the primary key, so cities holds at most one row per key. last_update is declared
        // REAL but holds a millisecond time, which getLastUpdate reads back with getLong.
        String citiesCreateTable =
                "CREATE TABLE " + citiesTable + " (" +
                        keyColumn + " TEXT PRIMARY KEY, " +
                        cityInfoColumn + " TEXT, " +
                        lastCurrentColumn + " TEXT, " +
                        lastForecastDayColumn + " TEXT, " +
                        lastForecastHourColumn+ " TEXT, " +
                        lastUpdateColumn+" REAL, " +
                        lastPhotoColumn + " TEXT, " +
                        totalPagePhotoColumn + " INTEGER, " +
                        lastColorFloatButtonColumn + " INTEGER, " +
                        lastColorWeatherDaysColumn + " INTEGER);";

        // cities_in_app has no key constraint, so one key can appear in several entries.
        // is_current is TEXT, so the 1 or 0 written by setCityInApp is stored as text. Under
        // SQLite's affinity rules the comparisons with 1 and with "1" below still match it.
        String citiesInAppCreateTable =
                "CREATE TABLE " + citiesInAppTable + " (" +
                        keyColumn + " TEXT, " +
                        isCurrentColumn + " TEXT);";
        String simpleWidgetCreateTable =
                "CREATE TABLE " + simpleWidgetTable + "(" +
                        widgetIdColumn + " INTEGER PRIMARY KEY, " +
                        cityIdColumn + " TEXT, " +
                        backgroundColorColumn + " INTEGER, " +
                        textColorColumn + " INTEGER, " +
                        alphaColumn + " REAL, " +
                        roundCornerColumn + " INTEGER);";
        db.execSQL(citiesCreateTable);
        db.execSQL(citiesInAppCreateTable);
        db.execSQL(simpleWidgetCreateTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Adds a current list entry and a cities row holding only key and city_info. The last_*
     * columns stay null, so getLastCurrent and the forecast getters return null, not "", for this
     * city until it is updated. insertCityOrCurrent calls this only when no city is current.
     */
    private void insertCity(String key, String cityInfo){
        setCityInApp(key, true);

        ContentValues contentValues = new ContentValues();
        contentValues.put(keyColumn, key);
        contentValues.put(cityInfoColumn, cityInfo);

        SQLiteDatabase db = getWritableDatabase();
        // When the key is already present, insert returns -1 and leaves the existing row
        // unchanged.
        db.insert(citiesTable, keyColumn, contentValues);
    }

    /**
     * If a city is already current, its list entry is re-keyed to the new key instead of a second
     * current entry being added, so one entry stays current. The new cities row gets empty strings
     * for the cached weather. If no city is current, insertCity adds a fresh current entry.
     */
    private void insertCityOrCurrent(String key, String cityInfo){
        if(hasCurrentCity()){
            clearCurrentCity(key);

            ContentValues contentValues = new ContentValues();
            contentValues.put(keyColumn, key);
            contentValues.put(cityInfoColumn, cityInfo);
            contentValues.put(lastCurrentColumn, "");
            contentValues.put(lastForecastDayColumn, "");
            contentValues.put(lastForecastHourColumn, "");

            SQLiteDatabase db = getWritableDatabase();
            db.insert(citiesTable, keyColumn, contentValues);
        }else{
            insertCity(key, cityInfo);
        }
    }

    /**
     * Moves the current marker to key by rewriting the key of every entry whose is_current is 1;
     * the flag itself stays 1. The previous current city's cities row is not removed here.
     */
    private void clearCurrentCity(String key){
        ContentValues contentValues = new ContentValues();
        contentValues.put(keyColumn, key);
        SQLiteDatabase db = getWritableDatabase();
        db.update(citiesInAppTable, contentValues, isCurrentColumn+"=?", new String[]{Integer.toString(trueValue)});
    }

    /**
     * Entry point for adding a city. With isCurrent true the call goes through
     * insertCityOrCurrent. With false it adds a non-current list entry and a cities row with empty
     * cached weather. Nothing checks for an existing entry: saving the same key again adds another
     * cities_in_app entry, while the cities insert for that key returns -1 and keeps the old row.
     */
    public void saveCity(String key, String cityInfo, boolean isCurrent){
        Log.i("DBHelper", key+" "+isCurrent);
        if(isCurrent){
            insertCityOrCurrent(key, cityInfo);
        }else{
            setCityInApp(key, false);

            ContentValues contentValues = new ContentValues();
            contentValues.put(keyColumn, key);
            contentValues.put(cityInfoColumn, cityInfo);
            contentValues.put(lastCurrentColumn, "");
            contentValues.put(lastForecastDayColumn, "");
            contentValues.put(lastForecastHourColumn, "");

            SQLiteDatabase db = getWritableDatabase();
            db.insert(citiesTable, keyColumn, contentValues);
        }
    }

    private void setCityInApp(String key, boolean isCurrent){
        ContentValues contentValues = new ContentValues();
        contentValues.put(keyColumn, key);
        contentValues.put(isCurrentColumn, isCurrent ? trueValue : falseValue);

        SQLiteDatabase db = getWritableDatabase();
        db.insert(citiesInAppTable, keyColumn, contentValues);
    }

    /**
     * True when at least one list entry has is_current 1; only the row count is used.
     */
    private boolean hasCurrentCity(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT key FROM cities_in_app WHERE is_current=1", null);

        int rowCount = cursor.getCount();
        cursor.close();

        return rowCount > 0;
    }

    /**
     * LEFT JOIN keeps list entries that have no cities row. Their city_info comes back null, and
     * the isEmpty check skips them.
     */
    public ArrayList<City> getCities(){
        ArrayList<City> cities = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Each cities_in_app entry yields one result row, so a key listed twice yields two City
        // objects.
        Cursor cursor = db.rawQuery("SELECT key, is_current, city_info, last_photo FROM cities_in_app LEFT JOIN cities USING ("+keyColumn+")", null);
        Gson gson = new Gson();
        while (cursor.moveToNext()) {
            String key = cursor.getString(cursor.getColumnIndex(keyColumn));
            String cityInfo = cursor.getString(cursor.getColumnIndex(cityInfoColumn));
            if(TextUtils.isEmpty(cityInfo)) continue;
            String lastPhoto = cursor.getString(cursor.getColumnIndex(lastPhotoColumn));

            // getInt reads the stored text '1' as 1, so only the current entry gets true.
            boolean isCurrent = cursor.getInt(cursor.getColumnIndex(isCurrentColumn)) == trueValue;

            // The City is built from the stored JSON, and then the current flag and last_photo are
            // set from this row.
            City city = gson.fromJson(cityInfo, City.class);
            city.setCurrent(isCurrent);
            city.setLastPhoto(lastPhoto);

            cities.add(city);
        }
        cursor.close();

        return cities;
    }

    /**
     * Returns the first entry with is_current 1 as a City marked current, or null when no entry is
     * current.
     */
    public City getCurrentCity(){
        City city = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT is_current, city_info FROM cities_in_app LEFT JOIN cities USING ("+keyColumn+") WHERE is_current=1" , null);
        Log.i("NotificationService", ""+cursor.getCount());
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            String json = cursor.getString(cursor.getColumnIndex(cityInfoColumn));
            cursor.close();
            city = new Gson().fromJson(json, City.class);
            city.setCurrent(true);
        }else{
            cursor.close();
        }

        return city;
    }


    /**
     * Returns the city parsed from city_info, or null when no cities row has the key. Unlike
     * getCities, it does not set the current flag or the last photo from the tables.
     */
    public City getCity(String key){
        City city = null;
        SQLiteDatabase db = getReadableDatabase();
        // String.valueOf turns a null key into the text "null", so the query always gets a
        // non-null bound argument.
        Cursor cursor = db.rawQuery("SELECT * FROM " + citiesTable + " WHERE " + keyColumn + "=?", new String[]{String.valueOf(key)});
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            String json = cursor.getString(cursor.getColumnIndex(cityInfoColumn));
            cursor.close();
            city = new Gson().fromJson(json, City.class);
        }else{
            cursor.close();
        }

        return city;
    }

    /**
     * Returns the stored millisecond time, or 0 when no cities row has the key.
     */
    public long getLastUpdate(String key){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT "+lastUpdateColumn+" FROM " + citiesTable + " WHERE " + keyColumn + "=?", new String[]{String.valueOf(key)});
        long lastUpdate = 0;
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastUpdate = cursor.getLong(cursor.getColumnIndex(lastUpdateColumn));
        }
        cursor.close();
        return lastUpdate;
    }

    /**
     * Returns "" when no row has the key. A row whose column was never set, such as one made by
     * insertCity, gives null instead.
     */
    public String getLastCurrent(String key){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT "+lastCurrentColumn+" FROM " + citiesTable + " WHERE " + keyColumn + "=?", new String[]{String.valueOf(key)});
        String lastCurrentJSON = "";
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastCurrentJSON = cursor.getString(cursor.getColumnIndex(lastCurrentColumn));
        }
        cursor.close();

        return lastCurrentJSON;
    }

    /**
     * Same defaults as getLastCurrent: "" when there is no row, and null when the column was never
     * set.
     */
    public String getLastForecastDay(String key){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT "+lastForecastDayColumn+" FROM " + citiesTable + " WHERE " + keyColumn + "=?", new String[]{String.valueOf(key)});
        String lastForecastDay = "";
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastForecastDay = cursor.getString(cursor.getColumnIndex(lastForecastDayColumn));
        }
        cursor.close();

        return lastForecastDay;
    }

    /**
     * Same defaults as getLastCurrent: "" when there is no row, and null when the column was never
     * set.
     */
    public String getLastForecastHour(String key){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT "+lastForecastHourColumn+" FROM " + citiesTable + " WHERE " + keyColumn + "=?", new String[]{String.valueOf(key)});
        String lastForecastHour = "";
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastForecastHour = cursor.getString(cursor.getColumnIndex(lastForecastHourColumn));
        }
        cursor.close();

        return lastForecastHour;
    }


    /**
     * Stamps last_update with the current wall-clock time in milliseconds. Like every update
     * method here, it changes nothing when no cities row has the key.
     */
    public void updateLastUpdate(String key){
        ContentValues contentValues = new ContentValues();
        contentValues.put(lastUpdateColumn, System.currentTimeMillis());

        SQLiteDatabase db = getWritableDatabase();
        db.update(citiesTable, contentValues, keyColumn +"=?", new String[]{key});
    }

    /**
     * Writes the weather JSON and its time in one update, so last_update always belongs to the
     * saved current weather. lastUpdate must be in milliseconds, since getLastUpdate reads it back
     * as such.
     */
    public void updateLastCurrent(String key, String lastCurrent, long lastUpdate){
        ContentValues contentValues = new ContentValues();
        contentValues.put(lastCurrentColumn, lastCurrent);
        contentValues.put(lastUpdateColumn, lastUpdate);

        SQLiteDatabase db = getWritableDatabase();
        db.update(citiesTable, contentValues, keyColumn +"=?", new String[]{key});
    }

    public void updateLastForecastDay(String key, String lastForecastDay){
        ContentValues contentValues = new ContentValues();
        contentValues.put(lastForecastDayColumn, lastForecastDay);

        SQLiteDatabase db = getWritableDatabase();
        db.update(citiesTable, contentValues, keyColumn +"=?", new String[]{key});
    }

    public void updateLastForecastHour(String key, String lastForecastHour){
        ContentValues contentValues = new ContentValues();
        contentValues.put(lastForecastHourColumn, lastForecastHour);

        SQLiteDatabase db = getWritableDatabase();
        db.update(citiesTable, contentValues, keyColumn +"=?", new String[]{key});
    }

    /**
     * The value is stored as given, and getLastPhoto and getCities return it unparsed.
     */
    public void updateLastPhoto(String key, String lastPhotoJSON){
        ContentValues contentValues = new ContentValues();
        contentValues.put(lastPhotoColumn, lastPhotoJSON);

        SQLiteDatabase db = getWritableDatabase();
        db.update(citiesTable, contentValues, keyColumn +"=?", new String[]{key});
    }

    public void updateFloatButtonColor(String key, int color){
        ContentValues contentValues = new ContentValues();
        contentValues.put(lastColorFloatButtonColumn, color);

        SQLiteDatabase db = getWritableDatabase();
        db.update(citiesTable, contentValues, keyColumn +"=?", new String[]{key});
    }

    public void updateWeatherDaysColor(String key, int color){
        ContentValues contentValues = new ContentValues();
        contentValues.put(lastColorWeatherDaysColumn, color);

        SQLiteDatabase db = getWritableDatabase();
        db.update(citiesTable, contentValues, keyColumn +"=?", new String[]{key});
    }

    /**
     * Replaces the JSON that getCities, getCurrentCity and getCity parse into City objects.
     */
    public void updateCityInfo(String key, String cityInfo){
        ContentValues contentValues = new ContentValues();
        contentValues.put(cityInfoColumn, cityInfo);
        SQLiteDatabase db = getWritableDatabase();
        db.update(citiesTable, contentValues, keyColumn + "=?", new String[]{key});
    }

    public void updateTotalPagePhoto(String key, int totalPhoto){
        ContentValues contentValues = new ContentValues();
        contentValues.put(totalPagePhotoColumn, totalPhoto);

        SQLiteDatabase db = getWritableDatabase();
        db.update(citiesTable, contentValues, keyColumn + "=?", new String[]{key});
    }


    /**
     * Expects a cities row for the key: the cursor is read without checking its count, and reading
     * an empty cursor throws. getFloatButtonColor and getWeatherDaysColor below have the same
     * precondition.
     */
    public String getLastPhoto(String key){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT last_photo FROM " +citiesTable + " WHERE "+keyColumn+"=?", new String[]{String.valueOf(key)});
        cursor.moveToFirst();
        String lastPhotoJSON = cursor.getString(cursor.getColumnIndex(lastPhotoColumn));
        cursor.close();

        return lastPhotoJSON;
    }

    public int getFloatButtonColor(String key){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT "+lastColorFloatButtonColumn+" FROM " +citiesTable + " WHERE "+keyColumn+"=?", new String[]{String.valueOf(key)});
        cursor.moveToFirst();
        int color = cursor.getInt(cursor.getColumnIndex(lastColorFloatButtonColumn));
        cursor.close();

        return color;
    }

    public int getWeatherDaysColor(String key){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT "+lastColorWeatherDaysColumn+" FROM " +citiesTable + " WHERE "+keyColumn+"=?", new String[]{String.valueOf(key)});
        cursor.moveToFirst();
        int color = cursor.getInt(cursor.getColumnIndex(lastColorWeatherDaysColumn));
        cursor.close();

        return color;
    }

    /**
     * Defaults to 1 when no row has the key. The return turns any stored 0 or negative value into
     * 1, so callers always get at least 1: a stored 5 gives 5, and a stored 0 gives 1.
     */
    public int getTotalPagePhoto(String key){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT "+totalPagePhotoColumn+" FROM " +citiesTable + " WHERE "+keyColumn+"=?", new String[]{String.valueOf(key)});
        int total = 1;
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            total = cursor.getInt(cursor.getColumnIndex(totalPagePhotoColumn));
        }
        cursor.close();
        return total > 0? total: 1;
    }

    /**
     * Removes the cities row and the key's cities_in_app entries, so a city added again later is
     * listed once.
     */
    public void deleteCity(String key){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(citiesTable, keyColumn + "=?", new String[]{key});
        db.delete(citiesInAppTable, keyColumn + "=?", new String[]{key});
    }
}
