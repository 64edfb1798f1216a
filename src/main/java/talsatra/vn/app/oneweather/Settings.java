/*
 * Settings screen whose single option is the temperature unit. Tapping its row opens a
 * single-choice dialog of C and F, preselected from AppPreferences. Choosing an entry stores the
 * unit and posts CHANGED_TEMPERATURE_UNIT on the bus, and closing the dialog refreshes the label
 * from the stored value. A banner ad is shown, and after back a full-screen ad is shown if one is
 * ready.
 */
package talsatra.vn.app.oneweather;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ctrlplusz.anytextview.AnyTextView;

import talsatra.vn.app.oneweather.ads.AdsUtils;
import talsatra.vn.app.oneweather.ads.FullScreenAdManager;
import talsatra.vn.app.oneweather.events.BusProvider;
import talsatra.vn.app.oneweather.events.UnitChangeEvent;
import talsatra.vn.app.oneweather.util.AppPreferences;
import talsatra.vn.app.oneweather.util.TemperatureUnit;

public class Settings extends BaseActivity {

    /**
     * Label showing "celsius" or "fahrenheit"; set in onCreate and again each time the dialog
     * closes.
     */
    @BindView(R.id.temp_unit)
    AnyTextView mTempUnits;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_ads_container)
    ViewGroup viewGroup;

    @OnClick(R.id.setting_temp_layout)
    public void showSettingTemperature() {

        final AppPreferences preferences = AppPreferences.getInstance(this);
        final int currentTemperatureUnit = preferences.getTemperatureUnit() == TemperatureUnit.C ? 0 : 1;

        new MaterialDialog.Builder(this)
                .title(R.string.temperature_units)
                .items(new String[]{
                                "C",
                                "F"
                        }
                )
                .itemsCallbackSingleChoice(currentTemperatureUnit, new MaterialDialog.ListCallbackSingleChoice() {

                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int position, CharSequence s) {

                        final TemperatureUnit selectedTemperatureUnit = position == 0 ? TemperatureUnit.C : TemperatureUnit.F;
                        // The unit is saved before the event is posted, so subscribers that read
                        // AppPreferences on the event see the new unit.
                        preferences.setTemperatureUnit(selectedTemperatureUnit);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                BusProvider.getBus().post(UnitChangeEvent.CHANGED_TEMPERATURE_UNIT);
                            }
                        });
                        return true;
                    }
                })
                .typeface("RobotoCondensed-Bold.ttf", "RobotoCondensed-Regular.ttf")
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                        final int newTemperatureUnit = preferences.getTemperatureUnit() == TemperatureUnit.C ? 0 : 1;
                        if (newTemperatureUnit == 0) {
                            mTempUnits.setText("celsius");
                        } else {
                            mTempUnits.setText("fahrenheit");
                        }
                    }
                })
                .show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(getString(R.string.action_settings));
        final AppPreferences preferences = AppPreferences.getInstance(this);
        AdsUtils.showBanner(this, viewGroup, View.GONE);
        int currentTemperatureUnit = preferences.getTemperatureUnit() == TemperatureUnit.C ? 0 : 1;
        if (currentTemperatureUnit == 0) {
            mTempUnits.setText("celsius");
        } else {
            mTempUnits.setText("fahrenheit");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (FullScreenAdManager.isAdReady()) {
            FullScreenAdManager.show();
        }
    }

}
