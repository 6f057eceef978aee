/*
 * Runs one of many unrelated jobs chosen by the integer kind: reminder loading and sorting,
 * splash-to-main navigation, billing error callbacks and timeouts, WebView script calls,
 * time-picker selection, and many measurement steps such as startup, consent, session ids and
 * service reconnection. The constructors only store the kind plus a payload and a target whose
 * runtime types depend on that kind. run() casts both fields to the types its case expects, so a
 * mismatched pair fails with ClassCastException. Some kinds work off the main thread and then post
 * a TaskRunnable carrying this task to the main looper, so results left in payload reach the UI.
 * Kind 19 runs initializeAnalytics, which builds and initializes the measurement components in a
 * fixed order on the scheduler's worker thread.
 */
package app.reminder;

import com.LorneTia.Util.WebServicesHandler;

import base.AppHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebView;

import androidx.fragment.app.E_2;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.Services.AlarmService;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.main.SplashScreen;
import com.google.android.gms.internal.measurement.E4_2;
import com.google.android.gms.internal.measurement.I_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.g4;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import picker.RadialPickerLayout;
import picker.TimePickerDialog;

import billing.BillingStatuses;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import admeasure.MeasurementManager;
import admeasure.ConfigBundle;
import admeasure.SimpleLogger;

import analytics.ActivityTracker;
import analytics.AppConfig;
import analytics.ConsentConfig;
import analytics.EventParams;
import analytics.FirstOpenStore;
import analytics.FrameworkListener;
import analytics.RemoteService;
import analytics.SdkFeatures;
import analytics.PrefListener;
import analytics.FlagKey;
import analytics.EventCollector;
import analytics.AppIdentity;
import analytics.ScreenEvent;
import analytics.MeasurementLogger;
import analytics.LogArg;
import analytics.ScreenTask;
import analytics.ServiceManager;
import analytics.Preferences;
import analytics.ServiceWrapper;
import analytics.ServiceStub;
import analytics.TcfManager;
import analytics.ServiceLifecycle;
import analytics.TaskExecutor;
import analytics.ThreadTask;
import analytics.ThrottleGate;
import analytics.EventRecord;
import analytics.MeasurementApp;
import analytics.EventBatch;
import analytics.StatsTask;
import analytics.EventStore;
import analytics.ClientApi;
import analytics.ConsentValue;
import analytics.ConsentType;
import analytics.ConsentSettings;
import analytics.MeasurementUtils;
import analytics.PackageUtils;
import analytics.InitParams;
import analytics.EventManager;
import analytics.MeasurementFlags;

public final class BackgroundTask implements java.lang.Runnable {

    /**
     * Input or result for the chosen kind. Kind 0 overwrites it with the fetched text and kind 1
     * refills the list it holds, so the TaskRunnable posted afterwards reads the result from here.
     */
    public Object payload;
    /**
     * The object a kind acts on, such as the alarm service, a fragment, the splash activity, a
     * listener or a measurement component. Each case casts it to its own type.
     */
    public Object target;
    /**
     * Selects the branch in run(). It is final, so a task cannot switch jobs after it is built.
     * Values 0 to 28 each have a case, and any other value falls into the default branch.
     */
    public final int kind;
    public BackgroundTask(Object payload, Object target, int i, boolean z) {
        this.kind = i;

        this.payload = payload;
        this.target = target;

    }

    /**
     * Stores the same two fields as the four-argument constructor, but takes the target first, the
     * kind in the middle and the payload last, so callers must keep the argument order straight.
     */
    public BackgroundTask(Object obj, int i, Object payload) {
        this.kind = i;
        this.target = obj;
        this.payload = payload;
    }

    /**
     * Leaves payload and target null. Callers must assign the public fields before run() if the
     * chosen kind reads them.
     */
    public BackgroundTask(int i) {
        this.kind = i;

    }

    /**
     * Fixes kind 18, the install-referrer request. The service binder becomes the payload and the
     * first stub becomes the target.
     */
    public BackgroundTask(ServiceStub stub, I_2 service, ServiceStub unused) {
        this.kind = 18;
        this.payload = service;
        this.target = stub;
    }

    /**
     * For kind 1 the payload starts as an empty list, which run() clears and refills with restored
     * reminders. Any other kind stores only the service and leaves payload null.
     */
    public BackgroundTask(AlarmService service, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.target = service;
                this.payload = new ArrayList<>();
                return;
            default:
                this.target = service;
                return;
        }
    }


    /**
     * Kind 19, which must run on the scheduler's worker thread. It creates the activity tracker,
     * identity, event collector and service manager, then initializes utils, preferences and
     * identity in that order. Each of those three throws if it is already initialized and bumps
     * the shared initializedComponents counter. It then logs startup hints and applies default and
     * DMA consent. It starts TCF listening, stores the first-open time and reconciles the stored
     * app ids. When uploading is possible it schedules uploads and queues a service request, and
     * it ends by marking startup complete.
     */
    private void initializeAnalytics() {
        MeasurementApp app = (MeasurementApp) this.target;
        TaskExecutor scheduler = app.scheduler;
        // Fails fast unless the scheduler exists and this code runs on its worker thread. All
        // component state below is touched without locks, so this thread check is what serializes
        // it.
        MeasurementApp.requireInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        ActivityTracker activityTracker = new ActivityTracker(app);
        activityTracker.start();
        app.activityTracker = activityTracker;
        InitParams init_Params = (InitParams) this.payload;
        long initTimestamp = init_Params.initTimestamp;
        AppIdentity appIdentity = new AppIdentity(app);
        // The identity starts with no cached id and a zero lastUpdated, anchored to the timestamp
        // carried in the init parameters.
        appIdentity.lastUpdated = 0L;
        appIdentity.currentId = null;
        appIdentity.sourceTimestamp = initTimestamp;
        appIdentity.initialize();
        app.identity = appIdentity;
        EventCollector eventCollector = new EventCollector(app);
        eventCollector.initialize();
        app.eventCollector = eventCollector;
        ServiceManager serviceManager = new ServiceManager(app);
        serviceManager.initialize();
        app.serviceManager = serviceManager;
        MeasurementUtils utils = app.utils;
        // Each initialize block below checks its own flag first, so running this task a second
        // time throws IllegalStateException instead of rebuilding state.
        if (utils.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        utils.checkOnWorkerThread();
        Random secureRandom = new SecureRandom();
        long nextLong = secureRandom.nextLong();
        // A zero id is treated as unset, so one more draw is made. If that draw is also zero, a
        // warning is logged and zero is still stored.
        if (nextLong == 0L) {
            nextLong = secureRandom.nextLong();
            if (nextLong == 0L) {
                utils.getLogger().warnings.log("Utils falling back to Random for random id");
            }
        }
        utils.randomId.set(nextLong);
        ((MeasurementApp) utils.app).initializedComponents.incrementAndGet();
        // The counter bumped just above is compared against componentCount later in this method. A
        // component that does not bump it triggers the "Not all components initialized" error.
        utils.initialized = true;
        Preferences preferences = app.preferences;
        if (preferences.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Mode 0 is Context.MODE_PRIVATE, so this preferences file is readable only by this app.
        preferences.sharedPreferences = ((MeasurementApp) preferences.app).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        // has_been_opened is read before it is written. hasBeenOpened is therefore false only on
        // the first run with fresh preferences. The flag is then saved asynchronously with
        // apply().
        preferences.hasBeenOpened = preferences.sharedPreferences.getBoolean("has_been_opened", false);
        if (!preferences.hasBeenOpened) {
            SharedPreferences.Editor edit = preferences.sharedPreferences.edit();
            edit.putBoolean("has_been_opened", true);
            edit.apply();
        }
        // Negative flag values are clamped to zero, so FlushTask never receives a negative delay.
        long maxDelay = Math.max(0L, ((Long) MeasurementFlags.DEFAULT_DELAY.get(null)).longValue());
        preferences.flushTask = new storage.FlushTask(preferences, maxDelay);
        ((MeasurementApp) preferences.app).initializedComponents.incrementAndGet();
        preferences.initialized = true;

        AppIdentity identity = app.identity;
        if (identity.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        MeasurementApp identityApp = (MeasurementApp) identity.app;
        Context context = identityApp.context;
        String resourcePackage = identityApp.resourcePackage;
        String packageName = context.getPackageName();
        Context appContext = identityApp.context;
        PackageManager packageManager = appContext.getPackageManager();
        // These are the fallbacks kept when a lookup fails: an empty id, an unknown installer, the
        // version name Unknown, and Integer.MIN_VALUE as a version code no real package can have.
        String emptyId = "";
        String installer = "unknown";
        String versionName = "Unknown";
        int versionCode = Integer.MIN_VALUE;
        // Without a PackageManager only an error is logged, and installer, version name and
        // version code keep the fallbacks above.
        if (packageManager == null) {
            MeasurementLogger identityLogger = identity.getLogger();
            LogArg appIdArg = MeasurementLogger.wrapAppId(packageName);
            identityLogger.errors.logValue("PackageManager is null, app identity information might be inaccurate. appId", appIdArg);
        } else {
            try {
                installer = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
                MeasurementLogger identityLogger = identity.getLogger();
                LogArg appIdArg = MeasurementLogger.wrapAppId(packageName);
                identityLogger.errors.logValue("Error retrieving app installer package name. appId", appIdArg);
            }
            // A null installer is recorded as manual_install and com.android.vending becomes the
            // empty string. Any other installer name is kept, and if the lookup threw, installer
            // stays unknown.
            if (installer == null) {
                installer = "manual_install";
            } else if ("com.android.vending".equals(installer)) {
                installer = "";
            }
            String appName = "Unknown";
            // appName feeds only the error log. If getPackageInfo throws, versionName and
            // versionCode keep their fallback values.
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                if (packageInfo != null) {
                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    appName = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                MeasurementLogger identityLogger = identity.getLogger();
                LogArg appIdArg = MeasurementLogger.wrapAppId(packageName);
                identityLogger.errors.logValues(appIdArg, appName, "Error retrieving package info. appId, appName");
            }
        }
        identity.packageName = packageName;
        identity.installerPackage = installer;
        identity.versionName = versionName;
        identity.versionCode = versionCode;
        identity.installTime = 0L;
        String customAppId = identityApp.customAppId;
        // A custom app id counts only when it is non-empty and the app origin is exactly "am". It
        // is copied into admobAppId below, before any resources are read.
        boolean useCustomAppId = !TextUtils.isEmpty(customAppId) && "am".equals(identityApp.origin);
        int consentState = identityApp.getConsentState();
        // State 0 means collection is enabled. States 1 to 8 each log why collection is off. Any
        // other value also reports an internal error, and collectionEnabled is false for every
        // state except 0.
        switch (consentState) {
            case 0:
                identity.getLogger().verbose.log("App measurement collection enabled");
                break;
            case 1:
                identity.getLogger().info.log("App measurement deactivated via the manifest");
                break;
            case 2:
                identity.getLogger().verbose.log("App measurement deactivated via the init parameters");
                break;
            case 3:
                identity.getLogger().info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                break;
            case 4:
                identity.getLogger().info.log("App measurement disabled via the manifest");
                break;
            case 5:
                identity.getLogger().verbose.log("App measurement disabled via the init parameters");
                break;
            case 6:
                identity.getLogger().alerts.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                break;
            case 7:
                identity.getLogger().info.log("App measurement disabled via the global data collection setting");
                break;
            case 8:
                identity.getLogger().info.log("App measurement disabled due to denied storage consent");
                break;
            default:
                identity.getLogger().info.log("App measurement disabled");
                identity.getLogger().internalErrors.log("Invalid scion state in identity");
                break;
        }
        boolean collectionEnabled = consentState == 0;
        identity.googleAppId = "";
        identity.admobAppId = "";
        if (useCustomAppId) {
            identity.admobAppId = customAppId;
        }
        try {
            Resources resources = appContext.getResources();
            // The resource package comes from resourcePackage when that is set, otherwise from
            // PackageUtils. An identifier of 0 means no such string resource exists.
            int identifier = resources.getIdentifier("google_app_id", "string",
                    !TextUtils.isEmpty(resourcePackage) ? resourcePackage : PackageUtils.getResourcePackage(appContext));
            String googleAppId;
            if (identifier != 0) {
                try {
                    googleAppId = resources.getString(identifier);
                } catch (Resources.NotFoundException e) {
                    googleAppId = null;
                }
            } else {
                googleAppId = null;
            }
            // googleAppId is never left null. A missing or empty resource stores the empty string
            // instead.
            identity.googleAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : emptyId;
            // admob_app_id is read only when a Google app id exists. In that case it replaces any
            // custom id set above, even with null if the resource is absent.
            if (!TextUtils.isEmpty(googleAppId)) {
                Resources admobResources = appContext.getResources();
                int admobIdentifier = admobResources.getIdentifier("admob_app_id", "string",
                        !TextUtils.isEmpty(resourcePackage) ? resourcePackage : PackageUtils.getResourcePackage(appContext));
                String admobAppId;
                if (admobIdentifier != 0) {
                    try {
                        admobAppId = admobResources.getString(admobIdentifier);
                    } catch (Resources.NotFoundException e) {
                        admobAppId = null;
                    }
                } else {
                    admobAppId = null;
                }
                identity.admobAppId = admobAppId;
            }
            if (collectionEnabled) {
                // The enabled log prints the Google app id, or the AdMob id when the Google id is
                // empty.
                identity.getLogger().verbose.logValues(identity.packageName,
                        TextUtils.isEmpty(identity.googleAppId) ? identity.admobAppId : identity.googleAppId,
                        "App measurement enabled for app package, google app id");
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException anywhere in the resource lookups is only logged. Fields
            // assigned before the failure keep their values.
            MeasurementLogger identityLogger = identity.getLogger();
            LogArg appIdArg = MeasurementLogger.wrapAppId(packageName);
            identityLogger.errors.logValues(appIdArg, e, "Fetching Google App Id failed with exception. appId");
        }
        identity.safelistedEvents = null;
        AppConfig config = identityApp.config;
        config.getClass();
        checks.Checks.requireNotEmpty("analytics.safelisted_events");
        BaseBundle metadata = config.getMetadata();
        Integer safelistResource;
        // A null metadata bundle or a missing key leaves safelistResource null, so no safelist is
        // applied.
        if (metadata == null) {
            config.getLogger().errors.log("Failed to load metadata: Metadata bundle is null");
            safelistResource = null;
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            safelistResource = metadata.getInt("analytics.safelisted_events");
        } else {
            safelistResource = null;
        }
        List safelistedEvents;
        if (safelistResource != null) {
            try {
                // The metadata value is a string-array resource id. A missing resource is logged
                // and treated the same as having no safelist.
                String[] stringArray = ((MeasurementApp) config.app).context.getResources().getStringArray(safelistResource);
                if (stringArray != null) {
                    safelistedEvents = Arrays.asList(stringArray);
                } else {
                    safelistedEvents = null;
                }
            } catch (Resources.NotFoundException e) {
                config.getLogger().errors.logValue("Failed to load string array from metadata: resource not found", e);
                safelistedEvents = null;
            }
        } else {
            safelistedEvents = null;
        }
        // These labelled blocks decide the safelist. An empty list is ignored with a warning. The
        // loop stops at the first name that fails isValidEventName and leaves the field null. Only
        // a fully valid list, or a null list, reaches the assignment. For example, a three-name
        // list whose second entry fails validation never gets past the second iteration.
        safelist: {
            validEvents: {
                if (safelistedEvents != null) {
                    if (safelistedEvents.isEmpty()) {
                        identity.getLogger().alerts.log("Safelisted event list is empty. Ignoring");
                        break safelist;
                    }
                    Iterator iterator = safelistedEvents.iterator();
                    String eventName;
                    do {
                        if (!iterator.hasNext()) {
                            break validEvents;
                        }
                        eventName = (String) iterator.next();
                    } while (identity.getUtils().isValidEventName("safelisted event", eventName));
                    break safelist;
                }
            }
            identity.safelistedEvents = safelistedEvents;
        }
        if (packageManager != null) {
            // The platform flag is 1 only when a PackageManager exists and PackageChecks judges
            // the context eligible; otherwise it is 0.
            identity.platformFlag = platform.PackageChecks.isEligible(appContext) ? 1 : 0;
        } else {
            identity.platformFlag = 0;
        }
        // Identity bumps the shared counter here, as utils and preferences did above, and only
        // then is marked initialized.
        identityApp.initializedComponents.incrementAndGet();
        identity.initialized = true;

        MeasurementLogger logger = app.logger;
        MeasurementApp.requireInitialized(logger);
        Long version = 88000L;
        SimpleLogger info = logger.info;
        info.logValue("App measurement initialized, version", version);
        MeasurementApp.requireInitialized(logger);
        info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        String debugPackage = appIdentity.getAppPackageForDebug();
        // Debug-mode hints are logged only when no custom app id is set. The message depends on
        // whether the debug package property already matches this app's package.
        boolean noCustomAppId = TextUtils.isEmpty(app.customAppId);
        AppConfig appConfig = app.config;
        if (noCustomAppId) {
            if (utils.matchesDebugPackage(debugPackage, appConfig.debugPackage)) {
                MeasurementApp.requireInitialized(logger);
                info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
            } else {
                MeasurementApp.requireInitialized(logger);
                info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                        + debugPackage);
            }
        }
        MeasurementApp.requireInitialized(logger);
        logger.debug.log("Debug-level message logging enabled");
        int componentCount = app.componentCount;
        AtomicInteger initializedComponents = app.initializedComponents;
        // A mismatch between componentCount and the counter only logs both numbers. Startup goes
        // on and app.initialized is still set below.
        if (componentCount != initializedComponents.get()) {
            MeasurementApp.requireInitialized(logger);
            Integer expected = app.componentCount;
            Integer actual = initializedComponents.get();
            logger.errors.logValues(expected, actual, "Not all components initialized");
        }
        app.initialized = true;
        com.google.android.gms.internal.measurement.e0_2 parameters = init_Params.parameters;
        TaskExecutor executor = app.scheduler;
        MeasurementApp.requireInitialized(executor);
        executor.checkOnWorkerThread();
        g4.a();
        // When the trigger-receiver flag is on and utils reports the trigger value 1, a receiver
        // for TRIGGERS_AVAILABLE is registered. API 33 and later use one compat helper, API 26 to
        // 32 use another, and older versions use the plain four-argument registerReceiver.
        if (appConfig.isEnabled(null, MeasurementFlags.TRIGGER_RECEIVER)) {
            MeasurementApp.requireCreated(utils);
            utils.checkOnWorkerThread();
            if (utils.getTriggerFlag() == 1L) {
                utils.checkOnWorkerThread();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                MeasurementApp utilsApp = (MeasurementApp) utils.app;
                receivers.ReceiverTask receiver = new receivers.ReceiverTask(5, utilsApp, false);
                Context receiverContext = utilsApp.context;
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    compat.ReceiverCompat.registerApi33(receiverContext, receiver, filter);
                } else if (sdkInt >= 26) {
                    compat.ReceiverCompat.registerApi26(receiverContext, receiver, filter);
                } else {
                    receiverContext.registerReceiver(receiver, filter, null, null);
                }
                utils.getLogger().debug.log("Registered app receiver");
            }
        }

        MeasurementApp.requireCreated(preferences);
        // The stored consent settings are the fallback used when none of the default sources below
        // wins.
        ConsentSettings storedConsent = preferences.getConsentSettings();
        e3_2.a();
        FlagKey consentValuesFlag = MeasurementFlags.CONSENT_VALUES;
        boolean useConsentValues = appConfig.isEnabled(null, consentValuesFlag);
        ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
        ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
        long creationTime = app.creationTime;
        EventManager eventManager = app.eventManager;
        int storedSource = storedConsent.source;
        ConsentSettings defaultConsent;
        // Default consent is chosen from three sources, tried in order. First, manifest defaults
        // at source -10, if either key is set and canOverride(-10) holds. Second, a reset at -10
        // applied directly, when a Google app id exists and the stored source is 0, 10, 30 or 40.
        // Third, the init-parameter bundle at source 30, when there is no Google app id. For
        // example, a manifest that sets only analytics storage, with canOverride(-10) true, takes
        // the first branch.
        if (useConsentValues) {
            ConsentValue adStorage = appConfig.getConsentValue("google_analytics_default_allow_ad_storage");
            ConsentValue analyticsStorageValue = appConfig.getConsentValue("google_analytics_default_allow_analytics_storage");
            // UNINITIALIZED on both keys means the manifest sets no default, so the first branch
            // is skipped.
            if ((adStorage != uninitialized || analyticsStorageValue != uninitialized) && preferences.canOverride(-10)) {
                EnumMap map = new EnumMap<>(ConsentType.class);
                map.put(ConsentType.AD_STORAGE, adStorage);
                map.put(analyticsStorage, analyticsStorageValue);
                defaultConsent = new ConsentSettings(map, -10);
            } else if (!TextUtils.isEmpty(app.getIdentity().getGoogleAppId())
                    && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
                MeasurementApp.requireComponentInitialized(eventManager);
                eventManager.applyConsent(new ConsentSettings(null, null, -10), creationTime, false);
                defaultConsent = null;
            } else {
                Bundle consentBundle;
                // Short-circuit evaluation assigns defaultConsent inside the condition. The value
                // is kept only when every check passes and the bundle produced at least one value;
                // otherwise it is set back to null.
                if (!TextUtils.isEmpty(app.getIdentity().getGoogleAppId()) || parameters == null || (consentBundle = parameters.g) == null || !preferences.canOverride(30)
                        || !(defaultConsent = ConsentSettings.fromBundle(30, consentBundle)).hasValues()) {
                    defaultConsent = null;
                }
            }
        } else {
            // When the consent-values flag is off, the manifest defaults are read as Booleans,
            // where null means the key is absent. The branching is otherwise the same as above.
            Boolean adStorage = appConfig.getBoolean("google_analytics_default_allow_ad_storage");
            Boolean analyticsStorageValue = appConfig.getBoolean("google_analytics_default_allow_analytics_storage");
            if ((adStorage != null || analyticsStorageValue != null) && preferences.canOverride(-10)) {
                defaultConsent = new ConsentSettings(adStorage, analyticsStorageValue, -10);
            } else if (!TextUtils.isEmpty(app.getIdentity().getGoogleAppId())
                    && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
                MeasurementApp.requireComponentInitialized(eventManager);
                eventManager.applyConsent(new ConsentSettings(null, null, -10), creationTime, false);
                defaultConsent = null;
            } else {
                Bundle consentBundle;
                if (!TextUtils.isEmpty(app.getIdentity().getGoogleAppId()) || parameters == null || (consentBundle = parameters.g) == null || !preferences.canOverride(30)
                        || !(defaultConsent = ConsentSettings.fromBundle(30, consentBundle)).hasValues()) {
                    defaultConsent = null;
                }
            }
        }
        // A chosen default is applied with the creation time as its timestamp, and the override
        // flag decides the last argument. Without a chosen default, the stored settings are reused
        // and then set as the current consent.
        if (defaultConsent != null) {
            MeasurementApp.requireComponentInitialized(eventManager);
            eventManager.applyConsent(defaultConsent, creationTime, appConfig.isEnabled(null, MeasurementFlags.CONSENT_OVERRIDE));
        } else {
            defaultConsent = storedConsent;
        }
        MeasurementApp.requireComponentInitialized(eventManager);
        eventManager.setConsent(defaultConsent);
        preferences.checkOnWorkerThread();
        // The source of the stored DMA settings decides below whether a default at -10 or at 30
        // has higher precedence.
        int dmaSource = ConsentConfig.parse(preferences.getPrefs().getString("dma_consent_settings", null)).source;
        e3_2.a();
        // This block applies DMA defaults in order. First comes the manifest ad_user_data at -10
        // when it outranks the stored source. Next, when a Google app id exists and the stored
        // source is 0 or 30, a reset is applied at -10. Otherwise the init bundle is applied at
        // 30. The init bundle can also set the allow_personalized_ads user property.
        dmaConsent: {
            if (appConfig.isEnabled(null, consentValuesFlag)) {
                ConsentValue adUserData = appConfig.getConsentValue("google_analytics_default_allow_ad_user_data");
                if (adUserData != uninitialized && ConsentSettings.isHigherPrecedence(-10, dmaSource)) {
                    MeasurementApp.requireComponentInitialized(eventManager);
                    EnumMap map = new EnumMap<>(ConsentType.class);
                    map.put(ConsentType.AD_USER_DATA, adUserData);
                    eventManager.applyDmaConsent(new ConsentConfig(map, -10, null, null), appConfig.isEnabled(null, MeasurementFlags.CONSENT_OVERRIDE));
                    break dmaConsent;
                }
            } else {
                Boolean adUserData = appConfig.getBoolean("google_analytics_default_allow_ad_user_data");
                if (adUserData != null && ConsentSettings.isHigherPrecedence(-10, dmaSource)) {
                    MeasurementApp.requireComponentInitialized(eventManager);
                    eventManager.applyDmaConsent(new ConsentConfig(-10, adUserData, null, null), appConfig.isEnabled(null, MeasurementFlags.CONSENT_OVERRIDE));
                    break dmaConsent;
                }
            }
            if (!TextUtils.isEmpty(app.getIdentity().getGoogleAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                MeasurementApp.requireComponentInitialized(eventManager);
                eventManager.applyDmaConsent(new ConsentConfig(-10, null, null, null), appConfig.isEnabled(null, MeasurementFlags.CONSENT_OVERRIDE));
            } else {
                bundleConsent: {
                    if (TextUtils.isEmpty(app.getIdentity().getGoogleAppId()) && parameters != null) {
                        Bundle consentBundle = parameters.g;
                        if (consentBundle != null && ConsentSettings.isHigherPrecedence(30, dmaSource)) {
                            ConsentConfig bundleConfig = ConsentConfig.fromBundle(30, consentBundle);
                            // The bundle is applied only if at least one of its values is not
                            // UNINITIALIZED. A bundle whose values are all uninitialized leaves
                            // the block without applying anything.
                            Iterator iterator = bundleConfig.values.values().iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break bundleConsent;
                                }
                            } while ((ConsentValue) iterator.next() == uninitialized);
                            MeasurementApp.requireComponentInitialized(eventManager);
                            eventManager.applyDmaConsent(bundleConfig, appConfig.isEnabled(null, MeasurementFlags.CONSENT_OVERRIDE));
                        }
                    }
                }
                if (TextUtils.isEmpty(app.getIdentity().getGoogleAppId()) && parameters != null) {
                    Bundle consentBundle = parameters.g;
                    // allow_personalized_ads is written only when no ad-personalization value is
                    // stored yet, so an earlier stored choice is kept.
                    if (consentBundle != null && preferences.adPersonalization.readValue() == null) {
                        Boolean personalizedAds = ConsentConfig.readPersonalizedAds(consentBundle);
                        if (personalizedAds != null) {
                            MeasurementApp.requireComponentInitialized(eventManager);
                            String value = personalizedAds.toString();
                            eventManager.setUserProperty(parameters.e, "allow_personalized_ads", value, false);
                        }
                    }
                }
            }
        }

        E4_2.b.get();
        // TCF handling is on when the flag is enabled and the manifest key is absent or true. The
        // listener objects are created only once and reused. The listener is registered on the TCF
        // preferences, and refreshTcf runs at once so the current values are read without waiting
        // for a change.
        if (appConfig.isEnabled(null, MeasurementFlags.TCF_CLIENT)) {
            Boolean tcfEnabled = appConfig.getBoolean("google_analytics_tcf_data_enabled");
            if (tcfEnabled == null ? true : tcfEnabled.booleanValue()) {
                MeasurementApp.requireInitialized(logger);
                logger.debug.log("TCF client enabled.");
                MeasurementApp.requireComponentInitialized(eventManager);
                eventManager.checkOnWorkerThread();
                eventManager.getLogger().debug.log("Register tcfPrefChangeListener.");
                if (eventManager.tcfListener == null) {
                    MeasurementApp managerApp = (MeasurementApp) eventManager.app;
                    eventManager.tcfTask = new PrefListener(eventManager, managerApp, 1);
                    FrameworkListener frameworkListener = new FrameworkListener();
                    frameworkListener.manager = eventManager;
                    eventManager.tcfListener = frameworkListener;
                }
                eventManager.getPreferences().getTcfPrefs().registerOnSharedPreferenceChangeListener(eventManager.tcfListener);
                MeasurementApp.requireComponentInitialized(eventManager);
                eventManager.refreshTcf();
            }
        }
        FirstOpenStore firstOpenStore = preferences.firstOpen;
        // Zero means no first-open time has been stored yet, so the creation time becomes the
        // first-open time.
        if (firstOpenStore.get() == 0L) {
            MeasurementApp.requireInitialized(logger);
            Long firstOpenTime = creationTime;
            logger.verbose.logValue("Persisting first open", firstOpenTime);
            firstOpenStore.set(creationTime);
        }
        MeasurementApp.requireComponentInitialized(eventManager);
        TcfManager referrerManager = eventManager.referrerManager;
        // When the referrer manager is available and ready, the stored referrer value is cleared
        // by writing null.
        if (referrerManager.isAvailable() && referrerManager.isReady()) {
            Preferences managerPreferences = referrerManager.measurementApp.preferences;
            MeasurementApp.requireCreated(managerPreferences);
            managerPreferences.referrerStore.write(null);
        }
        upload: {
            // If uploading is not possible but collection is enabled, only diagnostics are logged:
            // missing permissions, and a receiver or service that is not enabled. Otherwise the
            // stored app ids are reconciled and uploads are scheduled.
            if (!app.canUpload()) {
                if (app.isCollectionEnabled()) {
                    MeasurementApp.requireCreated(utils);
                    if (!utils.hasPermission("android.permission.INTERNET")) {
                        MeasurementApp.requireInitialized(logger);
                        logger.errors.log("App is missing INTERNET permission");
                    }
                    if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                        MeasurementApp.requireInitialized(logger);
                        logger.errors.log("App is missing ACCESS_NETWORK_STATE permission");
                    }
                    Context measurementContext = app.context;
                    // The receiver and service checks are skipped for a restricted context or when
                    // the config asks to skip them.
                    if (!platform.ContextWrappers.of(measurementContext).isRestricted() && !appConfig.isServiceCheckSkipped()) {
                        if (!MeasurementUtils.isReceiverEnabled(measurementContext)) {
                            MeasurementApp.requireInitialized(logger);
                            logger.errors.log("AppMeasurementReceiver not registered/enabled");
                        }
                        if (!MeasurementUtils.isServiceEnabled(measurementContext)) {
                            MeasurementApp.requireInitialized(logger);
                            logger.errors.log("AppMeasurementService not registered/enabled");
                        }
                    }
                    MeasurementApp.requireInitialized(logger);
                    logger.errors.log("Uploading is not possible. App measurement disabled");
                }
            } else {
                boolean noGoogleAppId = TextUtils.isEmpty(app.getIdentity().getGoogleAppId());
                store.IdStore instanceIdStore = preferences.instanceIdStore;
                // This block runs only if a Google app id or an AdMob id exists. If either id
                // differs from the stored one, preferences are wiped except measurement_enabled.
                // Local data and the service connection are then reset, first open is restamped
                // and the instance id is cleared. Both current ids are saved afterwards in every
                // case.
                appIdCheck: {
                    if (noGoogleAppId) {
                        AppIdentity currentIdentity = app.getIdentity();
                        currentIdentity.checkInitialized();
                        if (TextUtils.isEmpty(currentIdentity.admobAppId)) {
                            break appIdCheck;
                        }
                    }
                    app.prepareAppId();
                    String googleAppId = app.getIdentity().getGoogleAppId();
                    preferences.checkOnWorkerThread();
                    String storedGoogleAppId = preferences.getPrefs().getString("gmp_app_id", null);
                    AppIdentity currentIdentity = app.getIdentity();
                    currentIdentity.checkInitialized();
                    String admobAppId = currentIdentity.admobAppId;
                    preferences.checkOnWorkerThread();
                    if (MeasurementUtils.appIdChanged(googleAppId, storedGoogleAppId, admobAppId, preferences.getPrefs().getString("admob_app_id", null))) {
                        MeasurementApp.requireInitialized(logger);
                        logger.info.log("Rechecking which service to use due to a GMP App Id change");
                        preferences.checkOnWorkerThread();
                        preferences.checkOnWorkerThread();
                        Boolean measurementEnabled;
                        // measurement_enabled is captured before clear() and written back
                        // afterwards, so a stored choice survives an id change; when the key was
                        // absent, nothing is restored.
                        if (preferences.getPrefs().contains("measurement_enabled")) {
                            measurementEnabled = preferences.getPrefs().getBoolean("measurement_enabled", true);
                        } else {
                            measurementEnabled = null;
                        }
                        SharedPreferences.Editor editor = preferences.getPrefs().edit();
                        editor.clear();
                        editor.apply();
                        if (measurementEnabled != null) {
                            preferences.checkOnWorkerThread();
                            SharedPreferences.Editor editor2 = preferences.getPrefs().edit();
                            editor2.putBoolean("measurement_enabled", measurementEnabled);
                            editor2.apply();
                        }
                        app.getDataStore().resetData();
                        app.serviceManager.resetConnection();
                        app.serviceManager.connectIfNeeded();
                        firstOpenStore.set(creationTime);
                        instanceIdStore.write(null);
                    }
                    String currentGoogleAppId = app.getIdentity().getGoogleAppId();
                    preferences.checkOnWorkerThread();
                    SharedPreferences.Editor editor = preferences.getPrefs().edit();
                    editor.putString("gmp_app_id", currentGoogleAppId);
                    editor.apply();
                    AppIdentity latestIdentity = app.getIdentity();
                    latestIdentity.checkInitialized();
                    String currentAdmobAppId = latestIdentity.admobAppId;
                    preferences.checkOnWorkerThread();
                    SharedPreferences.Editor editor2 = preferences.getPrefs().edit();
                    editor2.putString("admob_app_id", currentAdmobAppId);
                    editor2.apply();
                }
                // Without analytics-storage consent, the stored app instance id is discarded
                // before it is handed to the event manager.
                if (!preferences.getConsentSettings().isGranted(analyticsStorage)) {
                    instanceIdStore.write(null);
                }
                MeasurementApp.requireComponentInitialized(eventManager);
                eventManager.setAppInstanceId(instanceIdStore.read());
                MeasurementApp.requireCreated(utils);
                boolean remoteConfigPresent = false;
                // Loading the class by name detects whether the remote-config library is present.
                // If it is absent, stored rollout data is cleared with a warning.
                try {
                    ((MeasurementApp) utils.app).context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    remoteConfigPresent = true;
                } catch (ClassNotFoundException e) {}
                if (!remoteConfigPresent) {
                    store.IdStore rolloutsStore = preferences.rolloutsStore;
                    if (!TextUtils.isEmpty(rolloutsStore.read())) {
                        MeasurementApp.requireInitialized(logger);
                        logger.warnings.log("Remote config removed with active feature rollouts");
                        rolloutsStore.write(null);
                    }
                }
                // With neither a Google app id nor an AdMob id, the rest of the upload setup is
                // skipped.
                if (TextUtils.isEmpty(app.getIdentity().getGoogleAppId())) {
                    AppIdentity currentIdentity = app.getIdentity();
                    currentIdentity.checkInitialized();
                    if (TextUtils.isEmpty(currentIdentity.admobAppId)) {
                        break upload;
                    }
                }
                boolean measurementEnabled = app.isCollectionEnabled();
                SharedPreferences sharedPreferences = preferences.sharedPreferences;
                // deferred_analytics_collection is written only when the key is absent or the
                // preferences are missing, and only if the manifest does not deactivate
                // collection. The stored value is the opposite of the current collection state.
                if (sharedPreferences == null ? true : !sharedPreferences.contains("deferred_analytics_collection")) {
                    Boolean deactivated = appConfig.getBoolean("firebase_analytics_collection_deactivated");
                    if (!(deactivated != null && deactivated.booleanValue())) {
                        preferences.setDeferredCollection(!measurementEnabled);
                    }
                }
                if (measurementEnabled) {
                    MeasurementApp.requireComponentInitialized(eventManager);
                    eventManager.onEnabled();
                }
                ServiceLifecycle lifecycle = app.lifecycle;
                MeasurementApp.requireComponentInitialized(lifecycle);
                // The upload timer is scheduled and an app instance id is requested. A batch is
                // then built and queued to the service together with the stored consent bundle.
                lifecycle.uploadTimer.schedule();
                app.getServiceManager().requestAppInstanceId(new AtomicReference<>());
                ServiceManager currentServiceManager = app.getServiceManager();
                Bundle consentBundle = preferences.consentBundleStore.readBundle();
                currentServiceManager.checkOnWorkerThread();
                currentServiceManager.checkInitialized();
                EventBatch batch = currentServiceManager.createBatch(false);
                currentServiceManager.enqueue(new requests.ServiceRequest(currentServiceManager, batch, consentBundle, 24, false));
            }
        }
        g4.a();
        // This repeats the trigger check from above. With the same flag and trigger value 1, a
        // ThreadTask for the event manager starts on its own thread, outside the scheduler.
        if (appConfig.isEnabled(null, MeasurementFlags.TRIGGER_RECEIVER)) {
            MeasurementApp.requireCreated(utils);
            utils.checkOnWorkerThread();
            if (utils.getTriggerFlag() == 1L) {
                MeasurementApp.requireComponentInitialized(eventManager);
                ThreadTask threadTask = new ThreadTask(0);
                threadTask.manager = eventManager;
                new Thread(threadTask).start();
            }
        }
        // Startup is marked complete only after every step above has run.
        preferences.startupComplete.setValue(true);
    }

    /**
     * Dispatches on kind. Each case casts payload and target to the types its constructor call
     * supplied. Cases that finish worker-thread work post a TaskRunnable to the main looper, so UI
     * updates happen on that thread.
     */
    @Override
    public final void run() {

        switch (kind) {
            case 0: {
                String detailURL = "https://api.apps.example/api/todoreminderhelp";
                // If the fetch throws, payload keeps its previous value and the result is still
                // posted, so the main-thread handler must cope with a stale or null payload.
                try {
                    payload = com.LorneTia.Util.AppUtils.fetchContent(detailURL);
                } catch (Exception exception) {
                    Log.d("Background Task", exception.toString());

                }

                // TaskRunnable 0 receives this task on the UI thread and reads the fetched text
                // from payload.
                Looper mainLooper = Looper.getMainLooper();
                (new Handler(mainLooper)).post(new TaskRunnable(0, this));
                break;
            }

            case 1: {
                AlarmService alarmService = (AlarmService) target;
                // Reminders are restored with Long.MAX_VALUE as the last argument. The payload
                // list is cleared and refilled in place, so any holder of the same list reference
                // sees the new items. Payload must be the list created by the AlarmService
                // constructor for kind 1.
                dates.DateOption optionListDateBundle = ReminderHelper.restoreReminders(alarmService.getApplicationContext(), new app.billing.MultiTargetHandler(8, this), 0x7fffffffffffffffL);
                ArrayList reminders = (ArrayList) payload;
                reminders.clear();
                reminders.addAll((ArrayList) optionListDateBundle.items);
                Looper mainLooper = Looper.getMainLooper();
                (new Handler(mainLooper)).post(new TaskRunnable(1, this));
                break;
            }

            case 2: {
                // Payload is a Context. The code recomputes days left for the active reminders and
                // caches the sorted list with today's date in the "pref" file. With no active
                // reminders it returns before the post below, so TaskRunnable 2 does not run. An
                // exception is printed, and the post still happens.
                Context ctx = (Context) payload;
                try {
                    new ArrayList<>();
                    app.reminder.data.ReminderDatabase.openDatabase(ctx);
                    ArrayList activeReminders = app.reminder.data.ReminderRepository.getActiveOuterReminders();
                    if (activeReminders.size() <= 0) {
                        return;
                    }
                    ArrayList sortedReminders = SpecialDaysMainFragment.calculateDaysLeft(activeReminders);
                    BaseBundle thisDateBundle = ReminderUtil.getCurrentDateTimeBundle();
                    // The month index from the bundle is incremented before formatting and no
                    // parts are zero-padded, so CurrentMonth 0 and CurrentDay 5 give a date ending
                    // in -1-5.
                    String savingDate = (thisDateBundle.getInt("CurrentYear")) + "-" + (thisDateBundle.getInt("CurrentMonth") + 1) + "-" + thisDateBundle.getInt("CurrentDay");
                    SharedPreferences sh = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sh.edit();
                    // The sorted list is written only when non-empty, while SORTDATA_DATE is
                    // written whenever this point is reached.
                    if (sortedReminders.size() > 0) {
                        editor.putString("Sorted_FBFbFriendsInfo", com.LorneTia.Util.AppUtils.serializeList(sortedReminders));
                    }
                    editor.putString("SORTDATA_DATE", savingDate);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Looper mainLooper = Looper.getMainLooper();
                (new Handler(mainLooper)).post(new TaskRunnable(2, this));
                break;
            }
            case 3: {
                SpecialDaysMainFragment specialDaysFragment = (SpecialDaysMainFragment) target;
                ArrayList fbFbFriendsInfoList = specialDaysFragment.friendsList;
                // The friends list is saved through a new repository only when it is non-empty.
                // The repository stays on the fragment, and TaskRunnable 8 is posted in either
                // case.
                if (fbFbFriendsInfoList != null && fbFbFriendsInfoList.size() > 0) {
                    E_2 ctx11 = (E_2) payload;
                    (specialDaysFragment.reminderRepository = new app.reminder.data.ReminderRepository(ctx11, 0)).saveOuterReminders(specialDaysFragment.friendsList);
                    specialDaysFragment.reminderRepository.getClass();
                }
                Looper mainLooper = Looper.getMainLooper();
                (new Handler(mainLooper)).post(new TaskRunnable(8, this));
                break;
            }
            case 4: {
                // Extras from the launch intent are copied onto the intent for the main activity.
                // Finishing the splash keeps it off the back stack.
                SplashScreen splashScreen = (SplashScreen) target;
                Intent mainIntent = new Intent(splashScreen, NavigationMainActivity.class);
                Intent launchIntent = (Intent) payload;
                if (launchIntent.getExtras() != null) mainIntent.putExtras(launchIntent.getExtras());
                splashScreen.startActivity(mainIntent);
                splashScreen.finish();
                break;
            }

            case 5: {
                // Kind 5 records a billing error event and reports the same error status to the
                // purchase listener.
                billing.BillingStatus status = BillingStatuses.errorStatus;
                ((billing.BillingConnection) payload).recordEvent(24, 3, status);
                ((billing.PurchaseListener) target).onResult(status);
                break;
            }

            case 6: {
                billing.BillingConnection connection = (billing.BillingConnection) payload;
                billing.BillingStatus status = (billing.BillingStatus) target;
                // The status goes to the purchases listener held by the broadcast manager. If none
                // is set, a warning is logged and nothing is delivered.
                if ((billing.PurchasesUpdateListener) connection.broadcastManager.listener != null) {
                    ((billing.PurchasesUpdateListener) connection.broadcastManager.listener).onUpdated(status, null);
                } else {
                    com.google.android.gms.internal.play_billing.t_2.h("BillingClient",
                            "No valid listener is set in BroadcastManager");
                }
                break;
            }
            case 7: {
                // This is a timeout watchdog. A future that is still running is cancelled with
                // interruption, a warning is logged, and the optional timeout callback runs. A
                // future that is done or already cancelled is left alone, and the callback is
                // skipped.
                Future task = (Future) payload;
                if (!task.isDone() && !task.isCancelled()) {
                    task.cancel(true);
                    com.google.android.gms.internal.play_billing.t_2.h("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable onTimeout = (Runnable) target;
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
                break;
            }
            case 8: {
                // Kind 8 records a billing error event and returns the error status with a details
                // holder made of two empty lists.
                billing.BillingStatus infoLight = BillingStatuses.errorStatus;
                ((billing.BillingConnection) payload).recordEvent(24, 7, infoLight);
                com.google.android.gms.internal.play_billing.p_2 emptyRegistry = com.google.android.gms.internal.play_billing.r.b;
                v_2 emptyList = v_2.e;
                common.ValueHolder details = new common.ValueHolder(emptyList, emptyList);
                ((callbacks.Listener) target).onResult(infoLight, details);
                break;
            }
            case 9: {
                // Kind 9 records a billing error event and passes the error status with an empty
                // list to the handler.
                billing.BillingStatus infoLight3 = BillingStatuses.errorStatus;
                ((billing.BillingConnection) payload).recordEvent(24, 9, infoLight3);
                com.google.android.gms.internal.play_billing.p_2 emptyRegistry = com.google.android.gms.internal.play_billing.r.b;
                v_2 emptyList = v_2.e;
                ((billing.ErrorHandler) target).onResponse(infoLight3, emptyList);
                break;
            }
            case 10: {
                com.google.android.gms.internal.auth.k_2 setupCall = (com.google.android.gms.internal.auth.k_2) payload;
                billing.BillingStatus infoLight2 = (billing.BillingStatus) target;
                // Any throwable from the setup listener is caught and logged, so it cannot escape
                // run() on this thread.
                try {
                    ((billing.BillingConnection) setupCall.b).setupListener.onSetupFinished(infoLight2);
                } catch (Throwable throwable) {
                    com.google.android.gms.internal.play_billing.t_2.i("BillingClient", "Exception calling onBillingSetupFinished.", throwable);

                }
                break;
            }
            case 11: {
                String detailURL3 = "https://apps.example/SubmitFeedback.php";
                try {
                    // The payload string is sent as the request body. A failure is only logged,
                    // and TaskRunnable 15 is posted either way.
                    WebServicesHandler.GetJSonByOkHttp(detailURL3, (String) payload);
                } catch (Exception exception) {
                    Log.d("Background Task", exception.toString());
                }

                Looper mainLooper = Looper.getMainLooper();
                (new Handler(mainLooper)).post(new TaskRunnable(15, this));
                break;
            }
            case 12: {
                Context context = (Context) target;
                // Ad measurement starts here, but is skipped entirely when the skip flag reads
                // true. The bundle carries the enabled flag and, when storage is denied, marks
                // both ad and analytics storage as denied. The dynamic module is loaded and given
                // the wrapped context and an event-sink config in one parcel transaction. Load
                // failures, null pointers and remote errors all end in a single logFailure call,
                // while success breaks out of the switch before it.
                admeasure.AdFlags.init(context);
                admeasure.AdFlag skipFlag = admeasure.AdFlags.skipMeasurement;
                registry.FlagRegistry flagRegistry = registry.FlagRegistry.instance;
                if (!(Boolean) flagRegistry.reader.read(skipFlag)) {
                    Bundle bundle = new Bundle();
                    admeasure.AdFlag enabledFlag = admeasure.AdFlags.measurementEnabled;
                    admeasure.FlagReader reader = flagRegistry.reader;
                    bundle.putBoolean("measurementEnabled", (Boolean) reader.read(enabledFlag));
                    if ((Boolean) reader.read(admeasure.AdFlags.denyStorage)) {
                        bundle.putString("ad_storage", "denied");
                        bundle.putString("analytics_storage", "denied");
                    }
                    bridge.EventSink eventSink = com.google.android.gms.internal.measurement.i0_2.c(context, "FA-Ads", "am", (String) payload,
                            bundle).d;
                    Exception failure;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        MeasurementManager manager = (MeasurementManager) dynamic.ModuleLoader.load(context,
                                "com.google.android.gms.ads.measurement.DynamiteMeasurementManager", new factories.BinderFactory(28));
                        wrappers.WrappedObject wrappedContext = new wrappers.WrappedObject(context);
                        ConfigBundle configBundle = new ConfigBundle(eventSink);
                        com.google.android.gms.internal.auth.a_2 proxy = (admeasure.MeasurementManagerProxy) manager;
                        Parcel parcel = proxy.v0();
                        admeasure.ParcelWriter.writeBinder(parcel, wrappedContext);
                        admeasure.ParcelWriter.writeBinder(parcel, configBundle);
                        proxy.z0(parcel, 2);
                        break;
                    } catch (dynamic.ModuleLoadException e) {
                        failure = e;
                    } catch (NullPointerException e) {
                        failure = e;
                    } catch (RemoteException e) {
                        failure = e;
                    }
                    dynamic.ModuleLoader.logFailure(failure);
                }
                break;
            }
            case 13:
                ((tags.TagClickListener) target).onTag((String) payload);
                break;

            case 14: {
                // Kind 14 marks the layout with P = true. The first element of the Boolean array
                // payload is passed to b together with R, and the result is stored in f. That
                // value, with the current item showing, goes to the dialog's y callback.
                RadialPickerLayout pickerLayout = (RadialPickerLayout) target;
                pickerLayout.P = true;

                int selectedPos = pickerLayout.f = pickerLayout.b(pickerLayout.R, ((Boolean[]) payload)[0], false, true);
                picker.SelectionListener selectionListener = pickerLayout.g;
                int currentItemShowing = pickerLayout.getCurrentItemShowing();
                ((TimePickerDialog) selectionListener).y(currentItemShowing, false, selectedPos);
                break;
            }
            case 15: {
                // Kind 15 wraps the payload's AtomicReference in a handler and submits it to the
                // sink with the default callback. A null reference fails fast here.
                AtomicReference reference = ((bridge.Wrapper) payload).reference;
                Objects.requireNonNull(reference);
                app.billing.MultiTargetHandler handler = new app.billing.MultiTargetHandler(29, reference);
                bridge.Callback callback = bridge.Callback.DEFAULT;
                ((bridge.Sink) target).submit(handler, callback);
                break;
            }
            case 16: {
                WebView webView = (bridge.WebHost) target;
                String script = (String) payload;
                boolean javascriptSupported;
                // Probe evaluateJavascript once and remember whether the WebView supports it.
                synchronized (bridge.JsSupport.class) {
                    // The probe result is kept in a static field, so it is shared by every WebView
                    // in the process. Locking on the class keeps two first calls from probing at
                    // once.
                    if (bridge.JsSupport.evaluateSupported == null) {
                        try {
                            webView.evaluateJavascript("(function(){})()", null);
                            bridge.JsSupport.evaluateSupported = Boolean.TRUE;
                        } catch (IllegalStateException e) {
                            bridge.JsSupport.evaluateSupported = Boolean.FALSE;
                        }
                    }
                    javascriptSupported = bridge.JsSupport.evaluateSupported;
                }

                // When the probe threw IllegalStateException, the script runs through a
                // javascript: URL instead of evaluateJavascript.
                if (javascriptSupported) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:".concat(script));
                }
                break;
            }

            case 17: {
                ((ClientApi) payload).verifyState();
                if (SdkFeatures.isEnabled()) {
                    ((ClientApi) payload).getScheduler().post(this);
                } else {
                    boolean pending = ((ThrottleGate) target).pendingTime != 0L;
                    ((ThrottleGate) target).pendingTime = 0L;
                    if (pending) {
                        ((ThrottleGate) target).fire();
                    }
                }

                break;
            }

            case 18: {
                // Runs on the scheduler's worker thread. The stub's package name is sent as a
                // bundle over a raw binder transaction to the referrer service. A null reply
                // bundle or any exception is only logged, and the reply parcel is recycled after
                // the bundle is read.
                ServiceStub stub = (ServiceStub) this.target;
                TcfManager tcfManager = stub.manager;
                MeasurementApp measurementApp = tcfManager.measurementApp;
                TaskExecutor executor = measurementApp.scheduler;
                MeasurementApp.requireInitialized(executor);
                executor.checkOnWorkerThread();
                I_2 referrerService = (I_2) payload;
                MeasurementLogger logger = measurementApp.logger;
                Bundle request = new Bundle();
                request.putString("package_name", stub.packageName);

                try {
                    com.google.android.gms.internal.auth.a_2 proxy = (com.google.android.gms.internal.measurement.K_2) referrerService;
                    Parcel parcel = proxy.B();
                    com.google.android.gms.internal.measurement.G_2.c(parcel, request);
                    Parcel reply = proxy.w0(parcel, 1);
                    Bundle response = (Bundle) com.google.android.gms.internal.measurement.G_2.a(reply,
                            Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        MeasurementApp.requireInitialized(logger);
                        logger.errors.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementApp.requireInitialized(logger);
                    String message = e.getMessage();
                    logger.errors.logValue("Exception occurred while retrieving the Install Referrer", message);
                }

                TaskExecutor j = stub.manager.measurementApp.scheduler;
                MeasurementApp.requireInitialized(j);
                j.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }

            case 19:
                // Kind 19 runs the full measurement startup above.
                this.initializeAnalytics();
                break;
            case 20: {
                // The store is made ready first. A null value clears the event for the batch found
                // by appId, and a non-null value stores it. If no batch matches the appId, neither
                // happens. requireText checks the appId before the lookup.
                StatsTask statsTask = (StatsTask) this.target;
                statsTask.store.ensureReady();
                EventParams eventParams = (EventParams) payload;
                Object value = eventParams.value.get();
                EventStore eventStore = statsTask.store;
                if (value == null) {
                    eventStore.getClass();
                    String eventName = eventParams.appId;
                    checks.Checks.requireText(eventName);
                    EventBatch eventBatch = eventStore.findBatch(eventName);
                    if (eventBatch != null) {
                        eventStore.clearEvent(eventParams, eventBatch);
                    }
                } else {
                    eventStore.getClass();
                    String eventName = eventParams.appId;
                    checks.Checks.requireText(eventName);
                    EventBatch eventBatch = eventStore.findBatch(eventName);
                    if (eventBatch != null) {
                        eventStore.storeEvent(eventParams, eventBatch);
                    }
                }
                break;
            }
            case 22: {
                // The identity's current id is replaced by the payload. The identity is reset only
                // when a previous id existed and differs. For example, going from a to b resets
                // it, while going from null to b or from a to a does not.
                AppHelper aegisAdapter = (EventManager) this.target;
                AppIdentity appIdentity = ((MeasurementApp) aegisAdapter.app).getIdentity();
                String key = appIdentity.currentId;
                String name = (String) this.payload;
                boolean changed = key != null && !key.equals(name);

                appIdentity.currentId = name;
                if (changed) {
                    ((MeasurementApp) aegisAdapter.app).getIdentity().reset();
                }
                break;
            }
            case 21: {
                // This works only on API 30 and later; below that the list is ignored. A record is
                // skipped when a stored timestamp for its id is at or after the record's
                // timestamp. For example, with stored 500 for id 3, a record at 400 is skipped and
                // one at 600 is queued. Queued records are then processed in one call.
                EventManager manager = (EventManager) this.payload;
                manager.checkOnWorkerThread();
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 30) {
                    SparseArray triggerTimestamps = manager.getPreferences().getTriggerTimestamps();
                    for (EventRecord record : (List<EventRecord>) this.target) {
                        if (triggerTimestamps.contains(record.id) && (Long) triggerTimestamps.get(record.id) >= record.timestamp) {
                            continue;
                        }
                        manager.getPendingTriggers().add(record);
                    }

                    manager.processTriggers();
                }
                break;
            }

            case 23: {
                // The session id goes back through the result receiver. An id is sent only when
                // the session-id flag is on, analytics storage is granted, the session has not
                // expired at the current time and the stored id is non-zero. Otherwise null is
                // sent, and a RemoteException from that call is logged.
                EventManager manager = (EventManager) target;
                AppHelper sessionTracker = manager.getSessionTracker();
                r4_2.b.get();
                MeasurementApp trackerApp = (MeasurementApp) sessionTracker.app;
                Long sessionId;
                if (trackerApp.config.isEnabled(null, MeasurementFlags.SESSION_ID)) {
                    if (!sessionTracker.getPreferences().getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        sessionTracker.getLogger().alerts.log("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    } else {
                        Preferences trackerPreferences = sessionTracker.getPreferences();
                        trackerApp.clock.getClass();
                        if (!trackerPreferences.isSessionExpired(System.currentTimeMillis()) && sessionTracker.getPreferences().sessionId.get() != 0L) {
                            sessionId = sessionTracker.getPreferences().sessionId.get();
                        } else {
                            sessionId = null;
                        }
                    }
                } else {
                    sessionTracker.getLogger().alerts.log("getSessionId has been disabled.");
                    sessionId = null;
                }

                MeasurementApp managerApp = (MeasurementApp) manager.app;
                com.google.android.gms.internal.measurement.X_2 resultReceiver = (com.google.android.gms.internal.measurement.X_2) payload;
                if (sessionId != null) {
                    MeasurementUtils utils = managerApp.utils;
                    MeasurementApp.requireCreated(utils);
                    utils.sendLong(resultReceiver, sessionId);
                } else {
                    try {
                        resultReceiver.b(null);
                    } catch (RemoteException e) {
                        MeasurementLogger logger = managerApp.logger;
                        MeasurementApp.requireInitialized(logger);
                        logger.errors.logValue("getSessionId failed with exception", e);
                    }
                }
                break;
            }
            // Kind 24 applies the Boolean payload as the measurement-enabled setting, with true as
            // the second argument.
            case 24:
                ((EventManager) target)
                        .setMeasurementEnabled((Boolean) payload, true);
                break;
            case 25: {
                // New DMA settings are stored only if their source outranks the stored one; a
                // lower-precedence source is logged and dropped. After storing, if DMA upload is
                // enabled and the service is local or its APK version is at least 241200, a
                // ScreenTask is queued. Otherwise the consent is sent with sendConsent(false).
                AppHelper helper = (EventManager) this.target;
                Preferences prefs = helper.getPreferences();
                prefs.checkOnWorkerThread();
                prefs.checkOnWorkerThread();
                ConsentConfig consentConfig = ConsentConfig.parse(prefs.getPrefs().getString("dma_consent_settings", null));
                ConsentConfig payloadddddfff = (ConsentConfig) this.payload;
                int storedSource = consentConfig.source;
                int proposedSource = payloadddddfff.source;
                if (ConsentSettings.isHigherPrecedence(proposedSource, storedSource)) {
                    SharedPreferences.Editor edit = prefs.getPrefs().edit();
                    edit.putString("dma_consent_settings", payloadddddfff.serialized);
                    edit.apply();
                    MeasurementApp scion = (MeasurementApp) helper.app;
                    if (scion.config.isEnabled(null, MeasurementFlags.DMA_UPLOAD)) {
                        ServiceManager serviceManager = scion.getServiceManager();
                        serviceManager.checkOnWorkerThread();
                        serviceManager.checkInitialized();
                        if (!serviceManager.usesRemoteService() || serviceManager.getUtils().getApkVersion() >= 241200) {
                            ServiceManager currentServiceManager = scion.getServiceManager();
                            currentServiceManager.checkOnWorkerThread();
                            currentServiceManager.checkInitialized();
                            ScreenTask screenTask = new ScreenTask(1);
                            screenTask.target = currentServiceManager;
                            currentServiceManager.enqueue(screenTask);
                            break;
                        }
                    }

                    scion.getServiceManager().sendConsent(false);
                } else {
                    MeasurementLogger logger = helper.getLogger();
                    Integer source = proposedSource;
                    logger.info.logValue("Lower precedence consent source ignored, proposed source", source);
                }
                break;
            }
            case 26: {
                // Kind 26 installs the event interceptor. Replacing a different non-null
                // interceptor fails requireState, while setting the same one again, or setting
                // over null, is allowed.
                EventManager aegisAdapter2 = ((AppMeasurementDynamiteService) this.target).a.eventManager;
                MeasurementApp.requireComponentInitialized(aegisAdapter2);
                common.ValueHolder aegisEvent2 = (common.ValueHolder) this.payload;
                aegisAdapter2.checkOnWorkerThread();
                aegisAdapter2.checkInitialized();
                common.ValueHolder aegisEvent3 = aegisAdapter2.eventInterceptor;
                if (aegisEvent2 != aegisEvent3) {
                    checks.Checks.requireState("EventInterceptor already set.", aegisEvent3 == null);
                }

                aegisAdapter2.eventInterceptor = aegisEvent2;
                break;
            }
            case 27: {
                // The current screen is sent to the bound service. A null ScreenEvent is sent as a
                // zero timestamp with null name and class. afterSend runs only after a successful
                // call, and a RemoteException is logged. With no service bound, only an error is
                // logged.
                ServiceManager manager = (ServiceManager) this.target;
                RemoteService service = manager.service;
                if (service == null) {
                    manager.getLogger().errors.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenEvent screenEvent2 = (ScreenEvent) payload;
                        if (screenEvent2 == null) {
                            service.sendScreen(0L, null, null, ((MeasurementApp) manager.app).context.getPackageName());
                        } else {
                            service.sendScreen(screenEvent2.timestamp, screenEvent2.screenName, screenEvent2.screenClass, ((MeasurementApp) manager.app).context.getPackageName());
                        }

                        manager.afterSend();
                    } catch (RemoteException e) {
                        manager.getLogger().errors.logValue("Failed to send current screen to the service", e);
                    }
                }
                break;
            }
            case 28: {
                // When the service disconnects, the binder is cleared and a reconnect starts. If
                // the binder was already null nothing happens, so a repeated disconnect callback
                // does not reconnect twice.
                ServiceManager serviceManager = ((ServiceWrapper) this.target).serviceManager;
                serviceManager.checkOnWorkerThread();
                if (serviceManager.service != null) {
                    serviceManager.service = null;
                    serviceManager.getLogger().verbose.logValue("Disconnected from device MeasurementService", (ComponentName) payload);
                    serviceManager.checkOnWorkerThread();
                    serviceManager.connectIfNeeded();
                }
                break;
            }
            default: {
                // Any kind outside 0 to 28 adds target as a pending runnable on the EventStore,
                // creating the list on first use, and then flushes the store.
                EventStore eventStore = (EventStore) payload;
                eventStore.ensureReady();
                eventStore.getScheduler().checkOnWorkerThread();
                if (eventStore.pendingTasks == null) {
                    eventStore.pendingTasks = new ArrayList<>();
                }

                eventStore.pendingTasks.add((Runnable) target);
                eventStore.flush();
            }
        }



    }

}
