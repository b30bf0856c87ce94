// Stand-in for the server's API: the top-level keys of a YAML file, over defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    public FileConfiguration(File file, InputStream defaultsIn) {
        try (defaultsIn) {
            defaults.putAll(new Yaml().<Map<String, Object>>load(defaultsIn));
            if (file.exists()) try (InputStream in = new FileInputStream(file)) {
                Map<String, Object> map = new Yaml().load(in);
                if (map != null) values.putAll(map);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A path here is one top-level key, whereas Bukkit follows a dotted path into nested sections.
     */
    private Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }

    public String getString(String path) { return Objects.toString(get(path), null); }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) items.forEach(item -> list.add(String.valueOf(item)));
        return list;
    }

    public void set(String path, Object value) { values.put(path, value); }

    public FileConfiguration options() { return this; }

    // Gives the file each default key that it lacks.
    public void copyDefaults(boolean copy) {
        if (copy) defaults.forEach(values::putIfAbsent);
    }

    /**
     * Failures throw UncheckedIOException here, where Bukkit's save(File) declares a checked
     * IOException.
     */
    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), new Yaml(options).dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
