package com.LorneTia.Util;

import java.util.List;
import java.util.Random;

/**
 * The avatar palette as ReminderUtil reads it: {@code AvatarColors.INSTANCE.getColors()} and
 * {@code getRandom()}; the same palette and generator as ColorGenerator.MATERIAL.
 */
public final class AvatarColors {

    public static final AvatarColors INSTANCE = new AvatarColors();

    private AvatarColors() {
    }

    public List<Integer> getColors() {
        return ColorGenerator.MATERIAL.getColors();
    }

    public Random getRandom() {
        return ColorGenerator.MATERIAL.getRandom();
    }
}
