// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): an IObjectWrapper.
package j2;

public interface ObjectHandle {
}
