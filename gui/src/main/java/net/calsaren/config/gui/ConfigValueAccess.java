package net.calsaren.config.gui;

import java.util.Optional;

import org.jspecify.annotations.Nullable;

/** An identity key for a value that may be reached through a server; with server access it is a server value. */
public final class ConfigValueAccess {
    private final @Nullable Object serverAccess;

    public ConfigValueAccess(@Nullable Object serverAccess) {
        this.serverAccess = serverAccess;
    }

    public Optional<?> getServerAccess() {
        return Optional.ofNullable(this.serverAccess);
    }
}
