/*
 * Provider factory that asks ComponentModule for its component on each a() call, passes it through
 * tf3.b and returns it as a raw Object.
 */
package unnamed;

import com.google.android.gms.internal.ads.of3;
import com.google.android.gms.internal.ads.tf3;

public final class ModuleComponentFactory implements of3
{
    private final ComponentModule module;

    public ModuleComponentFactory(ComponentModule module) {
        this.module = module;
    }

    @Override
    public final Object a() {
        com.google.android.gms.internal.ads.ek component = this.module.provideComponent();
        tf3.b(component);
        return component;
    }
}
