/*
 * Picks the language code to use for a system language, falling back to "en" when the code is not
 * listed. The first getInstance call reads the list once from the languages.json asset, taking
 * each entry's ISO field. resolveLanguage then checks membership, so getInstance must run with a
 * context before resolveLanguage can find any code.
 */
package talsatra.vn.app.oneweather.util;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LanguageChecker {
    private static LanguageChecker instance = null;

    private static List<String> languageCodes = new ArrayList<>();

    private LanguageChecker(){

    }

    public static LanguageChecker getInstance(Context context){
        if(instance == null){
            instance = new LanguageChecker();
            loadLanguages(context);
        }
        return instance;
    }

    private static void loadLanguages(Context context){
        // A read failure is only printed and leaves the list empty or partial, so any language
        // that is not listed resolves to "en".
        try (InputStreamReader inputStream = new InputStreamReader(context.getAssets().open("languages.json"))) {
            JsonArray jsonArray = new JsonParser().parse(inputStream).getAsJsonArray();
            int length = jsonArray.size();
            for(int i = 0; i < length; ++i){
                JsonObject jsonLanguage = jsonArray.get(i).getAsJsonObject();
                languageCodes.add(jsonLanguage.get("ISO").getAsString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String resolveLanguage(String systemLanguage){
        // The match is exact and case-sensitive: with "vi" listed, "vi" stays "vi" while "VI" or
        // "vi-VN" becomes "en".
        return languageCodes.contains(systemLanguage)? systemLanguage:"en";
    }
}
