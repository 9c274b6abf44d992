// Stand-in for Minecraft's Blocks: the few blocks the host's world and jobs use.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Blocks {
    private static final List<Block> ORDER = new ArrayList<>();
    private static final Map<ResourceLocation, Block> BY_ID = new LinkedHashMap<>();

    /** Air. */
    public static final Block f_50016_ = register("air", Block.Properties.of().air());
    /** Stone. */
    public static final Block f_50069_ = register("stone",
            Block.Properties.of().tool("pickaxe", 0).requiresTool().drops(() -> Items.COBBLESTONE));
    public static final Block COBBLESTONE = register("cobblestone",
            Block.Properties.of().tool("pickaxe", 0).requiresTool().drops(() -> Items.COBBLESTONE));
    public static final Block DIRT = register("dirt",
            Block.Properties.of().tool("shovel", 0).sound(SoundType.GRAVEL).drops(() -> Items.DIRT));
    public static final Block GRASS_BLOCK = register("grass_block",
            Block.Properties.of().tool("shovel", 0).sound(SoundType.GRASS).drops(() -> Items.DIRT));
    public static final Block OAK_LOG = register("oak_log",
            Block.Properties.of().tool("axe", 0).sound(SoundType.WOOD).drops(() -> Items.OAK_LOG));
    /** Bedrock: needs no tool and drops nothing. */
    public static final Block BEDROCK = register("bedrock", Block.Properties.of());
    /** A plain solid block (the mod takes its render type). */
    public static final Block f_50272_ = register("plain_block", Block.Properties.of());

    private static Block register(String name, Block.Properties properties) {
        Block block = new Block(properties);
        block.id = new ResourceLocation("minecraft", name);
        ORDER.add(block);
        BY_ID.put(block.id, block);
        return block;
    }

    /** Looks a block up by "stone" or "minecraft:stone"; null when unknown. */
    public static Block host$byId(String id) {
        return BY_ID.get(new ResourceLocation(id.contains(":") ? id : "minecraft:" + id));
    }

    public static List<Block> host$all() { return Collections.unmodifiableList(ORDER); }

    /**
     * A block's number is its index in this list, so it need not match the game's state ids and
     * shifts if registrations are reordered.
     */
    static int host$number(Block block) { return ORDER.indexOf(block); }

    static Block host$byNumber(int number) {
        return number >= 0 && number < ORDER.size() ? ORDER.get(number) : f_50016_;
    }
}
