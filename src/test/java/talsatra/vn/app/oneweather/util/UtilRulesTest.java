/*
 * Pins the formatting rules in the util package. Temperatures are truncated to whole degrees of
 * the unit set in AppPreferences. Languages are passed through only if listed, and English is used
 * otherwise. Coordinates are formatted the same way whatever the default locale.
 */
package talsatra.vn.app.oneweather.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

import talsatra.vn.app.oneweather.AppCase;

public class UtilRulesTest extends AppCase {

    @Test
    public void temperaturesAreCutToWholeDegreesOfTheChosenUnit() {
        TemperatureFormatter formatter = TemperatureFormatter.getInstance(app);
        // 21.9 is cut to 21, not rounded to 22; true appends the unit letter, and false leaves
        // only the degree sign.
        assertEquals("21\u00B0C", formatter.formatTemperature(21.9f, true));
        assertEquals("-3\u00B0", formatter.formatTemperature(-3.7f, false));
        // Truncation goes toward zero: -12.5 becomes -12.
        assertEquals(-12, formatter.convertTemperature(-12.5f));
        AppPreferences.getInstance(app).setTemperatureUnit(TemperatureUnit.F);
        // Fahrenheit converts before cutting: 25 × 1.8 + 32 = 77, and -20 × 1.8 + 32 = -4.
        assertEquals("77\u00B0F", formatter.formatTemperature(25f, true));
        assertEquals("-4\u00B0", formatter.formatTemperature(-20f, false));
        assertEquals(212, formatter.convertTemperature(100f));
    }

    @Test
    public void onlyListedLanguagesAreAskedForElseEnglish() {
        LanguageChecker checker = LanguageChecker.getInstance(app);
        assertEquals("vi", checker.resolveLanguage("vi"));
        assertEquals("ja", checker.resolveLanguage("ja"));
        // The match is case-sensitive, so "VI" falls back to English.
        assertEquals("en", checker.resolveLanguage("VI"));
        assertEquals("en", checker.resolveLanguage("ko"));
    }

    @Test
    public void coordinatesAreSentWithTwoDecimalsAndADotInEveryLocale() {
        Locale locale = Locale.getDefault();
        try {
            // de-DE writes a comma as the decimal mark, and ar-EG and fa-IR can use non-Latin
            // digits; each must still give ASCII digits with a dot.
            for (String tag : new String[]{"en-US", "de-DE", "ar-EG", "fa-IR"}) {
                Locale.setDefault(Locale.forLanguageTag(tag));
                assertEquals(tag, "21.03,105.85", AppUtils.formatCoordinates(21.0286, 105.8542));
                // Rounding is to at most two decimals with the trailing zero dropped: 21.0286
                // becomes 21.03, and -0.1 stays "-0.1", not "-0.10".
                assertEquals(tag, "-33.87,-0.1", AppUtils.formatCoordinates(-33.8688, -0.1));
            }
        } finally {
            // Restores the JVM-wide default so later tests keep their locale.
            Locale.setDefault(locale);
        }
    }
}
