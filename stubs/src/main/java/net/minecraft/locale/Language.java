// Stand-in for Minecraft's Language: English only, merged from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.jspecify.annotations.Nullable;

public final class Language {
    private static final String FILE = "lang/en_us.json";
    private static @Nullable Language instance;

    private final Map<String, String> entries = new HashMap<>();

    /**
     * Loaded lazily on first use and never reloaded; Minecraft replaces the instance when
     * resources reload.
     */
    public static Language getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return this.entries.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return this.entries.containsKey(key);
    }

    private static Language load() {
        Language language = new Language();
        try {
            // Resource lookups take exact names, so each classpath root's assets folder is listed.
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (JarEntry entry : jar.stream().toList()) {
                            if (entry.getName().matches("assets/[^/]+/" + FILE)) {
                                language.read(jar.getInputStream(entry));
                            }
                        }
                    }
                } else {
                    try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                        for (Path file : namespaces.map(ns -> ns.resolve(FILE)).filter(Files::isRegularFile).toList()) {
                            language.read(Files.newInputStream(file));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return language;
    }

    private void read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, String> file = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
            // Later files overwrite earlier keys, so for a key defined twice the classpath order
            // decides; Minecraft's client instead layers resource packs in pack order.
            this.entries.putAll(file);
        }
    }
}
