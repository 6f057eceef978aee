// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;


public class MeasurementFlags {
    public static FlagKey CONSENT_OVERRIDE;
    public static FlagKey CONSENT_VALUES;
    public static FlagKey DEFAULT_DELAY;
    public static FlagKey DMA_UPLOAD;
    public static FlagKey SESSION_ID;
    public static FlagKey TCF_CLIENT;
    public static FlagKey TRIGGER_RECEIVER;
}
