/*
 * Typed getters and setters over the parsed map of one file, reading and writing that map
 * directly; save writes all of it back to path.
 */
package torlador.config;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * One spawn file. values is edited in place, so keys the editor does not show are saved unchanged.
 */
public record SpawnEntry(Path path, String relativeName, Map<String, Object> values) {
    public boolean enabled() {
        // A file without the key spawns.
        return !Boolean.FALSE.equals(values.get("enabled"));
    }

    public void enabled(boolean enabled) {
        values.put("enabled", enabled);
    }

    public String text(String key) {
        Object value = values.get(key);
        // Missing keys read as empty text; a Double 5 reads as "5.0".
        return value == null ? "" : String.valueOf(value);
    }

    public void text(String key, String value) {
        values.put(key, value);
    }

    public String listText(String key) {
        // A value that is not a list shows as its plain text.
        if (!(values.get(key) instanceof List<?> list)) return text(key);
        return list.stream().map(String::valueOf).collect(Collectors.joining(", "));
    }

    public void listText(String key, String text) {
        // Trims items and drops empty ones, so "a, b,, c" gives [a, b, c] and blank text gives an
        // empty list.
        values.put(key, Arrays.stream(text.split(",")).map(String::trim).filter(item -> !item.isEmpty()).toList());
    }

    public void number(String key, double value) {
        values.put(key, value);
    }

    public void save() throws IOException {
        JsonIO.write(path, values);
    }
}
