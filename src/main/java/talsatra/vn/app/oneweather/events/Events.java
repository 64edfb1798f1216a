/*
 * Declares an empty class with no fields or methods.
 */
package talsatra.vn.app.oneweather.events;

public class Events {
}
