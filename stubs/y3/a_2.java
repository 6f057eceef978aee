// Stand-in: obfuscated Google API client / Drive type on the Drive backup path (google-api-services-drive): request metadata content.
package y3;

public class a_2 {
}
