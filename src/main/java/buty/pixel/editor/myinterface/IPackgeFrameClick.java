/*
 * Declares two callbacks, each given an ImageApi item and its list position.
 */
package buty.pixel.editor.myinterface;

import buty.pixel.editor.model.ImageApi;

public interface IPackgeFrameClick {
    void onClickUse(ImageApi imageApi, int position);

    void onClickPrice(ImageApi imageApi, int position);
}
