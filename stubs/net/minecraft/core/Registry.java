// Stand-in for a game registry: keeps each entry under its id, in registration order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();

    public T register(String id, T value) {
        ids.put(value, new ResourceLocation(id));
        return value;
    }

    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }

    @Override
    public Iterator<T> iterator() {
        return ids.keySet().iterator();
    }
}
