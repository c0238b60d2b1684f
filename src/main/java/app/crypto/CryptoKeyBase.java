/*
 * Base for key objects that binds each key to shared domain parameters and to the thread mode in
 * force when it was built. Both constructors fetch the DomainParams for p through a static weak
 * cache and copy its order. Keys with equal p therefore share one instance. The three-argument
 * constructor also rejects algorithms outside a fixed set and may set the shared usage mode.
 * checkAccess later compares the current thread mode against the recorded one.
 */
package app.crypto;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.WeakHashMap;

public abstract class CryptoKeyBase {
    public static final HashSet ALLOWED_ALGORITHMS;
    /**
     * Maps each p to a WeakReference to its DomainParams. A missing or cleared reference is
     * treated as absent and the params are rebuilt.
     */
    public static final WeakHashMap PARAMS_CACHE = new WeakHashMap();
    public final DomainParams domainParams;
    public BigInteger order;
    public final boolean ownerThread;
    public KeyParameters params;

    /**
     * Synchronized so two callers with the same p cannot each build and store a separate instance.
     */
    public static synchronized DomainParams cachedParams(BigInteger p) {
        DomainParams params;
        WeakHashMap cache = PARAMS_CACHE;
        Reference reference = (WeakReference) cache.get(p);
        params = reference != null ? (DomainParams) reference.get() : null;
        if (params == null) {
            params = new DomainParams(p);
            cache.put(p, new WeakReference(params));
        }
        return params;
    }

    public CryptoKeyBase(KeyParameters keyParameters, AlgorithmSpec algorithmSpec, BigInteger p) {
        AlgorithmOid algorithmType = algorithmSpec.algorithm;
        if (!ALLOWED_ALGORITHMS.contains(algorithmType)) {
            throw new IllegalArgumentException("Unknown algorithm type: " + algorithmType);
        }
        this.ownerThread = ThreadMode.isRestricted();
        this.params = keyParameters;
        this.domainParams = cachedParams(p);
        this.order = domainParams.order;
        // The usage is set on the shared DomainParams, so it applies to every key with the same p.
        // The other allowed algorithms leave the usage unchanged.
        if (algorithmType.equals(AlgorithmOids.SIGNATURE)) {
            domainParams.setUsage(UsageMode.SIGN_OR_VERIFY);
        } else if (algorithmType.equals(AlgorithmOids.ENCRYPTION)) {
            domainParams.setUsage(UsageMode.ENCRYPT_OR_DECRYPT);
        }
    }

    public CryptoKeyBase(KeyParameters keyParameters, BigInteger p) {
        this.ownerThread = ThreadMode.isRestricted();
        this.params = keyParameters;
        this.domainParams = cachedParams(p);
        this.order = domainParams.order;
    }

    /**
     * Throws when ThreadMode.isRestricted() now differs from its value at construction, for
     * example false at creation and true now.
     */
    public final void checkAccess() {
        if (ownerThread != ThreadMode.isRestricted()) {
            throw new CryptoAccessException("No access to key in current thread.", (Throwable) null);
        }
    }

    static {
        RegisteredOid algorithmType = AlgorithmOids.GENERIC_KEY;
        // Five identifiers are added; the initial capacity of 4 is only a sizing hint.
        ALLOWED_ALGORITHMS = new HashSet(4);
        ALLOWED_ALGORITHMS.add(algorithmType);
        ALLOWED_ALGORITHMS.add(ExtraAlgorithmOids.GENERIC_KEY);
        ALLOWED_ALGORITHMS.add(AlgorithmOids.ENCRYPTION);
        ALLOWED_ALGORITHMS.add(AlgorithmOids.SIGNATURE);
        ALLOWED_ALGORITHMS.add(AlgorithmOids.ALTERNATE_KEY);
    }
}
