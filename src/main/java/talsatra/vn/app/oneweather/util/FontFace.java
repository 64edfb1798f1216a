/*
 * Names three font files. toString returns the file name, so a constant used in string
 * concatenation or String.valueOf gives that file name.
 */
package talsatra.vn.app.oneweather.util;

public enum FontFace{
    ROBOTO_REGULAR("RobotoCondensed-Regular.ttf"), ROBOTO_BOLD("RobotoCondensed-Bold.ttf"), ROBOTO_LIGHT("RobotoCondensed-Light.ttf");

    String fontName;

    FontFace(String name){
        fontName = name;
    }

    @Override
    public String toString() {
        return fontName;
    }
}
