/*
 * Reads and writes whole files through one pretty-printing Gson, so saved files come out indented.
 */
package torlador.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON as plain Map, List, String, Double and Boolean values.
 */
public final class JsonIO {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private JsonIO() {}

    public static Object read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file)) {
            // Object.class yields Double for every number, so 5 reads back as 5.0; an empty file
            // gives null.
            return GSON.fromJson(reader, Object.class);
        }
    }

    public static void write(Path file, Object value) throws IOException {
        Files.writeString(file, GSON.toJson(value));
    }
}
