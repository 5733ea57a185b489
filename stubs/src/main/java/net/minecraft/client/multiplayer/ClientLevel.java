// Stand-in for the client world (net.minecraft.client.multiplayer.ClientLevel): entities by network id.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class ClientLevel {
    private final Map<Integer, Entity> entities = new HashMap<Integer, Entity>();

    public void addEntity(int id, Entity entity) { entities.put(id, entity); }

    public Entity getEntity(int id) { return entities.get(id); }
}
