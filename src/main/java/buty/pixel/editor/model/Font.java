package buty.pixel.editor.model;

/**
 * A font the text screen offers, by the name FontProvider knows it under.
 */
public class Font {
    private String name;

    public Font(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
