// Stand-in for Forge's inter-mod message queue.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    /**
     * The record has no modId() for the receiving mod, which Forge's IMCMessage also offers.
     */
    public record IMCMessage(String senderModId, String method, Supplier<?> messageSupplier) {}

    private static final Map<String, List<IMCMessage>> QUEUES = new LinkedHashMap<>();

    public static synchronized boolean sendTo(String modId, String method, Supplier<?> thing) {
        if (!ModList.get().isLoaded(modId)) return false;
        QUEUES.computeIfAbsent(modId, k -> new ArrayList<>())
                .add(new IMCMessage(ModLoadingContext.get().getActiveNamespace(), method, thing));
        return true;
    }

    /** Takes (and removes) the messages queued for a mod. */
    public static synchronized Stream<IMCMessage> getMessages(String modId) {
        List<IMCMessage> list = QUEUES.remove(modId);
        return list == null ? Stream.empty() : list.stream();
    }
}
