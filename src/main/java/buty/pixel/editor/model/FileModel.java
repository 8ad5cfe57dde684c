package buty.pixel.editor.model;

/**
 * One image file of the image server, by its full URL.
 */
public class FileModel {
    private String url;
    private String path;
    private boolean downloaded;

    /**
     * @param path       where a local copy is kept, or null
     * @param downloaded whether that copy exists
     */
    public FileModel(String url, String path, boolean downloaded) {
        this.url = url;
        this.path = path;
        this.downloaded = downloaded;
    }

    public String getUrl() {
        return url;
    }
}
