package es.fentario.memoria.mixin;

import es.fentario.memoria.modelos.IndiceZip;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.class_3258;
import net.minecraft.class_3262;
import net.minecraft.class_3264;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_3258.class)
public abstract class ZipPackIndexMixin {

    // Listing resources walks every entry of the zip on each call; the index answers
    // from the group of names under the same first three segments instead.
    // The volatile field is rebuilt solely when the zip changes.
    @Unique
    private volatile IndiceZip scMemoria$index;

    /**
     * The listing prefix is built through this shadowed method, so the index filters by the same
     * string the zip loop would have matched.
     */
    @Shadow
    protected abstract String method_52422(String path);

    @Redirect(
        method = "method_14408(Lnet/minecraft/class_3264;Ljava/lang/String;Ljava/lang/String;Lnet/minecraft/class_3262$class_7664;)V",
        at = @At(value = "INVOKE", target = "Ljava/util/zip/ZipFile;entries()Ljava/util/Enumeration;")
    )
    private Enumeration<? extends ZipEntry> scMemoria$indexedEntries(ZipFile zip, class_3264 type,
                                                                     String namespace, String prefix,
                                                                     class_3262.class_7664 output) {
        // The field is read once into a local, so the check and the later use see the same index.
        IndiceZip index = scMemoria$index;
        // The index is tied to the ZipFile instance by identity. A reopened zip fails this check
        // and gets a fresh index. The second check under the lock keeps two threads from both
        // building one.
        if (index == null || index.zip() != zip) {
            synchronized (this) {
                index = scMemoria$index;
                if (index == null || index.zip() != zip) {
                    index = IndiceZip.of(zip);
                    scMemoria$index = index;
                }
            }
        }
        // The trailing slash gives the prefix its third full segment. Without three segments,
        // IndiceZip falls back to the full entries() enumeration.
        return index.entriesUnder(method_52422(type.method_14413() + "/" + namespace + "/") + prefix + "/");
    }
}
