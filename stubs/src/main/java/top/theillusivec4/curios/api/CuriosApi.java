// Stand-in for the Curios API entry point.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    /** Players have a Curios inventory (while Curios is loaded); other entities have none. */
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (entity instanceof Player player && ModList.get().isLoaded("curios")) {
            return LazyOptional.of(() -> host.CuriosHost.handler(player));
        }
        return LazyOptional.empty();
    }
}
