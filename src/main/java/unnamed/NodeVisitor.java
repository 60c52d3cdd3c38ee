/*
 * Visitor over the node types, with one visit overload per type. Each overload takes caller data D
 * and returns R, and the overload is chosen by the argument's static type.
 */
package unnamed;

public interface NodeVisitor<R, D> {

  R visit(RootNode n, D data);


  R visit(MarkerExtension n, D data);

  R visit(MemberNode n, D data);

  R visit(ConfigOptions n, D data);

  R visit(ValueNode n, D data);

  R visit(ParameterNode n, D data);

  R visit(Settings n, D data);


  R visit(TypeNode n, D data);

  R visit(BlockNode n, D data);

  R visit(ReferenceNode n, D data);

  R visit(DeclarationNode n, D data);

  R visit(ScopeNode n, D data);

  R visit(Exercise n, D data);
}
