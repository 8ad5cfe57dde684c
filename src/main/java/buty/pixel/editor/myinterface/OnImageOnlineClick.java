/*
 * Declares two callbacks, each handed the FileModel item it concerns.
 */
package buty.pixel.editor.myinterface;

import buty.pixel.editor.model.FileModel;

public interface OnImageOnlineClick {
    void onUsed(FileModel mFolderImage);

    void onView(FileModel mFolderImage);
}
