/*
 * Reads the image library's JSON metadata files and turns an image id into its file path. Each
 * read checks that the file name matches the metadata's id and that the extension is 1 to 10
 * letters or digits, and rejects the file otherwise. Listing and lookups both go through that
 * check.
 */
package com.quavazo.simplyscreens.helpers;

import com.google.gson.Gson;
import com.quavazo.simplyscreens.ScreenRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;

/** The image library in {@code <world>/simply_screens/images}. */
public final class ServerImageManager {
    private ServerImageManager() {}

    private static Path folder(MinecraftServer server) { return ScreenRegistry.folder(server).resolve("images"); }

    public static ImageMetadata getImageMetadata(MinecraftServer server, UUID id) {
        return read(folder(server).resolve(id + ".json"));
    }

    public static List<ImageMetadata> getImageList(MinecraftServer server) {
        try (Stream<Path> files = Files.list(folder(server))) {
            // Only .json files are read; rejected or unreadable ones are dropped, and a missing
            // folder yields an empty list.
            return files.filter(f -> f.toString().endsWith(".json")).map(ServerImageManager::read).filter(Objects::nonNull).toList();
        } catch (Exception noFolder) {
            return List.of();
        }
    }

    public static Path getImageFilePath(MinecraftServer server, UUID id) {
        ImageMetadata image = getImageMetadata(server, id);
        // Null when the metadata is missing or rejected; otherwise an id with extension "png"
        // gives <id>.png in the images folder.
        return image == null ? null : folder(server).resolve(id + "." + image.getExtension());
    }

    /** Metadata in {@code <id>.json} with a plain extension, else null. */
    private static ImageMetadata read(Path file) {
        try {
            ImageMetadata image = new Gson().fromJson(Files.readString(file), ImageMetadata.class);
            // The name check ties each file to its own id. The pattern keeps the extension free of
            // dots and separators, e.g. "png" passes and "tar.gz" fails; a null extension throws
            // and ends in null.
            return file.getFileName().toString().equals(image.getId() + ".json") && image.getExtension().matches("[A-Za-z0-9]{1,10}") ? image : null;
        } catch (Exception unreadable) {
            return null;
        }
    }
}
