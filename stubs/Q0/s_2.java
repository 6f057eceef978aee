// Stand-in: obfuscated Google API client / Drive type on the Drive backup path (google-api-services-drive): HttpRequestInitializer, as a cast target only.
package Q0;

public class s_2 {
}
