// Stand-in for Minecraft's Team: a named team.
package net.minecraft;

public class class_268 {
    private final String name;

    public class_268(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
