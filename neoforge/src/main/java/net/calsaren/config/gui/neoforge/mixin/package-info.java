/**
 * Marks this mixin package as internal API and treats its types as non-null unless annotated
 * otherwise.
 */
@NullMarked
@ApiStatus.Internal
package net.calsaren.config.gui.neoforge.mixin;

import org.jetbrains.annotations.ApiStatus;
import org.jspecify.annotations.NullMarked;
