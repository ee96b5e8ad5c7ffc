// Stand-in for Minecraft's CrashReport: the exception that caused it.
package net.minecraft;

public class class_128 {
    private final Throwable cause;

    public class_128(String message, Throwable cause) {
        this.cause = cause;
    }

    public Throwable method_564() {
        return cause;
    }
}
