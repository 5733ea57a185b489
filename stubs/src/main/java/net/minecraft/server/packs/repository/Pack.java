// Stand-in for the game's resource pack entry and its factories of 1.18, 1.20.1 and 1.21.1: each
// factory opens the resources it is given, reads pack.mcmeta, and returns null without it.
package net.minecraft.server.packs.repository;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;

public class Pack {
    public enum Position { TOP, BOTTOM }

    /** Opens a pack's resources: by id (1.20.1) or by location (1.21.1). */
    public interface ResourcesSupplier {
        PackResources open(String id);

        PackResources openPrimary(PackLocationInfo location);
    }

    /** Builds the pack once its metadata is read (1.18). */
    public interface PackConstructor {
        /**
         * Here metadata is the raw pack.mcmeta text; the game passes a parsed metadata section.
         */
        Pack create(String id, Component title, boolean required, Supplier<PackResources> resources, String metadata, Position position, PackSource source);
    }

    private final String id;
    private final Component title;
    private final boolean required;
    private final Supplier<PackResources> resources;
    private final String metadata;
    private final Position position;
    private final PackSource source;

    public Pack(String id, Component title, boolean required, Supplier<PackResources> resources, String metadata, Position position, PackSource source) {
        this.id = id; this.title = title; this.required = required; this.resources = resources;
        this.metadata = metadata; this.position = position; this.source = source;
    }

    public static Pack create(String id, boolean required, Supplier<PackResources> resources, PackConstructor constructor, Position position, PackSource source) {
        String metadata = readMetadata(resources.get());
        // The stub titles the pack with its id; the game's 1.18 factory uses the resources' name.
        return metadata == null ? null : constructor.create(id, Component.literal(id), required, resources, metadata, position, source);
    }

    /**
     * type is ignored in this stub; the game checks the pack format against it.
     */
    public static Pack readMetaAndCreate(final String id, Component title, boolean required, final ResourcesSupplier supplier, PackType type, Position position, PackSource source) {
        String metadata = readMetadata(supplier.open(id));
        return metadata == null ? null : new Pack(id, title, required, new Supplier<PackResources>() {
            @Override public PackResources get() { return supplier.open(id); }
        }, metadata, position, source);
    }

    public static Pack readMetaAndCreate(final PackLocationInfo location, final ResourcesSupplier supplier, PackType type, PackSelectionConfig config) {
        String metadata = readMetadata(supplier.openPrimary(location));
        return metadata == null ? null : new Pack(location.id(), location.title(), config.required(), new Supplier<PackResources>() {
            @Override public PackResources get() { return supplier.openPrimary(location); }
        }, metadata, config.defaultPosition(), location.source());
    }

    private static String readMetadata(PackResources resources) {
        try (PackResources opened = resources; InputStream input = opened.getRootResource("pack.mcmeta")) {
            if (input == null) return null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = input.read(buffer)) >= 0; ) bytes.write(buffer, 0, read);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            return null;
        }
    }

    public String getId() { return id; }

    public Component getTitle() { return title; }

    public boolean isRequired() { return required; }

    public Position getDefaultPosition() { return position; }

    public PackSource getPackSource() { return source; }

    /** The text of pack.mcmeta. */
    public String getMetadata() { return metadata; }

    public PackResources open() { return resources.get(); }
}
