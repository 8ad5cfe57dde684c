/*
 * Holds a sticker pack's listing fields as read, including its folder and preview URLs; the
 * constructor sets them all and the getters expose them without change.
 */
package buty.pixel.editor.model;

/**
 * A sticker pack as sticker.json lists it. State 1 marks a paid pack, which stays locked until
 * unlocked.
 */
public class ImageApi {
    private String name;
    private String price;
    /**
     * 1 marks a paid pack; other values are free packs.
     */
    private int state;
    private boolean unlocked;
    private String url_folder;
    private String url_preview;

    /**
     * Stores each value as given, with no checks; price stays text just as it is listed.
     */
    public ImageApi(String name, String price, int state, boolean unlocked, String url_folder, String url_preview) {
        this.name = name;
        this.price = price;
        this.state = state;
        this.unlocked = unlocked;
        this.url_folder = url_folder;
        this.url_preview = url_preview;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public String getUrl_folder() {
        return url_folder;
    }

    public String getUrl_preview() {
        return url_preview;
    }
}
