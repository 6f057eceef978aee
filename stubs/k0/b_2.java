// Stand-in: obfuscated androidx.loader.content.Loader, as the type the callbacks return (a real Loader implements it).
package k0;

public interface b_2 {
}
