/*
 * Returns the result of the first FunctionCheck in getResolvers whose isApplicable accepts the
 * descriptor, so list order decides ties. If none applies, it returns
 * CheckResult.Fallback.INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class CompositeResolver {

    public final CheckResult resolve(Settings functionDescriptor) {
        Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
        for (FunctionCheck check : getResolvers()) {
            if (check.isApplicable(functionDescriptor)) {
                return check.check(functionDescriptor);
            }
        }

        return CheckResult.Fallback.INSTANCE;
    }

    public abstract List<FunctionCheck> getResolvers();

}
