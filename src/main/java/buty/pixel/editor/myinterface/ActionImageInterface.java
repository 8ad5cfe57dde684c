/*
 * Declares three parameterless callbacks that an implementer supplies for an action choice.
 */
package buty.pixel.editor.myinterface;

public interface ActionImageInterface {
    void onGallery();

    void onOnline();

    void onColor();
}
