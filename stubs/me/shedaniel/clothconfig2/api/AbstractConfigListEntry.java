// Stand-in for Cloth Config's AbstractConfigListEntry, not the real class: one entry with its value.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class AbstractConfigListEntry<T> {
    protected final Component fieldName;
    protected T value;
    protected T defaultValue;
    protected Component[] tooltip = new Component[0];
    protected Consumer<T> saveConsumer = value -> { };

    public AbstractConfigListEntry(Component fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        this.value = (T) value;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public Component[] getTooltip() {
        return tooltip;
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
