/*
 * Lets the player edit the ping channel, colour and two display toggles, and writes them to
 * PingitemsConfig only when Done is pressed. The text boxes are filled from the config in init,
 * while the toggles live in fields and each button flips its field and relabels itself. Done calls
 * save and then onClose, which returns to the parent screen. Closing any other way never calls
 * save, so the edits are dropped.
 */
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
        super(Component.literal("PingItems"));
        this.parent = parent;
        // The toggles are read from the config once, here, but init refills both text boxes from
        // the config every time it runs.
        this.showWorldOutline = PingitemsConfig.showWorldOutline();
        this.showBlockIcon = PingitemsConfig.showBlockIcon();
    }

    @Override
    protected void init() {
        // Each widget is 200 wide and starts at cx - 100, so it sits centred on the screen.
        int cx = this.width / 2;

        this.channelBox = new EditBox(this.font, cx - 100, 60, 200, 20, Component.literal("Channel"));
        this.channelBox.setValue(PingitemsConfig.channel());
        this.addRenderableWidget(this.channelBox);

        this.colorBox = new EditBox(this.font, cx - 100, 100, 200, 20, Component.literal("Color"));
        // %06X pads to six upper-case hex digits, so 0x00FF00 is shown as "#00FF00".
        this.colorBox.setValue(String.format("#%06X", PingitemsConfig.color()));
        this.addRenderableWidget(this.colorBox);

        // The label is built once from the field's current value, so after the flip the button's
        // message has to be rebuilt or it would show the old state.
        this.addRenderableWidget(Button.builder(worldOutlineLabel(), b -> {
            this.showWorldOutline = !this.showWorldOutline;
            b.setMessage(worldOutlineLabel());
        }).bounds(cx - 100, 140, 200, 20).build());

        this.addRenderableWidget(Button.builder(blockIconLabel(), b -> {
            this.showBlockIcon = !this.showBlockIcon;
            b.setMessage(blockIconLabel());
        }).bounds(cx - 100, 170, 200, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> {
            save();
            this.onClose();
        }).bounds(cx - 100, 210, 200, 20).build());
    }

    private Component worldOutlineLabel() {
        return Component.literal("Show world outline: " + (this.showWorldOutline ? "ON" : "OFF"));
    }

    private Component blockIconLabel() {
        return Component.literal("Show block icon: " + (this.showBlockIcon ? "ON" : "OFF"));
    }

    private void save() {
        // The channel is stored before the colour is parsed, so a bad colour still lets the
        // channel change.
        PingitemsConfig.setChannel(this.channelBox.getValue());
        try {
            String v = this.colorBox.getValue().trim();
            if (v.startsWith("#")) v = v.substring(1);
            // For example, "#ff8800" becomes "ff8800" and parses to 16746496 (0xFF8800). An empty
            // value or more than eight hex digits throws and keeps the old colour.
            PingitemsConfig.setColor(Integer.parseUnsignedInt(v, 16));
        } catch (NumberFormatException ignored) {
            // leave color unchanged if the field isn't valid hex
        }
        PingitemsConfig.setShowWorldOutline(this.showWorldOutline);
        PingitemsConfig.setShowBlockIcon(this.showBlockIcon);
        PingitemsConfig.save();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first so the widgets and the title appear on top of it.
        this.renderBackground(graphics);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 25, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parent);
    }
}
