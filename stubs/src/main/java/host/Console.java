// The host's console: reads commands from standard input, one a line, and prints what happens.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class Console {
    private final PrintStream out;

    public Console(PrintStream out) { this.out = out; }

    /** Launch options: --dir DIR (default run), --without MOD[,MOD]. */
    public static void main(String[] args) throws Exception {
        Path dir = Path.of("run");
        Set<String> without = new HashSet<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dir") && i + 1 < args.length) dir = Path.of(args[++i]);
            else if (args[i].equals("--without") && i + 1 < args.length) without.addAll(List.of(args[++i].split(",")));
        }
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Game.out = out;
        Game.start(dir, without);
        Console console = new Console(out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) console.run(line);
    }

    /** Runs one command line; errors are printed, not thrown. */
    public void run(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        out.println("> " + line);
        try {
            execute(line);
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
    }

    private ServerPlayer player() { return Game.serverPlayer(); }

    private void execute(String line) {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (w[0]) {
            case "give" -> {
                Parsed p = parseItem(rest);
                ItemStack stack = p.stack;
                if (!p.rest.isBlank()) stack.m_41764_(Integer.parseInt(p.rest.strip()));
                String shown = stack.toString();
                out.println(player().m_150109_().m_36054_(stack) ? "gave " + shown : "inventory full");
            }
            case "hand" -> { setHand(InteractionHand.MAIN_HAND, parseItem(rest).stack); }
            case "offhand" -> { setHand(InteractionHand.OFF_HAND, parseItem(rest).stack); }
            case "curio" -> {
                String[] p = rest.split("\\s+", 3);
                ItemStack stack = parseItem(p[2]).stack;
                boolean taken = CuriosHost.equip(player(), p[0], Integer.parseInt(p[1]), stack);
                out.println("curio " + p[0] + " " + p[1] + " " + stack + (taken ? ": taken" : ": refused"));
            }
            case "enchant" -> enchant(a[0], new ResourceLocation(a[1]), Integer.parseInt(a[2]));
            case "summon" -> summon(rest);
            case "setblock" -> setBlock(new BlockPos(i(a[0]), i(a[1]), i(a[2])), a[3]);
            case "fill" -> {
                for (int x = Math.min(i(a[0]), i(a[3])); x <= Math.max(i(a[0]), i(a[3])); x++)
                    for (int y = Math.min(i(a[1]), i(a[4])); y <= Math.max(i(a[1]), i(a[4])); y++)
                        for (int z = Math.min(i(a[2]), i(a[5])); z <= Math.max(i(a[2]), i(a[5])); z++)
                            player().m_9236_().m_7731_(new BlockPos(x, y, z), Registries.block(a[6]), 3);
                out.println("filled with " + a[6]);
            }
            case "effect" -> {
                player().m_7292_(Registries.effect(a[0], Integer.parseInt(a[1]) * 20, a.length > 2 ? Integer.parseInt(a[2]) : 0));
                out.println("effect " + a[0] + " given");
            }
            case "tp" -> {
                player().m_6027_(d(a[0]), d(a[1]), d(a[2]));
                Game.localPlayer().host$sync();
                out.println("player at " + player().m_20182_());
            }
            case "look" -> look(new Vec3(d(a[0]), d(a[1]), d(a[2])));
            case "kill" -> (a.length == 0 ? player() : entity(a[0])).m_6074_();
            case "respawn" -> respawn();
            case "dimension" -> dimension(new ResourceLocation(a[0]));
            case "use" -> use(a.length > 0 && a[0].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            case "hold-use" -> holdUse(Integer.parseInt(a[0]));
            case "key" -> Keys.press(a[0]);
            case "attack" -> attack(entity(a[0]));
            case "craft" -> Crafting.craft(player(), new ResourceLocation(a[0]), out);
            case "tick" -> {
                int n = a.length > 0 ? Integer.parseInt(a[0]) : 1;
                for (int t = 0; t < n; t++) Game.tick();
                out.println("ticked " + n + " (game time " + Game.gameTime() + ")");
            }
            case "inv" -> inventory();
            case "entities" -> {
                for (Entity e : player().m_9236_().host$entities()) out.println(describe(e));
            }
            case "data" -> out.println(entity(a[0]).m_20240_(new CompoundTag()));
            case "tooltip" -> tooltip(parseItem(rest).stack);
            case "creative" -> creative();
            case "camera" -> {
                Minecraft.m_91087_().f_91066_.setCameraType(a[0].equals("third") ? net.minecraft.client.CameraType.THIRD_PERSON_BACK : net.minecraft.client.CameraType.FIRST_PERSON);
                out.println("camera " + a[0] + " person");
            }
            case "render" -> Render.render(out);
            default -> out.println("unknown command: " + w[0]);
        }
    }

    private static int i(String s) { return Integer.parseInt(s); }
    private static double d(String s) { return Double.parseDouble(s); }

    // ---- items ----

    private record Parsed(ItemStack stack, String rest) {}

    /** Reads `id[snbt]` and returns the stack and the text after it. */
    static Parsed parseItem(String text) {
        text = text.strip();
        int end = 0;
        while (end < text.length() && text.charAt(end) != '{' && !Character.isWhitespace(text.charAt(end))) end++;
        ResourceLocation id = new ResourceLocation(text.substring(0, end));
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null || !ForgeRegistries.ITEMS.containsKey(id)) throw new IllegalArgumentException("unknown item " + id);
        ItemStack stack = new ItemStack(item);
        if (end < text.length() && text.charAt(end) == '{') {
            int close = matchingBrace(text, end);
            stack.m_41751_(TagParser.m_129359_(text.substring(end, close + 1)));
            end = close + 1;
        }
        return new Parsed(stack, text.substring(end));
    }

    private static int matchingBrace(String s, int open) {
        int depth = 0;
        boolean quoted = false;
        for (int i = open; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' && s.charAt(i - 1) != '\\') quoted = !quoted;
            if (quoted) continue;
            if (c == '{') depth++;
            if (c == '}' && --depth == 0) return i;
        }
        throw new IllegalArgumentException("unclosed {");
    }

    private void setHand(InteractionHand hand, ItemStack stack) {
        player().m_21008_(hand, stack);
        out.println((hand == InteractionHand.MAIN_HAND ? "hand " : "offhand ") + stack);
    }

    private void enchant(String where, ResourceLocation id, int level) {
        ItemStack stack;
        if (where.equals("mainhand")) stack = player().m_21205_();
        else if (where.equals("offhand")) stack = player().m_21206_();
        else stack = toolsSlot(where.substring(where.indexOf(':') + 1));
        stack.m_41663_(Registries.enchantment(id), level);
        out.println("enchanted " + stack + " " + EnchantmentHelper.m_44831_(stack));
    }

    private ItemStack toolsSlot(String index) {
        return CuriosApi.getCuriosInventory(player())
                .map(h -> h.getCurios().get("tools").getStacks().getStackInSlot(Integer.parseInt(index)))
                .orElse(ItemStack.f_41583_);
    }

    private void setBlock(BlockPos pos, String block) {
        player().m_9236_().m_7731_(pos, Registries.block(block), 3);
        out.println("block " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " is " + block);
    }

    // ---- entities ----

    private void summon(String rest) {
        String[] p = rest.strip().split("\\s+", 5);
        ResourceLocation id = new ResourceLocation(p[0]);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (type == null || !ForgeRegistries.ENTITY_TYPES.containsKey(id)) throw new IllegalArgumentException("unknown entity " + id);
        Entity entity = type.m_20615_(player().m_9236_());
        if (entity == null) throw new IllegalArgumentException("cannot summon " + id);
        if (p.length > 4) entity.m_20258_(TagParser.m_129359_(p[4]));
        entity.m_6027_(d(p[1]), d(p[2]), d(p[3]));
        player().m_9236_().m_7967_(entity);
        out.println("summoned " + describe(entity));
    }

    /** An entity by its id number, or the nearest one of a type (`zombie`, `flyingtools:yourself`). */
    private Entity entity(String key) {
        List<Entity> all = player().m_9236_().host$entities();
        if (key.chars().allMatch(Character::isDigit)) {
            for (Entity e : all) if (e.m_19879_() == Integer.parseInt(key)) return e;
        } else {
            ResourceLocation id = new ResourceLocation(key);
            Entity best = null;
            for (Entity e : all) {
                if (id.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()))
                        && (best == null || e.m_20182_().m_82557_(player().m_20182_()) < best.m_20182_().m_82557_(player().m_20182_()))) best = e;
            }
            if (best != null) return best;
        }
        throw new IllegalArgumentException("no entity " + key);
    }

    private static String describe(Entity e) {
        String s = e.toString();
        if (e instanceof LivingEntity l) s += String.format(" health %.1f/%.1f invulnerable %d", l.m_21223_(), l.m_21233_(), l.f_19802_);
        Vec3 m = e.m_20184_();
        if (m.m_82556_() > 1.0E-6) s += String.format(" motion (%.2f, %.2f, %.2f)", m.f_82479_, m.f_82480_, m.f_82481_);
        return s;
    }

    private void look(Vec3 at) {
        Vec3 d = at.m_82546_(player().m_146892_());
        double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        player().m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        player().m_146926_((float) Math.toDegrees(-Math.atan2(d.f_82480_, horizontal)));
        Game.localPlayer().host$sync();
        out.println(String.format("looking yaw %.1f pitch %.1f", player().m_146908_(), player().m_146909_()));
    }

    private void attack(Entity target) {
        ServerPlayer p = player();
        p.host$updateEquipment();
        // Damage is only the attack-damage attribute plus the enchantment bonus, with no critical,
        // sweep or attack-cooldown scaling, unlike a vanilla player's attack.
        float damage = (float) p.m_21133_(Attributes.f_22281_)
                + EnchantmentHelper.m_44833_(p.m_21205_(), target instanceof LivingEntity l ? l.m_6336_() : null);
        boolean hurt = target.m_6469_(p.m_9236_().m_269111_().m_269075_(p), damage);
        out.println("attack " + describe(target) + (hurt ? " hit" : " no effect"));
    }

    private void respawn() {
        ServerPlayer old = player();
        ServerPlayer neo = new ServerPlayer(Game.server().host$level(Game.OVERWORLD), old.m_36316_());
        // The new player always starts at 0 64 0, unlike vanilla respawning, which uses the
        // player's respawn point or the world spawn.
        neo.m_6027_(0, 64, 0);
        neo.host$setCreative(old.m_7500_());
        Game.replacePlayer(neo);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(neo, old, old.m_21224_()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(neo, false));
        out.println("respawned " + neo);
    }

    private void dimension(ResourceLocation id) {
        ServerLevel to = Game.server().host$level(id);
        if (to == null) throw new IllegalArgumentException("no level " + id);
        ResourceLocation from = player().m_9236_().host$dimension();
        Game.moveTo(to);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player(), from, id));
        out.println("player in " + id);
    }

    // ---- the player's hands ----

    /** A right click: the client side, then the server side, each skipped while its cooldown holds the item. */
    public void use(InteractionHand hand) {
        useSide(Game.localPlayer(), hand, "client");
        useSide(player(), hand, "server");
    }

    private void useSide(Player p, InteractionHand hand, String side) {
        ItemStack stack = p.m_21120_(hand);
        if (stack.m_41619_()) {
            out.println(side + ": nothing in hand");
            return;
        }
        if (p.m_36335_().m_41519_(stack.m_41720_())) {
            out.println(side + ": " + stack.m_41720_() + " is cooling down");
            return;
        }
        Item item = stack.m_41720_();
        // The item's use method is called directly, so unlike the game's own right-click path no
        // Forge right-click-item event is posted before it.
        InteractionResultHolder<ItemStack> result = item.m_7203_(p.m_9236_(), p, hand);
        p.m_21008_(hand, result.m_19095_());
        out.println(side + ": use " + item + " -> " + result.m_19089_()
                + (p.m_36335_().m_41519_(item) ? ", cooldown " + p.m_36335_().host$remaining(item) : ""));
    }

    /** Holds the use key as the game does: a use at once, again every 4 ticks while held. */
    private void holdUse(int ticks) {
        Minecraft.m_91087_().f_91066_.f_92095_.setDown(true);
        try {
            for (int t = 0; t < ticks; t++) {
                if (t % 4 == 0) use(InteractionHand.MAIN_HAND);
                Game.tick();
            }
        } finally {
            Minecraft.m_91087_().f_91066_.f_92095_.setDown(false);
        }
        out.println("held use " + ticks + " ticks (game time " + Game.gameTime() + ")");
    }

    // ---- looking ----

    private void inventory() {
        ServerPlayer p = player();
        out.println("player " + p + String.format(" health %.1f/%.1f", p.m_21223_(), p.m_21233_()) + (p.m_7500_() ? " creative" : ""));
        out.println("mainhand " + p.m_21205_() + describeNbt(p.m_21205_()));
        out.println("offhand " + p.m_21206_());
        for (int s = 0; s < p.m_150109_().f_35974_.size(); s++) {
            ItemStack st = p.m_150109_().f_35974_.get(s);
            if (!st.m_41619_()) out.println("slot " + s + " " + st + describeNbt(st));
        }
        for (int s = 0; s < 4; s++) {
            ItemStack st = p.m_150109_().f_35975_.get(s);
            if (!st.m_41619_()) out.println("armor " + s + " " + st);
        }
        CuriosApi.getCuriosInventory(p).ifPresent(h -> {
            for (Map.Entry<String, ICurioStacksHandler> e : h.getCurios().entrySet()) {
                IDynamicStackHandler stacks = e.getValue().getStacks();
                List<String> items = new ArrayList<>();
                for (int s = 0; s < stacks.getSlots(); s++) items.add(stacks.getStackInSlot(s).m_41619_() ? "-" : stacks.getStackInSlot(s) + describeNbt(stacks.getStackInSlot(s)));
                out.println("curios " + e.getKey() + " (" + stacks.getSlots() + " slots): " + String.join(", ", items));
            }
        });
        p.m_21220_().forEach(e -> out.println("effect " + e));
        out.println("cooldowns server " + p.m_36335_() + " client " + Game.localPlayer().m_36335_());
    }

    /** The stack's enchantments, then the rest of its NBT. */
    private static String describeNbt(ItemStack stack) {
        var map = EnchantmentHelper.m_44831_(stack);
        String text = map.isEmpty() ? "" : " " + map;
        if (!stack.m_41782_()) return text;
        CompoundTag rest = stack.m_41783_().m_6426_();
        rest.m_128473_("Enchantments");
        return rest.m_128456_() ? text : text + " " + rest;
    }

    private void tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, player().m_9236_(), lines, TooltipFlag.f_256752_);
        out.println(stack.m_41786_().getString());
        for (Component c : lines) out.println("  " + c.getString());
    }

    private void creative() {
        for (CreativeModeTab tab : Loader.CREATIVE_TABS) {
            out.println("tab " + tab.m_40786_().getString() + ":");
            for (ItemStack s : tab.host$items()) out.println("  " + s.m_41786_().getString() + " (" + s.m_41720_() + ")");
        }
    }
}
