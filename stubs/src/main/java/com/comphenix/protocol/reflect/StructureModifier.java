// Stand-in for ProtocolLib (stubs/): only what Cubed calls.
package com.comphenix.protocol.reflect;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
public class StructureModifier<T> {
    private final Object target; private final Function<Object, T> in; private final Function<T, Object> out;
    private final List<Field> fields = new ArrayList<>();
    public StructureModifier(Object target, Class<?> type, Function<Object, T> in, Function<T, Object> out) {
        this.target = target; this.in = in; this.out = out;
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) if (f.getType() == type && !Modifier.isStatic(f.getModifiers())) { f.setAccessible(true); own.add(f); }
            fields.addAll(0, own);
        }
    }
    /**
     * An index past the matching fields throws IndexOutOfBoundsException here; ProtocolLib throws
     * its FieldAccessException instead.
     */
    public T read(int index) {
        try { return in.apply(fields.get(index).get(target)); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    public StructureModifier<T> write(int index, T value) {
        try { fields.get(index).set(target, out.apply(value)); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        return this;
    }
}
