/*
 * Declares a single parameterless callback that an implementer supplies.
 */
package buty.pixel.editor.myinterface;

public interface IFragmentToActivity {
        public void communicate();
}
