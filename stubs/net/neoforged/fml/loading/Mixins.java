// Stand-in for the part Mixin plays in the game (stubs/, no part of the mod). apply() reads each mod's
// META-INF/neoforge.mods.toml for its mixin configs, and each config's package, "mixins" (both sides)
// and "client" (client only) lists; every @Inject(at = @At("HEAD")) handler is then kept for its
// @Mixin target. inject() is what a target method calls first: it runs those handlers with a fresh
// CallbackInfo and tells whether one cancelled. No bytecode is rewritten.
package net.neoforged.fml.loading;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.api.distmarker.Dist;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
    private static final Pattern MIXIN_CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");
    private static final Map<String, List<Handler>> HANDLERS = new ConcurrentHashMap<>();

    private record Handler(Object mixin, Method method, boolean cancellable) {}

    private Mixins() {}

    public static void apply(Dist dist) throws IOException, ReflectiveOperationException {
        ClassLoader loader = Mixins.class.getClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Matcher configs = MIXIN_CONFIG.matcher(read(modsToml));
            while (configs.find()) {
                JsonObject config = JsonParser.parseString(read(loader.getResource(configs.group(1)))).getAsJsonObject();
                String pkg = config.get("package").getAsString();
                for (String list : dist == Dist.CLIENT ? List.of("mixins", "client") : List.of("mixins", "server")) {
                    if (!config.has(list)) continue;
                    for (var name : config.getAsJsonArray(list)) register(loader, pkg + "." + name.getAsString());
                }
            }
        }
    }

    private static void register(ClassLoader loader, String className) throws IOException, ReflectiveOperationException {
        // @Mixin is kept in the class file only, so its targets are read from there.
        ClassNode node = new ClassNode();
        new ClassReader(readBytes(loader.getResource(className.replace('.', '/') + ".class"))).accept(node, 0);
        List<String> targets = new ArrayList<>();
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
            // Reads only value; Mixin also accepts string names in targets, which are not read
            // here.
            for (Object type : (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1)) {
                targets.add(((Type) type).getClassName());
            }
        }
        Class<?> mixinClass = Class.forName(className, true, loader);
        var constructor = mixinClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Handlers run on this single mixin instance, not on the target object as in Mixin, so
        // this inside a handler is never the target.
        Object mixin = constructor.newInstance();
        for (Method method : mixinClass.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject == null || Arrays.stream(inject.at()).noneMatch(at -> at.value().equals("HEAD"))) continue;
            method.setAccessible(true);
            for (String target : targets) {
                for (String name : inject.method()) {
                    // A handler named with a descriptor still covers every overload of that name,
                    // unlike Mixin, which matches the descriptor.
                    String key = target + "#" + name.split("\\(")[0];
                    HANDLERS.computeIfAbsent(key, k -> new ArrayList<>()).add(new Handler(mixin, method, inject.cancellable()));
                }
            }
        }
    }

    /** Runs the HEAD handlers of target.method with these arguments; true when one cancelled. */
    public static boolean inject(Class<?> target, String method, Object... args) {
        for (Handler handler : HANDLERS.getOrDefault(target.getName() + "#" + method, List.of())) {
            CallbackInfo ci = new CallbackInfo(method, handler.cancellable());
            // The handler must take every target argument before the CallbackInfo; Mixin also
            // takes handlers that declare only the CallbackInfo.
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = ci;
            try {
                handler.method().invoke(handler.mixin(), withCallback);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException runtime) throw runtime;
                if (e.getCause() instanceof Error error) throw error;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (ci.isCancelled()) return true;
        }
        return false;
    }

    private static String read(URL url) throws IOException {
        return new String(readBytes(url), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(URL url) throws IOException {
        if (url == null) throw new IOException("Missing mixin resource");
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }
}
