// Stand-in for Minecraft's ClientLevel: the entities this client knows, dragon parts included.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<Integer, EnderDragonPart> dragonParts = new LinkedHashMap<>();

    @Override
    public boolean isClientSide() {
        return true;
    }

    public void addEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        if (entity instanceof EnderDragon dragon) {
            dragon.getSubEntities().forEach(part -> dragonParts.put(part.getId(), part));
        }
    }

    @Override
    public Entity getEntity(int id) {
        Entity entity = entities.get(id);
        return entity != null ? entity : dragonParts.get(id);
    }

    public Iterable<Entity> entitiesForRendering() {
        return new ArrayList<>(entities.values());
    }
}
