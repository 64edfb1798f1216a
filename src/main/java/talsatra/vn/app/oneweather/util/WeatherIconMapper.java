package talsatra.vn.app.oneweather.util;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WeatherIconMapper {
    private static WeatherIconMapper instance = null;
    private static final SparseArray<String> iconNames = new SparseArray<>();
    private static Context appContext;
    // The icon set the map was read for.
    private static String iconSet;
    private WeatherIconMapper(){

    }

    /**
     * The context is replaced on every call. The map is read on the first call and again when the
     * icon set has changed. getIconUrl reads the icon set name each time.
     */
    public static WeatherIconMapper getInstance(Context context){
        appContext = context;
        if(instance == null || !AppPreferences.getInstance(context).getIconSet().equals(iconSet)){
            instance = new WeatherIconMapper();
            loadIconMap(context);
        }
        return instance;
    }

    /**
     * Each line of the map file holds "<id> <name>" separated by a single space, with id parsed as
     * an int.
     */
    private static void loadIconMap(Context context){
        iconNames.clear();//clear the sparse array before open another
        iconSet = AppPreferences.getInstance(context).getIconSet();
        try {
            InputStream inputStream = context.getAssets().open("icons/" + iconSet + "/map");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while((line = reader.readLine()) != null){
                String[] nameMapper = line.split(" ");
                int id = Integer.parseInt(nameMapper[0]);
                String name = nameMapper[1];

                iconNames.put(id, name);
            }

            // Not reached when reading throws, since only IOException is caught and the stream is
            // not closed in a finally block.
            inputStream.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public String getIconUrl(int id){
        // Builds a URL to a PNG asset in the currently selected icon set.
        return "file:///android_asset/icons/" + AppPreferences.getInstance(appContext).getIconSet() + "/" + iconNames.get(id) + ".png";
    }
}
