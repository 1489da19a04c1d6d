/*
 * Holds one feedback option's text and whether the user has selected it.
 */
package app.obrevik.model;

public class FeedBackTextModel {

    String text;
    /**
     * Boxed, so it stays null after the no-arg constructor until setSelected is called.
     */
    Boolean isSelected;

    public FeedBackTextModel() {
    }

    public FeedBackTextModel(String text , Boolean isSelected) {
        this.text = text;
        this.isSelected = isSelected;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getText() {
        return text;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }
}
