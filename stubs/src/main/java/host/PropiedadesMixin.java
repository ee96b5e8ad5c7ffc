// The stand-in host's global properties for Mixin (Fabric Loader keeps them in a map too).
package host;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class PropiedadesMixin implements IGlobalPropertyService {
    private record Clave(String name) implements IPropertyKey {
    }

    private final Map<IPropertyKey, Object> valores = Collections.synchronizedMap(new HashMap<>());

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Clave(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) valores.get(key);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        valores.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) valores.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = valores.get(key);
        return value != null ? value.toString() : defaultValue;
    }
}
