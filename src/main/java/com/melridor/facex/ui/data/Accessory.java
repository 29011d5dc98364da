package com.melridor.facex.ui.data;

/**
 * One accessory image, addressed by its folder and file name.
 */
public class Accessory {

    public final String id;
    public final String content; // file name
    public final String details; // folder name
    public final boolean showLabel;
    public final boolean isPremium;

    public Accessory(String id, String content, String details, boolean showLabel, boolean isPremium) {
        this.id = id;
        this.content = content;
        this.details = details;
        this.showLabel = showLabel;
        this.isPremium = isPremium;
    }

    @Override
    public String toString() {
        // The URL is built from folder then file; for example, details "hats" and content "a.png"
        // give ".../accessories/hats/a.png".
        return String.format("https://www.app-host.example/shared/facex/accessories/%s/%s", details, content);
    }
}
