// Stand-in for Cloth Config's config screen, not the real class: holds the entries and saves them.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    public final List<AbstractConfigListEntry<?>> entries;
    private final Screen parent;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Screen parent, Component title, List<AbstractConfigListEntry<?>> entries, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.entries = entries;
        this.savingRunnable = savingRunnable;
    }

    public void saveAll() {
        entries.forEach(AbstractConfigListEntry::save);
        savingRunnable.run();
    }

    @Override
    public void onClose() {
        // Goes straight back to the parent, whereas Cloth Config first asks for confirmation when
        // there are unsaved edits.
        minecraft.setScreen(parent);
    }
}
