// Stand-in: obfuscated Google API client / Drive type on the Drive backup path (google-api-services-drive): HttpTransport, as a cast target only.
package w3;

public class n_2 {
}
