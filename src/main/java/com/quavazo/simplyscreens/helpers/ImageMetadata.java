package com.quavazo.simplyscreens.helpers;

/** One library image: {@code <id>.json} beside the image file {@code <id>.<extension>}. */
public final class ImageMetadata {
    /**
     * Filled by Gson from the JSON file.
     */
    private String id, name, extension, owner;

    public String getId() { return id; }

    /**
     * Falls back to the id when no name is stored.
     */
    public String getName() { return name == null ? id : name; }

    public String getExtension() { return extension; }

    /** null: everyone may use it. */
    public String getOwnerUUID() { return owner; }
}
