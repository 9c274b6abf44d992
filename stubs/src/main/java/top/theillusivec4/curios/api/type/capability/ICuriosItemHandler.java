// Stand-in for Curios' per-entity inventory.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    /** Slot type id -> its stacks. */
    Map<String, ICurioStacksHandler> getCurios();
}
