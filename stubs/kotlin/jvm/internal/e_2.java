// Stand-in for the shrunk kotlin.jvm.internal.ClassReference (a class's KClass); hands on to the stdlib.
package kotlin.jvm.internal;

public final class e_2 {
    private final ClassReference ref;

    public e_2(Class<?> jClass) {
        ref = new ClassReference(jClass);
    }

    public String f() {
        return ref.getSimpleName();
    }
}
