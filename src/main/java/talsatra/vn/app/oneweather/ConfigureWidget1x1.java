/*
 * Empty activity that takes all of its behavior from AppCompatActivity.
 */
package talsatra.vn.app.oneweather;

import android.support.v7.app.AppCompatActivity;

public class ConfigureWidget1x1 extends AppCompatActivity {
}
