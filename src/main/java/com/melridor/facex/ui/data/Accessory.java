package com.melridor.facex.ui.data;

/**
 * One accessory image, addressed by its folder and file name.
 */
public class Accessory {

    public final String id;
    public final String fileName;
    public final String folder;
    public final boolean showLabel;
    public final boolean isPremium;

    public Accessory(String id, String fileName, String folder, boolean showLabel, boolean isPremium) {
        this.id = id;
        this.fileName = fileName;
        this.folder = folder;
        this.showLabel = showLabel;
        this.isPremium = isPremium;
    }

    @Override
    public String toString() {
        // The URL is built from folder then file; for example, folder "hats" and fileName "a.png"
        // give ".../accessories/hats/a.png".
        return String.format("https://www.app-host.example/shared/facex/accessories/%s/%s", folder, fileName);
    }
}
