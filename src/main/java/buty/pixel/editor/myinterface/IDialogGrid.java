/*
 * Declares three parameterless callbacks an implementer supplies for a dialog's choices.
 */
package buty.pixel.editor.myinterface;

public interface IDialogGrid {
    void onPayForThis();

    void onUpgradePremium();

    void onViewAds();
}
