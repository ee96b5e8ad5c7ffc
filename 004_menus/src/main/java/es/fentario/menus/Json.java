package es.fentario.menus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON a valores de Java: objetos como {@code Map<String,Object>}, listas como {@code List<Object>},
 * enteros como {@code Long}, los demás números como {@code Double}, {@code Boolean}, {@code String} y null.
 */
final class Json {

    private Json() {}

    /** El valor del texto; lanza una excepción si no es JSON válido. */
    static Object parse(String texto) {
        if (texto.isBlank()) throw new JsonSyntaxException("texto vacío");
        try {
            JsonReader r = new JsonReader(new StringReader(texto));
            r.setStrictness(Strictness.STRICT);
            JsonElement e = JsonParser.parseReader(r);
            if (r.peek() != JsonToken.END_DOCUMENT) throw new JsonSyntaxException("texto de más tras el valor");
            return valor(e);
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        }
    }

    /** El objeto, o una excepción que nombra {@code donde} si el valor no es un objeto. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object valor, String donde) {
        if (valor instanceof Map<?, ?> m) return (Map<String, Object>) m;
        throw new IllegalArgumentException(donde + ": se esperaba un objeto JSON");
    }

    private static Object valor(JsonElement e) {
        if (e.isJsonNull()) return null;
        if (e instanceof JsonObject o) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : o.entrySet()) m.put(x.getKey(), valor(x.getValue()));
            return m;
        }
        if (e instanceof JsonArray a) {
            List<Object> l = new ArrayList<>(a.size());
            for (JsonElement x : a) l.add(valor(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        String n = p.getAsString();
        if (n.matches("-?\\d+")) {
            try {
                return Long.parseLong(n);
            } catch (NumberFormatException demasiadoGrande) {
                // Un entero fuera del rango de long queda como Double.
            }
        }
        return p.getAsDouble();
    }
}
