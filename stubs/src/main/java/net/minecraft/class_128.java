// Stand-in for Minecraft's CrashReport: a message and the exception that caused it.
package net.minecraft;

public class class_128 {
    private final String message;
    private final Throwable cause;

    public class_128(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public String method_561() {
        return message;
    }

    public Throwable method_564() {
        return cause;
    }
}
