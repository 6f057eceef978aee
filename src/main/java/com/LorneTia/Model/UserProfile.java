package com.LorneTia.Model;

/**
 * The signed-in sharing profile as the GCM-era services read it (see ProfileManager).
 */
public class UserProfile {
    private final String profileId;

    public UserProfile(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }
}
