/*
 * Declares three callbacks, each handed the ImageModern record it concerns.
 */
package buty.pixel.editor.myinterface;

import buty.pixel.editor.model.ImageModern;

public interface IAlbum {
    void onClickItem(ImageModern imageModern);

    void onShare(ImageModern imageModern);

    void onDelete(ImageModern imageModern);
}
