package org.brirotro.pingitems.pingitems.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * In-game config screen. Edits are applied to {@link PingitemsConfig} and saved on Done.
 */
public class PingitemsConfigScreen extends Screen {

    private final Screen parent;
    private EditBox channelBox;
    private EditBox colorBox;
    private boolean showWorldOutline;
    private boolean showBlockIcon;

    public PingitemsConfigScreen(Screen parent) {
        super(Component.m_237113_("PingItems"));
        this.parent = parent;
        this.showWorldOutline = PingitemsConfig.showWorldOutline();
        this.showBlockIcon = PingitemsConfig.showBlockIcon();
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;

        this.channelBox = new EditBox(this.f_96547_, cx - 100, 60, 200, 20, Component.m_237113_("Channel"));
        this.channelBox.m_94144_(PingitemsConfig.channel());
        this.m_142416_(this.channelBox);

        this.colorBox = new EditBox(this.f_96547_, cx - 100, 100, 200, 20, Component.m_237113_("Color"));
        this.colorBox.m_94144_(String.format("#%06X", PingitemsConfig.color()));
        this.m_142416_(this.colorBox);

        this.m_142416_(Button.m_253074_(worldOutlineLabel(), b -> {
            this.showWorldOutline = !this.showWorldOutline;
            b.m_93666_(worldOutlineLabel());
        }).m_252987_(cx - 100, 140, 200, 20).m_253136_());

        this.m_142416_(Button.m_253074_(blockIconLabel(), b -> {
            this.showBlockIcon = !this.showBlockIcon;
            b.m_93666_(blockIconLabel());
        }).m_252987_(cx - 100, 170, 200, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> {
            save();
            this.m_7379_();
        }).m_252987_(cx - 100, 210, 200, 20).m_253136_());
    }

    private Component worldOutlineLabel() {
        return Component.m_237113_("Show world outline: " + (this.showWorldOutline ? "ON" : "OFF"));
    }

    private Component blockIconLabel() {
        return Component.m_237113_("Show block icon: " + (this.showBlockIcon ? "ON" : "OFF"));
    }

    private void save() {
        PingitemsConfig.setChannel(this.channelBox.m_94155_());
        try {
            String v = this.colorBox.m_94155_().trim();
            if (v.startsWith("#")) v = v.substring(1);
            PingitemsConfig.setColor(Integer.parseUnsignedInt(v, 16));
        } catch (NumberFormatException ignored) {
            // leave color unchanged if the field isn't valid hex
        }
        PingitemsConfig.setShowWorldOutline(this.showWorldOutline);
        PingitemsConfig.setShowBlockIcon(this.showBlockIcon);
        PingitemsConfig.save();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 25, 0xFFFFFF);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.parent);
    }
}
