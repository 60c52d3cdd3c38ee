/*
 * Groups annotations into a collection searchable by FqName, with a factory that reuses one shared
 * empty instance. Companion.create returns that shared object for an empty list and wraps any
 * other list in ListAnnotations. AnnotationUtils holds lookup helpers built only on iteration or
 * on findAnnotation.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public interface Annotations extends Iterable<Annotation>, Container {
    Companion COMPANION = Companion.INSTANCE;

    Annotation findAnnotation(FqName fqName);

    boolean containsAnnotation(FqName fqName);

    boolean isEmpty();

    public final class Companion {
        /**
         * Built once in the static block; create hands back this same object for every empty list.
         */
        private static final Annotations EMPTY_ANNOTATIONS;
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Rejects a null list. For example, create(List.of()) gives EMPTY_ANNOTATIONS, and a
         * one-element list gives a new ListAnnotations.
         */
        public final Annotations create(List<? extends Annotation> annotations) {
            Intrinsics.checkNotNullParameter(annotations, "annotations");
            return annotations.isEmpty() ? EMPTY_ANNOTATIONS : new ListAnnotations(annotations);
        }

        public final Annotations getEMPTY_ANNOTATIONS() {
            return EMPTY_ANNOTATIONS;
        }

        static {
            EMPTY_ANNOTATIONS = new Annotations() {

                public Annotation findAnnotation(FqName fqName) {
                    Intrinsics.checkNotNullParameter(fqName, "fqName");
                    return null;
                }

                public boolean isEmpty() {
                    return true;
                }

                public Iterator<Annotation> iterator() {
                    return CollectionsKt.<Annotation>emptyList().iterator();
                }

                // Goes through hasAnnotationByFqName, which calls the findAnnotation above, so
                // this always answers false.
                public boolean containsAnnotation(FqName fqName) {
                    Intrinsics.checkNotNullParameter(fqName, "fqName");
                    return AnnotationUtils.hasAnnotationByFqName(this, fqName);
                }

                public String toString() {
                    return "EMPTY";
                }
            };
        }
    }

    public static final class AnnotationUtils {

        /**
         * Returns the first annotation in iteration order whose FqName equals the argument, or
         * null when none match or the collection is empty.
         */
        public static Annotation findAnnotationByFqName(Annotations annotations, FqName fqName) {
            Intrinsics.checkNotNullParameter(fqName, "fqName");
            Iterator<Annotation> iterator = annotations.iterator();
            Annotation annotation;
            while (iterator.hasNext()) {
                annotation = iterator.next();
                if (Intrinsics.areEqual(annotation.getFqName(), fqName)) {
                    return annotation;
                }
            }

            annotation = null;
            return annotation;
        }

        /**
         * Relies only on the collection's own findAnnotation returning non-null; it never iterates
         * the collection itself.
         */
        public static boolean hasAnnotationByFqName(Annotations annotations, FqName fqName) {
            Intrinsics.checkNotNullParameter(fqName, "fqName");
            return annotations.findAnnotation(fqName) != null;
        }
    }

}
