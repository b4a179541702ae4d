/*
 * Defines no equals, so two items match only when they are the same object.
 */
package model;

/**
 * A photo on the device, by its file path.
 */
public final class PhotoItem {
    public final String path;

    public PhotoItem(String path) {
        this.path = path;
    }
}
