/*
 * Describes a drawer row as two resource ids and an action value, which PreferenceAdapter turns
 * into an icon and a title.
 */
package talsatra.vn.app.oneweather.model;

/**
 * One drawer row: icon and title resource ids and the action a click runs.
 */
public class ItemPreference {

    /**
     * The set of things a drawer row can trigger; each row holds exactly one.
     */
    public enum ActionPreference {
        LOCATION_MANAGER, SETTINGS, STORE, ADS
    }

    private int icon;
    private int title;
    private ActionPreference action;

    public ItemPreference(int icon, int title, ActionPreference action) {
        this.icon = icon;
        this.title = title;
        this.action = action;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public ActionPreference getAction() {
        return action;
    }
}
