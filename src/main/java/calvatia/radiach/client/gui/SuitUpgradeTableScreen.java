/*
 * Client-side screen for the suit upgrade table menu. It shows one button per configurable suit
 * parameter, plus an upgrade-count counter on the right, and draws tooltips from the suit data on
 * the stack in slot 1. Clicks and scroll changes do not change the suit here; they reach the menu
 * as numbered button ids through `handleInventoryButtonClick`. The `upgradeButtons` list and the
 * list from `getConfigurableSuitParameters` are read by the same index, so `init` must have built
 * the buttons before `containerTick` or `render` reads them.
 */
package calvatia.radiach.client.gui;

import calvatia.radiach.Config;
import calvatia.radiach.component.ModDataComponents;
import calvatia.radiach.component.SuitData;
import calvatia.radiach.radiation.SuitParameters;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class SuitUpgradeTableScreen extends AbstractContainerScreen<SuitUpgradeTableMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "radiach", "textures/gui/suit_upgrade_table.png");
    /**
     * Tooltip palette: titles use the bright orange, and value lines use the dark orange.
     */
    private static final TextColor BRIGHT_ORANGE = TextColor.fromRgb(0xFFA500);
    private static final TextColor DARK_ORANGE = TextColor.fromRgb(0xC46200);

    // Layout constants
    private static final int PANEL_X = 6;
    private static final int PANEL_Y = 7;
    /**
     * Buttons are 34 px tall and start every 37 px, leaving a 3 px gap; button i sits at topPos +
     * 7 + 37·i, so the third (i = 2) starts at topPos + 81.
     */
    private static final int BUTTON_WIDTH = 67;
    private static final int BUTTON_HEIGHT = 34;
    private static final int BUTTON_SPACING = 37;

    /**
     * Counter box in GUI-local coordinates, covering x 237–252 and y 24–56; drawing, the hover
     * tooltip and the scroll hit test all use it.
     */
    private static final int COUNTER_X = 237;
    private static final int COUNTER_Y = 24;
    private static final int COUNTER_WIDTH = 15;
    private static final int COUNTER_HEIGHT = 32;

    /**
     * Index i holds the button for parameter i of `getConfigurableSuitParameters`, which is what
     * lets `containerTick` and `render` pair the two lists.
     */
    private final List<Button> upgradeButtons = new ArrayList<>();

    public SuitUpgradeTableScreen(SuitUpgradeTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The background is a 256×159 region taken from a 256×256 texture sheet in `renderBg`.
        this.imageWidth = 256;
        this.imageHeight = 159;
        this.inventoryLabelX = 88;
        this.inventoryLabelY = 65;
        this.titleLabelX = 88;
        this.titleLabelY = 6;
    }

    @Override
    protected void init() {
        super.init();
        // `init` runs again whenever the screen is rebuilt, so the list is emptied first to stay
        // index-aligned with the parameters instead of growing.
        upgradeButtons.clear();
        List<SuitParameters> params = SuitParameters.SUIT_MAX_DURABILITY.getConfigurableSuitParameters();
        for (int i = 0; i < params.size(); i++) {
            final int buttonIndex = i;
            SuitParameters param = params.get(i);
            Button btn = Button.builder(getParamName(param),
                    button -> {
                        // Focus is dropped from both the button and the screen so the clicked
                        // button does not stay highlighted.
                        button.setFocused(false);
                        this.setFocused(null);
                        if (minecraft != null && minecraft.gameMode != null) {
                            // The id sent is the parameter's position in the configurable list,
                            // captured per button in `buttonIndex`.
                            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, buttonIndex);
                        }
                    }
            ).bounds(leftPos + PANEL_X, topPos + PANEL_Y + i * BUTTON_SPACING, BUTTON_WIDTH, BUTTON_HEIGHT).build();
            upgradeButtons.add(btn);
            addRenderableWidget(btn);
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Slot 1 holds the suit; only stacks with the suit tag count as a suit.
        ItemStack suit = menu.getSlot(1).getItem();
        boolean hasSuit = !suit.isEmpty() && suit.is(SuitUpgradeTableMenu.CURIOS_SUIT_TAG);
        List<SuitParameters> params = SuitParameters.SUIT_MAX_DURABILITY.getConfigurableSuitParameters();
        for (int i = 0; i < params.size(); i++) {
            SuitParameters param = params.get(i);
            Button btn = upgradeButtons.get(i);
            // Each tick the enabled state is taken from the menu again, so the buttons follow
            // changes to the slot contents and the menu's rules.
            btn.active = menu.isUpgradeAllowed(param);
            // Disabled buttons, or all buttons when no suit is present, lose focus so none keeps a
            // focus highlight.
            if (!hasSuit || !btn.active) btn.setFocused(false);
        }
        if (!hasSuit && getFocused() instanceof Button) {
            this.setFocused(null);
        }
    }

    /**
     * The counter is shown only with a tagged suit, a selected index inside the parameter list, a
     * selected parameter other than wear repair, and an upgrade the menu allows. The index check
     * is what makes the unguarded `params.get` in `mouseScrolled` safe to reach.
     */
    private boolean shouldShowCounter() {
        ItemStack suit = menu.getSlot(1).getItem();
        if (suit.isEmpty() || !suit.is(SuitUpgradeTableMenu.CURIOS_SUIT_TAG)) return false;
        int selectedIdx = menu.getSelectedParameter();
        List<SuitParameters> params = SuitParameters.SUIT_MAX_DURABILITY.getConfigurableSuitParameters();
        if (selectedIdx < 0 || selectedIdx >= params.size()) return false;
        SuitParameters param = params.get(selectedIdx);
        return param != SuitParameters.SUIT_WEAR_REPAIR && menu.isUpgradeAllowed(param);
    }

    // ==================== Умный скроллинг ====================

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (shouldShowCounter()) {
            int cx = leftPos + COUNTER_X;
            int cy = topPos + COUNTER_Y;
            // Зона счетчика с запасом 6 пикселей по краям
            if (mouseX >= cx - 6 && mouseX <= cx + COUNTER_WIDTH + 6 &&
                    mouseY >= cy - 6 && mouseY <= cy + COUNTER_HEIGHT + 6) {
                int selectedIdx = menu.getSelectedParameter();
                List<SuitParameters> params = SuitParameters.SUIT_MAX_DURABILITY.getConfigurableSuitParameters();
                SuitParameters param = params.get(selectedIdx);
                // Holding Ctrl changes the count by 5 per scroll notch instead of 1.
                int step = Screen.hasControlDown() ? 5 : 1;
                int maxAllowed = menu.getMaxAllowedCount(param);
                int currentCount = menu.getUpgradeCount();
                // A positive `scrollY` (wheel up) raises the count; zero or negative lowers it.
                int newCount = (scrollY > 0) ? (currentCount + step) : (currentCount - step);
                // The count is kept between 1 and the menu's maximum. With count 3, Ctrl held and
                // a scroll down, 3−5 = −2 becomes 1; with a maximum of 4, 3+5 = 8 becomes 4.
                // `getMaxAllowedCount` must return at least 1 here, because `Math.clamp` throws
                // when min exceeds max.
                newCount = Math.clamp(newCount, 1, maxAllowed);
                if (newCount != currentCount) {
                    // The local count is set at once so the counter redraws, and the menu is also
                    // told through id 10 + count; for example, a count of 4 sends 14.
                    menu.setUpgradeCount(newCount);
                    if (minecraft != null && minecraft.gameMode != null) {
                        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 10 + newCount);
                    }
                    // The scroll is consumed only when the count changed; at either limit it falls
                    // through to the default handling.
                    return true;
                }
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    // ==================== Построение подсказок ====================

    private List<Component> buildTooltipLines(SuitParameters param, SuitData data) {
        List<Component> lines = new ArrayList<>();
        int maxWear = Config.MAX_SUIT_WEAR.get();
        // Wear only counts as full when wear is enabled in config. In that case the tooltip is a
        // single red line and no upgrade details are shown.
        boolean isFullyWorn = Config.ENABLE_SUIT_WEAR.get() && data.wear() >= maxWear;
        if (isFullyWorn) {
            lines.add(Component.translatable("notification.radiach.suit_worn_out").withStyle(ChatFormatting.RED));
            return lines;
        }

        int currentLevel = SuitUpgradeTableMenu.getUpgradeLevel(data, param);
        // The level cap is also the denominator shown in the level line below.
        boolean isMaxLevel = currentLevel >= SuitUpgradeTableMenu.MAX_UPGRADE_LEVEL;

        // The repair preview always assumes one unit, whatever the counter shows.
        int count = (param == SuitParameters.SUIT_WEAR_REPAIR) ? 1 : menu.getUpgradeCount();

        switch (param) {
            case SUIT_MAX_DURABILITY -> {
                int base = Config.BASE_SUIT_MAX_DURABILITY.get();
                // A stored maximum durability of zero or less means unset, so the config base is
                // shown. With base 100, step 20 and count 3, the line reads 100 → 160.
                int cur = (data.maxDurability() <= 0) ? base : data.maxDurability();
                lines.add(Component.translatable("gui.radiach.upgrade.durability.title")
                        .withStyle(style -> style.withColor(BRIGHT_ORANGE)));
                if (isMaxLevel) {
                    lines.add(Component.translatable("gui.radiach.upgrade.durability.max", cur)
                            .withStyle(style -> style.withColor(DARK_ORANGE)));
                } else {
                    int next = cur + Config.SUIT_DURABILITY_UPGRADE_STEP.get() * count;
                    lines.add(Component.translatable("gui.radiach.upgrade.durability.value", cur, next)
                            .withStyle(style -> style.withColor(DARK_ORANGE)));
                }
            }
            case SUIT_SEAL_THRESHOLD -> {
                float cur = data.sealThreshold();
                lines.add(Component.translatable("gui.radiach.upgrade.seal.title")
                        .withStyle(style -> style.withColor(BRIGHT_ORANGE)));
                if (isMaxLevel) {
                    lines.add(Component.translatable("gui.radiach.upgrade.seal.max", String.format("%.1f", cur))
                            .withStyle(style -> style.withColor(DARK_ORANGE)));
                } else {
                    // The seal threshold goes down with each upgrade but never below the
                    // configured minimum. With current 5.0, step 0.5 and count 4, next is 3.0
                    // unless the minimum is higher.
                    float next = Math.max(Config.MIN_SUIT_SEAL_THRESHOLD.get().floatValue(),
                            cur - SuitUpgradeTableMenu.getSealThresholdStep() * count);
                    lines.add(Component.translatable("gui.radiach.upgrade.seal.value", String.format("%.1f", cur), String.format("%.1f", next))
                            .withStyle(style -> style.withColor(DARK_ORANGE)));
                }
            }
            case SUIT_MAX_HEAT -> {
                float base = Config.BASE_SUIT_MAX_HEAT.get().floatValue();
                // As with durability, a non-positive stored value falls back to the config base.
                float cur = (data.maxHeat() <= 0) ? base : data.maxHeat();
                lines.add(Component.translatable("gui.radiach.upgrade.heat.title")
                        .withStyle(style -> style.withColor(BRIGHT_ORANGE)));
                if (isMaxLevel) {
                    lines.add(Component.translatable("gui.radiach.upgrade.heat.max", String.format("%.0f", cur))
                            .withStyle(style -> style.withColor(DARK_ORANGE)));
                } else {
                    float next = cur + Config.SUIT_HEAT_UPGRADE_STEP.get().floatValue() * count;
                    lines.add(Component.translatable("gui.radiach.upgrade.heat.value", String.format("%.0f", cur), String.format("%.0f", next))
                            .withStyle(style -> style.withColor(DARK_ORANGE)));
                }
            }
            case SUIT_WEAR_REPAIR -> {
                lines.add(Component.translatable("gui.radiach.upgrade.wear.title")
                        .withStyle(style -> style.withColor(BRIGHT_ORANGE)));
                if (data.wear() <= 0) {
                    lines.add(Component.translatable("gui.radiach.upgrade.wear.none")
                            .withStyle(style -> style.withColor(DARK_ORANGE)));
                } else {
                    // Wear is shown as a percent of the configured maximum, and a zero maximum
                    // gives 0 instead of dividing by zero. For example, wear 30 of 200 shows 15.
                    float wearPercent = (maxWear > 0) ? (float) data.wear() / maxWear * 100.0f : 0.0f;
                    lines.add(Component.translatable("gui.radiach.upgrade.wear.value", String.format("%.0f", wearPercent))
                            .withStyle(style -> style.withColor(DARK_ORANGE)));
                }
            }
            default -> { /* ничего не делаем для неконфигурируемых параметров */ }
        }

        // Уровень улучшения (кроме ремонта) – всегда /64
        if (param != SuitParameters.SUIT_WEAR_REPAIR) {
            lines.add(Component.translatable("gui.radiach.upgrade.level.title")
                    .withStyle(style -> style.withColor(BRIGHT_ORANGE)));
            lines.add(Component.translatable("gui.radiach.upgrade.level.value",
                            currentLevel, SuitUpgradeTableMenu.MAX_UPGRADE_LEVEL)
                    .withStyle(style -> style.withColor(DARK_ORANGE)));

            // The experience cost appears only below the level cap and when the config requires
            // experience. It uses the menu's total for the current selection.
            if (!isMaxLevel && Config.REQUIRE_EXPERIENCE_FOR_UPGRADES.get()) {
                int totalPoints = menu.getTotalRequiredExpPoints();
                // The point total is converted to levels so both figures can be shown side by
                // side.
                int totalLevels = SuitUpgradeTableMenu.pointsToLevels(totalPoints);
                lines.add(Component.translatable("gui.radiach.upgrade.exp.title")
                        .withStyle(style -> style.withColor(BRIGHT_ORANGE)));
                lines.add(Component.translatable("gui.radiach.upgrade.exp.value",
                        totalLevels, totalPoints).withStyle(style -> style.withColor(DARK_ORANGE)));
            }
        }
        return lines;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;
        guiGraphics.blit(TEXTURE, x, y, 0, 0, this.imageWidth, this.imageHeight, 256, 256);

        if (shouldShowCounter()) {
            int cx = x + COUNTER_X;
            int cy = y + COUNTER_Y;
            int count = menu.getUpgradeCount();

            // Стрелка вверх (увеличить)
            guiGraphics.drawCenteredString(font, "▲", cx + COUNTER_WIDTH / 2, cy, 0x555555);
            String text = "x" + count;
            guiGraphics.drawCenteredString(font, text, cx + COUNTER_WIDTH / 2, cy + 11, 0x404040);
            // Стрелка вниз (уменьшить)
            guiGraphics.drawCenteredString(font, "▼", cx + COUNTER_WIDTH / 2, cy + 22, 0x555555);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The standard screen and the item tooltip are drawn first, so the custom tooltips below
        // are painted on top.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);

        // Custom tooltips are skipped while the mouse is over a filled slot or an item is carried,
        // so they do not overlap the item tooltip.
        if (this.hoveredSlot != null && this.hoveredSlot.hasItem()) return;
        if (!menu.getCarried().isEmpty()) return;

        List<SuitParameters> params = SuitParameters.SUIT_MAX_DURABILITY.getConfigurableSuitParameters();
        ItemStack suit = menu.getSlot(1).getItem();
        boolean hasSuit = !suit.isEmpty() && suit.is(SuitUpgradeTableMenu.CURIOS_SUIT_TAG);
        // A suit without the data component is treated as `SuitData.EMPTY`.
        SuitData data = hasSuit ? suit.getOrDefault(ModDataComponents.SUIT_DATA.get(), SuitData.EMPTY) : SuitData.EMPTY;

        for (int i = 0; i < upgradeButtons.size(); i++) {
            Button btn = upgradeButtons.get(i);
            // Only the first hovered button gets a tooltip, and the return stops the counter
            // tooltip from also drawing.
            if (btn.isHovered()) {
                if (hasSuit) {
                    List<Component> lines = buildTooltipLines(params.get(i), data);
                    guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
                } else {
                    List<Component> lines = List.of(Component.translatable("gui.radiach.upgrade.insert_suit").withStyle(ChatFormatting.GRAY));
                    guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
                }
                return;
            }
        }

        if (shouldShowCounter()) {
            int cx = leftPos + COUNTER_X;
            int cy = topPos + COUNTER_Y;
            // The counter tooltip uses the exact box, without the 6 px margin that the scroll
            // handler allows.
            if (mouseX >= cx && mouseX <= cx + COUNTER_WIDTH &&
                    mouseY >= cy && mouseY <= cy + COUNTER_HEIGHT) {
                List<Component> countTip = List.of(
                        Component.translatable("gui.radiach.upgrade.count_scroll.title").withStyle(style -> style.withColor(BRIGHT_ORANGE)),
                        Component.translatable("gui.radiach.upgrade.count_scroll.desc").withStyle(style -> style.withColor(DARK_ORANGE))
                );
                guiGraphics.renderComponentTooltip(font, countTip, mouseX, mouseY);
            }
        }
    }

    private Component getParamName(SuitParameters param) {
        return switch (param) {
            case SUIT_MAX_DURABILITY -> Component.translatable("gui.radiach.upgrade.durability");
            case SUIT_SEAL_THRESHOLD -> Component.translatable("gui.radiach.upgrade.seal");
            case SUIT_MAX_HEAT -> Component.translatable("gui.radiach.upgrade.heat");
            case SUIT_WEAR_REPAIR -> Component.translatable("gui.radiach.upgrade.wear");
            // Any parameter without a dedicated key is labelled with its raw enum name.
            default -> Component.literal(param.name());
        };
    }
}
