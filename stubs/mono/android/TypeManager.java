package mono.android;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the .NET for Android runtime's type manager. Activate would create the managed peer
 * of a Java instance; here it keeps the peer's type, constructor signature and arguments for that
 * instance.
 */
public class TypeManager {
    public record Peer(String typeName, String signature, Object[] args) {
    }

    private static final Map<Object, Peer> peers = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Only records the peer; no managed instance is created.
     */
    public static void Activate(String typeName, String signature, Object instance, Object[] args) {
        peers.put(instance, new Peer(typeName, signature, args));
    }

    /** The peer activated for an instance, or null when none was. */
    public static Peer peerOf(Object instance) {
        return peers.get(instance);
    }
}
