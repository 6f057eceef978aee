// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: the consent-info update failure listener.
package p3;

public interface a_2 {
    /** onConsentInfoUpdateFailure */
    void a(D3.g_2 error);
}
