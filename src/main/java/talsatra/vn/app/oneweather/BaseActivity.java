/*
 * Sets the support action bar's title in the app's bold font by wrapping the text in a span before
 * handing it over.
 */
package talsatra.vn.app.oneweather;

import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;

import talsatra.vn.app.oneweather.util.CustomTypefaceSpan;
import talsatra.vn.app.oneweather.util.FontFace;

/**
 * Base for the screens that set their own Toolbar as the support action bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shows the title in the app's bold font. The Toolbar must already be set as the support
     * action bar.
     */
    public void setToolbarTitle(String title) {
        SpannableString spannableTitle = new SpannableString(title);
        // The span runs from 0 to the text's length, so every character gets the font; nothing is
        // appended later, so the exclusive flags only mark the range.
        spannableTitle.setSpan(new CustomTypefaceSpan(this, FontFace.ROBOTO_BOLD.toString()), 0,
                spannableTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(spannableTitle);
    }
}
