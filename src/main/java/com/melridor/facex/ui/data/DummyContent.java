/*
 * Builds fixed sample data once, when the class is first loaded. A static block creates 25 face
 * items and 25 photo items, each with a random image URL. Every item is also recorded in one map
 * keyed by its id. Face ids run "f1" to "f25" and photo ids "p1" to "p25", so the two kinds never
 * overwrite each other in the map.
 */
package com.melridor.facex.ui.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for providing sample content.
 */
public class DummyContent {

    /**
     * Lists of sample (dummy) items.
     */
    public static final List<DummyItem> FACES = new ArrayList<>();
    public static final List<DummyItem> PHOTOS = new ArrayList<>();

    /**
     * A map of sample (dummy) items, by ID.
     */
    public static final Map<String, DummyItem> ITEM_MAP = new HashMap<>();

    private static final int COUNT = 25;

    static {
        // Add some random image items.
        for (int i = 1; i <= COUNT; i++) {
            addFace(createDummyItem(i,true));
            addPhoto(createDummyItem(i,false));
        }
    }

    private static void addFace(DummyItem item) {
        FACES.add(item);
        ITEM_MAP.put(item.id, item);
    }

    private static void addPhoto(DummyItem item) {
        PHOTOS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    private static DummyItem createDummyItem(int position, boolean isFace) {
        String id = String.format("%s%d", (isFace ? "f" : "p"), position);
        // Face URLs pick a portrait index from 0 to 99, so two faces can repeat the same image;
        // photo URLs append a random query value, so each one differs.
        String url = isFace
                ? "https://randomuser.me/api/portraits/med/women/" + (int)(Math.random() * 100) + ".jpg"
                : "https://picsum.photos/200?t=" + Math.random();

        return new DummyItem(id, url);
    }

    /**
     * A dummy item representing a piece of content.
     */
    public static class DummyItem {
        public final String id;
        public final String content;

        public DummyItem(String id, String content) {
            this.id = id;
            this.content = content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
