package unnamed;

import com.google.android.gms.internal.ads.of3;

public final class ProviderFactory implements of3 {
    @Override
    public final Object a() {
        // A new instance is created on each call. Only the factory itself is shared.
        return new ProvidedInstance();
    }

    public static ProviderFactory getInstance() {
        return ProviderFactoryHolder.INSTANCE;
    }
}
