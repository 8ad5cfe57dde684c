/*
 * Declares four callbacks for shape actions, one taking an int action code.
 */
package buty.pixel.editor.myinterface;

public interface ToolShapeInterface {
    void onDeleteShape();

    void onHideFragment();

    void onShapeScaleMatrix(int action);

    void onShowColorPicker();
}
