/*
 * Builds the invoke functions of a function class's scope, choosing by the containing class's
 * function kind: a Function or SuspendFunction class gets exactly one invoke from the factory, and
 * any other kind gets an empty list.
 */
package unnamed

import unnamed.FunctionClassDescriptor.Kind

class FunctionInvokeFunctions(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) :
    FunctionClassScopeBase(storageManager, containingClass) {
    override fun computeInvokeFunctions(): List<FunctionDescriptor> {
        val containingClass = getContainingClass() as FunctionClassDescriptor
        return when (containingClass.functionKind) {
            // The factory flag is false for Function and true for SuspendFunction, which is the
            // only difference between the two branches.
            Kind.Function -> listOf(FunctionInvokeDescriptor.Factory.create(containingClass, false))
            Kind.SuspendFunction -> listOf(
                FunctionInvokeDescriptor.Factory.create(
                    containingClass,
                    true
                )
            )
            else -> emptyList()
        }
    }
}
