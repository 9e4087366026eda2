package net.calsaren.config.gui;

import java.util.List;
import java.util.Optional;

import net.calsaren.config.gui.api.IConfigScreenValue;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public interface ConfigValueSections
{
    String getSectionCategoryName();
    List<Section> getSections();

    default Optional<CategoryGroup> getCategoryGroup() { return Optional.empty(); }

    record CategoryGroup(String name, class_2561 title, class_2561 description) {};
    record Section(String name, class_2561 title, class_2561 description) {};

    static List<Section> getSections(IConfigScreenValue<?> node)
    {
        if (node.getIdentityKey() instanceof ConfigValueSections configSections)
            return configSections.getSections();

        return List.of();
    }

    static class_2561 getContextualName(IConfigScreenValue<?> node, class_2561 itemName)
    {
        class_5250 builder = class_2561.method_43473();

        for (Section section : getSections(node))
        {
            builder.method_10852(section.title()).method_27693(" › ");
        }

        return builder.method_10852(itemName);
    }
}
