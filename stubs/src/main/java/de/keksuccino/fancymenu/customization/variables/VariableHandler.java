// Stand-in for FancyMenu's VariableHandler: the layouts' variables, by name.
package de.keksuccino.fancymenu.customization.variables;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VariableHandler {
    private static final Map<String, String> VARIABLES = new ConcurrentHashMap<>();

    private VariableHandler() {
    }

    /** The variable's value, or null when it was never set. */
    public static String getVariableValue(String name) {
        return VARIABLES.get(name);
    }

    public static void setVariable(String name, String value) {
        VARIABLES.put(name, value);
    }
}
