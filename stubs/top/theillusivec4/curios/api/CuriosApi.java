// Stand-in for the Curios API: each living entity's curio slots, from data/*/curios/entities and slots.
package top.theillusivec4.curios.api;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import standin.DataPack;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Builds each entity's curio slots once from data-pack JSON and keeps them per entity in a weak
 * map.
 */
public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static synchronized Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler inv = INVENTORIES.computeIfAbsent(entity, CuriosApi::create);
        return inv.getCurios().isEmpty() ? Optional.empty() : Optional.of(inv);
    }

    /** The slots that data/&lt;ns&gt;/curios/entities/*.json give the entity's type, sized by curios/slots/&lt;id&gt;.json. */
    private static ICuriosItemHandler create(LivingEntity entity) {
        // Only players are matched, because any other entity gets an empty type name, so entity
        // files naming other types never apply here, unlike in Curios.
        String type = entity instanceof Player ? "minecraft:player" : "";
        Map<ResourceLocation, JsonElement> slots = DataPack.jsonFiles("curios/slots");
        Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
        DataPack.jsonFiles("curios/entities").values().forEach(json -> {
            boolean applies = false;
            for (JsonElement e : json.getAsJsonObject().getAsJsonArray("entities")) applies |= ResourceLocation.parse(e.getAsString()).toString().equals(type);
            if (!applies) return;
            for (JsonElement s : json.getAsJsonObject().getAsJsonArray("slots")) {
                String id = s.getAsString();
                int size = slots.entrySet().stream().filter(en -> en.getKey().getPath().equals(id)).findFirst()
                        .map(en -> en.getValue().getAsJsonObject().has("size") ? en.getValue().getAsJsonObject().get("size").getAsInt() : 1).orElse(1);
                curios.putIfAbsent(id, new StacksHandler(id, size));
            }
        });
        return new ICuriosItemHandler() {
            @Override public Map<String, ICurioStacksHandler> getCurios() { return curios; }

            @Override
            public Optional<SlotResult> findFirstCurio(Item item) {
                for (ICurioStacksHandler h : curios.values())
                    for (int i = 0; i < h.getSlots(); i++) {
                        ItemStack stack = h.getStacks().getStackInSlot(i);
                        // The context always has cosmetic set to false and visible set to true.
                        if (stack.is(item)) return Optional.of(new SlotResult(new SlotContext(h.getIdentifier(), entity, i, false, true), stack));
                    }
                return Optional.empty();
            }
        };
    }

    private record StacksHandler(String identifier, List<ItemStack> stacks) implements ICurioStacksHandler, IDynamicStackHandler {
        StacksHandler(String identifier, int size) {
            this(identifier, new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)));
        }

        @Override public IDynamicStackHandler getStacks() { return this; }
        @Override public int getSlots() { return stacks.size(); }
        @Override public String getIdentifier() { return identifier; }
        @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
        @Override public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
    }
}
