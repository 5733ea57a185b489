// Stand-in for the game's zip-file pack resources.
package net.minecraft.server.packs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FilePackResources implements PackResources {
    private final File file;
    private ZipFile zip;

    public FilePackResources(File file) { this.file = file; }

    @Override public InputStream getRootResource(String... path) throws IOException {
        if (zip == null) zip = new ZipFile(file);
        ZipEntry entry = zip.getEntry(String.join("/", path));
        if (entry == null) return null;
        // This stub copies the whole entry into memory; the game reads it straight from the zip.
        try (InputStream input = zip.getInputStream(entry)) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) >= 0; ) bytes.write(buffer, 0, read);
            return new ByteArrayInputStream(bytes.toByteArray());
        }
    }

    @Override public String packId() { return file.getName(); }

    @Override public void close() {
        try { if (zip != null) zip.close(); } catch (IOException ignored) { }
        zip = null;
    }
}
