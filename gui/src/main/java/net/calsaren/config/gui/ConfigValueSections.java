/*
 * Lets a config value's identity key list the sections above it, and joins their titles into a
 * breadcrumb label.
 */
package net.calsaren.config.gui;

import java.util.List;
import java.util.Optional;

import net.calsaren.config.gui.api.IConfigScreenValue;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public interface ConfigValueSections
{
    String getSectionCategoryName();
    List<Section> getSections();

    /**
     * No group unless overridden.
     */
    default Optional<CategoryGroup> getCategoryGroup() { return Optional.empty(); }

    record CategoryGroup(String name, Component title, Component description) {}
    record Section(String name, Component title, Component description) {}

    static List<Section> getSections(IConfigScreenValue<?> node)
    {
        // Keys not implementing this interface give an empty list, so the label is just the item
        // name.
        if (node.getIdentityKey() instanceof ConfigValueSections configSections)
            return configSections.getSections();

        return List.of();
    }

    static Component getContextualName(IConfigScreenValue<?> node, Component itemName)
    {
        MutableComponent builder = Component.empty();

        for (Section section : getSections(node))
        {
            // Sections A and B with item X give "A › B › X".
            builder.append(section.title()).append(" › ");
        }

        return builder.append(itemName);
    }
}
