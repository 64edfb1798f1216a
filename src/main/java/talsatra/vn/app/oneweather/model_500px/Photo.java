/*
 * Holds the urls of one photo; PhotoAdapter shows only the first in the list.
 */
package talsatra.vn.app.oneweather.model_500px;

import java.util.List;

/**
 * One photo of a search result. image_url holds one url per requested image size.
 */
public class Photo {
    private List<String> image_url;

    public List<String> getImage_url() {
        return image_url;
    }
}
