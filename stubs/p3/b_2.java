// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: the consent-info update success listener.
package p3;

public interface b_2 {
    /** onConsentInfoUpdateSuccess */
    void c();
}
