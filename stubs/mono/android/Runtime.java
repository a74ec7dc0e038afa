package mono.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the .NET for Android runtime, which is native code and managed assemblies that do
 * not run here. It keeps what the Java side hands it: the assembly list at start, and each class's
 * managed type and "name:signature:handler" method table. A native method reaches the managed side
 * (the Robolectric shadow in stubs/) only through {@link #dispatch}, which keeps each call.
 */
public class Runtime {
    private static String[] assemblies;
    private static String[] dependencies;
    private static final Map<Class<?>, String> managedTypes = new HashMap<>();
    private static final Map<Class<?>, Map<String, String>> methods = new HashMap<>();
    private static final List<List<Object>> calls = new ArrayList<>();

    /** Called by MonoRuntimeProvider at start; the arrays are kept as handed over. */
    public static void init(String[] assemblies, String[] dependencies) {
        Runtime.assemblies = assemblies;
        Runtime.dependencies = dependencies;
    }

    /**
     * Only parses the table; the real register is native and binds each n_ method.
     */
    public static void register(String managedType, Class<?> javaClass, String methods) {
        Map<String, String> table = new LinkedHashMap<>();
        for (String line : methods.split("\n")) {
            if (line.isEmpty())
                continue;
            int colon = line.indexOf(':');
            table.put(line.substring(0, colon), line.substring(colon + 1));
        }
        managedTypes.put(javaClass, managedType);
        Runtime.methods.put(javaClass, table);
    }

    /**
     * Hands a native method's call to the managed side; it binds only when the class registered
     * that method, and is kept as the method's name followed by its arguments.
     */
    public static void dispatch(Class<?> javaClass, String method, Object... args) {
        Map<String, String> table = methods.get(javaClass);
        if (table == null || !table.containsKey(method))
            throw new UnsatisfiedLinkError(javaClass.getName() + "." + method + " is not registered");
        List<Object> call = new ArrayList<>();
        call.add(method);
        call.addAll(Arrays.asList(args));
        calls.add(call);
    }

    public static String[] assemblies() {
        return assemblies;
    }

    public static String managedType(Class<?> javaClass) {
        return managedTypes.get(javaClass);
    }

    /** The registered methods of a class: name to "signature:handler". */
    public static Map<String, String> methods(Class<?> javaClass) {
        return methods.get(javaClass);
    }

    public static List<List<Object>> calls() {
        return calls;
    }
}
