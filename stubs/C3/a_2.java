// Stand-in: obfuscated Firebase Messaging internal; only library-internal branches use it (compile-only): the GMS RPC.
package C3;

public class a_2 {
}
