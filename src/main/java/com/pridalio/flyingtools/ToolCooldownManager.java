/*
 * Loads item cooldowns from a JSON file into a static map and averages cooldowns for matching
 * items in a player's curios "tools" slots. An item's value comes from
 * CooldownRegistry.extraOverrides first, then the JSON map, then
 * CooldownRegistry.extraBaseCooldown. The static initializer fills the map on first use of the
 * class, and each loadConfig call refills it.
 */
package com.pridalio.flyingtools;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class ToolCooldownManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("flyingtools");
    private static final Gson GSON = new Gson();
    /**
     * Keys are full item ids such as "minecraft:iron_sword".
     */
    private static final Map<String, Integer> cooldownMap = new HashMap<>();

    static {
        loadConfig();
    }

    public static void loadConfig() {
        // Cleared first so a reload drops ids removed from the file; if reading fails, the map
        // stays empty.
        cooldownMap.clear();
        // 配置文件位于 config/flyingtools/tool_cooldowns.json，不存在时写入默认内容
        File configDir = new File(FMLPaths.CONFIGDIR.get().toFile(), "flyingtools");
        File configFile = new File(configDir, "tool_cooldowns.json");

        if (!configFile.exists()) {
            configDir.mkdirs();
            createDefaultConfig(configFile);
            // Returns without reading the default just written, so its entries take effect only on
            // the next loadConfig call.
            return;
        }

        try (FileReader reader = new FileReader(configFile)) {
            Type type = new TypeToken<Map<String, Integer>>() {}.getType();
            // A file holding only null gives null, which is skipped, while a value that is not an
            // integer throws JsonParseException and is logged.
            Map<String, Integer> loaded = GSON.fromJson(reader, type);
            if (loaded != null) {
                cooldownMap.putAll(loaded);
            }
            LOGGER.info("Loaded {} tool cooldown overrides from {}", cooldownMap.size(), configFile);
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load tool cooldown config", e);
        }
    }

    private static void createDefaultConfig(File file) {
        String defaultConfig = """
            {
              "minecraft:wooden_sword": 10,
              "minecraft:stone_sword": 12,
              "minecraft:iron_sword": 15,
              "minecraft:diamond_sword": 18,
              "minecraft:netherite_sword": 20
            }
            """;
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(defaultConfig);
            writer.close();
            LOGGER.info("Created default tool cooldown config at {}", file);
        } catch (IOException e) {
            LOGGER.error("Failed to create default config", e);
        }
    }

    /**
     * 计算 curios "tools" 栏中属于 toolClass 的物品的平均冷却；没有这类物品时返回 0。
     */
    public static int getAverageCooldown(Player player, Class<?> toolClass) {
        // One-element arrays let the lambda below add to the totals, since captured locals must be
        // effectively final.
        int[] sum = {0};
        int[] count = {0};

        CuriosApi.getCuriosInventory(player).ifPresent(inventory -> {
            // With no curios inventory or no "tools" slot type, count stays 0 and the method
            // returns 0.
            ICurioStacksHandler stacksHandler = inventory.getCurios().get("tools");
            if (stacksHandler == null) return;

            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                // Empty stacks are skipped, and isInstance also counts subclasses of toolClass.
                if (!stack.m_41619_() && toolClass.isInstance(stack.m_41720_())) {
                    int cd = getResolvedCooldown(stack.m_41720_());
                    sum[0] += cd;
                    count[0]++;
                }
            }
        });

        if (count[0] == 0) return 0;
        // Integer division rounds down: cooldowns 10, 12 and 15 sum to 37 and average 12.
        return sum[0] / count[0];
    }

    /** 物品在 curios 栏内的解析冷却：单物品覆盖 -> JSON 配置 -> 基础值。 */
    private static int getResolvedCooldown(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // An unregistered item counts as 0, pulling the average down.
        if (id == null) return 0;
        String key = id.toString();
        // 单物品覆盖
        Integer override = CooldownRegistry.extraOverrides.get(key);
        // An override of 0 is returned as is and hides any JSON value.
        if (override != null) return override;
        // tool_cooldowns.json 中的值
        Integer json = cooldownMap.get(key);
        if (json != null) return json;
        // 基础值
        return CooldownRegistry.extraBaseCooldown;
    }
}
