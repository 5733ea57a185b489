/*
 * Drives ForgeEntry against a 1.16.5 and a 1.18.2 launch, then checks that CompatPacks.materialize
 * reuses and repairs its file and that listen refuses a bus with no usable addListener. On 1.16.5
 * the pack reaches the ResourcePackList finders only after client setup's enqueued work runs; on
 * 1.18.2 it comes from an AddPackFindersEvent for client resources.
 */
package com.zendara;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourcePackInfo;
import net.minecraft.resources.ResourcePackList;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.packs.ResourcePackLoader;
import org.junit.jupiter.api.Test;

class CompatPacksTest {
    @Test void forgeEntryRegistersTheProfilePack() throws Exception {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        FMLLoader.launch("1.16.5");
        ResourcePackList list = new ResourcePackList(ResourcePackInfo::new);
        ResourcePackLoader.loadResourcePacks(list);
        new ForgeEntry();
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        bus.post(setup);
        list.reloadPacksFromFinders();
        // Posting client setup alone adds nothing: the registration is enqueued and runs only at
        // runEnqueuedWork.
        assertEquals(List.of(), list.getAllPacks());
        setup.runEnqueuedWork();
        list.reloadPacksFromFinders();
        ResourcePackInfo legacy = list.getAllPacks().get(0);
        assertEquals("ralvelia:forge-1.16.5", legacy.getName());
        assertTrue(text(legacy.getResourcePack().getRootResourceStream("assets/ralvelia/lang/ja_jp.json")).contains("forge-1.16.5"));
        byte[] zip = CompatPacks.class.getResourceAsStream("/META-INF/ralvelia/profiles/forge-1.16.5.zip").readAllBytes();
        String sha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(zip));
        // The embedded profile zip is copied byte for byte to a file under
        // config/ralvelia/embedded-packs whose name carries the zip's SHA-256 in hex.
        assertArrayEquals(zip, Files.readAllBytes(Path.of("config/ralvelia/embedded-packs/forge-1.16.5-" + sha + ".zip")));

        FMLLoader.launch("1.18.2");
        new ForgeEntry();
        List<RepositorySource> client = new ArrayList<>(), server = new ArrayList<>();
        bus.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, client::add));
        bus.post(new AddPackFindersEvent(PackType.SERVER_DATA, server::add));
        // Server data gets no finder; the pack is offered for client resources only.
        assertEquals(List.of(), server);
        List<Pack> packs = new ArrayList<>();
        for (RepositorySource source : client) source.loadPacks(packs::add, Pack::new);
        assertEquals("ralvelia:forge-1.18.2", packs.get(0).getId());
        assertTrue(text(packs.get(0).open().getResource(PackType.CLIENT_RESOURCES, ResourceLocation.fromNamespaceAndPath("ralvelia", "lang/ja_jp.json"))).contains("forge-1.18.2"));
    }

    @Test void materializeAndListen() throws Exception {
        File file = CompatPacks.materialize("forge-1.18.2");
        byte[] zip = Files.readAllBytes(file.toPath());
        // The timestamp is pinned so the next assertion shows that a second call on intact content
        // returns the same file without rewriting it.
        assertTrue(file.setLastModified(1_000_000_000_000L));
        assertEquals(file, CompatPacks.materialize("forge-1.18.2"));
        assertEquals(1_000_000_000_000L, file.lastModified());
        // Overwriting the file with one byte makes the next materialize restore the embedded
        // bytes.
        Files.write(file.toPath(), new byte[] {1});
        CompatPacks.materialize("forge-1.18.2");
        assertArrayEquals(zip, Files.readAllBytes(file.toPath()));

        assertThrows(NoSuchMethodException.class, () -> CompatPacks.listen(new Object(), Unfillable.class.getName(), Event.class, event -> { }));
    }

    /** No overload binds both the class and the consumer with fillable parameters only. */
    public interface Unfillable {
        /**
         * Binds the consumer but takes no class.
         */
        void addListener(Consumer<Object> handler);

        /**
         * Takes the class and the consumer but also a String name.
         */
        void addListener(Class<?> type, String name, Consumer<Object> handler);

        /**
         * Takes the class and the consumer but also a Thread.State.
         */
        void addListener(Thread.State state, Class<?> type, Consumer<Object> handler);
    }

    static String text(InputStream input) throws Exception {
        // Closes the given stream after reading all of it as UTF-8.
        try (input) { return new String(input.readAllBytes(), UTF_8); }
    }
}
