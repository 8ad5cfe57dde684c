/*
 * Groups the files of one server folder by name, with flags for selection and lock.
 */
package buty.pixel.editor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A named folder of server images.
 */
public class PackageImage {
    private String name;
    private boolean selected;
    private boolean locked;
    private List<FileModel> fileModelList;

    /**
     * Starts with an empty list, so getFileModelList does not return null for an object made this
     * way.
     */
    public PackageImage() {
        this.fileModelList = new ArrayList<>();
    }

    public PackageImage(String name, boolean selected, boolean locked, List<FileModel> fileModelList) {
        this.name = name;
        this.selected = selected;
        this.locked = locked;
        // Keeps the caller's own list, so later changes to it show up here.
        this.fileModelList = fileModelList;
    }

    public String getName() {
        return name;
    }

    public List<FileModel> getFileModelList() {
        return fileModelList;
    }
}
