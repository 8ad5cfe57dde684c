package buty.pixel.editor.statusview;

/**
 * What a ConnectionStatusView shows: a loading line, nothing, or an error line.
 */
public enum Status {
    LOADING,
    IDLE,
    ERROR
}
