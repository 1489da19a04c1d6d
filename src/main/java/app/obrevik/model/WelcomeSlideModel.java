/*
 * Holds one welcome slide's text and an image reference.
 */
package app.obrevik.model;

public class WelcomeSlideModel {

    String text;
    /**
     * Boxed, so it is null after the no-arg constructor until setImageItem is called.
     */
    Integer imageItem;

    public WelcomeSlideModel() {
    }

    public WelcomeSlideModel(String text, Integer imageItem) {
        this.text = text;
        this.imageItem = imageItem;
    }

    public Integer getImageItem() {
        return imageItem;
    }

    public String getText() {
        return text;
    }

    public void setImageItem(Integer imageItem) {
        this.imageItem = imageItem;
    }

    public void setText(String text) {
        this.text = text;
    }
}
