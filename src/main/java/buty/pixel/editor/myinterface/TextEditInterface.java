/*
 * Callbacks for text settings: size steps, color, alignment, spacing, typeface with its font file
 * name, and hiding; spacing has an int overload and a letter-and-word float overload.
 */
package buty.pixel.editor.myinterface;

import android.graphics.Typeface;

public interface TextEditInterface {
    void onCurrentTextSizeChange(boolean larger);

    void onChangeColorTextSticker(int colorValue);

    void onCurrentTextAlign(int align);

    void onCurrentTextSpace(int space);

    void onCurrentTextSpace(float fLetter, float fWord);

    void onTypefaceCurrentText(Typeface selectedTypeface, String fileNameFont);

    void onHideTextSettingLayout();
}
