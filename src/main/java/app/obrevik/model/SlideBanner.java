/*
 * Immutable pair of a slide's image address and its tap link, both set once and returned
 * unchanged.
 */
package app.obrevik.model;

/**
 * One slide of the dashboard banner: the image address ("img") and the link opened on a tap
 * ("onclick_url") of the banner data's slider_images.
 */
public class SlideBanner {
    private final String url;
    private final String link;

    public SlideBanner(String url, String link) {
        this.url = url;
        this.link = link;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }
}
