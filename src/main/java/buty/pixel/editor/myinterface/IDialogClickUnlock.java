/*
 * Declares three parameterless callbacks an implementer supplies for a dialog's choices.
 */
package buty.pixel.editor.myinterface;

public interface IDialogClickUnlock {
    void onCancel();

    void onViewAds();

    void onPayForAll();
}
