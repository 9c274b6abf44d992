// Stand-in for Minecraft's ModelManager: reads item models (assets/<ns>/models/<path>.json) from the classpath.
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import org.joml.Vector3f;

public class ModelManager {
    private static final ResourceLocation MISSING = new ResourceLocation("minecraft", "missing");

    private final Map<ResourceLocation, BakedModel> cache = new HashMap<>();
    private BakedModel missing;

    /** getModel: models registered through ModelEvent.RegisterAdditional; anything else is the missing model. */
    public BakedModel getModel(ResourceLocation location) {
        // Item models come back missing here unless registered as additional, while the game
        // returns any baked model by its location.
        if (!host.Loader.ADDITIONAL_MODELS.contains(location)) return host$missing();
        return host$load(location);
    }

    public BakedModel host$missing() {
        if (missing == null) missing = new BakedModel(MISSING, ItemTransforms.NO_TRANSFORMS, false);
        return missing;
    }

    /** The model of an item id ns:path is ns:item/path. */
    public BakedModel host$itemModel(ResourceLocation itemId) {
        if (itemId == null) return host$missing();
        return host$load(new ResourceLocation(itemId.m_135827_(), "item/" + itemId.m_135815_()));
    }

    /**
     * Loads a model and its parent chain. A file that is not on the classpath (vanilla ones are not)
     * gives a model with no display transforms. The child's display entries win over the parent's.
     */
    public BakedModel host$load(ResourceLocation location) {
        BakedModel cached = cache.get(location);
        if (cached != null) return cached;
        Map<String, JsonObject> display = new HashMap<>();
        boolean builtin = false;
        ResourceLocation current = location;
        for (int depth = 0; current != null && depth < 32; depth++) {
            if (current.m_135815_().equals("builtin/entity")) {
                builtin = true;
                break;
            }
            JsonObject json = read(current);
            if (json == null) break;
            if (json.has("display")) {
                JsonObject d = json.getAsJsonObject("display");
                for (String key : d.keySet()) display.putIfAbsent(key, d.getAsJsonObject(key));
            }
            current = json.has("parent") ? parse(json.get("parent").getAsString()) : null;
        }
        Map<ItemDisplayContext, ItemTransform> transforms = new EnumMap<>(ItemDisplayContext.class);
        for (ItemDisplayContext context : ItemDisplayContext.values()) {
            JsonObject entry = display.get(jsonKey(context));
            // A missing left-hand entry uses the right hand's (mirrored when applied).
            if (entry == null) entry = display.get(jsonKey(context).replace("left", "right"));
            if (entry != null) transforms.put(context, transform(entry));
        }
        BakedModel model = new BakedModel(location, new ItemTransforms(transforms), builtin);
        cache.put(location, model);
        return model;
    }

    /** THIRD_PERSON_RIGHT_HAND -> thirdperson_righthand, GROUND -> ground. */
    private static String jsonKey(ItemDisplayContext context) {
        return context.name().toLowerCase(Locale.ROOT).replace("_person_", "person_").replace("_hand", "hand");
    }

    private static ResourceLocation parse(String id) {
        return id.contains(":") ? new ResourceLocation(id) : new ResourceLocation("minecraft", id);
    }

    private static ItemTransform transform(JsonObject entry) {
        // Nothing is clamped here, while the game limits translation to -5..5 blocks and scale to
        // -4..4.
        Vector3f translation = vector(entry, "translation", 0f).mul(1f / 16f);
        return new ItemTransform(vector(entry, "rotation", 0f), translation, vector(entry, "scale", 1f));
    }

    private static Vector3f vector(JsonObject entry, String key, float fallback) {
        if (!entry.has(key)) return new Vector3f(fallback);
        JsonArray a = entry.getAsJsonArray(key);
        // Elements past the third are ignored, while the game rejects any array that does not hold
        // exactly three values.
        return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
    }

    private static JsonObject read(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/models/" + location.m_135815_() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Bad model " + path + ": " + e.getMessage(), e);
        }
    }
}
