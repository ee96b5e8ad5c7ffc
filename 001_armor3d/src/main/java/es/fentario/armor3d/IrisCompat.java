package es.fentario.armor3d;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Puente de reflexión hacia la API pública de Iris (v0,
 * {@code net.irisshaders.iris.api.v0.IrisApi}): se resuelve una sola vez y,
 * si Iris no está instalado o esa API no existe, los métodos devuelven
 * falso sin lanzar ningún error.
 */
@Environment(EnvType.CLIENT)
final class IrisCompat {

	private static final MethodHandle SHADOW;
	private static final MethodHandle PACK;
	private static final Object API;

	static {
		MethodHandle shadow = null;
		MethodHandle pack = null;
		Object api = null;
		// The lookups run in order, so a later failure leaves the earlier handles set and usable.
		// api is assigned before either handle.
		try {
			Class<?> irisApi = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
			api = irisApi.getMethod("getInstance").invoke(null);
			shadow = MethodHandles.publicLookup()
					.findVirtual(irisApi, "isRenderingShadowPass", MethodType.methodType(boolean.class));
			pack = MethodHandles.publicLookup()
					.findVirtual(irisApi, "isShaderPackInUse", MethodType.methodType(boolean.class));
		} catch (Throwable ignored) {
			// Iris ausente o API cambiada: se queda en null y devolvemos false.
		}
		SHADOW = shadow;
		PACK = pack;
		API = api;
	}

	private IrisCompat() {
	}

	/** ¿Se está dibujando el pase de sombras de Iris? */
	static boolean renderingShadows() {
		if (SHADOW == null) return false;
		try {
			// A null API or any error from the call lands in the catch and reads as false.
			return (boolean) SHADOW.invoke(API);
		} catch (Throwable ignored) {
			return false;
		}
	}

	/** ¿Hay un shader pack en uso? */
	static boolean shaderPackInUse() {
		if (PACK == null) return false;
		try {
			return (boolean) PACK.invoke(API);
		} catch (Throwable ignored) {
			return false;
		}
	}
}
