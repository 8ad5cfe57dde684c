package buty.pixel.editor.myinterface;

/**
 * The result is typed Object, so receivers must cast it themselves.
 */
public interface ICallBack {
    /**
     * When finished load
     *
     * @param resultBitmap the loaded result
     */
    void onComplete(Object resultBitmap);
}
