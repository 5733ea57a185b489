// Stand-in for the 1.16.5 zip-file pack resources.
package net.minecraft.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FilePack implements IResourcePack {
    private final File file;

    public FilePack(File file) { this.file = file; }

    @Override public InputStream getRootResourceStream(String fileName) throws IOException {
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry entry = zip.getEntry(fileName);
            // Returns null for a missing entry, where the game's FilePack throws
            // ResourcePackFileNotFoundException.
            if (entry == null) return null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream input = zip.getInputStream(entry)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = input.read(buffer)) >= 0; ) bytes.write(buffer, 0, read);
            }
            return new ByteArrayInputStream(bytes.toByteArray());
        }
    }

    @Override public void close() { }
}
