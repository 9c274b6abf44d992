// The host's crafting: the mods' recipe files (shapeless and shaped) made from the player's inventory.
package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class Crafting {
    private Crafting() {}

    /** Crafts the first recipe whose result is the item and whose ingredients the inventory holds. */
    public static void craft(ServerPlayer player, ResourceLocation result, PrintStream out) {
        for (JsonObject recipe : recipes()) {
            JsonObject res = recipe.getAsJsonObject("result");
            if (res == null || !result.toString().equals(new ResourceLocation(res.get("item").getAsString()).toString())) continue;
            List<Item> needed = ingredients(recipe);
            if (!take(player, needed, true)) {
                out.println("missing ingredients for " + result + ": " + needed);
                return;
            }
            take(player, needed, false);
            ItemStack crafted = new ItemStack(item(res.get("item").getAsString()), res.has("count") ? res.get("count").getAsInt() : 1);
            // Forge's ItemCraftedEvent carries the crafting grid as a Container; this passes null,
            // so a handler that reads the grid gets null.
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted, null));
            String shown = crafted + (crafted.m_41782_() ? " " + crafted.m_41783_() : "");
            if (!player.m_150109_().m_36054_(crafted)) player.m_36176_(crafted, false);
            out.println("crafted " + shown);
            return;
        }
        out.println("no recipe for " + result);
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    private static List<Item> ingredients(JsonObject recipe) {
        List<Item> items = new ArrayList<>();
        if (recipe.has("ingredients")) {
            // Only ingredients naming an "item" are read; a Minecraft recipe may instead name a
            // "tag" or a list of choices, which this does not accept.
            for (JsonElement e : recipe.getAsJsonArray("ingredients")) items.add(item(e.getAsJsonObject().get("item").getAsString()));
        } else {
            JsonObject key = recipe.getAsJsonObject("key");
            for (JsonElement row : recipe.getAsJsonArray("pattern")) {
                for (char c : row.getAsString().toCharArray()) {
                    if (c != ' ') items.add(item(key.getAsJsonObject(String.valueOf(c)).get("item").getAsString()));
                }
            }
        }
        return items;
    }

    /** Takes one of each needed item from the inventory; with dryRun only checks. */
    private static boolean take(ServerPlayer player, List<Item> needed, boolean dryRun) {
        // Ingredients come from the player's main inventory list, one item each, with no crafting
        // grid and no check of a shaped pattern's layout, unlike Minecraft's crafting table.
        List<ItemStack> inv = player.m_150109_().f_35974_;
        int[] left = new int[inv.size()];
        for (int i = 0; i < left.length; i++) left[i] = inv.get(i).m_41613_();
        for (Item want : needed) {
            boolean found = false;
            for (int i = 0; i < left.length && !found; i++) {
                if (left[i] > 0 && inv.get(i).m_41720_() == want) {
                    left[i]--;
                    found = true;
                    if (!dryRun) inv.get(i).m_41774_(1);
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /** Every data/<ns>/recipes/*.json on the classpath. */
    private static List<JsonObject> recipes() {
        List<JsonObject> found = new ArrayList<>();
        try {
            Enumeration<URL> roots = Crafting.class.getClassLoader().getResources("data");
            for (URL url : Collections.list(roots)) {
                Path dir;
                FileSystem fs = null;
                if (url.getProtocol().equals("jar")) {
                    fs = FileSystems.newFileSystem(url.toURI(), java.util.Map.of());
                    dir = fs.getPath("data");
                } else {
                    dir = Path.of(url.toURI());
                }
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path p : files.filter(f -> f.toString().endsWith(".json") && f.getParent().getFileName().toString().equals("recipes")).toList()) {
                        try (Reader r = new InputStreamReader(Files.newInputStream(p), StandardCharsets.UTF_8)) {
                            found.add(JsonParser.parseReader(r).getAsJsonObject());
                        }
                    }
                } finally {
                    if (fs != null) fs.close();
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot read recipes", e);
        }
        return found;
    }
}
