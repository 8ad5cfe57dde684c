/*
 * Mutable record of an image's creation time, file path, file name and id, whose setters return
 * the same instance so calls can be chained.
 */
package buty.pixel.editor.model;

public class ImageModern {
    private long mCreateTime;
    private String mFilePath;
    private String mFileName;
    private int id;

    /**
     * Starts with -1 for time and id and with empty path and name instead of nulls, so getters
     * return no null before any setter runs.
     */
    public ImageModern() {
        this.mCreateTime = -1;
        this.mFileName = "";
        this.mFilePath = "";
        this.id = -1;
    }

    public int getId() {
        return id;
    }

    public ImageModern setId(int id) {
        this.id = id;
        return this;
    }

    public long getCreateTime() {
        return this.mCreateTime;
    }

    public ImageModern setCreateTime(long createTime) {
        this.mCreateTime = createTime;
        return this;
    }

    public String getFilePath() {
        return this.mFilePath;
    }

    public ImageModern setFilePath(String filePath) {
        this.mFilePath = filePath;
        return this;
    }

    public String getFileName() {
        return this.mFileName;
    }

    public ImageModern setFileName(String fileName) {
        this.mFileName = fileName;
        return this;
    }
}
