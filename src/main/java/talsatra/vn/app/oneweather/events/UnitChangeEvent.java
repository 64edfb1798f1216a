/*
 * A one-constant enum, so every value of this type is CHANGED_TEMPERATURE_UNIT.
 */
package talsatra.vn.app.oneweather.events;

public enum UnitChangeEvent {
    CHANGED_TEMPERATURE_UNIT
}
