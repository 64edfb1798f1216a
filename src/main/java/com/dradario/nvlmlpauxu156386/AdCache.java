/*
 * Keeps ad-related state in Android SharedPreferences for an abstract ad manager whose subclasses
 * start, show and parse ads. Each preference file name and key comes from decodeString, which
 * rebuilds text from the stringBytes table at run time. Cached ad JSON is saved together with an
 * expiry stamp two hours ahead; isAdAvilable checks that stamp and purges stale entries. Static
 * helpers also track the SDK-enabled flag, EULA acceptance and the earliest time of the next ad
 * call. Instances share one static Context that the constructor must set before any instance
 * method runs.
 */
package com.dradario.nvlmlpauxu156386;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dradario.nvlmlpauxu156386.AdConfig.AdType;

import java.util.Date;

/**
 * Package-private base class; subclasses must pass a non-null Context to the constructor, which
 * stores it in the static context field used by all instance methods.
 */
abstract class AdCache {
    private static final String AD_CACHING = "cache_pref";
    /**
     * Static, so the most recently constructed instance's Context is shared by every instance.
     */
    protected static Context context;
    /**
     * Never changed in this class, so expressions such as stringKey & 0x3f7 always evaluate to the
     * same index (206 & 0x3f7 = 198).
     */
    private static int stringKey = 206;
    /**
     * Process-wide flag, read and written only through the two accessors below.
     */
    private static boolean isEulaShowing = false;
    protected static int PLACEMENT_BOTTOM = 12;
    protected static int PLACEMENT_TOP = 10;
    private static final byte[] stringBytes = {55,50,-37,-60,-9,19,-4,-21,2,3,-5,4,-2,11,0,1,-19,17,2,-32,21,4,-8,-11,4,-8,-13,-5,1,10,-16,22,-3,-6,-15,7,-43,69,9,-13,1,10,-7,-1,-42,-26,3,11,1,4,30,2,5,-3,-69,69,19,-8,-7,9,-13,-1,-42,-26,-2,2,5,-3,-6,17,2,-13,1,-1,13,0,-9,13,-63,3,-6,47,2,3,-5,4,-2,11,0,3,18,-23,10,-5,51,-21,2,11,4,-11,6,-1,-78,79,-12,0,18,-3,0,-13,-1,-68,87,-15,1,3,-7,-69,69,9,-13,1,10,-3,5,-7,-71,83,-15,7,1,-19,17,2,11,-11,-11,4,-8,33,7,-7,15,-11,5,-7,-71,74,9,-4,-1,-52,-26,3,9,1,1,-32,21,4,-8,16,-9,-11,-32,34,0,2,11,4,-15,-1,29,4,-4,11,-84,65,3,-68,84,-2,-17,2,8,-2,5,-7,-71,69,9,-13,1,10,-7,-1,26,-21,18,1,44,-1,6,-15,19,-4,-84,67,-2,13,-78,78,1,5,-84,66,3,-69,78,7,-9,0,-62,23,19,-4,-84,51,26,-12,17,2,-84,55,10,11,0,-76,65,3,-68,67,-2,11,0,-76,84,-11,4,-8,-43,-26,23,19,-4,-84,34,31,13,0,-9,13,-82,19,3,-6,-16,65,3,-68,67,-2,11,0,-76,84,-11,4,-8,-43,-26,-26,-13,-5,1,10,-16,2,3,-5,4,-2,11,0,23,19,-4,-84,54,19,-5,1,10,-79,65,3,-68,65,3,-68,67,-2,11,0,-76,84,-11,4,-8,-43,-26,-15,7,-6,41,-13,1,10,-7,-1,35,18,-86,73,-5,-68,67,5,6,-13,6,-2,-1,-54,-15,7,-27,34,-13,1,13,-12,1,10,-32,26,-12,17,2,-29,10,11,0};



    // Builds a string whose characters are running sums over stringBytes, starting at the given offset.
    private static String decodeString(int index, int seed, int length) {
        // The result holds length + 2 characters: the seed-derived first value plus length + 1
        // further running sums, so length + 1 table entries are read. For example, length 3 gives
        // 5 characters read from 4 bytes.
        int size = length + 2;
        int value = 118 - seed;
        // Offsets count backwards from 351, so index 287 starts reading at stringBytes[64] and
        // index 257 at stringBytes[94]. Callers often take index, seed and length from table
        // entries themselves.
        int position = 351 - index;
        byte[] source = stringBytes;
        byte[] result = new byte[size];
        int last = size - 1;
        int count = 0;
        if (source == null) {
            value += last;
            position++;
            count = 0;
        }
        while (true) {
            result[count] = (byte) value;
            int next = count + 1;
            if (count != last) {
                value += source[position];
                position++;
                count = next;
            } else {
                // The deprecated String(byte[], int) constructor with high byte 0 maps each byte
                // to one char in the range 0 to 255. Interning makes repeated decodes of the same
                // key share one instance.
                return new String(result, 0).intern();
            }
        }
    }

    protected static void setEulaShowing(boolean tempEulaShowing) {
        isEulaShowing = tempEulaShowing;
    }

    protected static boolean isEulaShowing() {
        return isEulaShowing;
    }

    protected AdCache(Context context) {
        if (context == null) {
            // Fails fast so that no instance exists with a null shared context.
            throw new NullPointerException(decodeString(151, stringBytes[94], stringBytes[31]));
        } else {
            AdCache.context = context;
        }
    }

    /**
     * Returns false when the flag has never been stored, and also when any exception occurs, such
     * as a null context.
     */
    public static boolean isSDKEnabled(Context context) {
        boolean enabled = false;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString(stringBytes[35], stringBytes[9], stringBytes[100]), 0);
            if (sharedPreferences != null && !sharedPreferences.equals(null) && sharedPreferences.contains(decodeString(stringBytes[50], stringBytes[330], stringBytes[184]))) {
                enabled = sharedPreferences.getBoolean(decodeString(stringBytes[50], stringBytes[330], stringBytes[184]), false);
            }
            return enabled;
        } catch (Exception e) {
            Logger.b(decodeString(257, stringBytes[1]-1, stringBytes[330]), e);
            return false;
        }
    }

    /**
     * Writes true only when the flag key is missing, so an explicit earlier false from
     * enableSDK(context, false) is kept.
     */
    protected static void enableSDK(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString(stringBytes[35], stringBytes[9], stringBytes[100]), 0);
        if (sharedPreferences == null || !sharedPreferences.contains(decodeString(stringBytes[50], stringBytes[330], stringBytes[184]))) {
            enableSDK(context, true);
        }
    }

    public static void enableSDK(Context context, boolean enabled) {
        try {
            Editor edit = context.getSharedPreferences(decodeString(stringBytes[35], stringBytes[9], stringBytes[100]), 0).edit();
            edit.putBoolean(decodeString(stringBytes[50], stringBytes[330], stringBytes[184]), enabled);
            // commit() writes synchronously, so the flag is on disk before the log call; failures
            // are printed and not rethrown.
            edit.commit();
            Logger.a(decodeString(317, stringBytes[330], stringBytes[13]) + enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the JSON under adType.toString() and an expiry under a prefixed key built from the
     * same type. The expiry is now + 7,200,000 ms, two hours, so JSON saved at t is treated as
     * available until t + 7,200,000. Returns the commit result.
     */
    protected boolean saveJson(AdType adType, String str) {
        Editor edit = context.getSharedPreferences(decodeString(287, stringBytes[5], stringBytes[184]), 0).edit();
        edit.putString(adType.toString(), str);
        long currentTimeMillis = System.currentTimeMillis() + 7200000;
        edit.putLong(decodeString(328, stringBytes[8], stringBytes[8]) + adType, currentTimeMillis);
        return edit.commit();
    }

    /**
     * Like saveJson for the video type, but also stores a second string under its own key. All
     * three values go in one commit.
     */
    protected boolean saveVideoJson(String str, String str2) {
        Editor edit = context.getSharedPreferences(decodeString(287, stringBytes[5], stringBytes[184]), 0).edit();
        edit.putString(AdType.video.toString(), str);
        edit.putString(decodeString(325, stringBytes[14], stringBytes[35]), str2);
        edit.putLong(decodeString(328, stringBytes[8], stringBytes[8]) + AdType.video.toString(), System.currentTimeMillis() + 7200000);
        return edit.commit();
    }

    /**
     * Returns null when nothing is cached for the type; this does not check the expiry.
     */
    protected String getJson(AdType adType) {
        return context.getSharedPreferences(decodeString(287, stringBytes[5], stringBytes[184]), 0).getString(adType.toString(), null);
    }

    /**
     * Always a two-element array, in the order saveVideoJson took its arguments; either element is
     * null when absent.
     */
    protected String[] getVideoAdJson() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString(287, stringBytes[5], stringBytes[184]), 0);
        return new String[]{sharedPreferences.getString(AdType.video.toString(), null), sharedPreferences.getString(decodeString(325, stringBytes[14], stringBytes[35]), null)};
    }

    /**
     * Removes both the JSON and its expiry key, so a later isAdAvilable sees nothing for the type.
     */
    protected void deleteJson(AdType adType) {
        Editor edit = context.getSharedPreferences(decodeString(287, stringBytes[5], stringBytes[184]), 0).edit();
        edit.remove(adType.toString());
        edit.remove(decodeString(328, stringBytes[8], stringBytes[8]) + adType.toString());
        new StringBuilder().append(decodeString(212, stringBytes[1], stringBytes[74])).append(adType).append(decodeString(stringKey & 0x177, -stringBytes[3], stringBytes[14])).append(edit.commit());
        Logger.a();
    }

    /**
     * Removes all three entries written by saveVideoJson.
     */
    protected void deleteVideoJson() {
        Editor edit = context.getSharedPreferences(decodeString(287, stringBytes[5], stringBytes[184]), 0).edit();
        edit.remove(AdType.video.toString());
        edit.remove(decodeString(325, stringBytes[14], stringBytes[35]));
        edit.remove(decodeString(328, stringBytes[8], stringBytes[8]) + AdType.video.toString());
        edit.commit();
    }

    protected void setSmartWallAd(boolean smartWall) {
        Editor edit = context.getSharedPreferences(decodeString(287, stringBytes[5], stringBytes[184]), 0).edit();
        edit.putBoolean(decodeString(stringBytes[14], stringBytes[8], stringBytes[13]), smartWall);
        edit.commit();
    }

    /**
     * Defaults to false when setSmartWallAd was never called.
     */
    protected boolean isSmartwallAd() {
        return context.getSharedPreferences(decodeString(287, stringBytes[5], stringBytes[184]), 0).getBoolean(decodeString(stringBytes[14], stringBytes[8], stringBytes[13]), false);
    }

    /**
     * Returns true only when caching is enabled, a non-empty JSON string is stored and its expiry
     * is still in the future. A missing or empty string returns false and leaves storage
     * untouched.
     */
    protected boolean isAdAvilable(AdType adType) {
        boolean available = false;
        if (AdConfig.isCachingEnabled()) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString(287, stringBytes[5], stringBytes[184]), 0);
            String string = sharedPreferences.getString(adType.toString(), null);
            // A missing expiry defaults to 0, which is always in the past, so JSON stored without
            // a stamp is treated as expired and purged below.
            long expiry = sharedPreferences.getLong(decodeString(328, stringBytes[8], stringBytes[8]) + adType, 0);
            if (string != null && !string.equals("")) {
                if (expiry > System.currentTimeMillis()) {
                    available = true;
                } else {
                    Logger.b(decodeString(301, stringBytes[94], stringBytes[74]) + adType);
                    // Expired entries are deleted per type. A smartwall entry also clears the
                    // smartwall flag and, when its JSON contains a decoded marker, the video data
                    // too. Video uses deleteVideoJson, which removes its extra string as well.
                    switch (adType) {
                        case smartwall:
                            if (string.contains(decodeString(155, 58, stringBytes[9]))) {
                                deleteJson(adType);
                                deleteVideoJson();
                                setSmartWallAd(false);
                                break;
                            }
                            deleteJson(adType);
                            setSmartWallAd(false);
                            break;
                        case video:
                            deleteVideoJson();
                            break;
                        default:
                            deleteJson(adType);
                            break;
                    }
                }
            }
        }
        return available;
    }

    protected static void setNextAdCallTime(Context context) {
        Editor edit = context.getSharedPreferences(decodeString(347, stringBytes[184], stringBytes[29]), 0).edit();
        // The next call is allowed 10,000 ms from now. For example, if now is 1,000,000 the stored
        // value is 1,010,000.
        long currentTimeMillis = System.currentTimeMillis() + 10000L;
        edit.putLong(decodeString(336, stringBytes[9], stringBytes[35]), currentTimeMillis);
        edit.commit();
        Logger.a(decodeString(stringKey & 0x3a0, stringBytes[324]-1, stringBytes[172]-1) + new Date(currentTimeMillis).toString());
    }

    /**
     * Returns 0 when nothing has been stored, a time that has always already passed.
     */
    protected static long getNextAdCallTime(Context context) {
        return context.getSharedPreferences(decodeString(347, stringBytes[184], stringBytes[29]), 0).getLong(decodeString(336, stringBytes[9], stringBytes[35]), 0);
    }

    /**
     * Uses the same key arguments as setNextAdCallTime, but the file name is decoded from
     * different arguments, and the delay is 30,000 ms.
     */
    protected void setNextVideoAdCall() {
        Editor edit = context.getSharedPreferences(decodeString(stringBytes[37], stringBytes[14], stringBytes[13]), 0).edit();
        long currentTimeMillis = System.currentTimeMillis() + 30000;
        edit.putLong(decodeString(336, stringBytes[9], stringBytes[35]), currentTimeMillis);
        new StringBuilder().append(decodeString(57, 40, stringBytes[196])).append(new Date(currentTimeMillis).toString());
        Logger.a();
        edit.commit();
    }

    /**
     * Reads through the context parameter, not the static field, so it works before any instance
     * is constructed.
     */
    protected long getNextVideoAdCallTime(Context context) {
        return context.getSharedPreferences(decodeString(stringBytes[37], stringBytes[14], stringBytes[13]), 0).getLong(decodeString(336, stringBytes[9], stringBytes[35]), 0);
    }

    /**
     * Marks the EULA as accepted and records the current SdkSwitch.b() string and SdkSwitch.a()
     * flag. canShowEula and isEulaAccepted later compare against these values.
     */
    protected static void setOptinDialogPref(Context context) {
        Editor edit = context.getSharedPreferences(decodeString(stringKey & 0x3f7, stringBytes[161], stringBytes[35]), 0).edit();
        edit.putBoolean(decodeString(190, stringBytes[17], stringBytes[29]), true);
        edit.putString(decodeString(262, stringBytes[20], stringBytes[11]), SdkSwitch.b());
        edit.putBoolean(decodeString(305, stringBytes[20], stringBytes[9]), SdkSwitch.a());
        edit.commit();
    }

    /**
     * When SdkSwitch.a() is true, always false. If nothing was accepted, true. After acceptance,
     * true only when both the stored and current SdkSwitch.b() strings are non-empty and differ.
     * For example, stored "x" and current "y" gives true, while stored "" and any current value
     * gives false.
     */
    protected static boolean canShowEula(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString(stringKey & 0x3f7, stringBytes[161], stringBytes[35]), 0);
        String string = sharedPreferences.getString(decodeString(262, stringBytes[20], stringBytes[11]), "");
        if (SdkSwitch.a()) {
            Logger.b(decodeString(179, -stringBytes[44], stringBytes[223]));
            return false;
        } else if (!sharedPreferences.getBoolean(decodeString(190, stringBytes[17], stringBytes[29]), false)) {
            return true;
        } else {
            if (string != null && !string.isEmpty() && SdkSwitch.b() != null && !SdkSwitch.b().isEmpty()) {
                if (!string.equals(SdkSwitch.b())) {
                    Logger.b(decodeString(stringBytes[20], stringBytes[20] | 32, stringBytes[74]));
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Mirrors canShowEula. When SdkSwitch.a() is true, or after acceptance the stored and current
     * non-empty strings differ, it returns false. Otherwise it returns the stored acceptance flag.
     */
    protected static boolean isEulaAccepted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString(stringKey & 0x3f7, stringBytes[161], stringBytes[35]), 0);
        String string = sharedPreferences.getString(decodeString(262, stringBytes[20], stringBytes[11]), "");
        if (SdkSwitch.a()) {
            Logger.b(decodeString(179, -stringBytes[44], stringBytes[223]));
            return false;
        } else if (string == null || string.isEmpty() || SdkSwitch.b() == null || SdkSwitch.b().isEmpty() || string.equals(SdkSwitch.b())) {
            return sharedPreferences.getBoolean(decodeString(190, stringBytes[17], stringBytes[29]), false);
        } else {
            Logger.b(decodeString(stringBytes[20], stringBytes[20] | 32, stringBytes[74]));
            return false;
        }
    }

    /**
     * Raw stored flag, ignoring SdkSwitch entirely.
     */
    protected static boolean wasEulaAccepted(Context context) {
        return context.getSharedPreferences(decodeString(stringKey & 0x3f7, stringBytes[161], stringBytes[35]), 0).getBoolean(decodeString(190, stringBytes[17], stringBytes[29]), false);
    }

    /**
     * Returns false when the static context is null or any exception is swallowed; otherwise it
     * returns commit()'s result for a time 10,000 ms ahead.
     */
    protected boolean setNext360AdCallTime() {
        boolean saved = false;
        try {
            if (context != null) {
                Editor edit = context.getSharedPreferences(decodeString(278, 20, stringBytes[142]), 0).edit();
                long currentTimeMillis = System.currentTimeMillis() + 10000L;
                edit.putLong(decodeString(221, stringBytes[330], stringBytes[184]), currentTimeMillis);
                saved = edit.commit();
                Logger.a(decodeString(99, stringBytes[324]-1, stringBytes[172]-1) + new Date(currentTimeMillis).toString());
            }
        } catch (Exception e) {
        }
        return saved;
    }

    /**
     * Returns 0 both when the context is null and when nothing is stored.
     */
    protected long getNext360AdCallTime() {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString(278, 20, stringBytes[142]), 0);
        if (sharedPreferences != null) {
            return sharedPreferences.getLong(decodeString(221, stringBytes[330], stringBytes[184]), 0);
        }
        return 0;
    }

    /**
     * Abstract operations that concrete subclasses must implement; none of them is called from
     * this class.
     */
    public abstract void showCachedAd(AdType adType) throws Exception;

    protected abstract void parseAdJson(String str);

    public abstract void start360BannerAd(Activity activity);

    public abstract void remove360BannerAd(Activity activity);

    public abstract void startIconAd();

    public abstract void startInterstitialAd(AdType adType);

    public abstract void startPushAd();
}
