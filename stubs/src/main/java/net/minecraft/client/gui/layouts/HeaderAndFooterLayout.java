// Stand-in for Minecraft's HeaderAndFooterLayout: header, contents and footer of a screen, in order.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.network.chat.Component;

public class HeaderAndFooterLayout implements LayoutElement {
    private final List<LayoutElement> header = new ArrayList<>();
    private final List<LayoutElement> contents = new ArrayList<>();
    private final List<LayoutElement> footer = new ArrayList<>();

    /**
     * The font goes unused and nothing is laid out; Minecraft arranges header, contents and footer
     * on the screen.
     */
    public StringWidget addTitleHeader(Component title, Font font) {
        return addToHeader(new StringWidget(title));
    }

    public <T extends LayoutElement> T addToHeader(T element) {
        header.add(element);
        return element;
    }

    public <T extends LayoutElement> T addToContents(T element) {
        contents.add(element);
        return element;
    }

    public <T extends LayoutElement> T addToFooter(T element) {
        footer.add(element);
        return element;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        for (List<LayoutElement> part : List.of(header, contents, footer)) {
            part.forEach(element -> element.visitWidgets(visitor));
        }
    }
}
